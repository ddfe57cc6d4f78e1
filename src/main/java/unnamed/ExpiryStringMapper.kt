/*
 * Returns a search result's contractExpirationString unchanged, null when the record has none.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object ExpiryStringMapper : Mapper<SearchInstrumentResponse, String?> {
    override fun apply(response: SearchInstrumentResponse): String? {
        return response.contractExpirationString
    }
}
