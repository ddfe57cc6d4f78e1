package com.solnonex.xts.data.models.group

/**
 * A watchlist group as the server lists it.
 */
data class Group(
    val groupName: String,
    val isPredefinedGroup: Boolean,
    val isDefault: Boolean,
    val isEditable: Boolean
)
