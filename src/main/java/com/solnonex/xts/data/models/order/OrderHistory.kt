package com.solnonex.xts.data.models.order

/**
 * One state of an order in its history.
 */
data class OrderHistory(
    val orderID: String,
    val orderNumber: String,
    val exchange: String,
    val series: String,
    val action: String,
    val orderType: String,
    val productType: String,
    val quantity: String,
    val filledQuantity: String,
    val remainingQuantity: String,
    val disclosedQuantity: String,
    val displayPrice: String,
    val triggerPrice: String,
    val executionPrice: String?,
    val expiration: String,
    val status: String,
    val nowOrderStatus: String,
    val rejectReason: String,
    val modificationCount: String,
    val participantCode: String,
    val exchangeTransactTime: String
)
