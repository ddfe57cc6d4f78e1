/*
 * Keeps a client's trade book, filters it by status and builds the grouped model the view renders.
 * fetchTradeBook fetches and sorts the full list into tradeList and rebuilds statusFilters. It
 * then hands the trades that match the current status to loadTrades. loadTrades derives
 * instruments from the trades, and loadInstrumentDetails fetches their details. buildBookState
 * then pairs the details with the trades and hands the result to the view. Pushed trades from
 * subscribeTradeUpdates and socket reconnects reuse the same instruments list, and statusChanged
 * picks which view method gets the result.
 */
package unnamed

import android.annotation.SuppressLint
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.position.ConvertPositionRequest
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import com.solnonex.xts.data.models.tradeBook.TradeBook
import com.solnonex.xts.data.models.tradeBook.TradeBookDetailsModel
import com.solnonex.xts.data.models.tradeBook.TradeBookResponse
import com.solnonex.xts.data.models.tradeBook.TradeList

class TradeBookViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) : BaseViewModel<TradeBookView>(dataManager, schedulerProvider) {

    var bookState: TradeBookGroupProvider? = null
    /**
     * Holds one entry per trade currently shown, in shown order. Only loadTrades refills it.
     * buildBookState and reconnectSocket read it.
     */
    private val instruments: ArrayList<Instrument>
    /**
     * Holds the trades currently shown. loadTrades replaces it with its sorted copy, and
     * buildBookState wraps it in the trade book response.
     */
    private var filteredTrades = arrayListOf<TradeList>()
    /**
     * Being a LinkedHashSet, it drops duplicate statuses and keeps "ALL" first, followed by the
     * statuses in the order they first appear.
     */
    var statusFilters = LinkedHashSet<String>()
        private set
    /**
     * Holds the full unfiltered list from the last successful fetch, plus any trades pushed since.
     */
    var tradeList: List<TradeList> = arrayListOf()
    /**
     * Holds a display label, not a raw status. "Partially Filled" stands for the raw value
     * "PartiallyFilled".
     */
    private var orderStatus = "ALL"
    /**
     * When true, buildBookState calls openOrderDetails instead of openTradeDetails. filterByStatus
     * sets it, and only fetchTradeBook with resetFilter clears it.
     */
    private var statusChanged = false


    init {
        this.instruments = ArrayList()
    }

    fun openGroupDetails(item: GroupData) {
        if (view != null) {
            view!!.hideGroup(item)
        }
    }

