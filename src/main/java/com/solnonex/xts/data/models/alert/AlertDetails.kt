/*
 * Holds one market alert record as a data class whose constructor properties carry all of its
 * stored state. The upper-case properties and id have no backing fields: each reads or writes the
 * matching lower-case property, so both names always see the same value. Because they are declared
 * outside the constructor, they take no part in equals, hashCode, copy or toString.
 */
package com.solnonex.xts.data.models.alert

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
) {
    /**
     * Upper-case names the index alert screen reads these fields by; Gson uses the fields above.
     */
    var ID: Long
        /**
         * Kotlin derives the JVM getter name getID for both iD and ID, so without these distinct
         * JVM names the two accessors would clash at compile time; the same holds for every alias
         * pair below.
         */
        @JvmName("IDAlias") get() = iD
        @JvmName("IDAlias") set(value) { iD = value }

    var ExchangeSegment: Int
        @JvmName("ExchangeSegmentAlias") get() = exchangeSegment
        @JvmName("ExchangeSegmentAlias") set(value) { exchangeSegment = value }

    var ExchangeInstrumentID: String
        @JvmName("ExchangeInstrumentIDAlias") get() = exchangeInstrumentID
        @JvmName("ExchangeInstrumentIDAlias") set(value) { exchangeInstrumentID = value }

    var Description: String
        @JvmName("DescriptionAlias") get() = description
        @JvmName("DescriptionAlias") set(value) { description = value }

    var MarketAlertWhenPrice: Int
        @JvmName("MarketAlertWhenPriceAlias") get() = marketAlertWhenPrice
        @JvmName("MarketAlertWhenPriceAlias") set(value) { marketAlertWhenPrice = value }

    /**
     * Setting AlertPrice writes straight into alertPrice, so a copy made afterwards carries the
     * new price.
     */
    var AlertPrice: Double
        @JvmName("AlertPriceAlias") get() = alertPrice
        @JvmName("AlertPriceAlias") set(value) { alertPrice = value }

    var ExpiryDate: String
        @JvmName("ExpiryDateAlias") get() = expiryDate
        @JvmName("ExpiryDateAlias") set(value) { expiryDate = value }

    var MobileNumber: String
        @JvmName("MobileNumberAlias") get() = mobileNumber
        @JvmName("MobileNumberAlias") set(value) { mobileNumber = value }

    var Email: String
        @JvmName("EmailAlias") get() = email
        /**
         * Setting Email replaces email as given, with no format check here.
         */
        @JvmName("EmailAlias") set(value) { email = value }

    /**
     * iD under the name the alert list reads.
     */
    val id: Long
        get() = iD
}
