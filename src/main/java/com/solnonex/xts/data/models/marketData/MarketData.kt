package com.solnonex.xts.data.models.marketData

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * model for storing market data
 *
 */
@Parcelize
data class MarketData(
    var MessageCode: Int = 0,
    var MessageVersion: Int = 0,
    var ApplicationType: Int = 0,
    var TokenID: Int = 0,
    var ExchangeSegment: Int = 0,
    var ExchangeInstrumentID: Long = 0L,
    var ExchangeTimeStamp: String = "",
    var Bids: ArrayList<BidInfo> = arrayListOf(),
    var Asks: ArrayList<AskInfo> = arrayListOf(),
    var Touchline: TouchLine = TouchLine(),
    var BookType: Int = 0,
    var XMarketType: Int = 0,

    // index
    var IndexValue: Double = 0.0,
    var indexName: String = "",
    var ClosingIndex: Double = 0.0,
    var HighIndexValue : Double = 0.0,
    var LowIndexValue : Double = 0.0,
    var OpenInterest: Double = 0.0,

    var isChecked: Boolean = false
) : Parcelable {

}
