package com.solnonex.xts.data.models.search

/**
 * Live values of one instrument, keyed by name (highPrice, lowPrice ...).
 */
data class InstrumentLiveData(
    val exchangeSegment: Int,
    val exchangeInstrumentID: String,
    val instrumentData: HashMap<String, Any>
)
