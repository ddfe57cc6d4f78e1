package unnamed

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The input filters the order, alert and password fields rest on, as a typing user meets them. */
@RunWith(RobolectricTestRunner::class)
class InputRulesTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun field(filter: (EditText) -> android.text.InputFilter) =
        EditText(context).apply { filters = arrayOf(filter(this)) }

    @Test fun priceFieldsKeepDigitsDecimalsAndSign() {
        val price = field { DecimalInputFilter(it, 5, 2) }
        price.setText("123.45")
        price.append("6")
        assertEquals("123.45", price.text.toString())
        price.setText("-1")
        assertEquals("", price.text.toString())
        price.setText("123456")
        assertEquals("", price.text.toString())

        val quantity = field { DecimalInputFilter(it, 6, 0) }
        quantity.setText("12.")
        assertEquals("", quantity.text.toString())

        val commodity = field { CommodityPriceFilter(it, 5, 2) }
        commodity.setText("-12.5")
        assertEquals("-12.5", commodity.text.toString())
    }

    @Test fun passwordAndSymbolFieldsDropCharacters() {
        val password = field { InputFilters }
        password.setText("Ab1<@c")
        assertEquals("Ab1@c", password.text.toString())

        val name = field { SymbolInputFilter }
        name.setText("ab#c")
        assertEquals("ab", name.text.toString())
    }
}
