/*
 * Maps a search result to the integer exchangeSegment code it carries.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object ExchangeSegmentMapper : Mapper<SearchInstrumentResponse, Int> {
    override fun apply(response: SearchInstrumentResponse): Int {
        return response.exchangeSegment
    }
}
