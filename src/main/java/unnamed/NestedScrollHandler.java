/*
 * Extends NestedScrollingParent2 with a dispatchNestedScroll that also takes a consumed array as
 * its last argument.
 */
package unnamed;

import android.view.View;

import androidx.core.view.NestedScrollingParent2;

public interface NestedScrollHandler extends NestedScrollingParent2 {
    void dispatchNestedScroll(View target, int dxConsumed, int dyConsumed,
            int dxUnconsumed, int dyUnconsumed, int type,
            int[] consumed);
}
