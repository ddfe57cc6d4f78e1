package com.solnonex.xts.data.models.instruments

/**
 * One bar for the trading-view chart; time is in milliseconds.
 */
data class OHLCDataTradingView(
    val time: Long,
    val open: Double,
    val high: Double,
    val low: Double,
    val close: Double,
    val volume: Long
)
