package com.solnonex.xts.data.models.subscription

import com.solnonex.xts.data.models.search.Instrument

/**
 * Quotes as the server sends them: each entry of listQuotes is one quote's JSON text.
 */
data class MarketDataQuotesResponseStr(
    val mdp: Int,
    val quotesList: List<Instrument>,
    val listQuotes: List<String>
)
