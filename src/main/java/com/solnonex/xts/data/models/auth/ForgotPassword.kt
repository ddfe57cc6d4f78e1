package com.solnonex.xts.data.models.auth

/**
 * Reset request as the screen builds it; type is "Pin" or "TwoFA".
 */
data class ForgotPassword(
    val userID: String,
    val dateOfBirth: String,
    val pan: String,
    val memberID: String,
    val source: String,
    val type: String
)
