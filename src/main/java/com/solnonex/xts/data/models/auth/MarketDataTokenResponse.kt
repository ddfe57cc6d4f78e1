/*
 * Pairs a token with a userID; equality compares both fields.
 */
package com.solnonex.xts.data.models.auth

data class MarketDataTokenResponse(
    val token: String,
    val userID: String
)
