/*
 * Auto-scroll helper that drives a ListView vertically only. Scroll requests become
 * ListViewCompat.scrollListBy with deltaY, and scrolling is allowed while content lies beyond the
 * top or bottom edge.
 */
package unnamed;

import android.widget.ListView;

import androidx.core.widget.AutoScrollHelper;
import androidx.core.widget.ListViewCompat;

public class ListViewScroller extends AutoScrollHelper {

    public final ListView listView;

    /**
     * Creates a scroller for the given ListView.
     *
     * @param listView {@link ListView}
     */
    public ListViewScroller(ListView listView) {
        super(listView);
        this.listView = listView;
    }

    @Override
    public boolean canTargetScrollHorizontally(int axis) {
        return false;
    }

    @Override
    public void scrollTargetBy(int deltaX, int deltaY) {
        ListViewCompat.scrollListBy(listView, deltaY);
    }

    @Override
    public boolean canTargetScrollVertically(int direction) {
        ListView scrollView = listView;
        int count = scrollView.getCount();
        if (count == 0) {
            return false;
        }
        int childCount = scrollView.getChildCount();
        int firstPosition = scrollView.getFirstVisiblePosition();
        // One past the last visible position. Example: first position 10 with 5 children gives 15,
        // so with count 20 there are rows below.
        int lastPosition = firstPosition + childCount;

        if (direction > 0) {
            boolean clipped =
                    lastPosition < count || scrollView.getChildAt(childCount - 1).getBottom() > scrollView.getHeight();
            return clipped;
        } else if (direction < 0) {
            // Upward scrolling needs rows above, or a first row cut off at the top.
            boolean clipped = firstPosition > 0 || scrollView.getChildAt(0).getTop() < 0;
            return clipped;
        }
        // Direction 0 never scrolls.
        return false;
    }
}
