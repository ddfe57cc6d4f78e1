/*
 * Maps a search result to its integer optionType code.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object OptionTypeMapper : Mapper<SearchInstrumentResponse, Int> {
    override fun apply(response: SearchInstrumentResponse): Int {
        return response.optionType
    }
}
