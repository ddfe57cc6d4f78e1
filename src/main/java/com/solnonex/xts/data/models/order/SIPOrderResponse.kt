package com.solnonex.xts.data.models.order

/**
 * Equality compares the list element by element, so order matters.
 */
data class SIPOrderResponse(
    val SIPInstructionInfos: List<SIPOrderDetail>
) {
    /**
     * Name the code reads the list by; Gson uses the field above.
     */
    val sipInstructionInfos: List<SIPOrderDetail>
        @JvmName("sipInstructionInfosAlias") get() = SIPInstructionInfos
}
