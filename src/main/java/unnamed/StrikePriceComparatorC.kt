/*
 * Compares two search results by strikePrice, lowest first. compareValues returns zero for equal
 * strikes.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

import java.util.Comparator

object StrikePriceComparatorC : Comparator<SearchInstrumentResponse> {
    override fun compare(o1: SearchInstrumentResponse, o2: SearchInstrumentResponse): Int {
        return compareValues(o1.strikePrice, o2.strikePrice)
    }
}
