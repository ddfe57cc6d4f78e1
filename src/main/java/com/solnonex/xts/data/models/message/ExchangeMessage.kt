package com.solnonex.xts.data.models.message

/**
 * Body of the exchange-message request for one segment.
 */
data class ExchangeMessage(
    val exchangeSegment: Int,
    val source: String
)
