/*
 * Loads a remote image into an ImageView with Glide and, when that load fails, shows a locally
 * drawn square bitmap holding the first character of a label instead. The failure path goes from
 * the Glide listener to firstLetter and then createInitialBitmap.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class InitialsImageLoader {

    /**
     * The context must be non-null because of the !! assertion, and the label must be non-empty
     * because firstLetter reads its first character. Double quotes are stripped from the URL
     * before it is handed to Glide.
     */
    fun loadAvatar(context: Context?, url: String, imageView: ImageView, label: String) {
        val loader = Glide.with(context!!).load(url.replace("\"", ""))
        loader.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // The fallback bitmap replaces whatever the view showed, for example "Alice" gives
                // a bitmap showing "A".
                imageView.setImageBitmap(createInitialBitmap(context, firstLetter(label)))
                // Returning true tells Glide the failure is handled, so Glide does not apply its
                // own error drawable over the fallback bitmap.
                return true
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide put the loaded drawable into the target as usual.
                return false
            }
        })
        loader.into(imageView)
    }

    fun firstLetter(label: String): String {
        return "" + label[0]
    }

    /**
     * The TextView is never attached to a window, so it is laid out by hand to 250 by 250 pixels
     * and drawn onto a canvas backed by a bitmap of the same size. The text is white, bold,
     * centred and 50 sp on a black background.
     */
    fun createInitialBitmap(context: Context, text: String): Bitmap {
        val textView = TextView(context)
        textView.text = text
        textView.setTextColor(Color.WHITE)
        textView.setBackgroundColor(Color.BLACK)
        textView.setTypeface(null, Typeface.BOLD);
        textView.gravity = Gravity.CENTER;
        textView.textSize = 50f
        textView.setPadding(5, 5, 5, 5)
        val bitmap: Bitmap = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        textView.layout(0, 0, 250, 250)
        textView.draw(canvas)
        return bitmap
    }
}
