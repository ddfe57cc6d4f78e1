package com.solnonex.xts.data.models.status

/**
 * The trading state of each segment, as of asOnDate (epoch milliseconds).
 */
data class ExchangeStatusResponse(
    val asOnDate: Long,
    val marketStatus: List<MarketStatus>
)
