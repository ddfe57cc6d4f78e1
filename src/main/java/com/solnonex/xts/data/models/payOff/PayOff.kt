package com.solnonex.xts.data.models.payOff

/**
 * One leg of an option strategy for the pay-off screen; action is "BUY" or "SELL".
 */
data class PayOff(
    val exchangeSegment: Int,
    val exchangeInstrumentID: Int,
    val count: Int,
    val action: String
)
