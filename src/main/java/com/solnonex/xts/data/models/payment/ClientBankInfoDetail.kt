package com.solnonex.xts.data.models.payment

/**
 * One bank account of the client.
 */
data class ClientBankInfoDetail(
    val bankName: String,
    val accountNumber: String
)
