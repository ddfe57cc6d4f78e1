package unnamed

import android.text.InputFilter
import android.text.Spanned
import android.widget.EditText

/**
 * Keeps a price or amount field to at most maxDigits digits before the decimal point and
 * maxDecimals after it (no point at all when maxDecimals is 0). An edit that would break the
 * shape is refused as a whole.
 */
open class DecimalInputFilter(
    editText: EditText?,
    private val maxDigits: Int,
    private val maxDecimals: Int
) : InputFilter {

    protected open val allowMinus: Boolean = false

    override fun filter(
        source: CharSequence, start: Int, end: Int,
        dest: Spanned, dstart: Int, dend: Int
    ): CharSequence? {
        val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString()
        return if (accepts(result)) null else ""
    }

    /**
     * True when text (the whole field after the edit) has the allowed shape.
     */
    fun accepts(text: String): Boolean {
        val sign = if (allowMinus) "-?" else ""
        val decimals = if (maxDecimals > 0) "(\\.[0-9]{0,$maxDecimals})?" else ""
        return Regex("^$sign[0-9]{0,$maxDigits}$decimals$").matches(text)
    }
}
