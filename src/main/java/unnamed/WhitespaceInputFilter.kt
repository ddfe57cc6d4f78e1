/*
 * Rejects any inserted chunk that contains whitespace by replacing it with empty text, so a pasted
 * "a b" adds nothing; other input is kept unchanged.
 */
package unnamed

import android.text.InputFilter
import android.text.Spanned

class WhitespaceInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int,
                        end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        for (i in start until end) {
            if (Character.isWhitespace(source[i])) {
                return ""
            }
        }
        return null
    }
}
