package unnamed;

import android.widget.ListView;

public class ListViewScroller extends ec {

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
    public boolean a(int axis) {
        return false;
    }

    @Override
    public void a(int deltaX, int deltaY) {
        kc.b(listView, deltaY);
    }

    @Override
    public boolean b(int direction) {
        ListView scrollView = listView;
        int count = scrollView.getCount();
        if (count == 0) {
            return false;
        }
        int childCount = scrollView.getChildCount();
        int firstPosition = scrollView.getFirstVisiblePosition();
        int lastPosition = firstPosition + childCount;

        if (direction > 0) {
            boolean clipped =
                    lastPosition < count || scrollView.getChildAt(childCount - 1).getBottom() > scrollView.getHeight();
            return clipped;
        } else if (direction < 0) {
            boolean clipped = firstPosition > 0 || scrollView.getChildAt(0).getTop() < 0;
            return clipped;
        }
        return false;
    }
}
