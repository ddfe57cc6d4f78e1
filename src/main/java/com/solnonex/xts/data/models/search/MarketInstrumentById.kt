package com.solnonex.xts.data.models.search

/**
 * InstrumentById without the user ID, for the market-data endpoint.
 */
data class MarketInstrumentById(
    val instruments: List<Instrument>?,
    val source: String
)
