package com.solnonex.xts.data.models.subscription

import com.solnonex.xts.data.models.search.Instrument

/**
 * Subscribe for the market-data endpoint.
 */
data class SubscribeMarketData(
    val instruments: List<Instrument>,
    val xtsMessageCode: Int
)
