package com.solnonex.xts.data.models.position

import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse

/**
 * Quotes and positions in the same order.
 */
data class PositionDetailsModel(
    val marketDataQuotes: MarketDataQuotesResponse,
    val positionList: DayAndNetPositionResponse
)
