package com.solnonex.xts.data.models.news

/**
 * Parsed content of a NewsItem; description is HTML.
 */
data class NewsDetails(
    val title: String?,
    val publishDate: String?,
    val caption: String,
    val description: String
)
