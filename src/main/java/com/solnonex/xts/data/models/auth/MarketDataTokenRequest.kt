/*
 * Carries credentials plus enabledLoginType, publishFormat and broadcastMode, all as plain strings
 * without validation.
 */
package com.solnonex.xts.data.models.auth

data class MarketDataTokenRequest(
    val memberID: String,
    val userID: String,
    val source : String,
    val password : String,
    val enabledLoginType : String,
    val publishFormat : String,
    val broadcastMode : String

)
