/*
 * Holds one instrument's market snapshot: bid and ask details, the last trade, day totals, and
 * open, high, low and close prices. Being Parcelable lets it pass between Android components, so
 * writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order, with
 * the nested BidInfo and AskInfo first. The lowercase properties at the end add no state and only
 * forward to the constructor fields.
 */
package com.solnonex.xts.data.models.marketData

import android.os.Parcel
import android.os.Parcelable

/**
 * Every parameter has a default, so the JVM class gets a no-argument constructor, and TouchLine()
 * yields zeroed prices, quantities and times with empty bid and ask objects.
 */
data class TouchLine(
    var BidInfo: BidInfo = BidInfo(),
    var AskInfo: AskInfo = AskInfo(),
    var LastTradedPrice: Double = 0.0,
    var LastTradedQunatity: Long = 0,
    var TotalBuyQuantity: Long = 0,
    var TotalSellQuantity: Long = 0,
    var TotalTradedQuantity: Long = 0,
    var AverageTradedPrice: Double = 0.0,
    var LastTradedTime: Long = 0,
    var LastUpdateTime: Long = 0,
    var PercentChange: Double = 0.0,
    var Open: Double = 0.0,
    var High: Double = 0.0,
    var Low: Double = 0.0,
    var Close: Double = 0.0,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nested objects write their fields inline rather than through writeParcelable, so no
        // class name is stored and the reader must call their CREATORs directly at this same
        // position.
        BidInfo.writeToParcel(parcel, 0)
        AskInfo.writeToParcel(parcel, 0)
        // Seven doubles and six longs follow. Both take eight bytes in a parcel, so swapping two
        // writes here without mirroring the reads would not throw but would return wrong numbers.
        parcel.writeDouble(LastTradedPrice)
        parcel.writeLong(LastTradedQunatity)
        parcel.writeLong(TotalBuyQuantity)
        parcel.writeLong(TotalSellQuantity)
        parcel.writeLong(TotalTradedQuantity)
        parcel.writeDouble(AverageTradedPrice)
        parcel.writeLong(LastTradedTime)
        parcel.writeLong(LastUpdateTime)
        parcel.writeDouble(PercentChange)
        parcel.writeDouble(Open)
        parcel.writeDouble(High)
        parcel.writeDouble(Low)
        parcel.writeDouble(Close)
    }

    /**
     * Zero because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TouchLine> {
        // Reads the values in the order writeToParcel writes them
        override fun createFromParcel(parcel: Parcel): TouchLine {
            return TouchLine(
                BidInfo.CREATOR.createFromParcel(parcel),
                AskInfo.CREATOR.createFromParcel(parcel),
                parcel.readDouble(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readDouble(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
            )
        }

        /**
         * The slots start null and are filled by the caller when a parcel holds an array of these
         * objects.
         */
        override fun newArray(size: Int): Array<TouchLine?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Names the code reads these fields by; Gson and the parcel use the fields above.
     */
    var bidInfo: BidInfo
        /**
         * Without the custom JVM names, this getter and the one for BidInfo would both compile to
         * getBidInfo and clash. The same holds for the setters and for every alias below.
         */
        @JvmName("bidInfoAlias") get() = this.BidInfo
        @JvmName("bidInfoAlias") set(value) { this.BidInfo = value }

    var askInfo: AskInfo
        @JvmName("askInfoAlias") get() = this.AskInfo
        @JvmName("askInfoAlias") set(value) { this.AskInfo = value }

    var lastTradedPrice: Double
        @JvmName("lastTradedPriceAlias") get() = LastTradedPrice
        @JvmName("lastTradedPriceAlias") set(value) { LastTradedPrice = value }

    var lastTradedQunatity: Long
        @JvmName("lastTradedQunatityAlias") get() = LastTradedQunatity
        @JvmName("lastTradedQunatityAlias") set(value) { LastTradedQunatity = value }

    var totalTradedQuantity: Long
        @JvmName("totalTradedQuantityAlias") get() = TotalTradedQuantity
        @JvmName("totalTradedQuantityAlias") set(value) { TotalTradedQuantity = value }

    var averageTradedPrice: Double
        @JvmName("averageTradedPriceAlias") get() = AverageTradedPrice
        @JvmName("averageTradedPriceAlias") set(value) { AverageTradedPrice = value }

    var lastTradedTime: Long
        @JvmName("lastTradedTimeAlias") get() = LastTradedTime
        @JvmName("lastTradedTimeAlias") set(value) { LastTradedTime = value }

    var percentChange: Double
        @JvmName("percentChangeAlias") get() = PercentChange
        @JvmName("percentChangeAlias") set(value) { PercentChange = value }

    var open: Double
        @JvmName("openAlias") get() = Open
        @JvmName("openAlias") set(value) { Open = value }

    var high: Double
        @JvmName("highAlias") get() = High
        @JvmName("highAlias") set(value) { High = value }

    var low: Double
        @JvmName("lowAlias") get() = Low
        @JvmName("lowAlias") set(value) { Low = value }

    /**
     * The aliases have no backing field, so reading one always gives the current value of its
     * capitalised field.
     */
    var close: Double
        @JvmName("closeAlias") get() = Close
        @JvmName("closeAlias") set(value) { Close = value }
}
