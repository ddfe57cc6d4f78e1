package com.solnonex.xts.data.models.marketMover

import com.solnonex.xts.data.models.search.Instrument

/**
 * The most active instruments by value.
 */
data class MarketMoverByValueResponse(
    val instruments: List<Instrument>
)
