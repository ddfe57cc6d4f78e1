/*
 * Loads market-mover lists and hands the view a MarketDataModel pairing each instrument with its
 * quote. Yearly high/low and most-active lists send their first ten entries straight to
 * subscribeInstruments; gainers and losers first go through loadInstrumentDetails, which fetches
 * instrument details and quotes together and ranks by percent change before keeping ten.
 * subscribeInstruments stores selectedInstruments and fetches details, which showMarketMovers
 * matches back to selectedInstruments in order. currentCategory is written by the loaders and read
 * only when ranking. Each request works on schedulerProvider.io(), reports on
 * schedulerProvider.ui() and is added to compositeDisposable.
 */
package unnamed

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.marketMover.ActiveByValue
import com.solnonex.xts.data.models.marketMover.ActiveByVolume
import com.solnonex.xts.data.models.marketMover.MarketMoversDetailsModel
import com.solnonex.xts.data.models.marketMover.TopGainers
import com.solnonex.xts.data.models.marketMover.TopLoser
import com.solnonex.xts.data.models.marketMover.YearlyHigh
import com.solnonex.xts.data.models.marketMover.YearlyLow
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentById
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.search.MarketInstrumentById
import com.solnonex.xts.data.models.subscription.MarketDataQuotes
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import com.solnonex.xts.data.models.subscription.SeparateMarketDataQuotes
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.BiFunction

