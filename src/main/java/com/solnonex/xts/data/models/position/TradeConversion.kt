package com.solnonex.xts.data.models.position

/**
 * Outcome of a product conversion, as pushed in a notification.
 */
data class TradeConversion(
    val success: Boolean,
    val errorMessage: String
)
