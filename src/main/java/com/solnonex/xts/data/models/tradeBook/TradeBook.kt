package com.solnonex.xts.data.models.tradeBook

/**
 * Trade-book query; the REST layer sends accountID and source.
 */
data class TradeBook(
    val accountID: String,
    val source: String
)
