package com.solnonex.xts.data.models.holdings

/**
 * The client's holdings.
 */
data class HoldingResponse(
    val holdingsList: List<HoldingsList>
)
