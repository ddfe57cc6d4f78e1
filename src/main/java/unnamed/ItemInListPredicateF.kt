/*
 * Passes a NotificationEntity when ThemeUtils.filterIfContained, given the list and its type,
 * returns that same type.
 */
package unnamed

class ItemInListPredicateF(private val list: ArrayList<String>) : Predicate<NotificationEntity> {

    override fun apply(input: NotificationEntity): Boolean {
        val listValue = ThemeUtils.filterIfContained(list, input.type)
        return (input.type == listValue)
    }
}
