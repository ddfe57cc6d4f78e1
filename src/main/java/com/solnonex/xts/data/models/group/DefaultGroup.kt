package com.solnonex.xts.data.models.group

/**
 * Body of marking a group as the user's default.
 */
data class DefaultGroup(
    val userID: String,
    val groupName: String,
    val source: String
)
