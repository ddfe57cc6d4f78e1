package com.solnonex.xts.data.models.holdings

/**
 * Holdings query; the REST layer sends each field as a query value.
 */
data class Holding(
    val accountID: String,
    val memberID: String,
    val productCode: String,
    val source: String
)
