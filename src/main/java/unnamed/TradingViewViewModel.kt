package unnamed

import android.webkit.JavascriptInterface
import io.reactivex.disposables.CompositeDisposable
import com.solnonex.xts.data.models.search.Instrument
import javax.inject.Inject

/**
 * The TradingView chart screen: the instrument's details and live quotes for the chart page, and
 * the page's bridge object ("tradingViewMessage"), through which the page reports the chart's
 * resolution.
 */
class TradingViewViewModel @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<TradingViewNavigator>(dataManager, schedulerProvider) {

    /** The instrument on the chart; the order buttons read them. */
    var instrumentId: String? = null
    var exchangeSegment: String? = null

    /** A chart without order buttons (opened to look only). */
    var isViewOnly = false

    /** The chart's bar resolution as the page last reported it ("1", "5", "15", "60", "D"). */
    @Volatile
    @set:JvmName("storeChartResolution")
    var chartResolution: String? = null

    /** The screen's subscriptions; the screen disposes them on stop and makes a new one on restart. */
    var disposableContainer = CompositeDisposable()

    private val instruments = ArrayList<Instrument>()

    /** Called by the chart page when its resolution changes. */
    @JavascriptInterface
    fun setChartResolution(resolution: String?) {
        chartResolution = resolution
    }

    /** Subscribes the instruments' quotes, loads their details and follows the live quotes. */
    fun fetchInstruments(list: ArrayList<Instrument>) {
        if (list !== instruments) {
            instruments.clear()
            instruments.addAll(list)
        }
        if (instruments.isEmpty()) return
        dataManager.fetchQuotesList(ArrayList(instruments))
        disposableContainer.add(dataManager.fetchDetails(ArrayList(instruments))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ details ->
                if (details.instrument.isNotEmpty()) view?.updateInstrumentDetails(details)
            }, { handleError(it) }))
        disposableContainer.add((if (isUserLoggedIn()) dataManager.liveMarketData() else dataManager.marketData())
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ data -> if (data != null) view?.onMarketDataUpdate(data) }, { handleError(it) }))
    }

    /** Loads the same instruments again (after the screen comes back). */
    fun reloadData() {
        fetchInstruments(instruments)
    }

    /** Restarts the session's inactivity time. */
    fun refreshSession() {
        compositeDisposable.add(dataManager.refreshSession()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ }, { AppLogger.instance.log("Session refresh failed: ${it.message}") }))
    }

    private fun handleError(throwable: Throwable) {
        val errorResponse = ErrorParser(throwable).errorResponse()
        if (errorResponse != null) {
            view?.handleError(errorResponse.description, errorResponse.code)
        } else {
            view?.showMessage(ErrorParser(throwable).errorMessage())
        }
    }
}

/** Null for a null or empty text, else the text. */
fun ifNullOrEmpty(value: String?): String? = if (value.isNullOrEmpty()) null else value
