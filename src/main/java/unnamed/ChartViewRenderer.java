/*
 * Renderer lifecycle against an AxisHost: attach, update with two visible ranges, detach, release.
 */
package unnamed;

public interface ChartViewRenderer extends ChartObserver, Releasable {

  void attach(AxisHost host);

  void update(AxisHost host, VisibleRange paramVisibleRange1, VisibleRange paramVisibleRange2,
      boolean paramBoolean);

  void detach(AxisHost host);

  void release(AxisHost host);
}
