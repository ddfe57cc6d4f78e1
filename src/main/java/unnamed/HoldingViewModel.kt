package unnamed

import android.content.Context
import androidx.databinding.ObservableField
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.group.AddGroupSymbol
import com.solnonex.xts.data.models.group.DeleteGroupSymbol
import com.solnonex.xts.data.models.holdings.Holding
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.search.Instrument

/**
 * View model of the holdings screen: loads the client's holdings with their quotes, keeps their
 * prices live and sums them up (invested value, market value, P&L), and adds a holding's scrip to
 * a watchlist.
 */
class HoldingViewModel(val context: Context, dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<HoldingView>(dataManager, schedulerProvider) {

    var dataProvider: HoldingExpandableDataProvider? = null

    /** The holding the user picked for a watchlist. */
    @JvmField var selectedItem: GroupData? = null

    val investedValue = ObservableField("0.0")
    val marketValue = ObservableField("0.0")

    /** Profit or loss of all holdings at the last price, and its percentage of the invested value. */
    val dayPLValue = ObservableField("0.0")
    val dayPLPercent = ObservableField("0.0")

    private val holdings = ArrayList<HoldingsList>()
    private val subscribedInstruments = ArrayList<Instrument>()
    private var refreshing = false
    private var listening = false

    /** Attaches the screen and loads the holdings. */
    fun setNavigator(navigator: HoldingView) {
        view = navigator
        setRefreshing(true)
    }

    fun getHoldingDetails(): ArrayList<HoldingsList> = holdings

    fun getSelectedItem(): GroupData? = selectedItem

    fun getSubscribedInstruments(): ArrayList<Instrument> = subscribedInstruments

    fun isRefreshing(): Boolean = refreshing

    /** true starts a reload of the holdings; false marks the screen as no longer refreshing. */
    fun setRefreshing(refresh: Boolean) {
        refreshing = refresh
        if (refresh) fetchHoldings()
    }

    fun setIsLoading(isLoading: Boolean) = setLoading(isLoading)

    private fun fetchHoldings() {
        setLoading(true)
        val request = Holding(dataManager.getClientId(), dataManager.getMemberId(), "CNC", "MobileAndroid")
        compositeDisposable.add(dataManager.getHolding(dataManager.getAccessToken(), request)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                val list = it.result?.holdingsList
                if (list.isNullOrEmpty()) {
                    refreshing = false
                    setLoading(false)
                    holdings.clear()
                    view?.showEmpty()
                } else {
                    holdings.clear()
                    holdings.addAll(list)
                    loadQuotes()
                }
            }) { handleError(it) })
    }

    private fun loadQuotes() {
        val instruments = ArrayList<Instrument>()
        holdings.forEach { instruments.add(Instrument(it.exchangeSegment, it.exchangeInstrumentId.toString())) }
        dataManager.fetchQuotesList(instruments)
        compositeDisposable.add(dataManager.fetchDetails(instruments)!!
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ details ->
                refreshing = false
                setLoading(false)
                dataManager.storeDetails(details.instrument, details.marketDataQuotes!!)
                // Quotes come back in request order, one per holding.
                view?.removeAt(holdings.size)
                view?.showItem(HoldingExpandableDataProvider(holdings, details.instrument, details.marketDataQuotes!!.listQuotes))
            }) { handleError(it) })
    }

    /** Sends the holdings' price ticks to the screen. */
    fun subscribeMarketData() {
        subscribedInstruments.clear()
        holdings.forEach { subscribedInstruments.add(Instrument(it.exchangeSegment, it.exchangeInstrumentId.toString())) }
        dataManager.fetchQuotesList(subscribedInstruments)
        if (listening) return
        listening = true
        compositeDisposable.add(dataManager.liveMarketData
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ marketData -> if (marketData != null) view?.showMarketData(marketData) }) {
                listening = false
                AppLogger.instance.logMessage("Error" + ErrorParser(it).getErrorMessage())
            })
    }

    /**
     * Recomputes the totals from the listed holdings: quantity is the sellable quantity shown in
     * the rows (holding plus T1, less used).
     */
    fun updateHoldingsSummary() {
        val provider = dataProvider ?: return
        var invested = 0.0
        var market = 0.0
        var pnl = 0.0
        for (i in 0 until provider.getGroupCount()) {
            val group = provider.getGroupItem(i)
            val holding = group.data as HoldingsList
            val (quantity, t1Quantity) = ThemeUtils.getHoldingQuantities(holding, holdings)
            val qty = quantity + t1Quantity - (holding.usedQty.toIntOrNull() ?: 0)
            val lastPrice = group.marketData?.touchline?.lastTradedPrice ?: 0.0
            invested += holding.buyAvgPrice * qty
            market += lastPrice * qty
            pnl += ThemeUtils.removeCommas(ThemeUtils.getHoldingsOverallPnl(group, qty)).toDoubleOrNull() ?: 0.0
        }
        investedValue.set(ThemeUtils.formatPrice(invested.toString(), 2.0))
        marketValue.set(ThemeUtils.formatPrice(market.toString(), 2.0))
        dayPLValue.set(ThemeUtils.formatPrice(pnl.toString(), 2.0))
        dayPLPercent.set(ThemeUtils.formatPrice((if (invested == 0.0) 0.0 else pnl / invested * 100).toString(), 2.0))
    }

    /**
     * Adds the scrip (segment in exchangeSegment, instrument id in lastPrice) to the watchlist
     * groupName; the screen offers an undo.
     */
    fun saveHolding(scripInfo: ScripInfo, userId: String, groupName: String) {
        setLoading(true)
        val request = AddGroupSymbol(scripInfo.exchangeSegment, scripInfo.lastPrice, userId, groupName, "MobileAndroid", null, null)
        compositeDisposable.add(dataManager.addGroupSymbol(dataManager.getAccessToken(), request)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                setLoading(false)
                view?.showItemWithLabel(scripInfo, groupName)
            }) { handleError(it) })
    }

    /** Takes the scrip added by saveHolding out of the watchlist again. */
    fun removeScripFromGroup(groupName: String, scrip: ScripInfo) {
        setLoading(true)
        val request = DeleteGroupSymbol(dataManager.getUserId(), groupName, scrip.exchangeSegment, scrip.lastPrice, "MobileAndroid", "", "")
        compositeDisposable.add(dataManager.deleteGroupSymbol(dataManager.getAccessToken(), request)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ setLoading(false) }) { handleError(it) })
    }

    private fun handleError(throwable: Throwable) {
        refreshing = false
        setLoading(false)
        val errorResponse = ErrorParser(throwable).getErrorResponse()
        if (errorResponse != null) {
            view?.showTitledMessage(errorResponse.description, errorResponse.code)
        } else {
            view?.showMessage(ErrorParser(throwable).getErrorMessage())
        }
    }
}
