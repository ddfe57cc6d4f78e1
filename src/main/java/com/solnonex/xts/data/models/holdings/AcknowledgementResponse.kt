package com.solnonex.xts.data.models.holdings

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * What the acknowledgement returns: the depository's eDIS page and the values posted to it.
 */
@Parcelize
data class AcknowledgementResponse(
    val eDISUrl: String,
    val transDtls: String,
    val dpId: String,
    val reqId: String,
    val version: String
) : Parcelable
