/*
 * Maps a search result to the Date parsed from its contract expiration string. It returns whatever
 * DateUtils.parseCompactDate gives, null included.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

import java.util.Date

object ExpiryDateKeyMapper : Mapper<SearchInstrumentResponse, Date?> {

    override fun apply(response: SearchInstrumentResponse): Date? {
        return DateUtils.parseCompactDate(response.contractExpirationString)
    }
}
