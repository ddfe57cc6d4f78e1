package com.solnonex.xts.data.models.orderBook

/**
 * The client's orders.
 */
data class OrderBookResponse(
    val orderList: List<Order>
)
