/*
 * Maps a search result to its integer instrumentType code.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object InstrumentTypeMapper : Mapper<SearchInstrumentResponse, Int> {
    override fun apply(response: SearchInstrumentResponse): Int {
        return response.instrumentType
    }
}
