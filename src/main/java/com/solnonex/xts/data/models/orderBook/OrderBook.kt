package com.solnonex.xts.data.models.orderBook

/**
 * Order-book query; the REST layer sends accountID and source.
 */
data class OrderBook(
    val accountID: String,
    val source: String
)
