package unnamed

import android.text.InputFilter
import android.text.Spanned

/**
 * Password fields: only letters, digits and the special characters the password rule allows
 * (@*#$%^&+=/\) can be typed; any other character of an edit is dropped.
 */
object InputFilters : InputFilter {

    private const val SPECIAL_CHARACTERS = "@*#$%^&+=/\\"

    fun isAllowed(c: Char): Boolean =
        (c in 'a'..'z') || (c in 'A'..'Z') || (c in '0'..'9') || SPECIAL_CHARACTERS.indexOf(c) >= 0

    override fun filter(
        source: CharSequence, start: Int, end: Int,
        dest: Spanned, dstart: Int, dend: Int
    ): CharSequence? {
        val kept = StringBuilder()
        for (i in start until end) {
            if (isAllowed(source[i])) kept.append(source[i])
        }
        return if (kept.length == end - start) null else kept
    }
}
