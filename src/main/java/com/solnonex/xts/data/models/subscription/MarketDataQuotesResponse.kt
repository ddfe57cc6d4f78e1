package com.solnonex.xts.data.models.subscription

import android.os.Parcelable
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.Instrument
import kotlinx.android.parcel.Parcelize

/**
 * Parsed quotes; listQuotes[i] is the quote of quotesList[i].
 */
@Parcelize
data class MarketDataQuotesResponse(
    val mdp: Int,
    val quotesList: List<Instrument>,
    val listQuotes: List<MarketData?>
) : Parcelable
