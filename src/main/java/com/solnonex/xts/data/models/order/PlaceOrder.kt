package com.solnonex.xts.data.models.order

/**
 * Body of a regular order. action and quantity are set again when the ladder screen reuses a request.
 */
data class PlaceOrder(
    val userID: String,
    val accountID: String,
    var action: String,
    val disclosedQuantity: String,
    val exchange: String,
    val expiry: String,
    val limitPrice: String,
    val orderType: String,
    val productCode: String,
    var quantity: String,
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
