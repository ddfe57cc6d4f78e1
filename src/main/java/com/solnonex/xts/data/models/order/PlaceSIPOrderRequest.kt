package com.solnonex.xts.data.models.order

/**
 * Body of a SIP instruction add, update or delete. The fields after requestType carry the
 * SIPOrderDetail names, so the server stores them as the SIP book returns them.
 */
data class PlaceSIPOrderRequest(
    val clientID: String,
    val userID: String,
    val memberID: String,
    val source: String,
    val requestType: String,
    val SIPRequestType: String,
    val SIPInstructionID: String,
    val ExchangeSegment: String,
    val ExchangeInstrumentID: String,
    val SIPType: String,
    val SIPValue: String,
    val SIPFrequency: String,
    val StartDate: String,
    val EndDate: String,
    val DueDate: String,
    @get:JvmName("UserIDAlias") val UserID: String,
    @get:JvmName("ClientIDAlias") val ClientID: String,
    val OrderQuantity: String,
    val OrderAmount: String,
    val ParticipantCode: String,
    val SIPStatus: String,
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
    val UpdatedOn: String
)
