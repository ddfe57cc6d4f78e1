/*
 * Feeds every touch a RecyclerView sees to a GestureDetector. On a long press it reports the row
 * under the finger, with that row's adapter position, to the optional callback. Touches are never
 * consumed.
 */
package unnamed

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports a long press on a list row (the row's view and adapter position); other touches go on
 * to the list unchanged.
 */
class LongPressGestureListener(context: Context, private val callback: LongPressCallback?) :
    RecyclerView.OnItemTouchListener {

    interface LongPressCallback {
        fun onItemClick(view: View, position: Int)
    }

    private var recyclerView: RecyclerView? = null

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {
            val list = recyclerView ?: return
            val child = list.findChildViewUnder(e.x, e.y) ?: return
            // The position can be RecyclerView.NO_POSITION for a row that is being removed.
            callback?.onItemClick(child, list.getChildAdapterPosition(child))
        }
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Kept here because the detector's long-press callback receives only the event, not the
        // list.
        recyclerView = rv
        detector.onTouchEvent(e)
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
