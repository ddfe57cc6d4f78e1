package com.solnonex.xts.data.models.auth

/**
 * Result of a guest session: the session token and the guest user ID.
 */
data class GuestResponse(
    val token: String,
    val userID: String
)
