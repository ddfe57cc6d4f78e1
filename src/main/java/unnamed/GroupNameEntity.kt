package unnamed

/**
 * A group with the number of scrips it holds (query result, not a table).
 */
data class GroupNameEntity(
    val groupId: Long,
    val name: String?,
    val scripCount: Int,
    /** The user's default group (the group's selected flag). */
    val isDefaultGroup: Boolean = false
)
