package com.solnonex.xts.data.models.group

import com.solnonex.xts.data.models.search.Instrument

/**
 * The instruments of one of the user's groups.
 */
data class SymbolLiveResponse(
    val instruments: List<Instrument>
)
