/*
 * Loads news for a NewsView. fetchNews subscribes to a stream of single items and hands each one
 * to the view. fetchNewsByCategory requests a list for newsSource and a category, sorts it newest
 * first and publishes it through newsListLiveData. Both do their work on the io scheduler, deliver
 * on the ui scheduler, clear loading and register their subscriptions in compositeDisposable. On
 * error, ErrorParser either yields a response whose description and code are shown and logged, or
 * a plain message passed to showError. The caller sets expanded and selectedItem before fetching;
 * they decide whether the list is cut to three items and which item is marked and scrolled to.
 */
package unnamed

import android.os.Handler
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.news.NewsListItem
import com.solnonex.xts.data.models.news.NewsResponse
import io.reactivex.functions.Consumer
import java.util.ArrayList
import java.util.Comparator

class NewsViewModel(
    dataManager: MarketDataService,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<NewsView>(dataManager, schedulerProvider) {
    /**
     * Replaced wholesale by setNewsItems; the fetch methods publish through newsListLiveData
     * instead.
     */
    val newsItems: ObservableList<NewsListItem> = ObservableArrayList<NewsListItem>()
    /**
     * When false and three or more items arrive, only the first three are published and nothing is
     * marked.
     */
    var expanded = false
    /**
     * Matched by title and category only while the full list is published.
     */
    var selectedItem: NewsListItem? = null
    val newsListLiveData = MutableLiveData<List<NewsListItem>>()
    /**
     * Sent as the first argument of getNews on every category fetch.
     */
    var newsSource: String = "Moneycontrol"

    fun setNewsItems(lists: List<NewsListItem>) {
        newsItems.clear()
        newsItems.addAll(lists)
    }

    fun fetchNews() {
        compositeDisposable.add(dataManager.newsStream()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(Consumer<NewsListItem?> { news: NewsListItem? ->
                    setLoading(false)
                    if (news != null) {
                        view?.insertNews(news)
                    }
                }, Consumer<Throwable?> { throwable: Throwable? ->
                    setLoading(false)
                    val errorResponse =
                        ErrorParser(throwable!!).parseResponse()
                    if (errorResponse != null) {
                        view?.showMessage(errorResponse.description, errorResponse.code)
                        AppLogger.logMessage("Error" + errorResponse.description)
                    } else {
                        val message: String =
                            ErrorParser(throwable).parseMessage()
                        view?.showError(message)
                    }
                })
        )
    }

    fun scrollToItem(position: Int) {
        // Waits 500 ms before asking the view to show the tab. Handler() binds to the calling
        // thread's looper, which is the ui thread when called from the subscription.
        Handler().postDelayed({ view?.showTab(position) }, 500)
    }

    fun fetchNewsByCategory(newsCategory: String, showLoading: Boolean) {
        // With showLoading false, a refresh runs without turning loading on, but success and
        // failure still turn it off.
        if (showLoading) {
            setLoading(true)
        }
        compositeDisposable.add(
            dataManager.getNews(newsSource, newsCategory, "MobileAndroid")
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(Consumer<BaseResponse<NewsResponse>> { newsResponseBaseResponse: BaseResponse<NewsResponse> ->
                    setLoading(false)
                    var selectedPosition = 0
                    // A null result or an empty list publishes an empty list and skips the scroll.
                    if (newsResponseBaseResponse.result == null || newsResponseBaseResponse.result.newsList.isEmpty()) {
                        newsListLiveData.value = ArrayList()
                    } else {
                        val newsListItems: List<NewsListItem> = Linq.stream(
                                newsResponseBaseResponse.result
                                    .newsList)
                            .sortedWith(NewsDateComparator())
                        val listItems: List<NewsListItem>
                        // For example, 5 items with expanded false publish items 0 to 2 and scroll
                        // to 0. 2 items take the else branch, so the full list is published and
                        // searched for the selection.
                        listItems = if (!expanded && newsListItems.size >= 3) {
                            Linq.stream(newsListItems).take(3).toList()
                        } else {
                            for (i in newsListItems.indices) {
                                // Titles must be equal and categories must be equal
                                // (==); only the first match is marked.
                                if (selectedItem != null && selectedItem!!.title == newsListItems[i]?.title && selectedItem?.newsCategory == newsListItems[i]?.newsCategory) {
                                    newsListItems[i]?.isSelected = true
                                    selectedPosition = i
                                    break
                                }
                            }
                            newsListItems
                        }
                        newsListLiveData.value = listItems
                        // selectedPosition stays 0 when nothing matched, so the view is asked for
                        // tab 0.
                        scrollToItem(selectedPosition)
                    }
                }, Consumer<Throwable?> { throwable: Throwable? ->
                    setLoading(false)
                    // Publishing an empty list on failure lets observers clear what they showed
                    // before.
                    newsListLiveData.value = ArrayList()
                    val errorResponse =
                        ErrorParser(throwable!!).parseResponse()
                    if (errorResponse != null) {
                        view?.showMessage(errorResponse.description, errorResponse.code)
                        AppLogger.logMessage("Error" + errorResponse.description)
                    } else {
                        val message: String =
                            ErrorParser(throwable).parseMessage()
                        view?.showError(message)
                    }
                }))
    }

    private class NewsDateComparator : Comparator<NewsListItem> {
        /**
         * o2 is compared against o1, reversing the natural order, so a later publishDate sorts
         * first. Both dates go through parseSlashDateTimeOrNow before the comparison.
         */
        override fun compare(o1: NewsListItem, o2: NewsListItem): Int {
            return compareValues(
                unnamed.DateUtils.parseSlashDateTimeOrNow(o2.publishDate),
                unnamed.DateUtils.parseSlashDateTimeOrNow(o1.publishDate)
            )
        }
    }
}
