package com.solnonex.xts.data.models.order

/**
 * The client's trade log, one line per entry.
 */
data class TradeLogsResponse(
    val tradeLogsList: List<String>
)
