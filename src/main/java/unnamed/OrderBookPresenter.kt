/*
 * Loads a user's order book, filters it by order status, attaches market quotes for each order's
 * instrument, and sends the result to the view through OrderActionCallback. It also sends cancel,
 * bracket-cancel and cover-exit requests. fetchOrderBook stores the full list in allOrders,
 * rebuilds the status filter names, reapplies the saved filter and hands the list to
 * applyOrderBook. applyOrderBook sorts the list, derives instruments and calls loadQuotes, whose
 * details result applyDetails matches back to those instruments before calling the view.
 * filterByStatus repeats the filter-and-apply step from allOrders without fetching the order book
 * again, so fetchOrderBook must have applied a book first. Every RxJava chain subscribes on the io
 * scheduler, delivers on the ui scheduler and is added to compositeDisposable, and every error
 * handler runs the error through ErrorParser to log it or show it.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import io.reactivex.functions.Consumer
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.ErrorResponse
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.order.CancelBracketOrder
import com.solnonex.xts.data.models.order.CancelOrder
import com.solnonex.xts.data.models.order.ExitCoverOrder
import com.solnonex.xts.data.models.order.ExitCoverOrderResponse
import com.solnonex.xts.data.models.order.OrderResponse
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.orderBook.OrderBook
import com.solnonex.xts.data.models.orderBook.OrderBookDetailsModel
import com.solnonex.xts.data.models.orderBook.OrderBookResponse
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import java.util.Comparator
import java.util.Date

/**
 * Keeps state between calls: the full order list, the displayed order list, the instruments
 * derived from the displayed list, and the filter choice. The view is read as nullable, so each
 * view callback is skipped when no view is attached.
 */
