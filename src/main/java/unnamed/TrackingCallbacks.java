/*
 * Merges RenderableSeriesArea and TrackingListener into one type without adding members.
 */
package unnamed;

public interface TrackingCallbacks extends RenderableSeriesArea, TrackingListener {

}
