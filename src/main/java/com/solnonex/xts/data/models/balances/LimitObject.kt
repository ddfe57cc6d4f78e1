package com.solnonex.xts.data.models.balances

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The limits of one limit header: the RMS sub-limits and the available margin, as text.
 */
@Parcelize
data class LimitObject(
    val rMSSubLimits: RMSSubLimits,
    val marginAvailable: MarginAvailable
) : Parcelable {

    /**
     * rMSSubLimits under the name the SIP screen reads.
     */
    val rmsSubLimits: RMSSubLimits
        get() = rMSSubLimits

    @Parcelize
    data class RMSSubLimits(
        val cashAvailable: String,
        val netMarginAvailable: String,
        val marginUtilized: String
    ) : Parcelable

    @Parcelize
    data class MarginAvailable(
        val cashMarginAvailable: String
    ) : Parcelable
}
