/*
 * Backs the price ladder: setters feed it the last price, price band, decimal places, row count
 * and depth maps, and generateLadder turns them into the descending price list that the adapter
 * shows. The first build calls showLadder on the view; later builds extend the list and call
 * ladderListener. loadInstrumentData fetches quotes and details, startUpdates subscribes once to
 * live quotes and order updates, requestOpenOrders posts a filtered order list to LiveData, and
 * placeOrder, cancelOrder and squareOff send requests and report back to the view. Each network
 * call runs on the io scheduler, delivers on the ui scheduler and sends failures to handleError.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.order.CancelOrder
import com.solnonex.xts.data.models.order.OrderResponse
import com.solnonex.xts.data.models.order.PlaceOrder
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.orderBook.OrderBook
import com.solnonex.xts.data.models.position.DayAndNetPosition
import com.solnonex.xts.data.models.position.SquareOffPosition
import com.solnonex.xts.data.models.search.Instrument
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The price ladder (LadderFragment): the rows of prices one tick apart inside the instrument's
 * price band, the market depth and the user's open orders at those prices, the live quotes and
 * order updates, and the ladder's orders (limit orders at a row's price, cancels, square-off).
 */
class LadderViewModel(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<OrderView>(dataManager, schedulerProvider) {

    /** The ladder's prices, highest first. */
    val listItemLadders = ArrayList<Double>()

    private val instruments = ArrayList<Instrument>()
    /**
     * Handed out as mutable lists through their getters; this class only clears them, in
     * initLadder.
     */
    private val buyOrders = ArrayList<LadderOrderItem>()
    private val sellOrders = ArrayList<LadderOrderItem>()
    /**
     * Set on the ui scheduler; a guest gets an empty list at once.
     */
    private val openOrders = MutableLiveData<List<Order>>()
    private var detailsModel: DetailsModel? = null

    /**
     * Becomes the centre of the first build when it is positive; otherwise the middle of the band
     * is used.
     */
    private var ltp = 0.0
    /**
     * The rounded centre of the first build; initLadder puts it back to 0.
     */
    private var basePrice = 0.0
    private var priceBandHigh = 0.0
    private var priceBandLow = 0.0
    /**
     * Read as a whole number of decimal places by round and handed to formatPrice for order
     * prices.
     */
    private var decimalDisplace = 2.0
    /**
     * The first build covers half of this above and below the centre, inclusive, so 200 gives up
     * to 201 rows.
     */
    private var rowCount = 200
    /**
     * Set by updateLimits; while one is true, extending skips that side.
     */
    private var upperLimitReached = false
    private var lowerLimitReached = false
    /**
     * Keyed by price as a Double; each setter swaps in a whole new map.
     */
    private var bidDepth: HashMap<Double, Int> = HashMap()
    private var askDepth: HashMap<Double, Int> = HashMap()
    private var pendingAction = ""
    private var orderFromLadder = false
    /**
     * Guards startUpdates against a second subscription; an error on either stream sets it back to
     * false.
     */
    private var updatesStarted = false

    /** Where the ladder was opened from: 600 with an instrument, 800 with its details. */
    private var ladderSource = 600

    /** Set by the adapter: the rows changed. */
    var ladderListener: (() -> Unit)? = null

    fun getInstruments(): ArrayList<Instrument> = instruments
    fun getBuyOrders(): ArrayList<LadderOrderItem> = buyOrders
    fun getSellOrders(): ArrayList<LadderOrderItem> = sellOrders
    fun getOpenOrders(): LiveData<List<Order>> = openOrders
    fun getLadderSource(): Int = ladderSource
    fun setLadderSource(source: Int) {
        ladderSource = source
    }

    fun getLtp(): Double = ltp
    fun setLtp(ltp: Double) {
        this.ltp = ltp
    }

    fun getBasePrice(): Double = basePrice
    fun isUpperLimitReached(): Boolean = upperLimitReached
    fun isLowerLimitReached(): Boolean = lowerLimitReached

    fun setPriceBandHigh(high: Double) {
        priceBandHigh = high
    }

    fun setPriceBandLow(low: Double) {
        priceBandLow = low
    }

    fun getDecimalDisplace(): Double = decimalDisplace

    fun setDecimalDisplace(decimalDisplace: Double) {
        this.decimalDisplace = decimalDisplace
    }

    fun setRowCount(rowCount: Int) {
        this.rowCount = rowCount
    }

    fun getBidDepth(): HashMap<Double, Int> = bidDepth
    fun setBidDepth(depth: HashMap<Double, Int>) {
        bidDepth = depth
    }

    fun getAskDepth(): HashMap<Double, Int> = askDepth
    fun setAskDepth(depth: HashMap<Double, Int>) {
        askDepth = depth
    }

    fun setDetailsModel(detailsModel: DetailsModel) {
        this.detailsModel = detailsModel
    }

    fun setIsLoading(loading: Boolean) {
        setLoading(loading)
    }

    fun getPendingAction(): String = pendingAction
    fun setPendingAction(action: String) {
        pendingAction = action
    }

    fun isOrderFromLadder(): Boolean = orderFromLadder
    fun setOrderFromLadder(fromLadder: Boolean) {
        orderFromLadder = fromLadder
    }

    /** A fresh ladder: no rows, no base price, no orders. */
    fun initLadder() {
        // Emptying the rows sends the next generateLadder into the first-build branch, which
        // centres on the current last price; depth maps, band and last price are kept.
        listItemLadders.clear()
        basePrice = 0.0
        upperLimitReached = false
        lowerLimitReached = false
        buyOrders.clear()
        sellOrders.clear()
    }

    /** Subscribes the instruments' quotes and loads their details (showDetails). */
    @JvmName("loadInstrumentData")
    fun loadData(instruments: ArrayList<Instrument>) {
        // An empty list returns before loading is shown or anything is fetched.
        if (instruments.isEmpty()) return
        setLoading(true)
        // Quotes are requested without waiting for the details call that follows.
        dataManager.fetchQuotesList(instruments)
        compositeDisposable.add(dataManager.fetchDetails(instruments)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ details ->
                setLoading(false)
                // Details count only with at least one instrument and a non-empty quote list; they
                // are stored before the view sees them.
                if (details.instrument.isNotEmpty() && !details.marketDataQuotes.listQuotes.isNullOrEmpty()) {
                    dataManager.storeDetails(details.instrument, details.marketDataQuotes)
                    view?.showDetails(details)
                } else {
                    view?.showMessage("Data Not Available", "")
                }
            }, { handleError(it) }))
    }

    /** The ladder's rows are ready: the adapter redraws them. */
    @JvmName("loadLadderRows")
    fun loadData(ladders: ArrayList<Double>) {
        // Identity check: only the view model's own row list triggers a redraw; any other list,
        // even with equal contents, is ignored.
        if (ladders === listItemLadders) ladderListener?.invoke()
    }

    /**
     * Builds the rows around the last price, rowCount of them, inside the price band; later calls
     * (while scrolling) add rowCount / 2 more on each side whose band limit is not reached yet.
     */
    fun generateLadder(exchangeSegment: Int, tickSize: Double) {
        // A tick size or either band bound that is not positive makes this a no-op, so the band
        // has to be set before the first build.
        if (tickSize <= 0.0 || priceBandHigh <= 0.0 || priceBandLow <= 0.0) return
        // Integer division: a row count of 201 also gives 100 rows on each side.
        val half = rowCount / 2
        if (listItemLadders.isEmpty()) {
            // Example with decimals 2, tick 0.05 and last price 100.03: 100.03 / 0.05 = 2000.6
            // rounds to 2001 ticks, a base of 100.05.
            basePrice = round(if (ltp > 0.0) ltp else (priceBandHigh + priceBandLow) / 2, tickSize)
            val top = minOf(priceBandHigh, basePrice + half * tickSize)
            // With that base, 200 rows and a band of 90 to 110, the rows run from 105.05 down to
            // 95.05, 201 of them; a band of 98 to 110 would stop the bottom at 98.
            val bottom = maxOf(priceBandLow, basePrice - half * tickSize)
            var price = round(top, tickSize)
            // Half a tick of slack keeps the bottom row when floating-point subtraction lands just
            // under it.
            while (price >= bottom - tickSize / 2) {
                listItemLadders.add(price)
                // Each step is rounded again so repeated subtraction does not build up drift.
                price = round(price - tickSize, tickSize)
            }
            updateLimits(tickSize)
            AppLogger.instance.log("Ladder of ${listItemLadders.size} rows for segment $exchangeSegment")
            view?.showLadder()
        } else {
            if (!upperLimitReached) {
                val above = ArrayList<Double>()
                // New rows start one tick above the current top: a top of 105.05 with tick 0.05
                // gives 105.10, 105.15 and so on.
                var price = round(listItemLadders.first() + tickSize, tickSize)
                while (above.size < half && price <= priceBandHigh + tickSize / 2) {
                    // Each price goes in at index 0, so above ends highest first and the whole
                    // list stays descending once it is prepended.
                    above.add(0, price)
                    price = round(price + tickSize, tickSize)
                }
                // Prepending shifts every existing row down by above.size, so any stored row
                // index, such as the adapter's ltpPosition, then points at a different price.
                listItemLadders.addAll(0, above)
            }
            if (!lowerLimitReached) {
                var added = 0
                var price = round(listItemLadders.last() - tickSize, tickSize)
                // Adds at most half a row count below the current bottom, stopping half a tick
                // past the low band.
                while (added < half && price >= priceBandLow - tickSize / 2) {
                    listItemLadders.add(price)
                    added++
                    price = round(price - tickSize, tickSize)
                }
            }
            updateLimits(tickSize)
            // Extending notifies through ladderListener, not showLadder as the first build does.
            ladderListener?.invoke()
        }
    }

    private fun updateLimits(tickSize: Double) {
        // A side counts as reached once one more tick would pass its band bound by more than half
        // a tick; an empty list counts as reached on both sides.
        upperLimitReached = listItemLadders.isEmpty() || listItemLadders.first() + tickSize > priceBandHigh + tickSize / 2
        lowerLimitReached = listItemLadders.isEmpty() || listItemLadders.last() - tickSize < priceBandLow - tickSize / 2
    }

    /** The nearest multiple of the tick, with the instrument's decimal places. */
    private fun round(price: Double, tickSize: Double): Double {
        // Math.round rounds half up to a Long count of ticks; the BigDecimal scale then strips
        // binary noise, so 2001 × 0.05 comes back as exactly 100.05 at 2 decimals.
        val ticks = Math.round(price / tickSize)
        return BigDecimal(ticks * tickSize).setScale(decimalDisplace.toInt(), RoundingMode.HALF_UP).toDouble()
    }

    /** Live quotes of the instrument (showMarketData) and, for a user, the order updates (showOrder). */
    fun startUpdates() {
        // Only the first call subscribes; later ones return until an error clears the flag.
        if (updatesStarted) return
        updatesStarted = true
        // Logged-in users get the live stream and guests the plain one, chosen once when the
        // subscription is made.
        compositeDisposable.add((if (isUserLoggedIn()) dataManager.liveMarketData() else dataManager.marketData())
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ data -> if (data != null) view?.showMarketData(data) }, {
                AppLogger.instance.log("Ladder quotes: ${it.message}")
                // Clearing the flag lets a later startUpdates subscribe again.
                updatesStarted = false
                handleError(it)
            }))
        if (isUserLoggedIn()) {
            compositeDisposable.add(dataManager.orderUpdates()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ order -> if (order != null && isThisInstrument(order.symbol)) view?.showOrder(order) },
                    {
                        AppLogger.instance.log("Ladder orders: ${it.message}")
                        updatesStarted = false
                        handleError(it)
                    }))
        }
    }

    /** Reloads the open orders of the instrument on screen. */
    fun refreshOrders() {
        // Without loaded details nothing is requested.
        val instrument = detailsModel?.instrument?.firstOrNull() ?: return
        requestOpenOrders(instrument.exchangeInstrumentID, instrument.exchangeSegment)
    }

    /** The user's open orders of the instrument (getOpenOrders). A guest has none. */
    fun requestOpenOrders(exchangeInstrumentID: Long?, exchangeSegment: Int?) {
        // Guests get an empty list without a network call.
        if (!isUserLoggedIn()) {
            openOrders.value = emptyList()
            return
        }
        compositeDisposable.add(dataManager.getOrderBook(dataManager.getAccessToken(), OrderBook(dataManager.getUserId(), MarketDataService.SOURCE))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                val orders = response.result?.orderList ?: emptyList()
                openOrders.value = orders.filter {
                    // An order is kept when its status is in OPEN_STATUSES and its symbol names
                    // the requested instrument by segment code or segment name.
                    it.nowOrderStatus in OPEN_STATUSES && isSameInstrument(it.symbol, exchangeInstrumentID, exchangeSegment)
                }
            }, { handleError(it) }))
    }

    /** The user's net positions in the instrument (showPositions); the shown quantity resets first. */
    fun requestPositions(exchangeInstrumentID: Long?, exchangeSegment: Int?) {
        // The loading view is shown before the login check, so guests see it too.
        view?.showLoading()
        if (!isUserLoggedIn()) return
        val request = DayAndNetPosition(dataManager.getUserId(), "NetWise", MarketDataService.SOURCE, "Client")
        compositeDisposable.add(dataManager.getDayAndNetPosition(dataManager.getAccessToken(), request)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                val segmentName = SettingsCache.getSegmentName(exchangeSegment.toString())
                val positions = (response.result?.positionList ?: emptyList()).filter {
                    // A position matches when its instrument id string is equal and its exchange
                    // is either the segment's name or its numeric code.
                    it.instrumentID == exchangeInstrumentID.toString() &&
                            (it.exchange == segmentName || it.exchange == exchangeSegment.toString())
                }
                // With no matching position the view is not called.
                if (positions.isNotEmpty()) view?.showPositions(positions)
            }, { handleError(it) }))
    }

    /**
     * A limit order at a row's price with the ladder's quantity and product type (placeOrder); the
     * transaction password is the stored one.
     */
    fun placeOrder(action: String, price: Double) {
        // Without loaded details the order is silently not sent.
        val instrument = detailsModel?.instrument?.firstOrNull() ?: return
        val segmentName = SettingsCache.getSegmentName(instrument.exchangeSegment.toString()) ?: ""
        // The order symbol is "<instrument id>_<segment name>", the same shape isSameInstrument
        // parses; an unknown segment leaves the part after the underscore empty.
        val symbol = "${instrument.exchangeInstrumentID}_$segmentName"
        // The scrip's name as the order form gives it: the name with series for equity, the display name otherwise.
        val tradingSymbol = (if (SettingsCache.getInstrumentType(instrument.instrumentType.toString()) == "Equity")
            instrument.nameWithSeries else instrument.displayName) ?: ""
        // A DAY limit order: the price is formatted with the ladder's decimal places, and
        // quantity, product type and password come from the stored settings.
        val request = PlaceOrder(
            dataManager.getClientId(), dataManager.getAccountId(), action, "0", segmentName, "DAY",
            ThemeUtils.formatPrice(price.toString(), decimalDisplace), "Limit", dataManager.getProductType(),
            dataManager.getOrderQuantity(), symbol, tradingSymbol, dataManager.getTransactionPassword(), false,
            dataManager.getAccessToken(), "", MarketDataService.SOURCE, "NORMAL", "0", ""
        )
        // Marked as a ladder order as soon as it is sent, whatever the outcome; nothing here
        // clears the mark.
        orderFromLadder = true
        setLoading(true)
        compositeDisposable.add(dataManager.placeOrder(dataManager.getAccessToken(), request)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response: BaseResponse<OrderResponse> ->
                setLoading(false)
                // A response without a result still reaches the view, with an empty order id.
                view?.placeOrder(request.quantity, action, request, response.result?.orderID ?: "")
            }, { handleError(it) }))
    }

    /** Cancels one open order (showOrderResponse); status 1 marks a cancel of several orders. */
    fun cancelOrder(orderId: String, quantity: Int, action: String, status: Int) {
        // Unlike placeOrder, missing details do not stop the cancel; the instrument's fields then
        // read as null.
        val instrument = detailsModel?.instrument?.firstOrNull()
        val segmentName = SettingsCache.getSegmentName(instrument?.exchangeSegment.toString()) ?: ""
        val request = CancelOrder(
            dataManager.getUserId(), dataManager.getAccountId(), orderId,
            "${instrument?.exchangeInstrumentID}_$segmentName", dataManager.getClientId(),
            dataManager.getTransactionPassword(), dataManager.getAccountId(), MarketDataService.SOURCE
        )
        AppLogger.instance.log("Cancel $action order $orderId of $quantity")
        setLoading(true)
        compositeDisposable.add(dataManager.cancelOrder(dataManager.getAccessToken(), request)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response: BaseResponse<OrderResponse> ->
                setLoading(false)
                // Without a result the view gets an OrderResponse built from the cancelled order's
                // id.
                view?.showOrderResponse(response.result ?: OrderResponse(orderId), action, status)
            }, { handleError(it) }))
    }

    /** Squares off the net position of the instrument in the product type (clearData). */
    fun squareOff(
        exchange: String,
        exchangeInstrumentID: Long?,
        productType: String,
        squareOffMode: String,
        quantity: Int,
        statisticsLevel: String,
        isInterOpPosition: Boolean
    ) {
        val segment = detailsModel?.instrument?.firstOrNull()?.exchangeSegment
        val request = SquareOffPosition(
            dataManager.getClientId(), dataManager.getUserId(), exchange, segment.toString(), productType,
            squareOffMode, exchangeInstrumentID.toString(), MarketDataService.SOURCE, "NetWise", false, false,
            dataManager.getInterOpFlag(), statisticsLevel, isInterOpPosition
        )
        AppLogger.instance.log("Square off $quantity of $exchangeInstrumentID")
        setLoading(true)
        compositeDisposable.add(dataManager.squareOffPosition(dataManager.getAccessToken(), request)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                setLoading(false)
                // Success of any kind clears the view's data; failures go to handleError.
                view?.clearData()
            }, { handleError(it) }))
    }

    private fun isThisInstrument(symbol: String?): Boolean {
        // False while no details are loaded, so order updates are dropped until then.
        val instrument = detailsModel?.instrument?.firstOrNull() ?: return false
        return isSameInstrument(symbol, instrument.exchangeInstrumentID, instrument.exchangeSegment)
    }

    /** An order's symbol is "<instrument id>_<segment name or code>". */
    private fun isSameInstrument(symbol: String?, exchangeInstrumentID: Long?, exchangeSegment: Int?): Boolean {
        // Split on "_": for instrument 1234 in segment 1, "1234_1" matches, as does 1234 followed
        // by the name of segment 1; only the first two parts are checked.
        val parts = symbol?.split("_") ?: return false
        if (parts.size < 2 || parts[0] != exchangeInstrumentID.toString()) return false
        return parts[1] == exchangeSegment.toString() || parts[1] == SettingsCache.getSegmentName(exchangeSegment.toString())
    }

    private fun handleError(throwable: Throwable) {
        setLoading(false)
        // A structured error response is shown as its description and code; anything else is shown
        // as the parser's plain message, and loading is switched off in both cases.
        val errorResponse = ErrorParser(throwable).errorResponse()
        if (errorResponse != null) {
            view?.showMessage(errorResponse.description, errorResponse.code)
        } else {
            view?.showError(ErrorParser(throwable).errorMessage())
        }
    }

    companion object {
        /**
         * Statuses counted as open for the ladder's order list; any status outside this set is
         * left out.
         */
        private val OPEN_STATUSES = setOf("Open", "OpenPending", "TriggerPending", "PartiallyFilled", "New", "PendingNew")
    }
}
