// Stand-in for MPAndroidChart's y axis (copied under this name; not served): which side a data set is drawn against.
package unnamed;

public final class ValueAxis {
    private ValueAxis() {
    }

    public enum AxisDependency {
        LEFT,
        RIGHT
    }
}
