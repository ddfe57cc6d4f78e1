/*
 * Each fetch runs on the io scheduler, delivers on the ui scheduler and is held in
 * compositeDisposable. Holdings and positions are stored in private lists that
 * refreshPortfolioSummary turns into the observable texts, and balances in a field that
 * refreshFundsSummary reads. Orders, and order updates pushed after subscribeOrderUpdates, are not
 * stored: they go straight to the view. Every failure goes through handleError, which runs after
 * the matching loaded flag is set.
 */
package unnamed

import androidx.databinding.ObservableField
import com.solnonex.xts.data.models.balances.Balance
import com.solnonex.xts.data.models.balances.BalanceListResponse
import com.solnonex.xts.data.models.holdings.Holding
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.orderBook.OrderBook
import com.solnonex.xts.data.models.position.DayAndNetPosition
import com.solnonex.xts.data.models.position.PositionList

/**
 * View model of the dashboard: loads holdings, net positions, balances and orders, and keeps the
 * summary texts the dashboard's binding shows. Each fetch marks itself loaded (also on failure) so
 * the screen can stop its refresh once all four have reported.
 */
class HoldingsViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<OrderBookView>(dataManager, schedulerProvider) {

    /** Net margin available of the first balance entry. */
    val netMarginText = ObservableField("0.00")

    /** Current value of the holdings. */
    val headerText = ObservableField("0.00")

    /** Unrealised gain or loss of the holdings, and its percentage of the invested value. */
    val marginText = ObservableField("0.00")
    val secondaryText = ObservableField("0.00")

    /** MTM of the net positions. */
    val rupeeText = ObservableField("0.00")

    /**
     * The last loaded lists. They start empty, so a summary computed before any load shows zeros.
     * A null server result also resets them to empty instead of keeping older data.
     */
    private var holdings: List<HoldingsList> = ArrayList()
    private var positions: List<PositionList> = ArrayList()
    /**
     * Stays null until a balance response carries a non-null result. A later null result leaves
     * the previous value in place.
     */
    private var balances: BalanceListResponse? = null

    /**
     * Set to true on success and on failure. In this class only the setters below set them back to
     * false.
     */
    private var positionsLoaded = false
    private var balanceLoaded = false
    private var ordersLoaded = false
    private var holdingsLoaded = false

    fun isPositionsLoaded() = positionsLoaded
    fun setPositionsLoaded(loaded: Boolean) { positionsLoaded = loaded }
    fun isBalanceLoaded() = balanceLoaded
    fun setBalanceLoaded(loaded: Boolean) { balanceLoaded = loaded }
    fun isOrdersLoaded() = ordersLoaded
    fun setOrdersLoaded(loaded: Boolean) { ordersLoaded = loaded }
    fun isHoldingsLoaded() = holdingsLoaded
    fun setHoldingsLoaded(loaded: Boolean) { holdingsLoaded = loaded }

