// Stand-in for the chart engine's axis ticks (not served): major and minor tick values.
package unnamed;

public interface AxisTicks {
    TickValueList getPrimaryTicks();

    TickValueList getSecondaryTicks();
}
