/*
 * Maps an item, cast to SearchInstrumentResponse, to its strike price as a boxed Double; other
 * types throw ClassCastException.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object StrikePriceMapper : (Any?) -> Any? {
    fun strikePrice(searchInstrumentResponse: SearchInstrumentResponse): Double {
        return searchInstrumentResponse.strikePrice
    }

    override fun invoke(item: Any?): Any? {
        return strikePrice(item as SearchInstrumentResponse)
    }
}
