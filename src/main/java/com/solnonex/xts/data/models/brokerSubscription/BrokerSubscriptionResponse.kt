package com.solnonex.xts.data.models.brokerSubscription

/**
 * The plans the broker offers.
 */
data class BrokerSubscriptionResponse(
    val brokerSubscription: MutableList<BrokerSubscriptionDetails>
)
