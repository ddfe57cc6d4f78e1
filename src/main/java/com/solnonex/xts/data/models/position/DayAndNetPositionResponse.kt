package com.solnonex.xts.data.models.position

/**
 * The day-wise or net-wise positions.
 */
data class DayAndNetPositionResponse(
    val positionList: List<PositionList>
)
