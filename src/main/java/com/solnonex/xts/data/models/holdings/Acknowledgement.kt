package com.solnonex.xts.data.models.holdings

/**
 * Body of a holdings acknowledgement (eDIS) for the listed ISINs.
 */
data class Acknowledgement(
    val userID: String,
    val token: String,
    val exchangeSegment: Int,
    val source: String,
    val clientID: String,
    val recordDtls: ArrayList<ISINList>
)
