package com.solnonex.xts.data.models.order

/**
 * Body of a bracket order: a limit entry with square-off, stop-loss and trailing stop-loss legs.
 */
data class BracketOrder(
    val clientID: String,
    val orderUniqueIdentifier: String,
    val productType: String,
    val quantity: String,
    val disclosedQuantity: String,
    val source: String,
    val token: String,
    val accountID: String,
    val userID: String,
    val orderSide: String,
    val limitPrice: String,
    val orderType: String,
    val squareOff: String,
    val stopLoss: String,
    val trailingStopLoss: String,
    val isTrailing: Boolean,
    val remarks: String
)
