package com.solnonex.xts.data.models.subscription

import com.solnonex.xts.data.models.search.Instrument

/**
 * UnSubscribe for the market-data endpoint.
 */
data class UnSubscribeMarketData(
    val instruments: List<Instrument>,
    val xtsMessageCode: Int
)
