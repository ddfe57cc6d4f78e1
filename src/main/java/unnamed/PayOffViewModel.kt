package unnamed

import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.order.PlaceOrder
import com.solnonex.xts.data.models.search.Instrument

/**
 * View model of the option strategy pay-off screen: loads the legs' instruments and quotes, keeps
 * their prices live, and places one market order per leg.
 */
class PayOffViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<TradeActionCallback>(dataManager, schedulerProvider) {

    private var listening = false

    fun isLoggedIn(): Boolean = isUserLoggedIn()

    /** Subscribes the legs' quotes and loads their instrument details for the view. */
    fun fetchInstruments(instruments: ArrayList<Instrument>) {
        setLoading(true)
        dataManager.fetchQuotesList(instruments)
        compositeDisposable.add(dataManager.fetchDetails(instruments)!!
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ details: DetailsModel ->
                setLoading(false)
                dataManager.storeDetails(details.instrument, details.marketDataQuotes!!)
                view?.onDetailsLoaded(details)
            }) { handleError(it) })
    }

    /** The legs are on screen: from now on their price ticks go to the view. */
    fun onDetailsRefreshed() {
        setLoading(false)
        if (listening) return
        listening = true
        compositeDisposable.add((if (isUserLoggedIn()) dataManager.liveMarketData else dataManager.marketData)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ marketData -> if (marketData != null) view?.onMarketDataUpdate(marketData) }) {
                listening = false
                handleError(it)
            })
    }

    /** Places one leg; the order-placed sheet is shown once, for the last leg of the batch. */
    fun placeOrder(placeOrder: PlaceOrder, isLastItem: Boolean) {
        setLoading(true)
        compositeDisposable.add(dataManager.placeOrder(dataManager.getAccessToken(), placeOrder)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                setLoading(false)
                if (isLastItem) view?.onOrderSubmitted(placeOrder, it.result?.orderID)
            }) { handleError(it) })
    }

    private fun handleError(throwable: Throwable) {
        setLoading(false)
        val errorResponse = ErrorParser(throwable).getErrorResponse()
        if (errorResponse != null) {
            view?.onResult(errorResponse.description, errorResponse.code)
            view?.onMessage(errorResponse.description)
        } else {
            view?.onMessage(ErrorParser(throwable).getErrorMessage())
        }
    }
}
