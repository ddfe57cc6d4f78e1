package com.solnonex.xts.data.models.brokerSubscription

/**
 * Body of a plan subscription: the user's contact details and the chosen plan.
 */
data class BrokerSubscriptionRequest(
    val deviceType: String,
    val userID: String,
    val quantity: Int,
    val emailID: String,
    val mobileNo: String,
    val topicName: String,
    val title: String,
    val price: String,
    val isRecommanded: Boolean,
    val description: List<String>
)
