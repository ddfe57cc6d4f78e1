package com.solnonex.xts.data.models.instruments

/**
 * OHLC bar query; the REST layer sends each field as a query value.
 */
data class OHLCQuery(
    val exchangeSegment: String,
    val exchangeInstrumentID: String,
    val fromDate: Long,
    val toDate: Long,
    val compressionType: Int,
    val barType: Int,
    val source: String
)
