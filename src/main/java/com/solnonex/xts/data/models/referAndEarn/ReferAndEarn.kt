package com.solnonex.xts.data.models.referAndEarn

/**
 * Body of a referral.
 */
data class ReferAndEarn(
    val clientID: String,
    val name: String,
    val mobileNo: String,
    val emailID: String
)
