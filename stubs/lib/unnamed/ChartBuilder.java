// Stand-in for the IxveVio charting library's chart builder: one shared instance that makes new chart axes.
package unnamed;

public final class ChartBuilder {
    private static ChartBuilder instance;

    private ChartBuilder() {
    }

    public static synchronized ChartBuilder getInstance() {
        if (instance == null) instance = new ChartBuilder();
        return instance;
    }

    /** A new value (y) axis with the default label format; add it to a surface's AxisCollection. */
    public AxisCollection.Axis newAxis() {
        return new AxisCollection.Axis();
    }
}
