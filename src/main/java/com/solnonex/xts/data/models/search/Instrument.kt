package com.solnonex.xts.data.models.search

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Identifies one instrument: its segment and instrument ID.
 */
@Parcelize
data class Instrument(
    val exchangeSegment: Int,
    val exchangeInstrumentID: String
) : Parcelable
