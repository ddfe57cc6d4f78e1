package com.solnonex.xts.data.models.position

/**
 * Body of squaring off all positions when no transaction password is used.
 */
data class SquareOffAllPositionTrans(
    val clientCode: String,
    val userID: String,
    val positionWise: String,
    val source: String
)
