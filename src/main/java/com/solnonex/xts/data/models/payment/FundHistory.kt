package com.solnonex.xts.data.models.payment

/**
 * One payment in the history.
 */
data class FundHistory(
    val transactionTime: String,
    val amount: String,
    val paymentType: String,
    val status: String
)
