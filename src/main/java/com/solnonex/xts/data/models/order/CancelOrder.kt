package com.solnonex.xts.data.models.order

/**
 * Order cancel; the REST layer sends each field as a query value.
 */
data class CancelOrder(
    val userID: String,
    val accountID: String,
    val orderID: String,
    val symbol: String,
    val memberID: String,
    val transPass: String,
    val participantCode: String,
    val source: String
)