    fun reconnectSocket() {
        compositeDisposable.add(dataManager.socketReconnectStream()
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.uiScheduler())
                .subscribe({
                    setLoading(false)
                    if (it != null) {
                        // Re-subscribe the current instruments once the socket is back
                        if (instruments.isNotEmpty()) {
                            AppLogger.instance.logDebug("Socket is Reconnected ..." + it)
                            dataManager.resetSubscriptions()
                            dataManager.fetchQuotesList(instruments)
                        }
                    }
                }, {
                    setLoading(false)
                    val errorResponse = ErrorParser(it).errorResponse()
                    if (errorResponse != null) {
                        AppLogger.instance.logMessage("Error" + errorResponse.description)
                    } else {
                        AppLogger.instance.logMessage("Error" + ErrorParser(it).errorMessage())
                    }
                }))
    }

    /**
     * For example, the statuses Filled, PartiallyFilled and Filled give ALL, Filled and Partially
     * Filled.
     */
    private fun buildStatusFilters() {
        statusFilters.clear()
        statusFilters.add("ALL")
        for (trade in tradeList) {
            if (trade.status.equals("PartiallyFilled", ignoreCase = true)) {
                statusFilters.add("Partially Filled")
            } else {
                statusFilters.add(trade.status)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun loadInstrumentDetails() {

        // Passes the instruments to the data manager before the details request. loadTrades
        // refills this list first.
        dataManager.fetchQuotesList(this.instruments)

        compositeDisposable.add(dataManager.fetchDetails(instruments)!!
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.uiScheduler())
                .subscribe({
                    setLoading(false)
                    // The quote list must be non-null here, or the !! throws inside the success
                    // handler.
                    dataManager.storeDetails(it.instrument, it.marketDataQuotes!!)

                    // Needs filteredTrades and instruments to still match; both are set together
                    // in loadTrades.
                    this.buildBookState(it)
                }, {
                    setLoading(false)
                    val errorResponse = ErrorParser(it).errorResponse()

                    if (errorResponse != null) {
                        view?.showErrorDialog(errorResponse.description, errorResponse.code)
                        AppLogger.instance.logMessage("Error" + errorResponse.description)
                    } else {
                        val message = ErrorParser(it).errorMessage()
                        view?.showMessage(message)
                    }
                }))
    }


    fun subscribeTradeUpdates() {
        compositeDisposable.add(dataManager.tradeListStream()
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.uiScheduler())
                .subscribe({

                    setLoading(false)
                    if (it != null) {
                        // Each pushed trade is added to the full list and, when it matches the
                        // current status, appended to the list currently shown; loadTrades then
                        // re-sorts it, rebuilds instruments and fetches details for the whole
                        // list again.
                        tradeList = tradeList + it
                        // A pushed trade that does not match the current filter is kept only in
                        // tradeList, and the screen is not reloaded.
                        if (matchesCurrentStatus(it)) {
                            filteredTrades.add(it)
                            loadTrades(filteredTrades)
                        }
                    }
                }, {
                    setLoading(false)
                    val errorResponse = ErrorParser(it).errorResponse()
                    if (errorResponse != null) {
                        AppLogger.instance.logMessage("Error" + errorResponse.description)
                    } else {
                        AppLogger.instance.logMessage("Error" + ErrorParser(it).errorMessage())
                    }
                }))
    }

    /**
     * The labels "ALL" and "Partially Filled" are handled specially. Any other label must equal
     * the raw status exactly, with the same case.
     */
    private fun matchesCurrentStatus(trade: TradeList): Boolean = when (orderStatus) {
        "ALL" -> true
        "Partially Filled" -> PartiallyFilledPredicate.apply(trade)
        else -> StatusPredicate(orderStatus).apply(trade)
    }

    /**
     * Setting statusChanged here means every later result goes to openOrderDetails until
     * fetchTradeBook resets the filter.
     */
    fun filterByStatus(orderStatus: String) {
        statusChanged = true
        this.orderStatus = orderStatus

        if (orderStatus == "ALL") {
            // Compares only sizes. When the shown list already has as many trades as tradeList,
            // nothing is reloaded.
            if (filteredTrades.size != tradeList.size) {
                filteredTrades = tradeList as ArrayList<TradeList>
                loadTrades(filteredTrades)
            }
        } else {
            if (orderStatus == "Partially Filled") {
                // The label "Partially Filled" matches the raw status "PartiallyFilled" in any
                // case.
                filteredTrades = Linq.stream(tradeList).filter(PartiallyFilledPredicate).toList()
                loadTrades(filteredTrades)
            } else {
                // StatusPredicate is case-sensitive, while the same filter in fetchTradeBook
                // ignores case.
                filteredTrades = Linq.stream(tradeList).filter(StatusPredicate(orderStatus)).toList()
                loadTrades(filteredTrades)
            }
        }
    }

    fun showItemDetails(item: GroupData) {
        if (view != null) {
            view!!.updateGroup(item)
        }
    }

    fun removeGroupItem(item: GroupData) {
        if (view != null) {
            view!!.collapseGroup(item)
        }
    }

    fun showGroupSelection(item: GroupData) {
        if (view != null) {
            view!!.showGroupDetails(item)
        }
    }

    fun expandGroup(item: GroupData) {
        if (view != null) {
            view!!.expandGroup(item)
        }
    }

    // Picks, for every traded instrument, its quote and instrument details from the response
    private fun buildBookState(details: DetailsModel) {
        val marketList = arrayListOf<MarketData>()
        val instrumentInstruments = arrayListOf<InstrumentByIdResponse>()

        // Keeps the order of this.instruments. An instrument with no matching quote is skipped, so
        // the lists can be shorter than the instrument list.
        for (instrument in this.instruments) {

            for (i in details.marketDataQuotes!!.listQuotes.indices) {
                // The quote's numeric id is compared as a string with the instrument's string id,
                // and the segments must also match. For example, quote id 101 matches instrument
                // id "101".
                if (details.marketDataQuotes.listQuotes[i]?.exchangeInstrumentID.toString() == instrument.exchangeInstrumentID &&
                        details.marketDataQuotes.listQuotes[i]?.exchangeSegment == instrument.exchangeSegment) {
                    marketList.add(details.marketDataQuotes.listQuotes[i]!!)
                    // Takes the instrument details at the same index as the matched quote. This
                    // relies on the two response lists being aligned.
                    instrumentInstruments.add(details.instrument[i])
                    // Stops at the first matching quote, so each instrument adds at most one pair.
                    break
                }
            }
        }
        val quotesResponse = MarketDataQuotesResponse(1502, this.instruments, marketList)
        val tradeBookResponse = TradeBookResponse(filteredTrades)
        try {
            val tradeBookGroupProvider = TradeBookGroupProvider(TradeBookDetailsModel(instrumentInstruments,
                    quotesResponse, tradeBookResponse))
            // statusChanged selects which view method gets the provider. Only openTradeDetails
            // also receives the raw trade book response.
            if (statusChanged) {
                view?.openOrderDetails(tradeBookGroupProvider)
            } else {
                view?.openTradeDetails(tradeBookGroupProvider, tradeBookResponse)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun convertPosition(convertPositionRequest: ConvertPositionRequest) {
        compositeDisposable.add(dataManager.convertPosition(dataManager.accessToken(), convertPositionRequest)
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.uiScheduler())
                .subscribe({
                    setLoading(false)
                    // Only this exact response code counts as a sent conversion and hides the
                    // progress. Any other code shows the empty state and is logged.
                    if (it.code == "s-positionsConversion-0001") {
                        view?.hideProgress()
                    } else {
                        view?.showEmptyState()
                        AppLogger.instance.logMessage("convert Position Not Send")
                    }
                }, {
                    setLoading(false)
                    val errorResponse = ErrorParser(it).errorResponse()
                    if (errorResponse != null) {
                        view?.showErrorDialog(errorResponse.description, errorResponse.code)
                        AppLogger.instance.logMessage("Error" + errorResponse.description)
                    } else {
                        val message = ErrorParser(it).errorMessage()
                        view?.showMessage(message)
                    }
                }))
    }

    /**
     * Sorts the given trades newest first and adds one instrument per trade. Two trades on the
     * same symbol therefore add the same instrument twice.
     */
    private fun loadTrades(tradeList: ArrayList<TradeList>) {
        instruments.clear()
        val sortedTrades = tradeList.sortedWith(TradeTimeComparator())

        // Symbols are "<instrumentId>_<segment>"
        for (trade in sortedTrades) {
            val split = trade.symbol.split("_").toTypedArray()
            // For example, symbol "101_X" splits into id "101" and segment name "X".
            // getSegmentName("X") must return a numeric string, or the !! or toInt throws.
            instruments.add(Instrument(AppConstants.instance.getSegmentName(split[1])!!.toInt(), split[0]))
        }


        // Stores a fresh copy, so later adds to filteredTrades do not change the caller's list.
        filteredTrades = ArrayList(sortedTrades)

        // Every call re-requests details for the whole instrument list, not just new trades.
        loadInstrumentDetails()
    }

    /**
     * Passing refresh as true skips the loading indicator. Passing resetFilter as true restores
     * "ALL" and the trade-details view before the request.
     */
    fun fetchTradeBook(refresh: Boolean, resetFilter: Boolean) {
        if (!refresh) {
            setLoading(true)
        }

        if (resetFilter) {
            orderStatus = "ALL"
            statusChanged = false
        }

        val param = TradeBook(dataManager.clientId(), "MobileAndroid")
        compositeDisposable.add(dataManager.getTradeBook(dataManager.accessToken(), param)
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.uiScheduler())
                .subscribe({
                    setLoading(false)
                    // A null or empty result shows the empty state and keeps the previous tradeList
                    // and filters.
                    if (it.result?.tradeList.isNullOrEmpty()) {
                        view?.showEmptyState()
                    } else {
                        // Sorts by comparing the raw time strings, newest first, without parsing
                        // them.
                        tradeList = Linq.stream(it.result?.tradeList).sortedWith(ReverseTradeTimeComparator())
                        // Rebuilds the filter labels from the full list, before any filtering, so
                        // every status stays selectable.
                        buildStatusFilters()
                        var filtered = ArrayList<TradeList>()
                        if (orderStatus != "ALL") {
                            filtered = if (orderStatus == "Partially Filled") {
                                Linq.stream(tradeList).filter(PartiallyFilledFilter).toList()
                            } else {
                                // Unlike StatusPredicate, this match ignores case.
                                Linq.stream(tradeList).filter(object : Predicate<TradeList> {
                                    override fun apply(input: TradeList): Boolean {
                                        return input.status.equals(orderStatus, ignoreCase = true)
                                    }
                                }).toList()
                            }
                            loadTrades(filtered)
                        } else {
                            // Passes the list straight from the response. loadTrades sorts it
                            // again by parsed time and stores its own copy.
                            loadTrades(it.result?.tradeList as ArrayList<TradeList>)
                        }
                    }
                }, {
                    setLoading(false)
                    val errorResponse = ErrorParser(it).errorResponse()
                    if (errorResponse != null) {
                        view?.showErrorDialog(errorResponse.description, errorResponse.code)
                        AppLogger.instance.logMessage("Error" + errorResponse.description)
                    } else {
                        val message = ErrorParser(it).errorMessage()
                        view?.showMessage(message)
                    }
                }))

    }

    // Newest trade first, by parsed transaction time
    internal class TradeTimeComparator : Comparator<TradeList> {

        /**
         * The arguments are swapped, so a later parsed time sorts first.
         */
        override fun compare(o1: TradeList, o2: TradeList): Int =
                compareValues(DateUtils.instance.parseDashDateTime(o2.exchangeTransactTime),
                        DateUtils.instance.parseDashDateTime(o1.exchangeTransactTime))

    }

    /**
     * Despite the name, also orders newest first. The order is chronological only if the time
     * strings sort the same way as the times they encode.
     */
    internal class ReverseTradeTimeComparator : Comparator<TradeList> {

        override fun compare(o1: TradeList, o2: TradeList): Int =
                compareValues(o2.exchangeTransactTime, o1.exchangeTransactTime)

    }


    /**
     * Case-insensitive match on "PartiallyFilled", used by filterByStatus.
     */
    internal object PartiallyFilledPredicate : Predicate<TradeList> {
        override fun apply(tradeList: TradeList): Boolean {
            return tradeList.status.equals("PartiallyFilled", ignoreCase = true)
        }
    }

    /**
     * Matches only when the status equals the given string exactly, case included.
     */
    internal class StatusPredicate(private val status: String) : Predicate<TradeList> {
        override fun apply(trade: TradeList): Boolean {
            return trade.status == status
        }
    }


    /**
     * Uses the same case-insensitive rule as PartiallyFilledPredicate. fetchTradeBook uses this
     * one.
     */
    internal object PartiallyFilledFilter : Predicate<TradeList> {

        override fun apply(input1: TradeList): Boolean {
            return input1.status.equals("PartiallyFilled", ignoreCase = true)
        }
    }

}
