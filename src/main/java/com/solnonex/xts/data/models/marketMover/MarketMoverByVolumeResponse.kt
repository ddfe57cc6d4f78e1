package com.solnonex.xts.data.models.marketMover

import com.solnonex.xts.data.models.search.Instrument

/**
 * The most active instruments by volume.
 */
data class MarketMoverByVolumeResponse(
    val instruments: List<Instrument>
)
