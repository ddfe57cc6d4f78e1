package com.solnonex.xts.data.models.search

/**
 * Asks for the instruments with the given ISINs.
 */
data class InstrumentByISIN(
    val isinList: List<String>,
    val source: String
)
