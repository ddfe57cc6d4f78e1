package com.solnonex.xts.data.models.order

/**
 * The states an order went through.
 */
data class OrderHistoryResponse(
    val orderHistory: List<OrderHistory>
)
