/*
 * Sorts search results by the date parsed from each contractExpirationString, reparsing on every
 * compare. compareValues places null dates first and treats two null dates as equal.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

import java.util.Comparator

object ExpiryRecordComparator2 : Comparator<SearchInstrumentResponse> {

    override fun compare(o1: SearchInstrumentResponse, o2: SearchInstrumentResponse): Int {
        val date = DateUtils.parseCompactDate(o1.contractExpirationString)
        val date2 = DateUtils.parseCompactDate(o2.contractExpirationString)
        return compareValues(date, date2)
    }
}
