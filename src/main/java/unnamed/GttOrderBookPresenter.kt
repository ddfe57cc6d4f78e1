/*
 * Loads the client's GTT order book and turns it into view state. fetchOrderBook requests the
 * orders, processOrderBook sorts them newest first and builds the instruments list from their
 * symbols, fetchInstrumentDetails requests quotes and details for that list, and
 * processInstrumentDetails pairs the results into orderBookDetails before calling refreshData. The
 * instruments list is shared state: processing rebuilds it, and the reconnect handler reuses it to
 * request quotes again. Every subscription goes into compositeDisposable, and all callbacks run on
 * the ui scheduler. Order updates and cancellation go straight to the view and leave the stored
 * book untouched.
 */
package unnamed

import android.annotation.SuppressLint
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.order.CancelGTTOrder
import com.solnonex.xts.data.models.order.OrderResponse
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.orderBook.OrderBook
import com.solnonex.xts.data.models.orderBook.OrderBookDetailsModel
import com.solnonex.xts.data.models.orderBook.OrderBookResponse
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

class GttOrderBookPresenter @Inject constructor(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider) : BaseViewModel<GttBookView?>(dataManager, schedulerProvider) {
    /**
     * Holds the sorted orders and is assigned only in processOrderBook; processInstrumentDetails
     * reads it, so that method must not run before an order book has been processed.
     */
    lateinit var gttOrderList: OrderBookResponse
    /**
     * Quotes for the instruments that found a match, in instruments order; null until the first
     * processInstrumentDetails.
     */
    var marketDataQuotes: MarketDataQuotesResponse? = null
        private set
    /**
     * Rebuilt in each processInstrumentDetails; entry k belongs to the same instrument as quote k
     * in marketDataQuotes.
     */
    var instrumentDetails: ArrayList<InstrumentByIdResponse> = ArrayList()
        private set
    /**
     * What the view reads once refreshData is called; null until details have arrived.
     */
    var orderBookDetails: OrderBookState? = null
    /**
     * Cleared and refilled by processOrderBook, with one entry per order whose symbol segment
     * resolves, so it can hold repeats when two orders share a symbol.
     */
    private val instruments: ArrayList<Instrument> = ArrayList<Instrument>()

    /**
     * Only forwards to the view's chart screen; the presenter keeps no expansion state.
     */
    fun expandGroup(item: GroupData) {
        view?.openChart(item)
    }

    fun collapseGroup(item: GroupData) {
        view?.navigateToModifyOrder(item)
    }

    /**
     * Each non-null reconnect event requests quotes again for the current instruments; stream
     * errors are only logged and never shown to the user.
     */
    fun observeSocketReconnect() {
        compositeDisposable.add(dataManager.socketReconnects()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(Consumer<Boolean?> { aBoolean: Boolean? ->
                    if (aBoolean != null) {
                        // Before the first processOrderBook the list is empty, so a reconnect does
                        // nothing at that point.
                        if (instruments.isNotEmpty()) {
                            AppLogger.instance.log("Socket is Reconnected ..." + aBoolean)
                            // Existing subscriptions are dropped before quotes are requested again
                            // for the same list.
                            dataManager.clearSubscriptions()
                            dataManager.fetchQuotesList(instruments)
                        }
                    }
                }, Consumer { `object`: Throwable ->
                    setLoading(false)
                    val errorResponse = ErrorParser(`object`).errorResponse()
                    if (errorResponse != null) {
                        AppLogger.instance.logMessage("Error" + errorResponse.description)
                    } else {
                        AppLogger.instance.logMessage("Error" + ErrorParser(`object`).errorMessage())
                    }
                }))
    }

    fun fetchOrderBook() {
        // The request carries the client id and the same source tag that cancelOrder sends.
        val orderBook = OrderBook(dataManager.clientId, "MobileAndroid")
        compositeDisposable.add(
                dataManager.getOrderBookHistory(dataManager.getToken(), orderBook)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(
                                Consumer<BaseResponse<OrderBookResponse>> { response: BaseResponse<OrderBookResponse> ->
                                    setLoading(false)
                                    // A null result and an empty list both end here.
                                    // processOrderBook is then not called, so instruments and
                                    // gttOrderList keep their earlier values.
                                    if (response.result?.orderList.isNullOrEmpty()) {
                                        view?.showError("GTT Order is not available...", "")
                                    } else {
                                        // Only the order list is carried over into a new response
                                        // object.
                                        processOrderBook(
                                                OrderBookResponse(
                                                        response.result?.orderList!!))
                                    }
                                },
                                Consumer { `object`: Throwable ->
                                    setLoading(false)
                                    val errorResponse = ErrorParser(`object`).errorResponse()
                                    if (errorResponse != null) {
                                        view?.showError(errorResponse.description, errorResponse.code)
                                        AppLogger.instance.logMessage("Error" + errorResponse.description)
                                    } else {
                                        val errorMessage = ErrorParser(`object`).errorMessage()
                                        view?.showError(errorMessage, "")
                                    }
                                }))
    }

    /**
     * Needs instruments filled by processOrderBook, because both the quote request and the details
     * stream use that list; the details result goes to processInstrumentDetails.
     */
    @SuppressLint("CheckResult")
    fun fetchInstrumentDetails() {
        dataManager.fetchQuotesList(instruments)
        val detailsModelObservable: Observable<DetailsModel> = dataManager.fetchDetails(instruments)!!
        compositeDisposable.add(detailsModelObservable.subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(Consumer { response: DetailsModel ->
                    setLoading(false)
                    // The instruments and quotes are cached in the data manager before the view
                    // state is built from them.
                    dataManager.storeDetails(response.instrument, response.marketDataQuotes!!)
                    processInstrumentDetails(response)
                }, Consumer { `object`: Throwable ->
                    setLoading(false)
                    val errorResponse = ErrorParser(`object`).errorResponse()
                    if (errorResponse != null) {
                        view?.showError(errorResponse.description, "")
                        AppLogger.instance.logMessage("Error" + errorResponse.description)
                    } else {
                        AppLogger.instance.logMessage("Error" + ErrorParser(`object`).errorMessage())
                    }
                })
        )
    }

