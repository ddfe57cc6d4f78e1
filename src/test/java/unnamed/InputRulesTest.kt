/*
 * Gives each case a bare EditText with a single filter, types into it with setText or append, and
 * checks what the field kept. A refused whole text leaves the field empty. The UTF-8 test
 * validates bytes in two slices, feeding the state from the first call into the second.
 */
package unnamed

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
        // With 5 and 2, a third decimal, a minus sign and a six-digit whole number are all
        // refused.
        val price = field { DecimalInputFilter(it, 5, 2) }
        price.setText("123.45")
        price.append("6")
        assertEquals("123.45", price.text.toString())
        price.setText("-1")
        assertEquals("", price.text.toString())
        price.setText("123456")
        assertEquals("", price.text.toString())

        val quantity = field { DecimalInputFilter(it, 6, 0) }
        // With 0 decimals, even a trailing decimal point is refused.
        quantity.setText("12.")
        assertEquals("", quantity.text.toString())

        val commodity = field { CommodityPriceFilter(it, 5, 2) }
        // Unlike DecimalInputFilter, CommodityPriceFilter keeps a leading minus.
        commodity.setText("-12.5")
        assertEquals("-12.5", commodity.text.toString())
    }

    @Test fun utf8ValidationCarriesACharacterAcrossSlices() {
        val utf8 = UnsafeUtf8Processor()
        // "a€b" is 61 E2 82 AC 62 and "😀" is F0 9F 98 80; each slice ends inside the character.
        for ((text, cut) in listOf("a€b" to 2, "a€b" to 3, "😀" to 2)) {
            val bytes = text.toByteArray()
            // The returned state carries the unfinished character. After the second slice, 0 means
            // the whole text was valid, while -1 (as below) means it was malformed.
            val state = utf8.partialValidate(0, bytes, 0, cut)
            assertTrue(state != 0 && state != -1)
            assertEquals(0, utf8.partialValidate(state, bytes, cut, bytes.size))
        }
        // A character cut short by a plain byte is malformed.
        val bad = byteArrayOf(0xE2.toByte(), 0x82.toByte(), 0x41)
        assertEquals(-1, utf8.partialValidate(utf8.partialValidate(0, bad, 0, 2), bad, 2, 3))
    }

    @Test fun passwordAndSymbolFieldsDropCharacters() {
        // InputFilters drops the < but keeps the @, while SymbolInputFilter keeps nothing from the
        // # onward.
        val password = field { InputFilters }
        password.setText("Ab1<@c")
        assertEquals("Ab1@c", password.text.toString())

        val name = field { SymbolInputFilter }
        name.setText("ab#c")
        assertEquals("ab", name.text.toString())
    }
}
