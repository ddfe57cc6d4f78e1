/*
 * Maps an item, cast to SearchInstrumentResponse, to its possibly null name; any other type throws
 * ClassCastException.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object InstrumentNameMapper : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return instrumentName(item as SearchInstrumentResponse)
    }

    fun instrumentName(searchInstrumentResponse: SearchInstrumentResponse): String? {
        return searchInstrumentResponse.name
    }
}
