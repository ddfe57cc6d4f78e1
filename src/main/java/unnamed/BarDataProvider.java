/*
 * Extends ChartDataProvider with getBarData, returning BarChartData, and three boolean queries.
 */
package unnamed;

public interface BarDataProvider extends ChartDataProvider {
    boolean a();

    boolean b();

    boolean c();

    BarChartData getBarData();
}
