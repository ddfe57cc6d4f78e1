package com.solnonex.xts.data.models.subscription

import com.solnonex.xts.data.models.search.Instrument

/**
 * Quote request for the market-data endpoint.
 */
data class SeparateMarketDataQuotes(
    val instruments: List<Instrument>,
    val xtsMessageCode: Int,
    val publishFormat: String
)
