package com.solnonex.xts.data.models.position

/**
 * Body of squaring off one position.
 */
data class SquareOffPosition(
    val clientID: String,
    val userID: String,
    val exchange: String,
    val exchangeSegment: String,
    val productType: String,
    val squareOffMode: String,
    val exchangeInstrumentID: String,
    val source: String,
    val positionWise: String,
    val isDayWise: Boolean,
    val isNetWise: Boolean,
    val isInterOpEnabled: Boolean,
    val statisticsLevel: String,
    val isInterOpPosition: Boolean
)
