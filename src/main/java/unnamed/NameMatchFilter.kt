/*
 * Predicate keeping group entities whose name equals the given name exactly.
 */
package unnamed

class NameMatchFilter(private val name: String) : Predicate<GroupEntity> {
    override fun apply(entity: GroupEntity): Boolean {
        return entity.getName() == name
    }
}
