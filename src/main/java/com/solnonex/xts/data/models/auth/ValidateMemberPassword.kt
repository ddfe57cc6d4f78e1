package com.solnonex.xts.data.models.auth

/**
 * Body of the validate-password request: ValidatePassword without memberID.
 */
data class ValidateMemberPassword(
    val deviceType: String,
    val imageIndex: Int,
    val password: String,
    val userID: String,
    val source: String
)
