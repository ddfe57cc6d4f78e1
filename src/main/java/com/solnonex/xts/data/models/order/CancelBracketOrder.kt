package com.solnonex.xts.data.models.order

/**
 * Bracket order cancel; the REST layer sends each field as a query value.
 */
data class CancelBracketOrder(
    val userID: String,
    val clientID: String,
    val accountID: String,
    val orderID: String,
    val symbol: String,
    val memberID: String,
    val transPass: String,
    val source: String
)
