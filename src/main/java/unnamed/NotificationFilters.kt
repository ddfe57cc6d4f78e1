package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Passes the notifications of the chosen categories. A category matches the types that start with
 * it, ignoring case: "Trade" covers "TradeConversion", "Tip" covers "Tip Notification".
 */
class ItemInListPredicate(private val categories: List<String>) : Predicate<NotificationEntity> {
    override fun apply(item: NotificationEntity): Boolean {
        val type = item.type ?: return false
        return categories.any { type.startsWith(it, ignoreCase = true) }
    }
}

/**
 * Newest first by the stored "MMM dd yyyy HH:mm:ss" time; a time that cannot be read sorts last.
 */
class ReverseDateSorter : Comparator<NotificationEntity> {
    override fun compare(o1: NotificationEntity, o2: NotificationEntity): Int {
        return compareValues(parse(o2.dateTime), parse(o1.dateTime))
    }

    private fun parse(dateTime: String?): Date? {
        if (dateTime == null) return null
        return try {
            SimpleDateFormat("MMM dd yyyy HH:mm:ss", Locale.getDefault()).parse(dateTime)
        } catch (e: Exception) {
            null
        }
    }
}
