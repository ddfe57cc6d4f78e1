package com.solnonex.xts.data.models.alert

/**
 * Body of an index alert create or update. id is 0 for a new alert; the trigger, when-price and
 * price-type values are the codes the settings cache maps.
 */
data class SetIndexAlert(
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
    val marketAlertWhenPrice: String,
    val alertPrice: String,
    val marketAlertPriceType: String
)
