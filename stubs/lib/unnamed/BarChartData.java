// Stand-in for the bar chart data of the chart engine (IxveVio / MPAndroidChart-derived copies; not served); no members are used.
package unnamed;

public class BarChartData {
}