    /**
     * Each non-null order is pushed to the view as it arrives; gttOrderList and orderBookDetails
     * are left unchanged.
     */
    fun subscribeOrderUpdates() {
        compositeDisposable.add(dataManager.orderUpdates()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(Consumer { order: Order? ->
                    setLoading(false)
                    if (order != null) {
                        view?.onOrderUpdated(order)
                    }
                }, Consumer { `object`: Throwable ->
                    setLoading(false)
                    val errorResponse = ErrorParser(`object`).errorResponse()
                    if (errorResponse != null) {
                        AppLogger.instance.logMessage("Error" + errorResponse.description)
                    } else {
                        AppLogger.instance.logMessage("Error" + ErrorParser(`object`).errorMessage())
                    }
                })
        )
    }

    fun showGroupDetails(item: GroupData) {
        view?.showOrderDialog(item)
    }

    fun notifyGroupSelected(item: GroupData) {
        view?.onOrderItemClick(item)
    }

    /**
     * Loading is switched on here and switched off again by the callbacks of
     * fetchInstrumentDetails.
     */
    fun processOrderBook(response: OrderBookResponse) {
        try {
            setLoading(true)
            instruments.clear()
            // sortedWith returns a new list, so response.orderList keeps its order;
            // GttOrderDateComparator gives the newest-first order.
            val orderList = response.orderList.sortedWith(GttOrderDateComparator())
            for (orderData in orderList) {
                // the part after "_" is looked up to get the instrument id; unknown ones are skipped
                orderData.symbol.split("_").toTypedArray().let {
                    // For a symbol "ABC_SEG", "SEG" is looked up and, if it is known, its value as
                    // an Int together with "ABC" forms the Instrument. A symbol without "_" or a
                    // non-numeric lookup value throws, and the catch below then stops the loop
                    // with instruments partly built and no details fetched.
                    if (SettingsCache.instance.getSegmentName(it[1]) != null) {
                        instruments.add(Instrument(SettingsCache.instance.getSegmentName(it[1])!!.toInt(), it[0]))
                    }
                }
            }
            // Must be set before fetchInstrumentDetails, because its result handler reads it.
            gttOrderList = OrderBookResponse(orderList)
            fetchInstrumentDetails()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For each instrument, the first quote with the same id and segment is taken. Its index j also
     * picks the listQuotes and response.instrument entries, so those three lists are expected to
     * line up. Unmatched instruments are dropped, and a null marketDataQuotes skips everything,
     * including refreshData.
     */
    fun processInstrumentDetails(response: DetailsModel) {
        try {
            setLoading(false)
            response.marketDataQuotes?.let {
                val quotesResponse: MutableList<MarketData?> = ArrayList()
                val matchedInstruments: ArrayList<Instrument> = ArrayList()
                instrumentDetails = ArrayList<InstrumentByIdResponse>()
                for (instrument in instruments) {
                    for (j in it.quotesList.indices) {
                        if (it.quotesList[j].exchangeInstrumentID == instrument.exchangeInstrumentID
                                && (it.quotesList[j])?.exchangeSegment == instrument.exchangeSegment) {
                            quotesResponse.add(it.listQuotes[j]!!)
                            instrumentDetails.add(response.instrument[j])
                            matchedInstruments.add(instrument)
                            // Stops at the first match, so a repeated quote is ignored, while
                            // repeated instruments each add their own entry.
                            break
                        }
                    }
                }
                marketDataQuotes = MarketDataQuotesResponse(1502,matchedInstruments, quotesResponse)
                // Combines details, matched quotes and the sorted orders. For example, 3 orders
                // whose instruments match 2 quotes give 2 details and 2 quotes against 3 orders.
                val orderBookCaluclation: OrderBookDetailsModel =
                        OrderBookDetailsModel(instrumentDetails, marketDataQuotes!!, gttOrderList)
                orderBookDetails = OrderBookState(orderBookCaluclation)
                view?.refreshData()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The exchange sent is the SettingsCache lookup of order.exchange, and the symbol sent is the
     * part before "_", so "ABC_SEG" sends "ABC".
     */
    fun cancelOrder(order: Order) {
        setLoading(true)
        val exchange = SettingsCache.instance.getSegmentName(order.exchange)
        val symbol = order.symbol
        val orderId = order.orderID
        val cancelOrder = CancelGTTOrder(orderId, dataManager.getApiKey(), dataManager.getClientCode(),
                exchange!!, symbol.split("_")[0], "MobileAndroid")
        compositeDisposable.add(dataManager.cancelGttOrder(dataManager.getToken(), cancelOrder)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        Consumer<BaseResponse<OrderResponse>> { response: BaseResponse<OrderResponse> ->
                            setLoading(false)
                            // Any successful emission shows this message; the response body is not
                            // inspected and the order book is not fetched again.
                            view?.showMessage("Cancel request received.")
                        },
                        Consumer { `object`: Throwable ->
                            setLoading(false)
                            val errorResponse = ErrorParser(`object`).errorResponse()
                            if (errorResponse != null) {
                                view?.showError(errorResponse.description, errorResponse.code)
                                AppLogger.instance.logMessage("Error" + errorResponse.description)
                            } else {
                                val errorMessage = ErrorParser(`object`).errorMessage()
                                view?.showError(errorMessage, "")
                            }
                        }))
    }
}
