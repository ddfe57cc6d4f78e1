package com.solnonex.xts.data.models.marketMover

import com.solnonex.xts.data.models.search.Instrument

/**
 * The top losers.
 */
data class TopLoserResponse(
    val instruments: List<Instrument>
)
