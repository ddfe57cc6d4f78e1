package unnamed

/**
 * Exact name match regardless of visibility, unlike NameVisibleFilter.
 */
class NameMatchFilter(private val name: String) : Predicate2<GroupEntity> {
    override fun apply(entity: GroupEntity): Boolean {
        return entity.getName() == name
    }
}
