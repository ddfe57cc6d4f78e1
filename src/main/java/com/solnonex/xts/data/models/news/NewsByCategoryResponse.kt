package com.solnonex.xts.data.models.news

/**
 * One page of the news stream of a category.
 */
data class NewsByCategoryResponse(
    val streamValues: List<NewsItem>
)
