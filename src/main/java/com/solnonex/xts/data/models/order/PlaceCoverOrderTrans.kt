package com.solnonex.xts.data.models.order

/**
 * Same body as PlaceCoverOrder, sent to the same endpoint when the transaction password is off.
 */
data class PlaceCoverOrderTrans(
    val clientID: String,
    val userID: String,
    val orderUniqueIdentifier: String,
    val productType: String,
    val quantity: String,
    val disclosedQuantity: String,
    val stopPrice: String,
    val orderSide: String,
    val source: String,
    val token: String,
    val orderComplexType: String,
    val accountID: String,
    val remarks: String?,
    val squareOff: String?,
    val stopLoss: String?,
    val orderType: String,
    val limitPrice: String
)
