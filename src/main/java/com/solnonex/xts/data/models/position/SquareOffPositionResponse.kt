package com.solnonex.xts.data.models.position

/**
 * Result of a square-off.
 */
data class SquareOffPositionResponse(
    val isOperationSuccess: Boolean
)
