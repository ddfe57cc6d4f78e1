// Stand-in for the renderable-series-area role of the chart engine (IxveVio / MPAndroidChart-derived copies; not served); no members are used.
package unnamed;

public interface RenderableSeriesArea {
}
