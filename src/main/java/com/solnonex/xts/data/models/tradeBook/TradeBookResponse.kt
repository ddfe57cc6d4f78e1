package com.solnonex.xts.data.models.tradeBook

/**
 * The client's trades.
 */
data class TradeBookResponse(
    val tradeList: List<TradeList>
)
