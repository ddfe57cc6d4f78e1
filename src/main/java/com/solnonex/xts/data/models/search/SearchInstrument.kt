package com.solnonex.xts.data.models.search

/**
 * Text search for instruments.
 */
data class SearchInstrument(
    val searchString: String
)
