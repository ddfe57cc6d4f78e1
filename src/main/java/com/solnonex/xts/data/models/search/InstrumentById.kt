package com.solnonex.xts.data.models.search

/**
 * Asks for the details of the given instruments.
 */
data class InstrumentById(
    val instruments: List<Instrument>?,
    val source: String,
    val userID: String
)
