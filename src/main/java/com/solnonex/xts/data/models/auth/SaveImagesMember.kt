package com.solnonex.xts.data.models.auth

/**
 * Body of the save-image request: SaveImages without memberID.
 */
data class SaveImagesMember(
    val clientID: String,
    val imageSetId: String,
    val source: String
)
