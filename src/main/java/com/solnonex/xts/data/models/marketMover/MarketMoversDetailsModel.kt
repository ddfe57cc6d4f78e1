package com.solnonex.xts.data.models.marketMover

import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse

/**
 * Instrument details and their quotes, in the same order.
 */
data class MarketMoversDetailsModel(
    val instrument: List<InstrumentByIdResponse>,
    val marketDataQuotes: MarketDataQuotesResponse
)
