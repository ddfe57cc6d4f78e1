package com.solnonex.xts.data.models.balances

/**
 * Balance query; the REST layer sends userID, accountID and source.
 */
data class Balance(
    val userID: String,
    val accountID: String,
    val source: String
)
