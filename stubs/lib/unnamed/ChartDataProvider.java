// Stand-in for the chart data provider of the chart engine (IxveVio / MPAndroidChart-derived copies; not served); no members are used.
package unnamed;

public interface ChartDataProvider {
}
