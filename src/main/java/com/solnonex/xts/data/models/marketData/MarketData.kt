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
    /**
     * Names the code reads these fields by; Gson and the parcel use the fields above.
     */
    var touchline: TouchLine
        @JvmName("touchlineAlias") get() = Touchline
        @JvmName("touchlineAlias") set(value) { Touchline = value }

    var exchangeSegment: Int
        @JvmName("exchangeSegmentAlias") get() = ExchangeSegment
        @JvmName("exchangeSegmentAlias") set(value) { ExchangeSegment = value }

    var exchangeInstrumentID: Long
        @JvmName("exchangeInstrumentIDAlias") get() = ExchangeInstrumentID
        @JvmName("exchangeInstrumentIDAlias") set(value) { ExchangeInstrumentID = value }

    var bids: ArrayList<BidInfo>
        @JvmName("bidsAlias") get() = Bids
        @JvmName("bidsAlias") set(value) { Bids = value }

    var asks: ArrayList<AskInfo>
        @JvmName("asksAlias") get() = Asks
        @JvmName("asksAlias") set(value) { Asks = value }

    var indexValue: Double
        @JvmName("indexValueAlias") get() = IndexValue
        @JvmName("indexValueAlias") set(value) { IndexValue = value }

    var closingIndex: Double
        @JvmName("closingIndexAlias") get() = ClosingIndex
        @JvmName("closingIndexAlias") set(value) { ClosingIndex = value }

    var openInterest: Double
        @JvmName("openInterestAlias") get() = OpenInterest
        @JvmName("openInterestAlias") set(value) { OpenInterest = value }
}
