package com.solnonex.xts.data.models.auth

/**
 * Request body for a guest session; only the source is sent.
 */
data class CreateGuest(
    val source: String
)
