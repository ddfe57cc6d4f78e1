package com.solnonex.xts.data.models.payment

import java.math.BigDecimal

/**
 * The withdrawal limit of one payout segment.
 */
data class WithdrawalLimitPerTemplate(
    val segment: String,
    val withdrawalLimit: BigDecimal
)
