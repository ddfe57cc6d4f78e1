package com.solnonex.xts.data.models.group

import android.os.Parcelable
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import kotlinx.android.parcel.Parcelize

/**
 * Instrument details and their quotes, in the same order.
 */
@Parcelize
data class DetailsModel(
    val instrument: List<InstrumentByIdResponse>,
    val marketDataQuotes: MarketDataQuotesResponse
) : Parcelable
