package com.solnonex.xts.data.models.order

/**
 * Asks for the client's trade log.
 */
data class TradeLogs(
    val clientID: String,
    val source: String
)
