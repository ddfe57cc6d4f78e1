package com.solnonex.xts.data.models.group

/**
 * Removes one instrument from a group; the REST layer sends it as query values.
 */
data class DeleteGroupSymbol(
    val userID: String,
    val groupName: String,
    val exchangeSegment: Int,
    val exchangeInstrumentID: Long,
    val source: String,
    val symbolExpiry: String,
    val leastExpiry: String
)
