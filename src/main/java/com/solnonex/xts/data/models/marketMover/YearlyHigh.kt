package com.solnonex.xts.data.models.marketMover

/**
 * Market-mover query; the REST layer sends exchangeSegment and source.
 */
data class YearlyHigh(
    val exchangeSegment: Any,
    val source: String
)
