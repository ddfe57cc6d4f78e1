/*
 * Maps an item, which must be a SearchInstrumentResponse or the cast throws, to the nullable Date
 * parsed from its compact contract expiration string.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

import java.util.Date

object ContractExpiryMapper2 : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return contractExpiry(item as SearchInstrumentResponse)
    }

    fun contractExpiry(searchInstrumentResponse: SearchInstrumentResponse): Date? {
        return DateUtils.parseCompactDate(searchInstrumentResponse.contractExpirationString)
    }
}
