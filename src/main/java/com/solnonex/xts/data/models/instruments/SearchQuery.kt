/*
 * Wraps a single search string as an immutable data class value.
 */
package com.solnonex.xts.data.models.instruments

data class SearchQuery(val searchString: String)
