package com.solnonex.xts.data.models.position

/**
 * Body of a product conversion of a position.
 */
data class ConvertPositionRequest(
    val statisticsLevel: String,
    val source: String,
    val clientID: String,
    val userID: String,
    val exchangeSegment: String,
    val exchangeInstrumentID: Long,
    val oldProductType: String,
    val newProductType: String,
    val quantity: Int,
    val isDayWise: Boolean,
    val strategyType: String,
    val isInterOpPosition: Boolean
)
