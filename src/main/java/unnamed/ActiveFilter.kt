package unnamed

/**
 * Predicate2 that keeps only groups whose isActive() returns true.
 */
internal object ActiveFilter : Predicate2<GroupEntity> {
    override fun apply(entity: GroupEntity): Boolean {
        return entity.isActive()
    }
}
