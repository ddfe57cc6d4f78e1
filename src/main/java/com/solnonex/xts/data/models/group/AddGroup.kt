package com.solnonex.xts.data.models.group

/**
 * Body of a new watchlist group; isPredefinedGroup is 1 for a predefined group, else 0.
 */
data class AddGroup(
    val userID: String,
    val groupName: String,
    val source: String,
    val isPredefinedGroup: Int
)
