package com.solnonex.xts.data.models.order

/**
 * Equality compares the list element by element, so order matters.
 */
data class SIPOrderResponse(
    val SIPInstructionInfos: List<SIPOrderDetail>
)
