/*
 * Holds one ask level's size, price and order count in mutable fields, and implements Parcelable
 * so instances can be passed between Android components.
 */
package com.solnonex.xts.data.models.marketData

import android.os.Parcel
import android.os.Parcelable

class AskInfo(
    var Size: Int = 0,
    var Price: Double = 0.0,
    var TotalOrders:Int = 0
): Parcelable{
    /**
     * Writes int, double, int in that order; createFromParcel must read back in the same order, or
     * values land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(Size)
        parcel.writeDouble(Price)
        parcel.writeInt(TotalOrders)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AskInfo> {
        override fun createFromParcel(parcel: Parcel): AskInfo {
            return AskInfo(
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AskInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Names the code reads these fields by; Gson and the parcel use the fields above.
     */
    var size: Int
        /**
         * JvmName is required because both size and Size would compile to getSize and setSize,
         * which clash on the JVM.
         */
        @JvmName("sizeAlias") get() = Size
        @JvmName("sizeAlias") set(value) { Size = value }

    var price: Double
        @JvmName("priceAlias") get() = Price
        @JvmName("priceAlias") set(value) { Price = value }
}
