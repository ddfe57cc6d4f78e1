package com.solnonex.xts.data.models.marketMover

/**
 * Market-mover query; the REST layer sends exchangeSegment and source.
 */
data class TopGainers(
    val exchangeSegment: Any,
    val source: String
)
