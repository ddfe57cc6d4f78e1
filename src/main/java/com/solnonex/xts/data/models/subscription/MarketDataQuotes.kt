package com.solnonex.xts.data.models.subscription

import com.solnonex.xts.data.models.search.Instrument

/**
 * Quote request for the given instruments; xtsMessageCode selects the quote kind (1502 touchline).
 */
data class MarketDataQuotes(
    val clientCode: String,
    val accessToken: String,
    val instruments: List<Instrument>,
    val xtsMessageCode: Int,
    val source: String
)
