/*
 * Bundles an instrument, a time range, a compression value and a source, all six kept as plain
 * Strings.
 */
package com.solnonex.xts.data.models.instruments

data class TickOHLCQuery(
    val exchangeSegment: String,
    val exchangeInstrumentID: String,
    val startTime: String,
    val endTime: String,
    val compressionValue: String,
    val source:String
)
