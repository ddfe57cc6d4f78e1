package com.solnonex.xts.data.models.search

/**
 * An instrument type name and its ID.
 */
data class InstrumentTypeDetails(
    val instrumentTypeName: String,
    val id: Int
) {

    /**
     * instrumentTypeName under the shorter name some callers use.
     */
    val name: String
        get() = instrumentTypeName
}
