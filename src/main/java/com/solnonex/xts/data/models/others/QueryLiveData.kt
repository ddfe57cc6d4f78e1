package com.solnonex.xts.data.models.others

/**
 * Identifies the user whose live data is fetched.
 */
data class QueryLiveData(
    val userID: String,
    val token: String
)
