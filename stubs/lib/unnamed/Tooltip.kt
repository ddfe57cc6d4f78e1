// Stand-in for a guided-tour tooltip library (builder, gravity, dismiss mode, listener, global switch).
package unnamed

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** Where the tooltip is placed. */
enum class TooltipGravity { center }

/** What dismisses the tooltip. */
enum class TooltipDismissMode { anywhere }

/** Told when a tooltip goes away, with its target view. */
interface TooltipListener {
    fun onDismiss(view: View)
}

/** The library's global switch: while off, show() does nothing. */
object UiConfig {
    @Volatile
    var enabled = true
        private set

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}

/**
 * A tour step: a dimmed dialog with a title and a text that points at the target view; a touch
 * anywhere dismisses it and tells the listener.
 */
class Tooltip private constructor(
    private val activity: Activity,
    private val title: String,
    private val contentText: String,
    private val gravity: TooltipGravity,
    private val targetView: View?,
    private val listener: TooltipListener?,
    private val dismissMode: TooltipDismissMode
) {
    private var dialog: Dialog? = null

    fun show() {
        if (!UiConfig.enabled || activity.isFinishing) return
        val content = LinearLayout(activity)
        content.orientation = LinearLayout.VERTICAL
        val padding = (16 * activity.resources.displayMetrics.density).toInt()
        content.setPadding(padding, padding, padding, padding)
        content.setBackgroundColor(Color.WHITE)
        val titleView = TextView(activity)
        titleView.text = title
        titleView.setTypeface(null, Typeface.BOLD)
        val textView = TextView(activity)
        textView.text = contentText
        content.addView(titleView)
        content.addView(textView)
        val d = Dialog(activity)
        d.setContentView(content)
        d.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        d.window?.setGravity(if (gravity == TooltipGravity.center) Gravity.CENTER else Gravity.NO_GRAVITY)
        d.setCanceledOnTouchOutside(dismissMode == TooltipDismissMode.anywhere)
        content.setOnClickListener { if (dismissMode == TooltipDismissMode.anywhere) d.dismiss() }
        d.setOnDismissListener {
            dialog = null
            listener?.onDismiss(targetView ?: content)
        }
        dialog = d
        d.show()
    }

    fun isShowing(): Boolean = dialog?.isShowing == true

    fun dismiss() {
        dialog?.dismiss()
    }

    class Builder(private val activity: Activity) {
        private var title = ""
        private var contentText = ""
        private var gravity = TooltipGravity.center
        private var targetView: View? = null
        private var listener: TooltipListener? = null
        private var dismissMode = TooltipDismissMode.anywhere

        fun setTitle(title: String) = apply { this.title = title }
        fun setContentText(text: String) = apply { this.contentText = text }
        fun setGravity(gravity: TooltipGravity) = apply { this.gravity = gravity }
        fun setTargetView(view: View?) = apply { this.targetView = view }
        fun setListener(listener: TooltipListener) = apply { this.listener = listener }
        fun setDismissType(mode: TooltipDismissMode) = apply { this.dismissMode = mode }
        fun build() = Tooltip(activity, title, contentText, gravity, targetView, listener, dismissMode)
    }
}
