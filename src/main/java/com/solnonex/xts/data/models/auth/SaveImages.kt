package com.solnonex.xts.data.models.auth

/**
 * Image choice as the screen builds it; imageSetId is the picked image's index.
 */
data class SaveImages(
    val clientID: String,
    val memberID: String,
    val imageSetId: String,
    val source: String
)
