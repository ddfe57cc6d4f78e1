package com.solnonex.xts.data.models.position

/**
 * Body of squaring off all positions.
 */
data class SquareOffAllPosition(
    val clientCode: String,
    val userID: String,
    val positionWise: String,
    val source: String,
    val isInterOpPosition: Boolean
)
