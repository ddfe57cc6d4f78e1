/*
 * Compares two expiry strings by their parsed dates, so a null parse result sorts first.
 */
package unnamed

import java.util.Comparator

object ExpiryStringComparator : Comparator<String> {
    override fun compare(o1: String?, o2: String?): Int {
        return compareValues(
            DateUtils.parseCompactDate(o1),
            DateUtils.parseCompactDate(o2)
        )
    }
}
