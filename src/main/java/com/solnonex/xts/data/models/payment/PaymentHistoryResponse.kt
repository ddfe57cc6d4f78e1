package com.solnonex.xts.data.models.payment

/**
 * The payments asked for.
 */
data class PaymentHistoryResponse(
    val fundHistory: List<FundHistory>
)
