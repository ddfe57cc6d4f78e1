package com.solnonex.xts.data.models.brokerSubscription

/**
 * One subscription plan; description holds one line per entry.
 */
data class BrokerSubscriptionDetails(
    val topicName: String,
    val title: String,
    val price: String,
    val isRecommanded: Boolean,
    val description: List<String>
)
