package com.solnonex.xts.data.models.group

/**
 * Names the guest group whose instruments are asked for.
 */
data class GuestGroupSymbol(
    val groupName: String,
    val source: String
)
