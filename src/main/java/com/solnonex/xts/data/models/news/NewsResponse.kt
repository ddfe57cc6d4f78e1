package com.solnonex.xts.data.models.news

/**
 * News of one source and category.
 */
data class NewsResponse(
    val newsList: List<NewsListItem>
)
