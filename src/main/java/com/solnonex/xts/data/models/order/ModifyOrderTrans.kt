package com.solnonex.xts.data.models.order

/**
 * Same body as ModifyOrder, sent to the same endpoint when the transaction password is off.
 */
data class ModifyOrderTrans(
    val clientID: String,
    val userID: String,
    val orderSide: String,
    val disclosedQuantity: String,
    val orderUniqueIdentifier: String,
    val timeInForce: String?,
    val filledQuantity: String,
    val limitPrice: String,
    val appOrderID: String,
    val orderType: String,
    val productType: String,
    val quantity: String,
    val squareOff: String?,
    val stopLoss: String?,
    val token: String,
    val stopPrice: String,
    val isAMO: Boolean,
    val accountID: String,
    val remarks: String?,
    val source: String,
    val gtdDate: String
)
