package com.solnonex.xts.data.models.referAndEarn

/**
 * One referral and its status code.
 */
data class ReferAndEarnDetail(
    val referalName: String?,
    val mobileNumber: String,
    val referalStatus: Int
)
