package com.solnonex.xts.data.models.group

import com.solnonex.xts.data.models.search.Instrument

/**
 * The instruments of one guest group.
 */
data class GuestGroupSymbolResponse(
    val instruments: List<Instrument>
)
