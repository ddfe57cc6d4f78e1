package com.solnonex.xts.data.models.news

/**
 * One news stream entry: its time cursor and the item's JSON text; isExpand is the row's state.
 */
data class NewsItem(
    val time: String,
    val data: String,
    var isExpand: Boolean = false
)
