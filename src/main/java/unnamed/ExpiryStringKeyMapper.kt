/*
 * Maps a search result to its contract expiration string, which may be null.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object ExpiryStringKeyMapper : Mapper<SearchInstrumentResponse, String?> {
    override fun apply(response: SearchInstrumentResponse): String? {
        return response.contractExpirationString
    }
}