    /**
     * showLoading only decides whether the indicator is switched on. The error path switches it
     * off through handleError.
     */
    fun fetchHoldings(showLoading: Boolean) {
        if (showLoading) setLoading(true)
        val request = Holding(dataManager.getClientId(), dataManager.getMemberId(), "CNC", "MobileAndroid")
        compositeDisposable.add(dataManager.getHolding(dataManager.getAccessToken(), request)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                holdingsLoaded = true
                holdings = it.result?.holdingsList ?: ArrayList()
                refreshPortfolioSummary()
                view?.showEmptyState()
            }) { holdingsLoaded = true; handleError(it) })
    }

    fun fetchPositions(showLoading: Boolean) {
        if (showLoading) setLoading(true)
        val request = DayAndNetPosition(dataManager.getUserId(), "NetWise", "MobileAndroid", "Client")
        compositeDisposable.add(dataManager.getDayAndNetPosition(dataManager.getAccessToken(), request)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                positionsLoaded = true
                positions = it.result?.positionList ?: ArrayList()
                refreshPortfolioSummary()
                view?.showEmptyState()
            }) { positionsLoaded = true; handleError(it) })
    }

    fun fetchBalance(showLoading: Boolean) {
        if (showLoading) setLoading(true)
        val request = Balance(dataManager.getUserId(), dataManager.getClientId(), "MobileAndroid")
        compositeDisposable.add(dataManager.getBalances(dataManager.getAccessToken(), request)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                balanceLoaded = true
                val result = it.result
                if (result != null) {
                    balances = result
                    // Each entry's limit object is stored in dataManager under its limit header.
                    result.balanceList.forEach { entry -> dataManager.putLimit(entry.limitHeader, entry.limitObject) }
                    // balances must be assigned above before this call, because
                    // refreshFundsSummary reads the field and not the response.
                    refreshFundsSummary()
                    view?.showBalances(result)
                } else {
                    // With no result, balances and netMarginText keep their earlier values.
                    view?.showEmptyState()
                }
            }) { balanceLoaded = true; handleError(it) })
    }

    fun fetchOrders(showLoading: Boolean) {
        if (showLoading) setLoading(true)
        compositeDisposable.add(dataManager.getOrderBook(dataManager.getAccessToken(), OrderBook(dataManager.getUserId(), "MobileAndroid"))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                ordersLoaded = true
                view?.showOrders(it.result?.orderList ?: ArrayList(), true)
            }) { ordersLoaded = true; handleError(it) })
    }

    /** Pushed order updates recount the order summary. */
    fun subscribeOrderUpdates() {
        // Null updates are dropped. An error is only logged and ends this subscription. Nothing
        // here guards against repeat calls, so each call adds another subscription.
        compositeDisposable.add(dataManager.orderUpdates()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ if (it != null) view?.onOrderUpdated(it) }) {
                AppLogger.instance.logMessage("Error" + ErrorParser(it).getErrorMessage())
            })
    }

    /**
     * Holdings value and gain from their last prices (quantity held plus T1), and the positions'
     * MTM, from the last loaded lists.
     */
    fun refreshPortfolioSummary() {
        var invested = 0.0
        var current = 0.0
        for (holding in holdings) {
            // Unparseable quantity strings count as 0. For example, quantity "10" and t1HoldingQty
            // "5" give 15.
            val quantity = (holding.quantity.toIntOrNull() ?: 0) + (holding.t1HoldingQty.toIntOrNull() ?: 0)
            // Segment 1 reads nseLTP and any other segment reads bseLTP. An unparseable price
            // counts as 0.0, which values that holding at nothing.
            val lastPrice = (if (holding.exchangeSegment == 1) holding.nseLTP else holding.bseLTP).toDoubleOrNull() ?: 0.0
            invested += holding.buyAvgPrice * quantity
            current += lastPrice * quantity
        }
        // Worked example: buyAvgPrice 100, quantity 15 and last price 110 give invested 1500 and
        // current 1650. marginText then shows 150 and secondaryText shows 10, since 150 / 1500 *
        // 100 = 10.
        headerText.set(ThemeUtils.formatPrice(current.toString(), 2.0))
        marginText.set(ThemeUtils.formatPrice((current - invested).toString(), 2.0))
        // When nothing is invested the percentage is 0 rather than a division by zero.
        secondaryText.set(ThemeUtils.formatPrice((if (invested == 0.0) 0.0 else (current - invested) / invested * 100).toString(), 2.0))
        var mtm = 0.0
        // Commas are stripped before parsing, so "1,250.50" adds 1250.5. Unparseable values add
        // nothing.
        positions.forEach { mtm += ThemeUtils.removeCommas(it.mtm).toDoubleOrNull() ?: 0.0 }
        rupeeText.set(ThemeUtils.formatPrice(mtm.toString(), 2.0))
    }

    /** Net margin available of the first limit header of the last loaded balances. */
    fun refreshFundsSummary() {
        // Returns without touching netMarginText when no balances are loaded or the list is empty.
        val entry = balances?.balanceList?.firstOrNull() ?: return
        netMarginText.set(ThemeUtils.formatPriceTwoDecimals(entry.limitObject.rMSSubLimits.netMarginAvailable))
    }

    /**
     * Leaves the loaded flags alone, since each caller sets its own flag before calling here.
     */
    private fun handleError(throwable: Throwable) {
        setLoading(false)
        val errorResponse = ErrorParser(throwable).getErrorResponse()
        // Matched without regard to case.
        if (errorResponse != null && errorResponse.description.contains("Data Not Available", true)) {
            // An empty book is not an error worth a message.
            view?.showEmptyState()
        } else if (errorResponse != null) {
            view?.showError(errorResponse.description, errorResponse.code)
        } else {
            view?.showMessage(ErrorParser(throwable).getErrorMessage())
        }
    }
}
