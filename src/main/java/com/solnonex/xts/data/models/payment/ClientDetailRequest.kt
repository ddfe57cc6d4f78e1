package com.solnonex.xts.data.models.payment

/**
 * Asks for the client's bank and withdrawal details.
 */
data class ClientDetailRequest(
    val userID: String,
    val clientID: String
)
