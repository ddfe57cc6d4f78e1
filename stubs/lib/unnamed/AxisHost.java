// Stand-in for the chart engine's axis host (not served): the axis it holds and that axis's current range.
package unnamed;

public interface AxisHost {
    Axis getAxis();

    Range getRange();

    /** The hosted axis. */
    interface Axis {
        AxisTicks getTicks();
    }
}
