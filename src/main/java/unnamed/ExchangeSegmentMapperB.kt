/*
 * Extracts exchangeSegment from an item cast to SearchInstrumentResponse, boxing the Int; a null
 * or other-typed item fails the cast.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object ExchangeSegmentMapperB : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return exchangeSegmentOf(item as SearchInstrumentResponse)
    }

    fun exchangeSegmentOf(searchInstrumentResponse: SearchInstrumentResponse): Int {
        return searchInstrumentResponse.exchangeSegment
    }
}
