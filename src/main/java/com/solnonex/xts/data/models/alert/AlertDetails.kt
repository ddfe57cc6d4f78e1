package com.solnonex.xts.data.models.alert

/**
 * All fields are required, non-null and mutable. equals and hashCode use every field, so changing
 * one changes the hash of a stored instance.
 */
data class AlertDetails(
        var description : String,
        var exchangeSegment: Int,
        var exchangeInstrumentID: String,
        var marketAlertPriceType : Int,
        var marketAlertWhenPrice : Int,
        var alertPrice: Double,
        var triggeredPrice: Double,
        var iD :Long,
        var userID: String,
        var expiryDate: String,
        var source :Int,
        var marketAlertActionType: Int,
        var marketAlertType: Int,
        var marketAlertTriggerType: Int,
        var email: String,
        var mobileNumber: String,
        var remarks: String,
        var createdOn: String,
        var updatedOn : String,
        var createdBy: String,
        var lastUpdatedBy: String
)
