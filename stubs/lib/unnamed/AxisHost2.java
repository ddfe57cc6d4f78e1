// Stand-in for the axis type told of range changes in the chart engine (IxveVio / MPAndroidChart-derived copies; not served); no members are used.
package unnamed;

public interface AxisHost2 {
}
