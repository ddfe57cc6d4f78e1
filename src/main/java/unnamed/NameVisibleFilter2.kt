/*
 * Predicate passing entities that are visible and carry exactly the given name.
 */
package unnamed

class NameVisibleFilter2(private val name: String) : Predicate<GroupEntity> {
    override fun apply(entity: GroupEntity): Boolean {
        return entity.getName() == name && entity.isVisible()
    }
}
