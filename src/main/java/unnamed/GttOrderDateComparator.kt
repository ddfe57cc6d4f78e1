/*
 * Orders Order objects by lastUpdateDateTime, newest first, by comparing the second argument's
 * parsed date against the first's.
 */
package unnamed

import com.solnonex.xts.data.models.orderBook.Order

class GttOrderDateComparator<T> : Comparator<T?> {
    override fun compare(o1: T?, o2: T?): Int {
        val date1 = DateUtils.instance.parseDashDateTime((o2 as Order).lastUpdateDateTime)
        val date2 = DateUtils.instance.parseDashDateTime((o1 as Order).lastUpdateDateTime)
        return compareValues(date1, date2)
    }
}
