/*
 * Carries the OHLC rows for one instrument, identified by its segment and instrument ID.
 */
package com.solnonex.xts.data.models.instruments

data class OHLCResponse(
    val exchangeSegment:String,
    val exchangeInstrumentID:String,
    val ohlc:List<OHLCData>
)
