package com.solnonex.xts.data.models.status

/**
 * The trading state of one segment and market type.
 */
data class MarketStatus(
    val exchangeSegment: String,
    val exchangeMarketType: String,
    val exchangeTradingSession: String
)
