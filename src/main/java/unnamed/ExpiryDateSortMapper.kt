/*
 * Turns a search result's contract expiration string into a Date with DateUtils.parseCompactDate.
 * A null result is returned as null.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

import java.util.Date

object ExpiryDateSortMapper : Mapper<SearchInstrumentResponse, Date?> {

    override fun apply(response: SearchInstrumentResponse): Date? {
        return DateUtils.parseCompactDate(response.contractExpirationString)
    }
}
