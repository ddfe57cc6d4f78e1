package com.solnonex.xts.data.models.marketMover

import com.solnonex.xts.data.models.search.Instrument

/**
 * The top gainers.
 */
data class TopGainersResponse(
    val instruments: List<Instrument>
)
