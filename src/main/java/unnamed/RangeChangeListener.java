/*
 * Callback invoked by AbstractAxis.onVisibleRangeChanged after recalculating and invalidating,
 * passing the axis, both ranges and the animator's isAnimating value.
 */
package unnamed;

public interface RangeChangeListener {
     void onRangeChanged(AxisHost2 axis, VisibleRange oldRange, VisibleRange newRange, boolean animated);
}
