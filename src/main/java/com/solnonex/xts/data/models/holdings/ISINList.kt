package com.solnonex.xts.data.models.holdings

/**
 * One holding to acknowledge: its ISIN and quantity.
 */
data class ISINList(
    val isin: String,
    val quantity: String
)
