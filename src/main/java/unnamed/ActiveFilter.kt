package unnamed

/**
 * Predicate that keeps only groups whose isActive() returns true.
 */
internal object ActiveFilter : Predicate<GroupEntity> {
    override fun apply(entity: GroupEntity): Boolean {
        return entity.isActive()
    }
}
