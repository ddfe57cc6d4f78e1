package unnamed

import android.graphics.drawable.Drawable

/**
 * Resets a row's foreground drawable (its touch ripple) to the plain state, so a swiped or
 * dragged row does not keep showing as pressed.
 */
class ForegroundHelper {

    fun attach(foreground: Drawable?) {
        foreground?.state = IntArray(0)
    }
}
