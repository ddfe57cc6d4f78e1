package com.solnonex.xts.data.models.group

/**
 * The groups a guest sees.
 */
data class GuestGroupResponse(
    val groupList: List<Group>
)
