package com.solnonex.xts.data.models.tradeBook

/**
 * One trade of the trade book; isSelected marks the row the user opened.
 */
data class TradeList(
    val tradeID: String,
    val orderID: String,
    val orderNumber: String,
    val symbol: String,
    val tradingSymbol: String,
    val dTradingSym: String,
    val action: String,
    val orderType: String,
    val productType: String,
    val marketType: String,
    val quantity: String,
    val filledQuantity: String,
    val remainingQuantity: String,
    val executionPrice: String,
    val orderAverageTradedPrice: String,
    val expiration: String,
    val status: String,
    val participantCode: String,
    val exchangeTransactTime: String,
    var isSelected: Boolean = false
)
