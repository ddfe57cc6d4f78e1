/*
 * Holds one configuration payload: many string-keyed lookup maps, a few lists, contact strings and
 * Boolean flags that take their defaults when the constructor omits them. Below the constructor,
 * lowercase properties with no backing field read and write straight through to the capitalized
 * constructor properties. Both names therefore see the same map, and a set through an alias
 * replaces the stored one.
 */
package com.solnonex.xts.data.models.others

/**
 * As a data class, equals, hashCode, copy and toString use only the primary constructor
 * properties, so the alias properties take no part.
 */
data class Enums(
    val rmsProductType: HashMap<String, Any>,
    val rmsOrderType: HashMap<String, Any>,
    val exchangeTradingSession: HashMap<String, Any>,
    val exchangeMarketType: HashMap<String, Any>,
    val marketDataPorts: HashMap<String, String>,
    val socketEvent: HashMap<String, Any>,
    val instrumentType: HashMap<String, Any>,
    val optionType: HashMap<String, Any>,
    val exchange: HashMap<String, String>,
    val exchangeSegment: HashMap<String, String>,
    val enabledLoginType: HashMap<String, Any>,
    val nowOrderStatus: HashMap<String, Any>,
    val rmsValidity: HashMap<String, HashMap<String, Any>>,
    val logType: HashMap<String, Any>,
    val exchangeInfo: ArrayList<HashMap<String, HashMap<String, HashMap<String, Any>>>>,
    val Industry: HashMap<String, Int>,

    var NewsSource: HashMap<String, Any>,
    var NewsCategory: HashMap<String, Any>,
    var Holiday: HashMap<String, Any>,
    var scannerType: HashMap<String, Any>,
    var guestExchangeSegments: ArrayList<Int>,
    var mobileDetails: HashMap<String, String>,
    var ReferNEarnStatus: HashMap<String, Int>,
    var MarketAlertTriggerType: HashMap<String, Any>,

    var importantLinksNew: ArrayList<ImportantLinks>,

    var MarketAlertPriceType: HashMap<String, String>,
    var MarketAlertWhenPrice: HashMap<String, String>,

    var isTrasanctionPasswordEnable: Boolean = true,
    var backOfficeReqParameter: BackOfficeReqParameter? = null,
    var emailID: String,
    var mobileNo: String,
    var disableNRML: Boolean = false,
    var isCncEnable: Boolean = false,
    var isPaymentOptionEnabled: Boolean = true,
    var gttAllowedPercentage: Double,
    var isGTTEnable: Boolean = true,
    var isEDISEnable: Boolean = true,
    var isT1AuthEnable: Boolean = true,
    var exchangeSegmentForEDIS: HashMap<String, String>,
    var isAuthorizationOnLogin: Boolean = false,
    var isTradeable: Boolean = false
) {
    /**
     * Names the code reads these fields by; Gson uses the fields above.
     */
    val industry: HashMap<String, Int>
        // Without the renamed accessor, this property and Industry would both compile to a getter
        // named getIndustry, and the class would not build. The alias is read-only because
        // Industry is a val.
        @JvmName("industryAlias") get() = Industry

    var newsSource: HashMap<String, Any>
        @JvmName("newsSourceAlias") get() = NewsSource
        // The setter can share the getter's JVM name because it takes one argument and so has a
        // different signature.
        @JvmName("newsSourceAlias") set(value) { NewsSource = value }

    var newsCategory: HashMap<String, Any>
        @JvmName("newsCategoryAlias") get() = NewsCategory
        @JvmName("newsCategoryAlias") set(value) { NewsCategory = value }

    var holiday: HashMap<String, Any>
        @JvmName("holidayAlias") get() = Holiday
        @JvmName("holidayAlias") set(value) { Holiday = value }

    var referNEarnStatus: HashMap<String, Int>
        @JvmName("referNEarnStatusAlias") get() = ReferNEarnStatus
        @JvmName("referNEarnStatusAlias") set(value) { ReferNEarnStatus = value }

    var marketAlertTriggerType: HashMap<String, Any>
        @JvmName("marketAlertTriggerTypeAlias") get() = MarketAlertTriggerType
        @JvmName("marketAlertTriggerTypeAlias") set(value) { MarketAlertTriggerType = value }

    var marketAlertPriceType: HashMap<String, String>
        @JvmName("marketAlertPriceTypeAlias") get() = MarketAlertPriceType
        @JvmName("marketAlertPriceTypeAlias") set(value) { MarketAlertPriceType = value }

    var marketAlertWhenPrice: HashMap<String, String>
        @JvmName("marketAlertWhenPriceAlias") get() = MarketAlertWhenPrice
        // Java callers reach each alias by its JvmName: marketAlertWhenPriceAlias() reads and
        // marketAlertWhenPriceAlias(map) writes. getMarketAlertWhenPrice() still reaches the
        // stored property.
        @JvmName("marketAlertWhenPriceAlias") set(value) { MarketAlertWhenPrice = value }
}
