/*
 * Gives the integer exchangeSegment of a search result, for use in ordering.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object ExchangeSegmentSortMapper : Mapper<SearchInstrumentResponse, Int> {
    override fun apply(response: SearchInstrumentResponse): Int {
        return response.exchangeSegment
    }
}
