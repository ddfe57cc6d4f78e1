package unnamed;

import android.view.View;

public interface NestedScrollHandler extends NestedScrollCallback {
    void dispatchNestedScroll(View target, int dxConsumed, int dyConsumed,
            int dxUnconsumed, int dyUnconsumed, int type,
            int[] consumed);
}
