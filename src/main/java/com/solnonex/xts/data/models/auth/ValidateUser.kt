package com.solnonex.xts.data.models.auth

/**
 * First login step as the screen builds it: client ID, member ID and source.
 */
data class ValidateUser(
    val userID: String,
    val memberID: String,
    val source: String
)
