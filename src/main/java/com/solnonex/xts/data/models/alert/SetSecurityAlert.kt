package com.solnonex.xts.data.models.alert

/**
 * Body of a security alert create or update; id is 0 for a new alert. Same fields as SetIndexAlert
 * with the price type before the when-price.
 */
data class SetSecurityAlert(
    val marketAlertType: String,
    val id: Long,
    val source: String,
    val clientID: String,
    val expiryDate: String,
    val marketAlertTriggerType: Int,
    val email: String,
    val exchangeSegment: String,
    val remarks: String,
    val mobileNumber: String,
    val exchangeInstrumentID: String,
    val marketAlertPriceType: String,
    val marketAlertWhenPrice: String,
    val alertPrice: String
)
