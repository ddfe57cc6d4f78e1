package com.solnonex.xts.data.models.order

/**
 * Result of placing, modifying or cancelling an order.
 */
data class OrderResponse(
    val orderID: String
)
