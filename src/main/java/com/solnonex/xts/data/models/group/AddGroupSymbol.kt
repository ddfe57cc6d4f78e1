package com.solnonex.xts.data.models.group

/**
 * Body of adding one instrument to a group, with the instrument's expiry and the group's least
 * expiry.
 */
data class AddGroupSymbol(
    val exchangeSegment: Int,
    val exchangeInstrumentID: Long,
    val userID: String,
    val groupName: String,
    val source: String,
    val symbolExpiry: String?,
    val leastExpiry: String?
)
