/*
 * Predicate keeping only group entities whose isVisible() is true.
 */
package unnamed

internal object VisibleFilter : Predicate<GroupEntity> {
    override fun apply(entity: GroupEntity): Boolean {
        return entity.isVisible()
    }
}
