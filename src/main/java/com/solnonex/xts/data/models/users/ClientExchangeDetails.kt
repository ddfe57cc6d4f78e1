package com.solnonex.xts.data.models.users

/**
 * One exchange segment the client is enabled for, with the broker's IDs on that exchange.
 */
data class ClientExchangeDetails(
    val exchangeSegNumber: Int,
    val exchangeMemberID: String?,
    val sebiRegistrationID: String?
)
