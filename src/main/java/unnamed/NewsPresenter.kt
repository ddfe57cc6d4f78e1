/*
 * Loads news for a category through dataManager and publishes the accumulated list through
 * newsLiveData. It pages both ways using two cursors of the form "a-b". fetchNews builds a cursor
 * for the chosen direction, runs getNewsByCategory on the io scheduler and handles the reply on
 * the ui scheduler. Newer pages are prepended to newsItems and older pages appended; a first load,
 * marked by cursor "0-0", replaces the list and may cap it at six items. After each load both
 * cursors are reset from the time fields of the first and last items, and errors show an empty
 * list and report through the view.
 */
package unnamed

import android.os.Handler
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.news.NewsByCategoryResponse
import com.solnonex.xts.data.models.news.NewsItem
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData

class NewsPresenter(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) : BaseViewModel<NewsView>(dataManager, schedulerProvider) {
    var showAll: Boolean = false
    /**
     * Changed only by replaceNews; fetchNews publishes through newsLiveData instead.
     */
    val newsList: ObservableList<NewsItem> = ObservableArrayList()
    val newsLiveData: MutableLiveData<List<NewsItem>> = MutableLiveData()
    var selectedNews: NewsItem? = null
    /**
     * "0-0" or empty means no position yet; otherwise each cursor holds the time of an item in
     * newsItems.
     */
    var olderCursor = ""
    var newerCursor = ""
    /**
     * newsLiveData is given this same instance, so later in-place additions also change the list
     * observers already hold.
     */
    var newsItems: ArrayList<NewsItem> = ArrayList()

    fun replaceNews(list: List<NewsItem>) {
        newsList.clear()
        newsList.addAll(list)
    }

    /**
     * With clearOlder true both cursors become "0-0", so the build methods return "0-0" and the
     * reply goes down the first-load path (older) or is ignored (newer).
     */
    fun fetchNews(newsCategory: String, newsFromApi: Boolean, newer: Boolean, clearOlder: Boolean) {
        setLoading(newsFromApi)
        var newsObservable: Observable<BaseResponse<NewsByCategoryResponse>>?
        if (clearOlder) {
            olderCursor = "0-0"
            newerCursor = "0-0"
        }
        if (newer) {
            newerCursor = buildNewerCursor()
            // Newer pages are requested in ascending order from just past the newest cursor, and
            // older pages in descending order from just before the oldest, 20 at a time.
            newsObservable = dataManager.getNewsByCategory("marketdata", dataManager.getAccessToken(), newsCategory, "20", newerCursor, "ASC")
        } else {
            olderCursor = buildOlderCursor()
            newsObservable = dataManager.getNewsByCategory("marketdata", dataManager.getAccessToken(), newsCategory, "20", olderCursor, "DESC")
        }
        compositeDisposable.add(newsObservable!!.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe(Consumer { response ->
                    setLoading(false)
                    if (newer) {
                        // Without a real newer cursor the reply is discarded and only the loading
                        // flag is cleared.
                        if (newerCursor.isNotEmpty() && newerCursor != "0-0") {
                            newsItems.addAll(0, response.result!!.streamValues)
                            newsLiveData.value = newsItems
                            // Both cursors are recomputed from the merged list's ends after every
                            // page.
                            olderCursor = newsItems[newsItems.size - 1].time
                            newerCursor = newsItems[0].time
                            setLoading(false)
                        }
                        setLoading(false)
                    } else {
                        if (olderCursor.isNotEmpty() && olderCursor != "0-0") {
                            newsItems.addAll(response.result!!.streamValues)
                            newsLiveData.value = newsItems
                            olderCursor = newsItems[newsItems.size - 1].time
                            newerCursor = newsItems[0].time
                            setLoading(false)
                        } else {
                            // A null result or an empty page publishes an empty list.
                            if (response?.result != null && response.result!!.streamValues.isNotEmpty()) {
                                var streamValues = response.result!!.streamValues

                                // Unless all news are requested, only the first six items are shown
                                if (!showAll && response.result!!.streamValues.size >= 6) {
                                    // For example, a 20-item page leaves 6 items, and a 5-item
                                    // page is kept whole.
                                    streamValues = Linq.stream(response.result!!.streamValues).take(6).toList()
                                }

                                // Cursors come from the capped list, so the next older request
                                // starts after the sixth item, not the twentieth.
                                newerCursor = streamValues[0].time
                                olderCursor = streamValues[streamValues.size - 1].time
                                // newsItems now refers to the list just published, and later pages
                                // are added to it.
                                newsItems = streamValues as ArrayList<NewsItem>
                                newsLiveData.value = streamValues
                                // Only a first load schedules the scroll back to tab 0.
                                scrollToDelayed(0)
                            } else {
                                newsLiveData.value = ArrayList<NewsItem>()
                            }
                        }
                    }
                },
                        Consumer<Throwable> { throwable ->
                            setLoading(false)
                            // On any failure the shown list is cleared. A parsed error gives its
                            // description and code, and otherwise a generic error message is
                            // shown.
                            newsLiveData.value = ArrayList<NewsItem>()
                            val message = ErrorParser(throwable).getErrorResponse()
                            if (message != null) {
                                view?.showMessage(message.description, message.code)
                                AppLogger.instance.logMessage("Error" + message.description)
                            } else {
                                view?.showError(ErrorParser(throwable).getErrorMessage())
                            }
                        })
        )
    }


    /**
     * Steps one position below the oldest item: "1700-3" gives "1700-2", and "1700-0" gives
     * "1699-0". Empty, "0-0" or hyphenless cursors give "0-0", and non-numeric parts throw
     * NumberFormatException.
     */
    fun buildOlderCursor(): String {
        if (olderCursor.isNotEmpty() && olderCursor != "0-0") {
            if (olderCursor.contains("-")) {
                val split = olderCursor.split("-")
                var first = split[0].toLong()
                if (split[1].toLong() == 0L) {
                    first -= 1
                }
                var second = 0L
                if (split[1].toLong() != 0L) {
                    second = split[1].toLong() - 1
                }
                return ("" + first + "-" + second)
            }
        }
        return ("0-0")
    }

    /**
     * Steps one position past the newest item with the first part kept: "1700-3" gives "1700-4",
     * and "1700-0" gives "1700-1". Otherwise it falls back to "0-0", the same as buildOlderCursor.
     */
    fun buildNewerCursor(): String {
        if (newerCursor.isNotEmpty() && newerCursor != "0-0") {
            if (newerCursor.contains("-")) {
                val split = newerCursor.split("-")
                val first = split[0].toLong()
                var second = 0L
                if (split[1].toLong() != 0L) {
                    second = split[1].toLong() + 1
                } else {
                    second = 1.toLong()
                }
                return ("" + first + "-" + second)
            }
        }
        return ("0-0")
    }

    fun scrollToDelayed(i: Int) {
        // The no-argument Handler binds to the calling thread's Looper, here the ui thread, since
        // fetchNews observes there. view is read again after 500 ms, so a detached view is
        // skipped.
        val handler = Handler()
        handler.postDelayed({
            view?.showTab(i)
        }, 500)

    }
}
