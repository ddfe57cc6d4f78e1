package com.solnonex.xts.data.models.payment

/**
 * Body of a withdrawal request.
 */
data class PayoutRequest(
    val clientID: String,
    val userID: String,
    val token: String,
    val segment: String,
    val amount: Double,
    val currency: String,
    val accountNumber: String,
    val paymentType: String,
    val source: String,
    val bankName: String
)
