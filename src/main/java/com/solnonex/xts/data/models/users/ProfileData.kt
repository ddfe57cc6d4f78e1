package com.solnonex.xts.data.models.users

/**
 * Profile query (userID, source) and the profile the server returns in ProfileDataResponse.
 */
data class ProfileData(
    val userID: String,
    val source: String,
    val clientName: String = "",
    val mobileNo: String = "",
    val emailId: String = "",
    val clientExchangeDetailsList: List<ClientExchangeDetails> = emptyList()
)
