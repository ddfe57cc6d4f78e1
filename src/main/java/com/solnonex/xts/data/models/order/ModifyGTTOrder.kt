package com.solnonex.xts.data.models.order

/**
 * Body of a good-till-triggered order modification.
 */
data class ModifyGTTOrder(
    val userID: String,
    val orderSide: String,
    val orderCategory: String,
    val exchangeInstrumentID: Long,
    val exchangeSegment: Int,
    val appOrderID: Long,
    val limitPrice: Double,
    val orderComplexType: String,
    val orderType: String,
    val productType: String,
    val quantity: Int,
    val source: String,
    val stopPrice: Double,
    val remarks: String,
    val clientID: String
)
