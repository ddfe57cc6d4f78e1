package com.solnonex.xts.data.models.payment

/**
 * Asks for the payments of one type between two dates.
 */
data class PaymentHistoryRequest(
    val clientID: String,
    val paymentType: String,
    val userID: String,
    val accountID: String,
    val fromDate: String,
    val toDate: String
)
