/*
 * Maps a search result to its series string, which may be null.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object SeriesMapper : Mapper<SearchInstrumentResponse, String?> {
    override fun apply(response: SearchInstrumentResponse): String? {
        return response.series
    }
}
