/*
 * Shows HTML-formatted text in a custom-layout Toast at the top centre of the screen. Each call
 * inflates a fresh custom_toast layout and reuses one shared Toast built on the application
 * context. It installs the new layout as the Toast's view, shows it, then fills the layout's
 * TextView.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.arhamshare.xts.R

public object CustomToast {
    var toast: Toast? = null

    @SuppressLint("InflateParams")
    fun showToast(textDisplay: String, context: Context) {
        val inflater = LayoutInflater.from(context)
        val toastLayout = inflater.inflate(R.layout.custom_toast, null)
        // Built only on the first call, so the gravity, the _50sdp top offset and the short
        // duration set here carry over to every later call.
        if (toast == null) {
            toast = Toast(context.applicationContext).also {
                it.view = toastLayout
                it.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, context.resources.getDimensionPixelOffset(R.dimen._50sdp))
                it.duration = Toast.LENGTH_SHORT
            }
        }
        toast!!.view = toastLayout;
        toast!!.show()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val toastText = toastLayout.findViewById<TextView>(R.id.custom_toast)
            toastText.text = Html.fromHtml(textDisplay, Html.FROM_HTML_MODE_COMPACT)
        } else {
            val toastText = toastLayout.findViewById<TextView>(R.id.custom_toast)
            toastText.text = Html.fromHtml(textDisplay)
        }
    }
}
