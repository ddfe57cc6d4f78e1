package unnamed

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.holdings.Holding
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.order.BracketOrder
import com.solnonex.xts.data.models.order.ModifyBracketOrder
import com.solnonex.xts.data.models.order.ModifyOrder
import com.solnonex.xts.data.models.order.OrderStatus
import com.solnonex.xts.data.models.order.PlaceCoverOrder
import com.solnonex.xts.data.models.order.PlaceOrder
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import io.reactivex.Observable
import java.util.Calendar
import java.util.Date

/**
 * View model of the place / modify order screen: the instrument being traded (segment and
 * instrument id), its details and live prices, the client's holdings of it, the cover-order
 * range, and the order requests (regular, cover, bracket, modify). Results reach the screen
 * through MarketDataCallback.
 */
class PlaceOrderViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<MarketDataCallback>(dataManager, schedulerProvider) {

    /** What buildModifyBracketOrder sends besides the order's own values. */
    data class OrderDetail(val orderUniqueIdentifier: String, val exchangeSegment: String, val modifiedPrice: String)

    private var segment = 0
    private var instrumentId = 0L
    private var price: String? = null
    private var quantity: String? = null
    private var orderType: String? = null
    private var priceType: String? = null
    private var detailsModel: DetailsModel? = null

    /** Equity segment (1 or 11) whose listing on the other exchange is looked up as well; 0 none. */
    private var pairSegment = 0
    private val liveUpdates = HashSet<String>()

    /** The instruments whose details and quotes are loaded: the traded one. */
    val instruments = ArrayList<Instrument>()

    /** The same instrument on the other exchange (NSE / BSE), 0 when not listed there. */
    var otherExchangeInstrumentId = 0L

    /** The client's holdings, for the authorised and used quantities of a sell. */
    var holdings: List<HoldingsList>? = null

    /** Cover-order trigger range in percent of the price (instruments/copercentage). */
    var triggerRangePercent = 0.0

    fun getExchangeSegment(): Int = segment

    fun setExchangeSegment(exchangeSegment: Int) {
        segment = exchangeSegment
    }

    fun getInstrumentId(): Long = instrumentId

    fun setInstrumentId(id: Long) {
        instrumentId = id
    }

    /** Asks for the instrument's listing on the other equity exchange as well (1 NSE, 11 BSE). */
    fun setPairSegment(equitySegment: Int) {
        pairSegment = equitySegment
    }

    /**
     * "<instrumentId>_<segment name>": the instrument key the order book uses, sent as the source
     * of cover and bracket orders, whose requests have no instrument fields.
     */
    val productCode: String
        get() = "${instrumentId}_${SettingsCache.getSegmentOrEmpty(segment.toString())}"

    val orderDetail: OrderDetail
        get() = OrderDetail(productCode, SettingsCache.getSegmentOrEmpty(segment.toString()) ?: "", price ?: "0")

    fun getPrice(): String? = price

    fun setPrice(value: String) {
        price = value
    }

    fun getQuantity(): String? = quantity

    fun setQuantity(value: String) {
        quantity = value
    }

    fun setOrderType(value: String?) {
        orderType = value
    }

    /** The order type chosen on the form (the state kept across product changes). */
    fun getState(): String? = orderType

    fun updateState(state: String?) = setOrderType(state)

    fun setPriceType(value: String?) {
        priceType = value
    }

    /** The default product type of the current segment. */
    fun getDefaultPriceType(): String = defaultProductType(SettingsCache.getSegmentName(segment.toString()) ?: "")

    fun getDefaultOrderType(): String = getDefaultOrderType(SettingsCache.getSegmentName(segment.toString()))

    /** The order type set as default for the segment in the settings. */
    fun getDefaultOrderType(segmentName: String?): String = when (segmentName) {
        "NSEFO" -> dataManager.getNsefoOrderType()
        "NSECD" -> dataManager.getNsecdOrderType()
        "BSECM" -> dataManager.getBsecmOrderType()
        "BSEFO" -> dataManager.getBsefoOrderType()
        "BSECD" -> dataManager.getBsecdOrderType()
        "MCXFO" -> dataManager.getMcxfoOrderType()
        "NCDEX" -> dataManager.getNcdexOrderType()
        else -> dataManager.getNsecmOrderType()
    }

    /** The product type set as default for the segment in the settings. */
    fun defaultProductType(segmentName: String): String = when (segmentName) {
        "NSEFO" -> dataManager.getNsefoProductType()
        "NSECD" -> dataManager.getNsecdProductType()
        "BSECM" -> dataManager.getBsecmProductType()
        "BSEFO" -> dataManager.getBsefoProductType()
        "BSECD" -> dataManager.getBsecdProductType()
        "MCXFO" -> dataManager.getMcxfoProductType()
        "NCDEX" -> dataManager.getNcdexProductType()
        else -> dataManager.getNsecmProductType()
    }

