/*
 * Keeps a view shifted by requested top and left offsets relative to its position at the last
 * recordLayout call. Setting an offset stores it and moves the view at once. recordLayout must run
 * after each layout pass and before applyOffsets, or offsets are measured from an outdated base.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Utility to offset various the content and layouts of a {@link View}
 */
public class ViewOffsetHelper {

    public final View view;

    public int layoutTop;
    public int layoutLeft;
    public int offsetTop;
    public int offsetLeft;

    public boolean verticalOffsetEnabled = true;
    public boolean horizontalOffsetEnabled = true;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public void applyOffsets() {
        // Move the view so it sits at its recorded layout position plus the requested offsets.
        final int targetTopOffset = this.offsetTop;
        final int targetLeftOffset = this.offsetLeft;
        final int currentTop = this.view.getTop();
        // Moves the view by the difference between the wanted offset and the one already applied:
        // with layoutTop 10, a current top of 15 and offsetTop 8, the shift is 3 and the top lands
        // at 18.
        ViewCompat.offsetTopAndBottom(
            this.view,
            targetTopOffset - (currentTop - this.layoutTop));
        final int currentLeft = this.view.getLeft();
        ViewCompat.offsetLeftAndRight(
            this.view,
            targetLeftOffset - (currentLeft - this.layoutLeft));
    }

    public void recordLayout() {
        this.layoutTop = this.view.getTop();
        this.layoutLeft = this.view.getLeft();
    }

    public boolean setTopAndBottomOffset(int offset) {
        // Returns false without moving the view when vertical offsets are disabled or the value is
        // unchanged.
        if (verticalOffsetEnabled && offsetTop != offset) {
            offsetTop = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    public boolean setLeftAndRightOffset(int offset) {
        if (horizontalOffsetEnabled && offsetLeft != offset) {
            offsetLeft = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    public int getTopAndBottomOffset() {
        return offsetTop;
    }
}
