/*
 * Orders search results by contract expiry date, parsing each record's expiration string again on
 * every comparison. Through compareValues, a null date sorts before any date, and two nulls
 * compare as equal.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

import java.util.Comparator

object ExpiryRecordComparator : Comparator<SearchInstrumentResponse> {
    override fun compare(o1: SearchInstrumentResponse, o2: SearchInstrumentResponse): Int {
        val date = DateUtils.parseCompactDate(o1.contractExpirationString)
        val date2 = DateUtils.parseCompactDate(o2.contractExpirationString)
        return compareValues(date, date2)
    }
}
