/*
 * Ranks search results by ascending strikePrice with compareValues. Records sharing a strike
 * compare as equal, so a stable sort keeps their order.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

import java.util.Comparator

object StrikePriceComparatorD : Comparator<SearchInstrumentResponse> {

    override fun compare(o1: SearchInstrumentResponse, o2: SearchInstrumentResponse): Int {
        return compareValues(o1.strikePrice, o2.strikePrice)
    }
}
