package com.solnonex.xts.data.models.order

/**
 * Result of exiting a cover order.
 */
data class ExitCoverOrderResponse(
    val orderID: String
)
