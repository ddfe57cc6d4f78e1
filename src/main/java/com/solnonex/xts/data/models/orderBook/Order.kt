package com.solnonex.xts.data.models.orderBook

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One order of the order book; isSelected marks the row the user opened.
 */
@Parcelize
data class Order(
    val orderID: String,
    val orderReferenceID: String,
    val orderNumber: String,
    val requestID: String,
    val symbol: String,
    val tradingSymbol: String,
    val dTradingSym: String,
    val exchange: String,
    val action: String,
    val orderType: String,
    val productType: String,
    val quantity: String,
    val filledQuantity: String,
    val remainingQuantity: String,
    val disclosedQuantity: String,
    val limitPrice: String,
    var triggerPrice: String,
    val displayPrice: String,
    val executionPrice: String?,
    val expiration: String,
    val orderExpiryDate: String,
    val expiryDate: String,
    val isAMO: Boolean,
    val status: String,
    val nowOrderStatus: String,
    val rejectReason: String,
    val boLegDetails: String,
    val boEntryOrderId: String,
    val participantCode: String,
    val modificationCount: String,
    val modifiedByUser: String,
    val receivedTime: String,
    val lastUpdateDateTime: String,
    val editable: Boolean,
    val cancelable: Boolean,
    var isSelected: Boolean = false
) : Parcelable
