package com.solnonex.xts.data.models.holdings

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One holding of the client. Prices arrive as text; the LTP, collateral valuation and
 * authorisation fields are updated on the device.
 */
@Parcelize
data class HoldingsList(
    val isinNo: String,
    val symbol: String,
    val bseSymbol: String,
    val tradingSymbol: String,
    val description: String,
    val exchangeSegment: Int,
    val exchangeInstrumentId: Long,
    val productCode: String,
    val decimalDisplace: Double,
    val quantity: String,
    val t1HoldingQty: String,
    val usedQty: String,
    val collateralQty: String,
    val buyAvgPrice: Double,
    val closePrice: String,
    val bseClosePrice: String,
    var nseLTP: String,
    var bseLTP: String,
    val valuationType: String,
    val hairCut: String,
    var nseCollateralValuation: String,
    var bseCollateralValuation: String,
    var authorizeQuantity: Int,
    var remainingAuthQty: Int = 0,
    var selectedAuthorizeQuantity: Int = 0,
    var isSelected: Boolean = false
) : Parcelable
