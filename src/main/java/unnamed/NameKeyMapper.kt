/*
 * Maps a search result to its name, which may be null.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object NameKeyMapper : Mapper<SearchInstrumentResponse, String?> {
    override fun apply(response: SearchInstrumentResponse): String? {
        return response.name
    }
}
