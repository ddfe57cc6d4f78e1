package com.solnonex.xts.data.models.payment

/**
 * The client's name and bank accounts, the payout segments with their limits, and the payment types.
 */
data class ClientDetailResponse(
    val clientName: String,
    val clientBankInfoList: List<ClientBankInfoDetail>,
    val paymentSegments: List<String>,
    val withdrawalLimitPerTemplate: List<WithdrawalLimitPerTemplate>,
    val paymentGatewayTypes: List<String>?
)
