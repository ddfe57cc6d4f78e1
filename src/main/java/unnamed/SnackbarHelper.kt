package unnamed

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar

/**
 * Shows short messages at the bottom of a screen's coordinator layout. Nothing is shown when the
 * layout is gone (a screen that was already closed).
 */
object SnackbarHelper {

    /**
     * Receives the action text when the user taps a snackbar's action.
     */
    interface ActionCallback {
        fun onAction(action: String, vararg data: Any)
    }

    val instance: SnackbarHelper
        get() = this

    fun show(context: Context?, layout: View?, message: String?) {
        if (layout == null || message == null) return
        val snackbar = Snackbar.make(layout, message, Snackbar.LENGTH_LONG)
        // Server messages can run over several lines.
        snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.maxLines = 5
        snackbar.show()
    }

    fun showSnackbar(context: Context?, layout: View?, message: String?) = show(context, layout, message)

    fun showMessage(context: Context?, layout: View?, message: String?) = show(context, layout, message)

    fun showErrorMessage(context: Context?, layout: View?, message: String?) = show(context, layout, message)

    /**
     * Shows message with one action button; tapping it hands actionText to callback.
     */
    fun showActionSnackbar(
        layout: View?,
        message: String,
        context: Context?,
        actionText: String,
        duration: Int,
        callback: ActionCallback?
    ) {
        if (layout == null) return
        Snackbar.make(layout, message, duration)
            .setAction(actionText) { callback?.onAction(actionText) }
            .show()
    }
}
