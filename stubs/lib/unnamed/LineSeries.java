// Stand-in for MPAndroidChart's line data set (copied under this name): its drawing modes.
package unnamed;

public final class LineSeries {
    private LineSeries() {
    }

    public enum Mode {
        LINEAR,
        STEPPED,
        CUBIC_BEZIER,
        HORIZONTAL_BEZIER
    }
}
