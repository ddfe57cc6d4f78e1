/*
 * Pairs an instrument's segment and ID with a single String of data.
 */
package com.solnonex.xts.data.models.instruments

data class TickOHLCResponse(
    val exchangeSegment:String,
    val exchangeInstrumentID:String,
    val dataReponse:String
)
