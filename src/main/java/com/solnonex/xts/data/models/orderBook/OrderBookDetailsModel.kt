package com.solnonex.xts.data.models.orderBook

import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse

/**
 * Instrument details, their quotes and the orders, in the same order.
 */
data class OrderBookDetailsModel(
    val instrument: List<InstrumentByIdResponse>,
    val marketDataQuotes: MarketDataQuotesResponse,
    val orderBook: OrderBookResponse
)
