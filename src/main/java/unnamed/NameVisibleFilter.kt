/*
 * Predicate keeping entities named exactly as given that are also visible.
 */
package unnamed

class NameVisibleFilter(private val name: String) : Predicate<GroupEntity> {
    override fun apply(entity: GroupEntity): Boolean {
        return entity.getName() == name && entity.isVisible()
    }
}
