package com.solnonex.xts.data.models.marketMover

import com.solnonex.xts.data.models.search.Instrument

/**
 * Instruments at their yearly high.
 */
data class YearlyHighResponse(
    val instruments: List<Instrument>
)
