package com.solnonex.xts.data.models.order

/**
 * GTT order cancel; the REST layer sends each field as a query value.
 */
data class CancelGTTOrder(
    val appOrderID: String,
    val clientID: String,
    val loginID: String,
    val exchangeSegment: String,
    val exchangeInstrumentID: String,
    val source: String
)
