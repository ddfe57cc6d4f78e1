package com.solnonex.xts.data.models.auth

/**
 * Body of the forgot-password, forgot-PIN and unblock-user requests: ForgotPassword without
 * memberID.
 */
data class ForgotPasswordMember(
    val userID: String,
    val dateOfBirth: String,
    val pan: String,
    val source: String,
    val type: String
)
