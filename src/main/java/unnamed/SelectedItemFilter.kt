/*
 * Keeps only group entities whose isSelected flag is set.
 */
package unnamed

object SelectedItemFilter : Predicate<GroupEntity> {
    override fun apply(groupentity: GroupEntity): Boolean {
        return groupentity.isSelected
    }
}
