// Stand-in for a canvas drawing pass of the chart engine (IxveVio / MPAndroidChart-derived copies; not served); no members are used.
package unnamed;

public interface CanvasPass {
}
