package com.solnonex.xts.data.models.group

/**
 * Removes a group; the REST layer sends userID, groupName and source as query values.
 */
data class DeleteGroup(
    val userID: String,
    val groupName: String,
    val source: String
)
