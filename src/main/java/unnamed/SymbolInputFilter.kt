/*
 * Rejects typed or pasted text that contains symbols. At the first character found in the symbols
 * string, the result is source up to that index, so "ab#c" becomes "ab". A surrogate or
 * other-symbol character, such as an emoji, drops the whole insertion, and returning null keeps
 * the input unchanged.
 */
package unnamed

import android.text.InputFilter
import android.text.Spanned

//to disable special character
object SymbolInputFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        if (source != null) {
            for (i in start until end) {
                val type = Character.getType(source[i]).toByte()

                val symbols = "√Π¶∆¢©®™℅[]~#^|$%*!@/&()+'\\\":;,?{}=!$^';,.?×÷<>{}€£¥₩%~`¤♡♥|《》¡¿°•○●□■◇◆♧♣▲▼▶◀↑↓←→☆★▪" + ":)"

                if (symbols.contains(source[i] + "")) {
                    return source.subSequence(0, i)
                }

                if (type == Character.SURROGATE ||
                    type == Character.OTHER_SYMBOL
                ) {
                    return ""
                }
            }
        }
        return null
    }
}
