package com.solnonex.xts.data.models.instruments

/**
 * One bar: its time and the bar's values as the server sent them.
 */
data class OHLCData(
    val time: String,
    val value: String
)
