/*
 * Orders search results by strikePrice in ascending order using compareValues. Records with equal
 * strikes compare as zero, so a stable sort keeps their order.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

import java.util.Comparator

object StrikePriceComparatorA : Comparator<SearchInstrumentResponse> {
    override fun compare(o1: SearchInstrumentResponse, o2: SearchInstrumentResponse): Int {
        return compareValues(o1.strikePrice, o2.strikePrice)
    }
}
