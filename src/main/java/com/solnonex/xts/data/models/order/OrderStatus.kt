package com.solnonex.xts.data.models.order

/**
 * The placed order as the order summary shows it: PlaceOrder's values, the order's identifier and
 * its bracket legs.
 */
data class OrderStatus(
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
    val orderUniqueIdentifier: String,
    val squareOff: String,
    val stopLoss: String,
    val trailingStopLoss: String
)
