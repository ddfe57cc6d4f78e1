package com.solnonex.xts.data.models.order

/**
 * Same body as PlaceOrder, sent to the same endpoint when the transaction password is off.
 */
data class PlaceOrderTrans(
    val userID: String,
    val accountID: String,
    val action: String,
    val disclosedQuantity: String,
    val exchange: String,
    val expiry: String,
    val limitPrice: String,
    val orderType: String,
    val productCode: String,
    val quantity: String,
    val symbol: String,
    val tradingSymbol: String,
    val transPass: String,
    val isAMO: Boolean,
    val memberID: String,
    val participationCode: String,
    val source: String,
    val orderComplexType: String,
    val triggerPrice: String,
    val gtdDate: String
)
