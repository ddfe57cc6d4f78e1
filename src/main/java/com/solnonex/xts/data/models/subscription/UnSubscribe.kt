package com.solnonex.xts.data.models.subscription

import com.solnonex.xts.data.models.search.Instrument

/**
 * Ends the live stream of the given instruments.
 */
data class UnSubscribe(
    val userID: String,
    val clientID: String,
    val source: String,
    val instruments: List<Instrument>,
    val xtsMessageCode: Int
)
