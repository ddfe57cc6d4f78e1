package com.solnonex.xts.data.models.order

/**
 * Order history query; the REST layer sends each field as a query value.
 */
data class OrderHistoryQuery(
    val exchangeSegment: String,
    val exchangeInstrumentID: String,
    val orderID: String,
    val source: String
)
