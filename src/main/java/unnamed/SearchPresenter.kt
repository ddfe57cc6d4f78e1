/*
 * Searches instruments over the network and filters a local cache of earlier results.
 * searchInstruments chooses the logged-in or guest endpoint, runs it on the io scheduler and
 * handles the result on the ui scheduler. It caches the whole result under the first two
 * characters of the search text, then shows only the Options instruments that match.
 * filterInstruments reads that cache with the same uppercase two-character key, so it only finds
 * instruments stored by an earlier search.
 */
package unnamed

import android.os.Bundle

import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.search.SearchInstrument
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

import io.reactivex.functions.Consumer
import java.util.Locale

class SearchPresenter(dataManager: MarketDataService,
                      schedulerProvider: SchedulerProvider) : BaseViewModel<SearchView>(dataManager, schedulerProvider) {

    /**
     * Every message is routed through the view's showError.
     */
    fun showMessage(message: String)
    {
        view?.showError(message)
    }

    fun searchInstruments(search: SearchInstrument,screenName : String)
    {
        // The success and error callbacks both clear this flag.
        setLoading(true)
        try {
            // Logged-in users search through the marketdata call with their token. Other users go
            // through the guest call with token and user id. Both tag the request as
            // MobileAndroid.
            val disposabe =
                (if (isUserLoggedIn()) dataManager.searchInstruments(
                    "marketdata",
                    dataManager.getToken(),
                    search.searchString, "MobileAndroid"
                )
                else dataManager.searchInstrumentsWithoutLogin(
                    dataManager.getToken(),
                    dataManager.getUserId(),
                    search.searchString,
                    "MobileAndroid"
                ))
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(Consumer {
                        setLoading(false)
                        val responseSearchInstrument = it as BaseResponse<MutableList<SearchInstrumentResponse>>
                        // result!! throws inside the callback when the response carries no result.
                        if (responseSearchInstrument.result!!.isNotEmpty()) {
                            val searchText = search.searchString
                            val startIndex = 0
                            val lastIndex = 1
                            // The cache key is the first two characters of the search text, so
                            // "nifty" gives "ni". The search string needs at least two characters
                            // or substring throws.
                            val prefix = searchText.substring(startIndex, lastIndex + 1)
                            // The full result is cached, not just the Options subset shown below.
                            cacheInstruments(responseSearchInstrument.result, prefix)
                        }

                        val instrumentType =
                            SettingsCache.instance.getInstrumentTypeCode("Options")


                        var tempSearchList: List<SearchInstrumentResponse> = ArrayList()
                        // The empty ArrayList assigned above is replaced at once by this filtered
                        // list.
                        tempSearchList = Linq.stream(responseSearchInstrument.result)
                            .where(Predicate
                            { x -> ((x.instrumentType == instrumentType && ThemeUtils.matchesSearchTerm(x.displayName, search.searchString.uppercase(Locale.getDefault())))) })
                            .toList()


                        // An empty filtered list goes to showEmptyResult with two empty strings,
                        // even when the raw response had results.
                        if (tempSearchList.isNotEmpty())
                            view?.showSearchResults(tempSearchList, search.searchString)
                        else
                            view!!.showEmptyResult("", "")

                    }, Consumer {
                        setLoading(false)
                        // Shows the parsed error's description when there is one; otherwise it
                        // falls back to ErrorParser's message, which parses the throwable again.
                        val errorModel = ErrorParser(it).getErrorResponse()
                        if (errorModel != null)
                            view?.showError(errorModel.description)
                        else
                            view?.showError(ErrorParser(it).getErrorMessage())
                    })

            // Kept in compositeDisposable so it can be disposed along with the other
            // subscriptions.
            compositeDisposable.add(disposabe)
        }
        catch (ex : Exception)
        {
            ex.printStackTrace()
        }
    }

    fun filterInstruments(searchString: String,screenName : String) : ArrayList<SearchInstrumentResponse> {
        // Uses the same two-character key that searchInstruments caches under. A string shorter
        // than two characters throws here, outside the try.
        val prefix = searchString.substring(0, 2)
        val upperPrefix = prefix.uppercase(Locale.getDefault())
        setLoading(true)
        val cached =     dataManager.getSearchResults(upperPrefix.uppercase(Locale.getDefault()))
        setLoading(false)
    try
    {
        // Keeps the cached entries that pass SearchFilter and puts exact displayName matches
        // first. Any exception while filtering, sorting or casting is printed, and an empty list
        // is returned.
        val instruments = Linq.stream(cached)
            .where(SearchFilter(searchString))
            .sortedWith(
                SearchComparator<SearchInstrumentResponse>(
                    searchString
                )
            )
            .toMutableList() as ArrayList<SearchInstrumentResponse>
        if (instruments.isEmpty())
            return ArrayList()
        else
            return instruments
    }
    catch (ex : Exception)
    {
        ex.printStackTrace()
    }
        return ArrayList()
    }

    private fun cacheInstruments(
        res: List<SearchInstrumentResponse>,
        prefix: String
    ) {
        // Only the first result stored for a key is kept. For example, after "nifty" and then
        // "nidhi", both use key "NI" and the cache still holds the "nifty" results.
        if(!dataManager.hasSearchResult(prefix.uppercase(Locale.getDefault())))
            dataManager.putSearchResults(
                prefix.uppercase(Locale.getDefault()),
                res
            )
    }

    /**
     * Passes the bundle to the attached view, and does nothing when no view is attached.
     */
    fun saveState(bundle: Bundle) {

        view?.saveState(bundle)
    }
}
