/*
 * Calls KeyboardUtils.hideKeyboard on every touch and returns false, leaving the event unconsumed.
 */
package unnamed

import android.view.MotionEvent
import android.view.View

class KeyboardDismissTouchListener : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        KeyboardUtils.hideKeyboard(view)

        return false
    }

}
