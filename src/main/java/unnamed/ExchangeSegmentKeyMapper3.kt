/*
 * Maps each search result to its exchangeSegment integer, for use as a key.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object ExchangeSegmentKeyMapper3 : Mapper<SearchInstrumentResponse, Int> {
    override fun apply(response: SearchInstrumentResponse): Int {
        return response.exchangeSegment
    }
}
