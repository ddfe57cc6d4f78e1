package com.solnonex.xts.data.models.tradeBook

import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse

/**
 * Instrument details, their quotes and the trades, in the same order.
 */
data class TradeBookDetailsModel(
    val instrument: List<InstrumentByIdResponse>,
    val marketDataQuotes: MarketDataQuotesResponse,
    val tradeBook: TradeBookResponse
)
