/*
 * Runs instrument searches against the server and caches raw results under the first two
 * characters of the search string, upper-cased. searchInstruments chooses the market-data or
 * instrument endpoint by login state, caches the unfiltered result, and passes only futures to the
 * view. filterInstruments then reads the list stored under its own argument's prefix
 * synchronously, keeps names containing the string and puts exact matches first. Loading is set
 * around each request, and errors reach the view as messages.
 */
package unnamed

import android.os.Bundle
import com.solnonex.xts.data.models.search.SearchInstrument
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

class SearchInstrumentPresenter(dataManager: DataManager, schedulerProvider: SchedulerProvider) : BaseViewModel<FutureCalculatorSearchView>(dataManager, schedulerProvider) {

    fun showMessage(message: String) {
        this.view?.showMessage(message)
    }

    fun searchInstruments(search: SearchInstrument, screenName: String) {

        setLoading(true)

        try {
            // Logged-in users search through the market-data endpoint, and others through
            // searchInstruments with their user id. The request runs on the io scheduler,
            // callbacks run on the main scheduler, and the disposable is held in
            // compositeDisposable.
            compositeDisposable.add((if (isUserLoggedIn())
                dataManager.searchMarketData("marketdata", dataManager.getAuthToken(), search.searchString, "MobileAndroid")
            else
                dataManager.searchInstruments(dataManager.getAuthToken(), dataManager.getUserId(), search.searchString, "MobileAndroid"))
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.mainScheduler)
                        .subscribe({ response ->
                            setLoading(false)
                            try {

                                // A search string shorter than two characters makes substring
                                // throw here; the catch below shows the empty state.
                                if (response.result!!.isNotEmpty())
                                    // The full, unfiltered result is cached under the first two
                                    // characters, so "reli" is stored under "RE" once
                                    // cacheInstruments upper-cases it.
                                    cacheInstruments(response.result!!, search.searchString.substring(0, 2))
                                val instrumentTypeCode = AppConstants.instance.getInstrumentTypeCode("Futures")

                                var filterSearchInstruments: List<SearchInstrumentResponse> = ArrayList()

                                // Only instruments whose type code matches the code for "Futures"
                                // reach the view; the cached copy keeps every type.
                                filterSearchInstruments = Linq.stream(response!!.result).where(InstrumentTypeFilter(instrumentTypeCode)).toList()


                                if (filterSearchInstruments.isNotEmpty()) {
                                    view?.displaySearchResults(filterSearchInstruments as ArrayList<SearchInstrumentResponse>, search.searchString)


                                } else {
                                    view?.showEmptyResults("", "")
                                }

                            } catch (ex: Exception) {
                                // Any exception in the success handler is printed and the view
                                // is shown the empty state.
                                ex.printStackTrace()
                                view?.showEmptyResults("", "")

                            }

                        }, { throwable ->
                            setLoading(false)
                            // A parsed server error shows its description; otherwise the parser's
                            // generic message is shown.
                            val errorResponse = ErrorParser(throwable).getErrorResponse()
                            if (errorResponse != null) {
                                view?.showMessage(errorResponse.description)

                            } else {
                                val message = ErrorParser(throwable).getErrorMessage()
                                view?.showMessage(message)
                            }
                        }))
        } catch (generalexecption: Exception) {
            // Catches only exceptions thrown while building or subscribing to the request, not
            // those in the callbacks, which run later on the main scheduler.
            generalexecption.printStackTrace()

        }


    }

    /**
     * A string shorter than two characters throws from substring here, before the try block, so
     * the exception reaches the caller. For "infy" the key is "IN", names containing "INFY" are
     * kept, and "INFY" itself sorts first.
     */
    internal fun filterInstruments(searchString: String, screenName: String): ArrayList<SearchInstrumentResponse> {
        val quoteCollection = searchString.substring(0, 2)
        val upperCase = quoteCollection.toUpperCase()

        // Loading is set and cleared around a synchronous cache read, so both calls happen on the
        // caller's thread.
        setLoading(true)

        val key = upperCase.toUpperCase()
        val list = dataManager.getSearchResults(key)
        setLoading(false)

        try {

            val filterSearchInstruments = Linq.stream(list).where(DisplayNameContainsFilter<SearchInstrumentResponse>(searchString))

            val comparator = InstrumentNameComparator<SearchInstrumentResponse>(searchString)
            val sortedSearchInstruments = filterSearchInstruments.sortedWith(comparator)
            val sortNFilter = sortedSearchInstruments.toMutableList() as ArrayList<SearchInstrumentResponse>

            return if (sortNFilter.isEmpty()) ArrayList() else sortNFilter

        } catch (ex: Exception) {
            ex.printStackTrace()

            // Any failure while filtering or sorting gives an empty list instead of an exception.
            return ArrayList<SearchInstrumentResponse>()
        }

    }

    /**
     * Stores a list only the first time a prefix is seen; a later search with the same prefix
     * leaves the earlier list in place, even if its results differ.
     */
    private fun cacheInstruments(list: List<SearchInstrumentResponse>, quoteCollection: String) {
        val key = quoteCollection.toUpperCase()
        if (!dataManager.hasSearchResult(key)) {
            val key = quoteCollection.toUpperCase()
            dataManager.putSearchResults(key, list)

        }
    }

    /**
     * Hands the bundle straight to the view; nothing happens if no view is attached.
     */
    fun restoreState(savedInstanceState: Bundle) {
        view?.onRestoreState(savedInstanceState)
    }

}
