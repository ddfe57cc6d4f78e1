package com.solnonex.xts.data.models.referAndEarn

/**
 * The client's referrals.
 */
data class ReferAndEarnStatusResponse(
    val referAndEarnList: List<ReferAndEarnDetail>
)
