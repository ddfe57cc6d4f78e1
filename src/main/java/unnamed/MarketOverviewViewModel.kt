package unnamed

import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.marketMover.TopGainers
import com.solnonex.xts.data.models.marketMover.TopLoser
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.subscription.MarketDataQuotes
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

/**
 * Market overview (MarketOverviewFragment): the quotes of an exchange's index list (NSE indices
 * are the primary ones, BSE the secondary), the live ticks of the shown indices, and the day's
 * advances and declines of the NSE and BSE equities (counted from the gainers and losers lists).
 */
class MarketOverviewViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<MarketOverviewView>(dataManager, schedulerProvider) {

    private val primaryIndices = ArrayList<MarketData>()
    private val secondaryIndices = ArrayList<MarketData>()
    private val otherIndices = ArrayList<MarketData>()
    private val subscribed = ArrayList<Instrument>()
    private var updates: Disposable? = null

    private var niftyAdvances = 0
    private var niftyDeclines = 0
    private var sensexAdvances = 0
    private var sensexDeclines = 0

    fun getPrimaryIndices(): List<MarketData> = ArrayList(primaryIndices)

    fun getSecondaryIndices(): List<MarketData> = ArrayList(secondaryIndices)

    fun getNiftyAdvances(): Int = niftyAdvances

    fun getNiftyDeclines(): Int = niftyDeclines

    fun getSensexAdvances(): Int = sensexAdvances

    fun getSensexDeclines(): Int = sensexDeclines

    /** The NIFTY 50 index among the NSE indices, or 0 before they are loaded. */
    fun getNiftyInstrumentId(): Long =
        primaryIndices.firstOrNull { it.indexName == "NIFTY 50" }?.exchangeInstrumentID ?: 0L

    /** The SENSEX index among the BSE indices, or 0 before they are loaded. */
    fun getSensexInstrumentId(): Long =
        secondaryIndices.firstOrNull { it.indexName == "SENSEX" }?.exchangeInstrumentID ?: 0L

    /** Follows the live ticks (a user's feed or the guest feed) for the screen. */
    fun loadData() {
        updates?.dispose()
        val stream = if (isUserLoggedIn()) dataManager.liveMarketData() else dataManager.marketData()
        updates = stream.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ marketData -> view?.showMarketData(marketData) }, { throwable -> handleError(throwable) })
        compositeDisposable.add(updates!!)
    }

    /**
     * Loads the quotes of the exchange's index list ("name_instrumentId" entries), each named
     * after its entry, and the exchange's advances and declines (NSE and BSE).
     */
    fun loadMarketData(exchangeSegment: Int) {
        setLoading(true)
        var names: List<String> = emptyList()
        compositeDisposable.add(
            dataManager.getIndexList(exchangeSegment, MarketDataService.SOURCE)
                .flatMap { response ->
                    names = response.result?.indexList ?: emptyList()
                    val instruments = ArrayList<Instrument>()
                    for (name in names) {
                        val parts = name.split("_")
                        if (parts.size > 1) instruments.add(Instrument(exchangeSegment, parts[1]))
                    }
                    dataManager.fetchQuotes(
                        MarketDataQuotes(dataManager.getClientCode(), dataManager.getAccessToken(), instruments,
                            MarketDataService.DEFAULT_MESSAGE_CODE, MarketDataService.SOURCE)
                    )
                }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ quotes ->
                    setLoading(false)
                    val list = ArrayList<MarketData>()
                    for (quote in quotes.listQuotes) {
                        if (quote == null) continue
                        val name = names.firstOrNull { it.split("_").getOrNull(1) == quote.exchangeInstrumentID.toString() }
                        if (name != null) quote.indexName = name.split("_")[0]
                        list.add(quote)
                    }
                    val kept = when (exchangeSegment) {
                        1 -> primaryIndices
                        11 -> secondaryIndices
                        else -> otherIndices
                    }
                    kept.clear()
                    kept.addAll(list)
                    view?.showMarketDataList(list)
                }, { throwable -> handleError(throwable) })
        )
        if (exchangeSegment == 1 || exchangeSegment == 11) loadAdvancesDeclines(exchangeSegment)
    }

    /**
     * Counts the exchange's rising and falling equities; an exchange with none of one kind answers
     * "no data", which counts as 0.
     */
    private fun loadAdvancesDeclines(exchangeSegment: Int) {
        val gainers: Observable<Int> = dataManager.getTopGainers(TopGainers(exchangeSegment, MarketDataService.SOURCE))
            .map { it.result?.instruments?.size ?: 0 }
            .onErrorReturnItem(0)
        val losers: Observable<Int> = dataManager.getTopLosers(TopLoser(exchangeSegment, MarketDataService.SOURCE))
            .map { it.result?.instruments?.size ?: 0 }
            .onErrorReturnItem(0)
        compositeDisposable.add(
            Observable.zip(gainers, losers, BiFunction<Int, Int, Pair<Int, Int>> { up, down -> Pair(up, down) })
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ counts ->
                    if (exchangeSegment == 1) {
                        niftyAdvances = counts.first
                        niftyDeclines = counts.second
                    } else {
                        sensexAdvances = counts.first
                        sensexDeclines = counts.second
                    }
                    view?.hideProgress()
                }, { throwable -> handleError(throwable) })
        )
    }

    /** The shown indices are subscribed to the live quotes. */
    fun onIndicesShown() {
        val added = ArrayList<Instrument>()
        for (item in primaryIndices + secondaryIndices + otherIndices) {
            val instrument = Instrument(item.exchangeSegment, item.exchangeInstrumentID.toString())
            if (!subscribed.contains(instrument)) {
                subscribed.add(instrument)
                added.add(instrument)
            }
        }
        dataManager.subscribe(added, MarketDataService.DEFAULT_MESSAGE_CODE)
    }

    /** Leaving the screen stops the ticks and drops its subscriptions. */
    fun onScreenPaused() {
        updates?.dispose()
        updates = null
        dataManager.unsubscribeInstruments(ArrayList(subscribed), MarketDataService.DEFAULT_MESSAGE_CODE)
        subscribed.clear()
    }

    private fun handleError(throwable: Throwable) {
        setLoading(false)
        val errorResponse = ErrorParser(throwable).errorResponse()
        if (errorResponse != null) {
            view?.showOrderResult(errorResponse.description, errorResponse.code)
        } else {
            view?.showError(ErrorParser(throwable).errorMessage())
        }
    }
}
