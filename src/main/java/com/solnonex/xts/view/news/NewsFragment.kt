package com.solnonex.xts.view.news

import com.solnonex.xts.view.news.rssNews.RssNewsFragment

/**
 * The news screen under the name MainActivity's routes use: RssNewsFragment.
 */
typealias NewsFragment = RssNewsFragment
