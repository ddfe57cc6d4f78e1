package com.solnonex.xts.data.models.auth

/**
 * Second login step as the screen builds it; imageIndex is the index of the image shown.
 */
data class ValidatePassword(
    val deviceType: String,
    val imageIndex: Int,
    val memberID: String,
    val password: String,
    val userID: String,
    val source: String
)
