package com.solnonex.xts.data.models.auth

/**
 * Body of the validate-user request: ValidateUser without memberID.
 */
data class ValidateMemberUser(
    val userID: String,
    val source: String
)
