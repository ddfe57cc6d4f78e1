package com.solnonex.xts.data.models.group

/**
 * The logged-in user's groups.
 */
data class GroupLiveResponse(
    val groupList: List<Group>
)
