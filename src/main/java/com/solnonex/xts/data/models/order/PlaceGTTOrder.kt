package com.solnonex.xts.data.models.order

/**
 * Body of a good-till-triggered order.
 */
data class PlaceGTTOrder(
    val userID: String,
    val source: String,
    val clientID: String,
    val orderComplexType: String,
    val orderCategory: String,
    val remarks: String,
    val productType: String,
    val orderType: String,
    val stopPrice: Double,
    val limitPrice: Double,
    val quantity: Int,
    val orderSide: String,
    val exchangeSegment: Int,
    val exchangeInstrumentID: Long
)
