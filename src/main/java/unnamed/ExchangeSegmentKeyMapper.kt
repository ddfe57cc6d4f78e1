/*
 * Maps a search result to its integer exchangeSegment, for use as a key.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object ExchangeSegmentKeyMapper : Mapper<SearchInstrumentResponse, Int> {
    override fun apply(response: SearchInstrumentResponse): Int {
        return response.exchangeSegment
    }
}
