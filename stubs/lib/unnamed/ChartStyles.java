// Stand-in for the chart engine's style constants (not served): where a line label sits.
package unnamed;

public final class ChartStyles {
    private ChartStyles() {
    }

    public enum LabelAlignment {
        DEFAULT,
        LEFT_TOP,
        LEFT_BOTTOM,
        RIGHT_TOP,
        RIGHT_BOTTOM
    }
}
