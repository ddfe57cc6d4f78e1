/*
 * Wraps one news item for data binding. Its title and description are exposed as ObservableField
 * values that are filled once, at construction.
 */
package unnamed

import androidx.databinding.ObservableField
import com.solnonex.xts.data.models.news.NewsListItem

class NewsItemViewModel(mItem: NewsListItem) {
    val newsItem: NewsListItem
    private val titleValue: ObservableField<String>
    private var descriptionValue: ObservableField<String>

    init {
        newsItem = mItem
        // the image link field is built but not kept
        ObservableField<String>(mItem.imageLink)
        descriptionValue = ObservableField<String>(newsItem.description)
        titleValue = ObservableField<String>(newsItem.title)
    }

    /**
     * Returns the same field object on every read, so a binding also sees any later set() calls
     * made on it.
     */
    val description: ObservableField<String>
        get() = descriptionValue

    val title: ObservableField<String>
        get() = titleValue
}
