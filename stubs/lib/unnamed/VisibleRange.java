// Stand-in for a visible range of the chart engine (IxveVio / MPAndroidChart-derived copies; not served); no members are used.
package unnamed;

public interface VisibleRange {
}
