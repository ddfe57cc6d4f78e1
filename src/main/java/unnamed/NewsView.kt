package unnamed

import com.solnonex.xts.data.models.news.NewsListItem

/**
 * Callbacks of the news screen: a live news item to add, the position to scroll to, an error
 * message, and a server message with its code.
 */
interface NewsView {
    fun insertNews(newsListItem: NewsListItem)
    fun showTab(pos: Int)
    fun showError(message: String)
    fun showMessage(message: String, code: String)
}
