package unnamed

import androidx.lifecycle.MutableLiveData
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.subscription.MarketDataQuotes
import io.reactivex.disposables.Disposable

/**
 * Indices list (IndicesFragment): the indices shown, kept subscribed to live quotes while the
 * screen runs; the quotes of an exchange's index list are loaded on an exchange change.
 */
class IndicesViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<MarketDataListener>(dataManager, schedulerProvider) {

    private val indices = MutableLiveData<List<MarketData>>()

    /** The instruments of the indices shown, subscribed to the live quotes. */
    private val subscribed = ArrayList<Instrument>()

    private var updates: Disposable? = null

    private var exchangeRequest: Disposable? = null

    /** The published indices list; the screen hands each value on to its list. */
    fun indicesLiveData(): MutableLiveData<List<MarketData>> = indices

    /**
     * The indices now shown: their instruments not yet subscribed are subscribed to the live
     * quotes.
     */
    fun setIndices(list: List<MarketData>) {
        val added = ArrayList<Instrument>()
        for (item in list) {
            val instrument = Instrument(item.exchangeSegment, item.exchangeInstrumentID.toString())
            if (!subscribed.contains(instrument)) {
                subscribed.add(instrument)
                added.add(instrument)
            }
        }
        dataManager.subscribe(added, MarketDataService.DEFAULT_MESSAGE_CODE)
    }

    /** Live ticks go to the screen (a user's feed, or the guest feed). */
    fun startUpdates() {
        updates?.dispose()
        val stream = if (isUserLoggedIn()) dataManager.liveMarketData() else dataManager.marketData()
        updates = stream.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ marketData -> view?.onMarketData(marketData) }, { throwable -> handleError(throwable) })
        compositeDisposable.add(updates!!)
    }

    /** Stops the live ticks and drops the subscriptions this screen made. */
    fun stopUpdates() {
        updates?.dispose()
        updates = null
        dataManager.unsubscribeInstruments(ArrayList(subscribed), MarketDataService.DEFAULT_MESSAGE_CODE)
        subscribed.clear()
    }

    /**
     * Loads the quotes of the exchange's index list ("name_instrumentId" entries) and publishes
     * them, each named after its entry.
     */
    fun changeExchangeSegment(exchangeSegment: Int) {
        setLoading(true)
        exchangeRequest?.dispose()
        var names: List<String> = emptyList()
        exchangeRequest =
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
                    indices.value = list
                }, { throwable -> handleError(throwable) })
        compositeDisposable.add(exchangeRequest!!)
    }

    private fun handleError(throwable: Throwable) {
        setLoading(false)
        val errorResponse = ErrorParser(throwable).errorResponse()
        if (errorResponse != null) {
            view?.onMessage(errorResponse.description, errorResponse.code)
        } else {
            view?.onError(ErrorParser(throwable).errorMessage())
        }
    }
}
