package unnamed

import android.view.View

/**
 * Tells whether a touch point (in the parent's coordinates) falls on a view, taking the view's
 * current translation into account; the expandable lists use it to start a drag only from the
 * drag handle.
 */
class TouchHitTester {

    fun hitTest(view: View, x: Int, y: Int): Boolean {
        val tx = (view.translationX + 0.5f).toInt()
        val ty = (view.translationY + 0.5f).toInt()
        val left = view.left + tx
        val right = view.right + tx
        val top = view.top + ty
        val bottom = view.bottom + ty
        return x in left..right && y in top..bottom
    }
}
