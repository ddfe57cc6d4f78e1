package com.solnonex.xts.data.models.orderBook

/**
 * Error details of a rejected GTT order.
 */
data class GTTError(
    val errorString: String
)