class MarketMoverPresenter(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
) :

        BaseViewModel<ScripListener>(
                dataManager,
                schedulerProvider) {
    var dataProvider: AbstractExpandableDataProvider? = null
    /**
     * Instruments of the latest subscribeInstruments call; showMarketMovers uses them to pick and
     * order the matching details, so a newer call replaces what an earlier response is matched
     * against.
     */
    private var selectedInstruments = ArrayList<Instrument>()
    /**
     * Only "TopGainer" and "TopLoser" change the ranking in loadInstrumentDetails; any other value
     * keeps the order the quotes arrived in. loadActiveByVolume and loadActiveByValue leave it
     * unchanged.
     */
    var currentCategory = "TopGainers"
        private set

    /**
     * Forwards groupData to the view's onGroupSelected; like every view!! call here, it throws
     * NullPointerException when view is null.
     */
    fun addGroupItem(groupData: AbstractExpandableDataProvider.Companion.GroupData) {
        view!!.onGroupSelected(groupData)
    }

    fun updateGroupItem(groupData: AbstractExpandableDataProvider.Companion.GroupData) {
        view!!.onGroupDeleted(groupData)
    }

    fun removeGroupItem(groupData: AbstractExpandableDataProvider.Companion.GroupData) {
        view!!.onGroupEdited(groupData)
    }

    /**
     * The loader is raised only when showLoader is false. noOfInstruments goes into the request,
     * but at most the first ten returned instruments are subscribed, e.g. 25 results give 10.
     */
    fun loadYearlyHigh(showLoader: Boolean, noOfInstruments: Int) {
        var yearlyHigh = YearlyHigh(noOfInstruments, "MobileAndroid")
        if (!showLoader)
            setLoading(true)
        currentCategory = "YearlyHigh"
        // Subscriptions are added to compositeDisposable so they can be disposed together with the
        // presenter's others.
        compositeDisposable.add(
                dataManager
                        .getYearlyHighs(yearlyHigh)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({

                            AppLogger.instance.logMessage("getYearlyHigh" + it.result)
                            // it.result!! throws on a null result, which RxJava routes to the
                            // error consumer, i.e. handleError. An empty list clears the loader
                            // and asks the view to refresh instead.
                            if (it.result!!.instruments.isNotEmpty()) {
                                val sortedList = Linq.stream(it.result.instruments).take(10).toList()
                                subscribeInstruments(sortedList)
                            } else {
                                setLoading(false)
                                view!!.onRefresh()
                            }
                        },
                                {
                                    handleError(it)

                                }))

    }

    /**
     * Same flow as loadYearlyHigh, with the yearly-low request and category.
     */
    fun loadYearlyLow(showLoader: Boolean, noOfInstruments: Int) {
        val yearlyLow = YearlyLow(noOfInstruments, "MobileAndroid")
        if (!showLoader)
            setLoading(true)
        currentCategory = "YearlyLow"
        compositeDisposable.add(
                dataManager
                        .getYearlyLows(yearlyLow)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({
                            AppLogger.instance.logMessage("getYearlyLow" + it.result)
                            if (it.result!!.instruments.isNotEmpty()) {
                                val sortedList = Linq.stream(it.result.instruments).take(10).toList()
                                subscribeInstruments(sortedList)
                            } else {
                                setLoading(false)
                                view!!.onRefresh()
                            }
                        },
                                {
                                    handleError(it)

                                }))

    }

    /**
     * Chooses the user or guest endpoint by login state at call time; errors are only logged
     * through ErrorLogConsumer, with no loader change or view callback.
     */
    fun loadMarketData() {
        compositeDisposable.add(
                (if (isUserLoggedIn())
                    dataManager.getUserMarketData()
                else
                    dataManager.getGuestMarketData())
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({
                            if (it != null)
                                view!!.onMarketData(it)
                        }, ErrorLogConsumer))

    }

    /**
     * Same flow as loadYearlyHigh for the most-active-by-volume request, but currentCategory is
     * not changed.
     */
    fun loadActiveByVolume(showLoader: Boolean, noOfInstruments: Int) {

        val activeByVolume = ActiveByVolume(noOfInstruments, "MobileAndroid")
        if (!showLoader)
            setLoading(true)
        compositeDisposable.add(
                dataManager
                        .getActiveByVolume(activeByVolume)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({
                            AppLogger.instance.logMessage("getActiveByVolume" + it.result)
                            if (it.result!!.instruments.isNotEmpty()) {
                                val sortedList = Linq.stream(it.result.instruments).take(10).toList()
                                subscribeInstruments(sortedList)
                            } else {
                                setLoading(false)
                                view!!.onRefresh()
                            }
                        },
                                {
                                    handleError(it)

                                }))

    }

    /**
     * Top gainers are not subscribed directly: a non-empty list goes to loadInstrumentDetails,
     * which ranks the quotes using currentCategory, so the category must be set before that call.
     */
    fun loadTopGainers(showLoader: Boolean, noOfInstruments: Int) {
        val topGainers = TopGainers(noOfInstruments, "MobileAndroid")
        if (!showLoader)
            setLoading(true)
        currentCategory = "TopGainer"
        compositeDisposable.add(
                dataManager
                        .getTopGainers(topGainers)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({
                            if (it.result!!.instruments.isNotEmpty()) {
                                loadInstrumentDetails(it.result.instruments)
                            } else {
                                setLoading(false)
                                view!!.onRefresh()

                            }
                        },
                                { handleError(it) }))

    }

    /**
     * Mirrors loadTopGainers with "TopLoser", so loadInstrumentDetails ranks by ascending percent
     * change.
     */
    fun loadTopLosers(showLoader: Boolean, noOfInstruments: Int) {
        val topLosers = TopLoser(noOfInstruments, "MobileAndroid")
        if (!showLoader)
            setLoading(true)
        currentCategory = "TopLoser"
        compositeDisposable.add(
                dataManager.getTopLosers(topLosers)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({
                            AppLogger.instance.logMessage("getTopLoser" + it.result)
                            if (it.result!!.instruments.isNotEmpty()) {
                                loadInstrumentDetails(it.result.instruments)

                            } else {
                                setLoading(false)
                                view!!.onRefresh()

                            }
                        },
                                { handleError(it) }))

    }

    /**
     * Raises the loader, records the selection and passes it to dataManager.setInstruments before
     * fetching details; selectedInstruments must be set before the details arrive because
     * showMarketMovers reads it.
     */
    private fun subscribeInstruments(instruments: ArrayList<Instrument>) {
        setLoading(true)
        selectedInstruments = instruments
        dataManager.setInstruments(instruments)
        // fetchDetails(...)!! throws if the call returns null, before any subscription is made.
        compositeDisposable.add(
                dataManager
                        .fetchDetails(instruments)!!
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({
                            // Details are stored before showMarketMovers builds the model;
                            // marketDataQuotes!! makes a null quotes part go to handleError.
                            dataManager.storeDetails(it.instrument, it.marketDataQuotes!!)
                            showMarketMovers(it)

                        },
                                {
                                    handleError(it)
                                }))

    }

    fun showGroupItem(groupData: AbstractExpandableDataProvider.Companion.GroupData) {
        view!!.onGroupOpened(groupData)
    }

    /**
     * Same flow as loadActiveByVolume for the by-value request; currentCategory is also left as
     * is.
     */
    fun loadActiveByValue(showLoader: Boolean, noOfInstruments: Int) {
        val activeByValue = ActiveByValue(noOfInstruments, "MobileAndroid")
        if (!showLoader)
            setLoading(true)
        compositeDisposable.add(
                dataManager
                        .getActiveByValue(activeByValue)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({
                            AppLogger.instance.logMessage("getActiveByValue" + it.result)
                            if (it.result!!.instruments.isNotEmpty()) {
                                val sortedList = Linq.stream(it.result.instruments).take(10).toList()
                                subscribeInstruments(sortedList)
                            } else {
                                setLoading(false)
                                view!!.onRefresh()
                            }
                        },
                                {
                                    handleError(it)

                                }))

    }

    /**
     * Shared error path: clears the loader, then sends a parsed error response's description and
     * code to view.onScripRenamed (and logs it), or else the parsed error message to
     * view.onScripSelected.
     */
    private fun handleError(it: Throwable) {
        setLoading(false)
        val errorResponse = ErrorParser(it).errorResponse
        if (errorResponse != null) {
            view!!.onScripRenamed(errorResponse.description, errorResponse.code)
            AppLogger.instance.logMessage("Error" + errorResponse.description)
        } else {
            val errorMessage = ErrorParser(it).errorMessage
            view!!.onScripSelected(errorMessage)
        }
    }

    /**
     * Walks selectedInstruments in order and, for each, takes the first quotesList index with
     * equal exchangeInstrumentID and exchangeSegment; the quote and instrument at that same index
     * are kept, so quotesList, listQuotes and instrument must line up by index. Instruments with
     * no match are dropped. Example: selected [A, B] and quotesList [B, A] give quotes and
     * instruments in the order A, B.
     */
    fun showMarketMovers(detailsModel: DetailsModel) {
        AppLogger.instance.log("Market Mover getSubscribeInstrument = " + detailsModel.instrument.size)
        var list = ArrayList<MarketData>()
        var instrumentList = ArrayList<InstrumentByIdResponse>()
        for (item in selectedInstruments) {
            for (i in 0 until detailsModel.marketDataQuotes!!.quotesList.size) {
                if (detailsModel.marketDataQuotes!!.quotesList[i].exchangeInstrumentID == item.exchangeInstrumentID && detailsModel.marketDataQuotes!!.quotesList[i].exchangeSegment == item.exchangeSegment) {
                    // listQuotes[i]!! throws if the quote at a matched index is null.
                    list.add(detailsModel.marketDataQuotes!!.listQuotes[i]!!)
                    instrumentList.add(detailsModel.instrument[i])
                    break
                }
            }
        }

        // quotesList is the full selectedInstruments even when some were dropped, so it may be
        // longer than list.
        val quotesResponse = MarketDataQuotesResponse(1502, selectedInstruments, list)
        val sl = MarketDataModel(MarketMoversDetailsModel(instrumentList, quotesResponse))
        AppLogger.instance.log("dataProvider groupCount = " + sl.groupCount)
        // The loader is cleared only after the model is built, right before the view receives it.
        setLoading(false)
        view!!.onItemAction(sl)


    }

    /**
     * Raises the loader and requests instrument details (market-data endpoint when logged in,
     * otherwise by keys); each emission then starts zipDetails, which looks the instruments up
     * again together with their quotes.
     */
    private fun loadInstrumentDetails(instruments: List<Instrument>) {
        setLoading(true)
        // keys carries dataManager.getToken() and is reused by zipDetails for the second lookup
        // and for ordering its results.
        val keys = InstrumentById(instruments, "MobileAndroid", dataManager.getToken())
        compositeDisposable.add(
                (if (isUserLoggedIn())
                    dataManager.getMarketInstrumentsById("marketdata",
                            dataManager.getAuthorization(), MarketInstrumentById(instruments, "MobileAndroid"))
                else
                    dataManager.getInstrumentsById(dataManager.getAuthorization(), keys))
                        .flatMap {
                            var token = dataManager.getToken()
                            if (isUserLoggedIn())
                                token = dataManager.getMarketDataToken()
                            val quotesKeys = MarketDataQuotes(token, "guest", instruments, 1502, "MobileAndroid")
                            zipDetails(keys, quotesKeys)
                        }
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({
                            // The loader is cleared first; subscribeInstruments raises it again
                            // for the next request. An empty instrument list stops here without
                            // view.onRefresh.
                            setLoading(false)
                            AppLogger.instance.log("Data ")
                            // Example of the ranking: percent changes 2.5, -1.0 and 4.0 give 4.0,
                            // 2.5, -1.0 for "TopGainer" and -1.0, 2.5, 4.0 for "TopLoser"; only
                            // the first ten survive.
                            if (it.instrument.isNotEmpty()) {
                                var sortedList = ArrayList<Instrument>()
                                // Gainers are ranked by descending percent change, losers by ascending
                                val list = when (currentCategory) {
                                    "TopGainer" -> {
                                        Linq.stream(it.marketDataQuotes!!.listQuotes).sortedWith(PercentChangeDescComparator()).take(10).toList()
                                    }
                                    "TopLoser" -> {
                                        Linq.stream(it.marketDataQuotes!!.listQuotes).sortedWith(PercentChangeAscComparator()).take(10).toList()
                                    }
                                    else -> {
                                        Linq.stream(it.marketDataQuotes!!.listQuotes).take(10).toList()
                                    }
                                }
                                AppLogger.instance.log("sortedList = " + list.size)
                                for (data in list) {
                                    // Each kept quote becomes an Instrument from its segment and
                                    // its ID as a string, the form MatchingInstrumentFilter
                                    // compares; data!! throws on a null quote.
                                    sortedList.add(Instrument(data!!.exchangeSegment, data.exchangeInstrumentID.toString()))
                                }
                                subscribeInstruments(sortedList)

                            }
                        },
                                { it ->
                                    setLoading(false)
                                    // Same handling as handleError, except that the plain error
                                    // message is also logged.
                                    val errorResponse = ErrorParser(it).errorResponse
                                    if (errorResponse != null) {
                                        view!!.onScripRenamed(errorResponse.description, errorResponse.code)
                                        AppLogger.instance.logMessage("Error" + errorResponse.description)
                                    } else {
                                        val errorMessage = ErrorParser(it).errorMessage
                                        view!!.onScripSelected(errorMessage)
                                        AppLogger.instance.logMessage("Error " + errorMessage)

                                    }
                                }))
    }

    /**
     * zip pairs the n-th instrument list with the n-th quotes response into a DetailsModel; an
     * error from either source errors the zipped stream.
     */
    private fun zipDetails(keys: InstrumentById, quotesKeys: MarketDataQuotes): Observable<DetailsModel> {
        return Observable.zip(
                fetchInstrumentsById(keys),
                fetchMarketDataQuotes(quotesKeys),
                BiFunction { t1: List<InstrumentByIdResponse>, t2: MarketDataQuotesResponse ->
                    createDetailsModel(t1, t2)
                })
    }

    /**
     * Picks the endpoint by login state, unwraps the result list and reorders it to match
     * keys.instruments.
     */
    private fun fetchInstrumentsById(keys: InstrumentById): ObservableSource<List<InstrumentByIdResponse>> {
        return (if (isUserLoggedIn()) dataManager.getMarketInstrumentsById("marketdata",
                dataManager.getAuthorization(), MarketInstrumentById(keys.instruments, keys.source))
        else dataManager.getInstrumentsById(dataManager.getAuthorization(), keys))
                .map(InstrumentListExtractor)
                .flatMap(InstrumentByIdMapper(keys))
    }

    private fun fetchMarketDataQuotes(quotesKeys: MarketDataQuotes): ObservableSource<MarketDataQuotesResponse> {
        // Both branches take the port from SettingsCache for "indexDataEvent"; !!.toInt() throws
        // if the entry is missing or not an integer. Logged-in users use the separate market-data
        // endpoint with "JSON", others send token and user id.
        return (if (isUserLoggedIn())
            dataManager.getSeparateMarketDataQuotes("marketdata",
                    dataManager.getAuthorization(), SeparateMarketDataQuotes(quotesKeys.instruments,
                    SettingsCache.instance.getMarketDataPort("indexDataEvent")!!.toInt(), "JSON"))
        else
            dataManager.getMarketDataQuotes(dataManager.getAuthorization(),
                    MarketDataQuotes(dataManager.getToken(), dataManager.getUserId(),
                            quotesKeys.instruments, SettingsCache.instance.getMarketDataPort("indexDataEvent")!!.toInt(), "MobileAndroid")))
                .map(MarketDataQuotesMapper)
    }

    private fun createDetailsModel(t1: List<InstrumentByIdResponse>, t2: MarketDataQuotesResponse): DetailsModel {
        return DetailsModel(t1, t2)
    }

}