class OrderBookPresenter(
 dataManager: MarketDataService,
 schedulerProvider: SchedulerProvider
) : BaseViewModel<OrderActionCallback?>(dataManager, schedulerProvider) {
    /**
     * Holds the list currently shown, sorted newest first and possibly filtered, and
     * applyOrderBook replaces it. filterByStatus("ALL") reads it before any assignment, so that
     * call throws if no order book has been applied yet, because the property is lateinit.
     */
    lateinit var orderList: OrderBookResponse
    /**
     * Stays true after filterByStatus until fetchOrderBook is called with resetFilter. In
     * applyDetails it decides whether the view also receives the status filter names.
     */
    var isFiltered: Boolean = false
    var dataProvider: AbstractExpandableDataProvider? = null
    var marketDataQuotes: MarketDataQuotesResponse? = null
        private set
    /**
     * Holds one Instrument per displayed order whose segment is known, in display order. It has
     * repeats when several orders share an instrument. applyOrderBook rebuilds it, and loadQuotes
     * and the reconnect handler request quotes for it.
     */
    private val instruments: ArrayList<Instrument> = ArrayList()
    /**
     * Holds the whole last non-empty order book, newest first by raw date text. Every filter
     * starts from it, so changing the filter needs no new order book fetch.
     */
    var allOrders: ArrayList<Order> = ArrayList()
    private val statusFilters: LinkedHashSet<String> = LinkedHashSet()
    /**
     * Holds the filter name last chosen. It outlives fetches unless fetchOrderBook is called with
     * resetFilter, so a silent refresh keeps the same filter.
     */
    var selectedStatus: String = "ALL"
        private set
    /**
     * applyDetails replaces this with a new list on each call, so a list already handed to the
     * view is not changed afterwards by this class.
     */
    var instrumentDetails: ArrayList<InstrumentByIdResponse> = ArrayList()
        private set
    val holdingsList: ArrayList<HoldingsList> = ArrayList()
    var primaryLabel: String = ""
    var secondaryLabel: String = ""

    /**
     * The short names ModifyAMOReqRec and CancelledAMO match their full statuses ignoring case;
     * any other name is compared with nowOrderStatus exactly, case included. Setting isFiltered
     * makes applyDetails call onSelectionChanged without the filter names.
     */
    fun filterByStatus(orderStatus: String) {
        isFiltered = true
        selectedStatus = orderStatus
        if (orderStatus == "ALL") {
            // For ALL, the book is reapplied only when the shown count differs from the full
            // count. If the counts already match, nothing is reloaded and the view gets no new
            // callback.
            if (orderList.orderList.size != allOrders.size) {
                orderList = OrderBookResponse(allOrders)
                applyOrderBook(orderList)
            }
        } else if (orderStatus == "ModifyAMOReqRec") {
            // For example, statuses [Filled, modifyaftermarketorderreqreceived, New] keep only the
            // middle order.
            val filteredOrders: ArrayList<Order> = Linq.stream(allOrders).filter(object :
                Predicate<Order> {
                override fun apply(order: Order): Boolean {
                    return order.nowOrderStatus.equals("ModifyAfterMarketOrderReqReceived", true)
                }
            }).toList()
            orderList = OrderBookResponse(filteredOrders)
            applyOrderBook(orderList)
        } else if (orderStatus == "CancelledAMO") {
            val filteredOrders: ArrayList<Order> = Linq.stream(allOrders).filter(object :
                Predicate<Order> {
                override fun apply(order: Order): Boolean {
                    return order.nowOrderStatus.equals("CancelledAfterMarketOrder", true)
                }
            }).toList()
            orderList = OrderBookResponse(filteredOrders)
            applyOrderBook(orderList)
        } else {
            // For example, the name "Filled" keeps orders with status "Filled" but not "FILLED".
            val filteredOrders: ArrayList<Order> = Linq.stream(allOrders).filter(object :
                Predicate<Order> {
                override fun apply(order: Order): Boolean {
                    return order.nowOrderStatus == orderStatus
                }
            }).toList()
            orderList = OrderBookResponse(filteredOrders)
            applyOrderBook(orderList)
        }
    }

    /**
     * On each reconnect signal, subscriptions are cleared and quotes are requested again for the
     * current instruments. This happens only when instruments is non-empty, that is, once an order
     * book has been applied. The displayed list is not rebuilt here.
     */
    fun observeSocketReconnect() {
        compositeDisposable.add(dataManager.socketReconnectStream()
            .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.uiScheduler())
            .subscribe(object : Consumer<Boolean> {
                override fun accept(reconnected: Boolean?) {
                    setLoading(false)
                    if (reconnected != null) {
                        if (instruments.isNotEmpty()) {
                            AppLogger.instance.log("Socket is Reconnected ...$reconnected")
                            dataManager.clearSubscriptions()
                            dataManager.fetchQuotesList(instruments)
                        }
                    }
                }
            },
                object : Consumer<Throwable> {
                    override fun accept(error: Throwable) {
                        setLoading(false)
                        // A reconnect failure is only logged; the view is not told.
                        var errorResponse: ErrorResponse? = ErrorParser(error).parse()
                        if (errorResponse != null) {
                            AppLogger.instance.logMessage("Error" + errorResponse.description.toString())
                        } else {
                            AppLogger.instance.logMessage(
                                "Error" + ErrorParser(
                                    error
                                ).message()
                            )
                        }
                    }
                })
        )
    }

    /**
     * Requests quotes for the instruments as they stand at call time, and separately requests
     * their details. On success the details and quotes are stored before applyDetails runs. The
     * fetchDetails result is forced non-null, so a null return throws before any subscription is
     * made.
     */
    @SuppressLint("CheckResult")
    fun loadQuotes() {
        dataManager.fetchQuotesList(instruments)
        compositeDisposable.add(dataManager.fetchDetails(instruments)!!
            .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.uiScheduler())
            .subscribe(object : Consumer<DetailsModel> {
                override fun accept(model: DetailsModel?) {
                    setLoading(false)
                    // A null model or null quotes throws here, inside the consumer, before
                    // anything is stored or passed on.
                    val instrumentList = model!!.instrument
                    val quotes = model.marketDataQuotes
                    dataManager.storeDetails(instrumentList, quotes!!)
                    applyDetails(model)
                }
            },
                object : Consumer<Throwable> {
                    override fun accept(error: Throwable) {
                        setLoading(false)
                        var errorResponse: ErrorResponse? = ErrorParser(error).parse()
                        if (errorResponse != null) {
                            AppLogger.instance.logMessage("Error" + errorResponse.description.toString())
                        } else {
                            AppLogger.instance.logMessage(
                                "Error" + ErrorParser(
                                    error
                                ).message()
                            )
                        }
                    }
                })
        )
    }

    /**
     * Forwards each pushed order to onOrderUpdated. allOrders, orderList and the quotes stay as
     * they are; this presenter does not merge the update into them.
     */
    fun observeOrderUpdates() {
        compositeDisposable.add(dataManager.orderStream()
            .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.uiScheduler())
            .subscribe(object : Consumer<Order> {
                override fun accept(order: Order?) {
                    setLoading(false)
                    order?.let {
                        val callback = view
                        callback?.onOrderUpdated(it)
                    }
                }
            },
                object : Consumer<Throwable> {
                    override fun accept(error: Throwable) {
                        setLoading(false)
                        var errorResponse: ErrorResponse? = ErrorParser(error).parse()
                        if (errorResponse != null) {
                            AppLogger.instance.logMessage("Error" + errorResponse.description.toString())
                        } else {
                            AppLogger.instance.logMessage(
                                "Error" + ErrorParser(
                                    error
                                ).message()
                            )
                        }
                    }
                })
        )
    }

    /**
     * Builds the request from session values held by dataManager plus the order's id and symbol,
     * passing userId twice and a fixed "MobileAndroid" source. Success reaches onOrderPlaced. A
     * failure with a parsed body reaches onResult with its description and code; any other failure
     * reaches onMessage.
     */
    fun cancelBracketOrder(order: Order) {
        setLoading(true)
        val sessionId = dataManager.sessionId()
        val request: CancelBracketOrder = CancelBracketOrder(
            dataManager.appKey(),
            dataManager.userId(),
            dataManager.userId(),
            order.orderID,
            order.symbol,
            dataManager.clientCode(),
            sessionId,
            "MobileAndroid"
        )
        compositeDisposable.add(dataManager.cancelBracketOrder(dataManager.authToken(), request)
            .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.uiScheduler())
            .subscribe(object : Consumer<BaseResponse<OrderResponse>> {
                override fun accept(response: BaseResponse<OrderResponse>) {
                    setLoading(false)
                    // A null result throws inside the try and is only printed, so the view then
                    // gets no callback, though loading is already off.
                    try {
                        val callback: OrderActionCallback? = view
                        callback?.onOrderPlaced(response.result!!)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            },
                object : Consumer<Throwable> {
                    override fun accept(error: Throwable) {
                        setLoading(false)
                        var errorResponse: ErrorResponse? = ErrorParser(error).parse()
                        if (errorResponse != null) {
                            view?.onResult(errorResponse.description, errorResponse.code)
                            AppLogger.instance.logMessage("Error" + errorResponse.description.toString())
                        } else {
                            val message: String = ErrorParser(error).message()
                            view?.onMessage(message)
                        }
                    }
                })
        )
    }

    /**
     * Hands the group straight to the view; no presenter state changes.
     */
    fun selectGroup(item: GroupData) {
        view?.onGroupSelected(item)
    }

    /**
     * Like the other group methods, this only forwards to the view.
     */
    fun collapseGroup(item: GroupData) {
        val callback: OrderActionCallback? = view
        callback?.onGroupCollapsed(item)
    }

    /**
     * Follows the same flow as cancelBracketOrder, but sends clientCode twice and reports success
     * through onOrderModified. Here result!! is not inside a try.
     */
    fun cancelOrder(order: Order) {
        setLoading(true)
        val sessionId = dataManager.sessionId()
        val request: CancelOrder = CancelOrder(
            dataManager.appKey(),
            dataManager.userId(),
            order.orderID,
            order.symbol,
            dataManager.clientCode(),
            sessionId,
            dataManager.clientCode(),
            "MobileAndroid"
        )
        compositeDisposable.add(dataManager.cancelOrder(dataManager.authToken(), request)
            .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.uiScheduler())
            .subscribe(object : Consumer<BaseResponse<OrderResponse>> {
                override fun accept(response: BaseResponse<OrderResponse>) {
                    setLoading(false)
                    val callback: OrderActionCallback? = view
                    callback?.onOrderModified(response.result!!)
                }
            },
                object : Consumer<Throwable> {
                    override fun accept(error: Throwable) {
                        setLoading(false)
                        var errorResponse: ErrorResponse? = ErrorParser(error).parse()
                        if (errorResponse != null) {
                            view?.onResult(errorResponse.description, errorResponse.code)
                            AppLogger.instance.logMessage("Error" + errorResponse.description.toString())
                        } else {
                            val message: String = ErrorParser(error).message()
                            view?.onMessage(message)
                        }
                    }
                })
        )
    }

    /**
     * Forwards to the view's onGroupDeleted callback and changes nothing in this presenter.
     */
    fun expandGroup(item: GroupData) {
        view?.onGroupDeleted(item)
    }

    /**
     * exitValue is sent as its decimal text, so 1050 becomes "1050". The order's exchange and the
     * given participationCode are sent with it.
     */
    fun exitCoverOrder(
        order: Order,
        exitValue: Long,
        participationCode: String
    ) {
        setLoading(true)
        val sessionId = dataManager.sessionId()
        val request: ExitCoverOrder = ExitCoverOrder(
            dataManager.appKey(),
            dataManager.userId(),
            order.orderID,
            "MobileAndroid",
            order.exchange,
            exitValue.toString(),
            sessionId,
            dataManager.clientCode(),
            participationCode
        )
        compositeDisposable.add(dataManager.exitCoverOrder(dataManager.authToken(), request)
            .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.uiScheduler())
            .subscribe(object : Consumer<BaseResponse<ExitCoverOrderResponse>> {
                override fun accept(response: BaseResponse<ExitCoverOrderResponse>) {
                    setLoading(false)
                    try {
                        // With no view attached, the response is dropped after loading is switched
                        // off. A null result throws, is caught and is printed.
                        val callback: OrderActionCallback = view ?: return
                        callback.onExitCoverOrder(response!!.result!!)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            },
                object : Consumer<Throwable> {
                    override fun accept(error: Throwable) {
                        setLoading(false)
                        var errorResponse: ErrorResponse? = ErrorParser(error).parse()
                        if (errorResponse != null) {
                            view?.onResult(errorResponse.description, errorResponse.code)
                            AppLogger.instance.logMessage("Error" + errorResponse.description.toString())
                        } else {
                            val message: String = ErrorParser(error).message()
                            view?.onMessage(message)
                        }
                    }
                })
        )
    }

    /**
     * Only forwards to the view, like selectGroup.
     */
    fun updateGroup(item: GroupData) {
        val callback: OrderActionCallback? = view
        callback?.onGroupUpdated(item)
    }

    /**
     * Sorts the given orders newest first by parsed date, turns each symbol into an Instrument,
     * stores the sorted list as orderList and requests quotes. Loading stays on until applyDetails
     * turns it off. For example, symbol "2885_X" gives id "2885" and key "X"; if the settings
     * cache maps X to "1", Instrument(1, "2885") is added. An order whose key has no segment name
     * stays in orderList but gets no instrument, and so no quote.
     */
    private fun applyOrderBook(response: OrderBookResponse) {
        try {
            setLoading(true)
            // Clearing first makes instruments follow the list being applied rather than the
            // previous one.
            instruments.clear()
            val sortedOrders: List<Order> = response.orderList.sortedWith(OrderDateComparator())
            for (order in sortedOrders) {
                // The symbol holds the instrument id and the segment, separated by "_"
                val symbolParts: Array<String> = order.symbol.split("_").toTypedArray()
                val exchangeInstrumentId: String = symbolParts[0]
                // A symbol with no "_" throws here, and so does a non-numeric segment code in
                // toInt. Either case ends the whole method in the catch below, before orderList is
                // replaced or quotes are requested, and is only printed.
                val segmentKey: String = symbolParts[1]
                if (SettingsCache.instance.getSegmentName(segmentKey) != null) {
                    val segmentCode: String? = SettingsCache.instance.getSegmentName(segmentKey)
                    instruments.add(Instrument(segmentCode!!.toInt(), exchangeInstrumentId))
                }
            }
            // orderList is assigned before loadQuotes because applyDetails reads it when the
            // details arrive.
            orderList = OrderBookResponse(sortedOrders)
            loadQuotes()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * LinkedHashSet keeps "ALL" first and the other statuses in the order first seen, and it drops
     * duplicates. Matching here ignores case, as does the filter that maps these names back.
     */
    private fun collectOrderStatuses(list: List<Order>) {
        statusFilters.clear()
        statusFilters.add("ALL")
        for (order in list) {
            // After-market order statuses are listed under their short filter names
            if (order.nowOrderStatus.equals("ModifyAfterMarketOrderReqReceived", true)) {
                statusFilters.add("ModifyAMOReqRec")
            } else if (order.nowOrderStatus.equals("CancelledAfterMarketOrder", true)) {
                statusFilters.add("CancelledAMO")
            } else {
                statusFilters.add(order.nowOrderStatus)
            }
        }
    }

    /**
     * silent skips switching loading on at the start; both handlers still switch it off.
     * resetFilter returns the presenter to ALL and unfiltered mode. A non-empty result rebuilds
     * allOrders and statusFilters and then reapplies the saved filter.
     */
    fun fetchOrderBook(
        silent: Boolean,
        resetFilter: Boolean,
        context: Context
    ) {
        if (!silent) {
            setLoading(true)
        }
        if (resetFilter) {
            selectedStatus = "ALL"
            isFiltered = false
        }
        val request: OrderBook = OrderBook(
            dataManager.userId(),
            "MobileAndroid"
        )
        compositeDisposable.add(dataManager.getOrderBook(dataManager.authToken(), request)
            .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.uiScheduler())
            .subscribe(object : Consumer<BaseResponse<OrderBookResponse>> {
                override fun accept(response: BaseResponse<OrderBookResponse>) {
                    setLoading(false)
                    try {
                        // A null result or an empty list leaves allOrders, orderList and
                        // statusFilters as they were and only calls onCancelled.
                        val receivedOrders = response.result?.orderList
                        if (!receivedOrders.isNullOrEmpty()) {
                            allOrders = Linq.stream(response.result?.orderList)
                                .sortedWith(ReverseOrderDateComparator())
                            // Names are collected from the full list, so the offered choices don't
                            // shrink to the active filter. Their order follows allOrders, newest
                            // first.
                            collectOrderStatuses(allOrders)
                            // The stored filter is mapped back to its full status and compared
                            // with nowOrderStatus, ignoring case.
                            if (selectedStatus != "ALL") {
                                // For example, "CancelledAMO" becomes "CancelledAfterMarketOrder"
                                // and matches "CANCELLEDAFTERMARKETORDER" as well. "Filled" also
                                // matches "filled" here, although filterByStatus compares it
                                // exactly.
                                val filteredOrders: ArrayList<Order> = Linq.stream(allOrders)
                                    .filter(object :
                                        Predicate<Order> {
                                        override fun apply(order: Order): Boolean {
                                            return order.nowOrderStatus.equals(when (selectedStatus) {
                                                "ModifyAMOReqRec" -> "ModifyAfterMarketOrderReqReceived"
                                                "CancelledAMO" -> "CancelledAfterMarketOrder"
                                                else -> selectedStatus
                                            }, true)
                                        }
                                    }).toList()
                                applyOrderBook(OrderBookResponse(filteredOrders))
                            } else {
                                applyOrderBook(OrderBookResponse(allOrders))
                            }
                        } else {
                            view?.onCancelled("Order is not available...")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            },
                object : Consumer<Throwable> {
                    override fun accept(error: Throwable) {
                        setLoading(false)
                        var errorResponse: ErrorResponse? = ErrorParser(error).parse()
                        if (errorResponse != null) {
                            view?.onResult(errorResponse.description, errorResponse.code)
                            AppLogger.instance.logMessage("Error" + errorResponse.description.toString())
                        } else {
                            val message: String = ErrorParser(error).message()
                            view?.onMessage(message)
                        }
                    }
                })
        )
    }

    /**
     * Only forwards the group to the view's onGroupRemoved.
     */
    fun removeGroup(item: GroupData) {
        val callback: OrderActionCallback? = view
        callback?.onGroupRemoved(item)
    }

    /**
     * Matches each instrument, in order, to the first quotesList entry with the same id and
     * segment. It then takes the quote at that index from listQuotes and the details at that index
     * from model.instrument, relying on the three lists being parallel. Unmatched instruments are
     * left out of every output, so quotes, instrumentDetails and the matched instruments stay
     * aligned with each other but can be shorter than orderList. For example, instruments [A, B,
     * A] against quotesList [A, C] give quotes [qA, qA] and matched [A, A].
     */
    private fun applyDetails(model: DetailsModel) {
        try {
            setLoading(false)
            // Without quotes the method returns before the view is called, with loading already
            // off.
            if (model.marketDataQuotes == null) return
            val quotes: MutableList<MarketData?> = ArrayList()
            val matchedInstruments: ArrayList<Instrument> = ArrayList()
            instrumentDetails = ArrayList()
            for (instrument in instruments) {
                var index: Int = 0
                val size: Int = model.marketDataQuotes!!.quotesList.size
                while (index < size) {
                    val quotedInstrument: Instrument =
                        model.marketDataQuotes!!.quotesList.get(index)
                    if (quotedInstrument.exchangeInstrumentID == instrument.exchangeInstrumentID && quotedInstrument.exchangeSegment == instrument.exchangeSegment) {
                        val quote: MarketData? = model.marketDataQuotes!!.listQuotes.get(index)
                        // A null quote at a matched index throws and is caught below; the view is
                        // then not called.
                        quotes.add(quote!!)
                        instrumentDetails.add(model.instrument[index])
                        matchedInstruments.add(instrument)
                        break
                    }
                    index++
                }
            }
            // Replaced on each call with only the matched instruments and their quotes.
            marketDataQuotes = MarketDataQuotesResponse(1502, matchedInstruments, quotes)
            val detailsModel: OrderBookDetailsModel =
                OrderBookDetailsModel(instrumentDetails, marketDataQuotes!!, orderList)
            val state: OrderBookState = OrderBookState(detailsModel)
            // Filtered mode sends the state alone; otherwise statusFilters goes along so the view
            // can rebuild its filter choices.
            if (isFiltered) {
                view?.onSelectionChanged(state)
            } else {
                view?.onSelectionChangedWithIds(state, statusFilters)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Orders by parsed lastUpdateDateTime with the later date first, because the arguments are
     * swapped. compareValues ranks null below any date, so after the swap, orders whose date
     * parses to null sort last. sortedWith is stable, so equal dates keep their incoming order.
     */
    class OrderDateComparator : Comparator<Order> {
        override fun compare(first: Order, second: Order): Int {
            val secondDate: Date? =
                DateUtils.instance.parseDashDateTime(second.lastUpdateDateTime)
            val firstDate: Date? =
                DateUtils.instance.parseDashDateTime(first.lastUpdateDateTime)
            return compareValues(secondDate, firstDate)
        }
    }

    /**
     * Compares lastUpdateDateTime as raw text, later text first, with null texts last. This
     * follows time order when the text runs from the largest unit to the smallest at fixed widths.
     * applyOrderBook sorts again by parsed date, so this order mainly shapes allOrders and the
     * order of statusFilters.
     */
    class ReverseOrderDateComparator : Comparator<Order> {
        override fun compare(first: Order, second: Order): Int {
            val secondDateTime: String? = second.lastUpdateDateTime
            val firstDateTime: String? = first.lastUpdateDateTime
            return compareValues(secondDateTime, firstDateTime)
        }
    }
}