    fun getDetailsModel(): DetailsModel? = detailsModel

    fun setDetailsModel(model: DetailsModel?) {
        detailsModel = model
    }

    /** The cover-order range in basis points (percent × 100). */
    fun n(): Double = triggerRangePercent * 100

    /**
     * Loads the traded instrument: its details and quote (onInstrumentById), its listing on the
     * other equity exchange when asked for (onGroupDetails), the cover-order range and, for a
     * delivery or unspecified product, the client's holdings.
     */
    fun loadInstrument(productType: String?) {
        if (instruments.isEmpty()) return
        setLoading(true)
        dataManager.fetchQuotesList(instruments)
        compositeDisposable.add(dataManager.fetchDetails(instruments)!!
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ details: DetailsModel ->
                setLoading(false)
                dataManager.storeDetails(details.instrument, details.marketDataQuotes!!)
                val quote = details.marketDataQuotes!!.listQuotes.firstOrNull()
                if (details.instrument.isNotEmpty() && quote != null) {
                    view?.onInstrumentById(details.instrument[0], quote)
                    if (pairSegment != 0) loadOtherListing(details.instrument[0])
                }
            }) { handleError(it) })
        if (isUserLoggedIn()) {
            loadCoverRange()
            // Holdings only bound delivery (CNC) sells.
            if (productType == null || productType == "CNC") loadHoldings()
        }
    }

    private fun loadCoverRange() {
        compositeDisposable.add(dataManager.searchCoInstrument(dataManager.getAccessToken(), Instrument(segment, instrumentId.toString()))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ triggerRangePercent = it.result?.percentage ?: 0.0 }) {
                AppLogger.instance.logMessage("Error" + ErrorParser(it).getErrorMessage())
            })
    }

    private fun loadHoldings() {
        val request = Holding(dataManager.getClientId(), dataManager.getMemberId(), "CNC", "MobileAndroid")
        compositeDisposable.add(dataManager.getHolding(dataManager.getAccessToken(), request)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ holdings = it.result?.holdingsList }) {
                AppLogger.instance.logMessage("Error" + ErrorParser(it).getErrorMessage())
            })
    }

    /** Finds the same scrip on the other equity exchange and loads both (NSE first). */
    private fun loadOtherListing(main: InstrumentByIdResponse) {
        val otherSegment = if (pairSegment == 1) 11 else 1
        val name = main.name ?: return
        compositeDisposable.add(dataManager.searchInstruments(dataManager.getAccessToken(), dataManager.getUserId(), name, "MobileAndroid")
            .flatMap { response ->
                val other = response.result?.firstOrNull {
                    it.exchangeSegment == otherSegment && it.name == name && it.series == main.series
                } ?: return@flatMap Observable.empty<DetailsModel>()
                otherExchangeInstrumentId = other.exchangeInstrumentID
                val pair = arrayListOf(
                    Instrument(1, (if (segment == 1) instrumentId else other.exchangeInstrumentID).toString()),
                    Instrument(11, (if (segment == 11) instrumentId else other.exchangeInstrumentID).toString())
                )
                dataManager.fetchQuotesList(pair)
                dataManager.fetchDetails(pair)!!
            }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ details ->
                if (details.instrument.size > 1) {
                    detailsModel = details
                    view?.onGroupDetails(details)
                }
            }) { AppLogger.instance.logMessage("Error" + ErrorParser(it).getErrorMessage()) })
    }

    /** Live price ticks of the subscribed instruments. */
    fun initMarketDetails() {
        if (!liveUpdates.add("market")) return
        compositeDisposable.add((if (isUserLoggedIn()) dataManager.liveMarketData else dataManager.marketData)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ if (it != null) view?.onMarketData(it) }) { liveUpdates.remove("market") })
    }

    /** Live changes of instrument values (price band). */
    fun initInstrumentDetails() {
        if (!liveUpdates.add("instrument")) return
        compositeDisposable.add(dataManager.getInstrumentLiveData()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ if (it != null) view?.onInstrumentLiveData(it) }) { liveUpdates.remove("instrument") })
    }

    /** Pushed order updates (a rejection of the order just placed). */
    fun initOrderDetails() {
        if (!isUserLoggedIn() || !liveUpdates.add("order")) return
        compositeDisposable.add(dataManager.orderUpdates()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ if (it != null) view?.onOrder(it) }) { liveUpdates.remove("order") })
    }

    /**
     * Date picker for a GTD validity: from today plus minDays up to maxDate (the contract's
     * expiry) when given; the picked date goes to onDateRange.
     */
    fun showExpiryDialog(context: Context, maxDate: Date?, minDays: Int) {
        val today = Calendar.getInstance()
        val dialog = DatePickerDialog(context, { _, year, month, dayOfMonth ->
            view?.onDateRange(dayOfMonth.toString(), month, year)
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
        val min = Calendar.getInstance()
        min.add(Calendar.DATE, minDays)
        dialog.datePicker.minDate = min.timeInMillis
        if (maxDate != null && maxDate.time >= min.timeInMillis) dialog.datePicker.maxDate = maxDate.time
        dialog.show()
    }

    fun placeOrder(confirmDialog: Dialog?, placeOrder: PlaceOrder) {
        submit(confirmDialog, dataManager.placeOrder(dataManager.getAccessToken(), placeOrder)) { response ->
            orderStatus(placeOrder, response.result?.orderID ?: "", "", "", "")
        }
    }

    fun placeCoverOrder(confirmDialog: Dialog?, request: PlaceCoverOrder) {
        submit(confirmDialog, dataManager.placeCoverOrder(dataManager.getAccessToken(), request)) {
            // The form sends the scrip's name as stopLoss (its key as squareOff), in cover and modify requests alike.
            val placed = PlaceOrder(request.userID, request.accountID, request.orderSide, request.disclosedQuantity, "", "DAY",
                request.limitPrice, request.orderType, "CO", request.quantity, productCode, request.stopLoss ?: "", "", false, "", "",
                request.source, "CO", request.stopPrice, "")
            // The cover and bracket replies carry no order id the app reads.
            orderStatus(placed, "", "", "", "")
        }
    }

    fun placeBracketOrder(confirmDialog: Dialog?, bracketTarget: String, bracketStopLoss: String, request: BracketOrder) {
        submit(confirmDialog, dataManager.placeBracketOrder(dataManager.getAccessToken(), request)) {
            val placed = PlaceOrder(request.userID, request.accountID, request.orderSide, request.disclosedQuantity, "", "DAY",
                request.limitPrice, request.orderType, "BO", request.quantity, productCode, "", "", false, "", "", request.source,
                "BO", "0", "")
            orderStatus(placed, "", bracketTarget, bracketStopLoss, request.trailingStopLoss)
        }
    }

    fun modifyBracketOrder(confirmDialog: Dialog?, request: ModifyBracketOrder, order: Order) {
        submit(confirmDialog, dataManager.modifyBracketOrder(dataManager.getAccessToken(), request)) { response ->
            orderStatus(modified(order, request.quantity, request.limitPrice, request.stopPrice), response.result?.orderID ?: order.orderID, "", "", "")
        }
    }

    fun modifyOrder(confirmDialog: Dialog?, request: ModifyOrder) {
        submit(confirmDialog, dataManager.modifyOrder(dataManager.getAccessToken(), request)) { response ->
            val placed = PlaceOrder(request.userID, request.accountID, request.orderSide, request.disclosedQuantity, "",
                request.timeInForce ?: "", request.limitPrice, request.orderType, request.productType, request.quantity, productCode, request.stopLoss ?: "", "",
                request.isAMO, "", request.remarks ?: "", request.source, "NORMAL", request.stopPrice, request.gtdDate)
            orderStatus(placed, response.result?.orderID ?: request.appOrderID, "", "", "")
        }
    }

    private fun modified(order: Order, quantity: String, limitPrice: String, stopPrice: String) = PlaceOrder(
        dataManager.getUserId(), dataManager.getAccountId(), order.action, order.disclosedQuantity, order.exchange, order.expiration,
        limitPrice, order.orderType, order.productType, quantity, order.symbol, order.tradingSymbol, "", order.isAMO, "", "",
        "MobileAndroid", "BO", stopPrice, order.orderExpiryDate)

    /** The order summary shown after a request is accepted. */
    private fun orderStatus(placed: PlaceOrder, orderId: String, squareOff: String, stopLoss: String, trailingStopLoss: String) {
        view?.onOrderStatus(orderId, OrderStatus(placed.userID, placed.accountID, placed.action, placed.disclosedQuantity,
            placed.exchange, placed.expiry, placed.limitPrice, placed.orderType, placed.productCode, placed.quantity, placed.symbol,
            placed.tradingSymbol, placed.transPass, placed.isAMO, placed.memberID, placed.participationCode, placed.source,
            placed.orderComplexType, placed.triggerPrice, orderId, squareOff, stopLoss, trailingStopLoss))
    }

    private fun <T> submit(confirmDialog: Dialog?, request: Observable<BaseResponse<T>>, onSuccess: (BaseResponse<T>) -> Unit) {
        setLoading(true)
        compositeDisposable.add(request
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                setLoading(false)
                confirmDialog?.dismiss()
                onSuccess(it)
            }) {
                confirmDialog?.dismiss()
                handleError(it)
            })
    }

    private fun handleError(throwable: Throwable) {
        setLoading(false)
        val errorResponse = ErrorParser(throwable).getErrorResponse()
        if (errorResponse != null) {
            view?.onMessage(errorResponse.description, errorResponse.code)
        } else {
            view?.onError(ErrorParser(throwable).getErrorMessage())
        }
    }
}
