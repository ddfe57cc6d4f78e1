/*
 * Orders NotificationEntity items in descending parsed date by comparing with the arguments
 * swapped; an item whose parsed date is null sorts last.
 */
package unnamed

class ReverseDateSorterC<T> : Comparator<T> {

    override fun compare(o: T, p1: T): Int {
        val date1 = DateUtils.instance?.parseMonthDayDateTime((p1 as NotificationEntity).getDateTime())
        val date2 = DateUtils.instance?.parseMonthDayDateTime((o as NotificationEntity).getDateTime())
        return compareValues(date1, date2)
    }
}
