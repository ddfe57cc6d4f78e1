/*
 * Maps an instrument search result to its contract expiration string, passing a null value through
 * as null.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object ContractExpiryMapper : Mapper<SearchInstrumentResponse, String?> {
    override fun apply(response: SearchInstrumentResponse): String? {
        return response.contractExpirationString
    }
}
