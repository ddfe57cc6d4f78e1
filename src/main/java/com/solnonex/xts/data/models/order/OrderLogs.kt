package com.solnonex.xts.data.models.order

/**
 * Asks for the client's order log.
 */
data class OrderLogs(
    val clientID: String,
    val source: String
)
