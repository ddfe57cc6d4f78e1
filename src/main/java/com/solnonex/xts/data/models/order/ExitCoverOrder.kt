package com.solnonex.xts.data.models.order

/**
 * Body of exiting a cover order at exitValue.
 */
data class ExitCoverOrder(
    val userID: String,
    val accountID: String,
    val appOrderID: String,
    val source: String,
    val exchangeSegment: String,
    val exitValue: String,
    val transPass: String,
    val clientID: String,
    val participantCode: String
)
