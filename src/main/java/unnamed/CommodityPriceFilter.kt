package unnamed

import android.widget.EditText

/**
 * The price shape of DecimalInputFilter that also takes a leading minus sign, as commodity
 * (MCX) prices can be negative.
 */
class CommodityPriceFilter(editText: EditText?, maxDigits: Int, maxDecimals: Int) :
    DecimalInputFilter(editText, maxDigits, maxDecimals) {

    override val allowMinus: Boolean = true
}
