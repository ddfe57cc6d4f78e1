package com.solnonex.xts.data.models.others

/**
 * The server's enumerations.
 */
data class EnumsResponse(
    val enums: Enums
)
