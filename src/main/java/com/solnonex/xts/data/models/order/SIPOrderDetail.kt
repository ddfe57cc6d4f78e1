/*
 * Holds one SIP instruction record whose values are all Strings under capitalized constructor
 * properties, plus lower-camel alias properties that read those same properties. Only
 * exchangeSegment and dueDate aliases can also write. The aliases have no storage of their own, so
 * the constructor properties hold all state, and only they take part in equals, hashCode, copy and
 * toString.
 */
package com.solnonex.xts.data.models.order

data class SIPOrderDetail(
    val SIPRequestType: String,
    val SIPInstructionID: String,
    var ExchangeSegment: String,
    val ExchangeInstrumentID: String,
    val SIPType: String,
    val SIPValue: String,
    val SIPFrequency: String,
    val StartDate: String,
    val EndDate: String,
    var DueDate: String,
    val UserID: String,
    val ClientID: String,
    val ClientName: String,
    val ParticipantCode: String,
    val ScripSymbol: String,
    val CompanyName: String,
    val SIPStatus: String,
    val OrderQuantity: String,
    val OrderAmount: String,
    val OrderStatus: String,
    val RejCanReason: String,
    val OrderID: String,
    val ExchangeOrderID: String,
    val LastUpdateDateTime: String,
    val NowOrderStatus: String,
    val IsVisibleInAdminReport: String,
    val CreatedBy: String,
    val CreatedOn: String,
    val UpdatedBy: String,
    val UpdatedOn: String,
    val TickSize: String,
    val TradingSymbol: String,
    val ProductType: String
) {
    /**
     * Names the code reads these fields by; Gson uses the fields above.
     */
    val sipRequestType: String
        @JvmName("sipRequestTypeAlias") get() = SIPRequestType

    val sipInstructionID: String
        @JvmName("sipInstructionIDAlias") get() = SIPInstructionID

    /**
     * Writes go straight to ExchangeSegment, so a change through either name is seen by both and
     * alters equality and hashing.
     */
    var exchangeSegment: String
        @JvmName("exchangeSegmentAlias") get() = ExchangeSegment
        /**
         * The setter can share the getter's JVM name because it takes a String parameter and the
         * getter takes none.
         */
        @JvmName("exchangeSegmentAlias") set(value) { ExchangeSegment = value }

    val exchangeInstrumentID: String
        @JvmName("exchangeInstrumentIDAlias") get() = ExchangeInstrumentID

    val sipType: String
        @JvmName("sipTypeAlias") get() = SIPType

    val sipValue: String
        @JvmName("sipValueAlias") get() = SIPValue

    val sipFrequency: String
        @JvmName("sipFrequencyAlias") get() = SIPFrequency

    val startDate: String
        @JvmName("startDateAlias") get() = StartDate

    val endDate: String
        @JvmName("endDateAlias") get() = EndDate

    /**
     * Writes go straight to DueDate, so copy and equals see the new value.
     */
    var dueDate: String
        @JvmName("dueDateAlias") get() = DueDate
        @JvmName("dueDateAlias") set(value) { DueDate = value }

    val participantCode: String
        @JvmName("participantCodeAlias") get() = ParticipantCode

    val scripSymbol: String
        @JvmName("scripSymbolAlias") get() = ScripSymbol

    val productType: String
        @JvmName("productTypeAlias") get() = ProductType

    val tradingSymbol: String
        @JvmName("tradingSymbolAlias") get() = TradingSymbol

    val createdOn: String
        @JvmName("createdOnAlias") get() = CreatedOn
}
