/*
 * Orders expiry strings by the dates DateUtils.parseCompactDate makes of them. compareValues puts
 * a null date before any non-null one.
 */
package unnamed

import java.util.Comparator

object ExpiryDateComparator : Comparator<String> {
    override fun compare(o1: String?, o2: String?): Int {
        val date = DateUtils.parseCompactDate(o1)
        val date2 = DateUtils.parseCompactDate(o2)
        return compareValues(date, date2)
    }
}
