// Stand-in for the render context of the chart engine (IxveVio / MPAndroidChart-derived copies; not served); no members are used.
package unnamed;

public interface RenderContext {
}
