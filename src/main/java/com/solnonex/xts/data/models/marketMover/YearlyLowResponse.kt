package com.solnonex.xts.data.models.marketMover

import com.solnonex.xts.data.models.search.Instrument

/**
 * Instruments at their yearly low.
 */
data class YearlyLowResponse(
    val instruments: List<Instrument>
)
