package com.solnonex.xts.data.models.order

/**
 * Body of a bracket order modification.
 */
data class ModifyBracketOrder(
    val exchangeSegment: String,
    val modifiedLimitPrice: String,
    val modifiedStopPrice: String,
    val quantity: String,
    val limitPrice: String,
    val stopPrice: String,
    val appOrderID: String,
    val orderUniqueIdentifier: String,
    val source: String,
    val disclosedQuantity: String
)
