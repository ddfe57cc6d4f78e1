package unnamed

import android.webkit.JavascriptInterface
import com.solnonex.xts.data.models.search.Instrument
import javax.inject.Inject

/**
 * The ChartIQ chart screen: the instrument's details and live quotes for the chart page, and the
 * page's bridge object ("tradingViewMessage"), through which the page reports the chart's
 * interval.
 */
class ChartIQViewModel @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<ChartIQView>(dataManager, schedulerProvider) {

    private val instruments = ArrayList<Instrument>()
    private var exchangeSegment = ""
    private var exchangeInstrumentId = ""

    /** The chart's interval as the page last reported it (minutes, or a text such as "day"). */
    @Volatile
    @set:JvmName("storeChartInterval")
    var chartInterval: String = ""

    /** Called by the chart page when its interval changes. */
    @JavascriptInterface
    fun setChartInterval(interval: String?) {
        chartInterval = interval ?: ""
    }

    fun setExchangeSegment(exchangeSegment: String) {
        this.exchangeSegment = exchangeSegment
    }

    fun setExchangeInstrumentId(exchangeInstrumentId: String) {
        this.exchangeInstrumentId = exchangeInstrumentId
    }

    /** The chart's instrument: its quotes are subscribed, its details loaded and its ticks followed. */
    fun setInstruments(list: ArrayList<Instrument>) {
        instruments.clear()
        instruments.addAll(list)
        registerQuotes()
        compositeDisposable.add(dataManager.fetchDetails(ArrayList(instruments))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ details ->
                dataManager.storeDetails(details.instrument, details.marketDataQuotes)
                view?.onDetailsModelReceived(details)
            }, { handleError(it) }))
        checkIfTradingIsSlow()
    }

    /** Asks the server to push the instrument's quotes again. */
    fun registerQuotes() {
        if (instruments.isNotEmpty()) dataManager.fetchQuotesList(ArrayList(instruments))
    }

    /**
     * Follows the live quotes into the chart (onMarketData); the ticks of the chart's instrument
     * are logged when none has come for a while, which is how a slow feed shows.
     */
    fun checkIfTradingIsSlow() {
        var lastTick = System.currentTimeMillis()
        compositeDisposable.add((if (isUserLoggedIn()) dataManager.liveMarketData() else dataManager.marketData())
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ data ->
                if (data != null) {
                    if (data.exchangeInstrumentID.toString() == exchangeInstrumentId) {
                        val now = System.currentTimeMillis()
                        if (now - lastTick > SLOW_FEED_MS) {
                            AppLogger.instance.log("Chart feed of $exchangeSegment/$exchangeInstrumentId slow: ${now - lastTick} ms")
                        }
                        lastTick = now
                    }
                    view?.onMarketData(data)
                }
            }, { handleError(it) }))
    }

    private fun handleError(throwable: Throwable) {
        val errorResponse = ErrorParser(throwable).errorResponse()
        if (errorResponse != null) {
            view?.onError(errorResponse.description, errorResponse.code)
        } else {
            view?.showMessage(ErrorParser(throwable).errorMessage())
        }
    }

    companion object {
        private const val SLOW_FEED_MS = 60_000L
    }
}
