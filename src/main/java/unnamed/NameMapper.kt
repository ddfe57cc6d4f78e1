/*
 * Returns the name of a search result, null included, for use as a key.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object NameMapper : Mapper<SearchInstrumentResponse, String?> {
    override fun apply(response: SearchInstrumentResponse): String? {
        return response.name
    }
}
