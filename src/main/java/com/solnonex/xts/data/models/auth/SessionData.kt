/*
 * Holds a user's session values, including its token and nested touchline and market-depth lists,
 * as immutable fields with data-class equality and copy.
 */
package com.solnonex.xts.data.models.auth

data class SessionData(
    val userID: String,
    val clientID: String,
    val lastUpdate: String,
    val token: String,
    val dataLevel: String,
    val maxScripPersession: Int,
    val userType: String,
    val listTouchline: ListTouchline,
    val listMarketDepth: ListMarketDepth,
    val source: String,
    val vendorCode: String,
    val displayName: String
)
