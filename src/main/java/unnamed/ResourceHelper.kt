package unnamed

import android.content.Context
import android.graphics.Typeface

/**
 * Fonts packaged in the app's assets, loaded once per path. A font that is not packaged gives the
 * default font.
 */
object ResourceHelper {

    private const val ICON_FONT_PATH = "fonts/icomoon.ttf"

    private val typefaces = HashMap<String, Typeface>()

    /**
     * Asset path of the icon font that icon texts are drawn with.
     */
    fun getIconTypefaceName(): String = ICON_FONT_PATH

    fun getTypeface(path: String, context: Context): Typeface {
        synchronized(typefaces) {
            return typefaces.getOrPut(path) {
                try {
                    Typeface.createFromAsset(context.applicationContext.assets, path)
                } catch (e: RuntimeException) {
                    Typeface.DEFAULT
                }
            }
        }
    }
}
