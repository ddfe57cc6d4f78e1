/*
 * Drives a scrip-details view through three requests: market data, instrument details and SIP
 * order placement. Each request is subscribed on io, observed on ui, kept in compositeDisposable,
 * and clears the loading flag in both branches. Failures of the details and SIP requests go
 * through handleError, which reports a parsed server error through showBidAsk and otherwise shows
 * a plain message.
 */
package unnamed

import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.order.PlaceSIPOrderRequest
import com.solnonex.xts.data.models.search.Instrument

class MarketDataPresenter(
    dataManager: MarketDataService,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<ScripDetailsView>(
    dataManager, schedulerProvider
) {
    val instruments = ArrayList<Instrument>()

    fun loadMarketData() {
        // The stream is chosen by login state: liveMarketData when a user is logged in, marketData
        // otherwise. Unlike the other calls, this one does not set loading to true first.
        compositeDisposable.add(
            (if (isUserLoggedIn()) dataManager.liveMarketData else dataManager.marketData)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ marketData ->
                    setLoading(false)
                    if (marketData != null) view!!.showMarketData(marketData)
                }, { throwable ->
                    setLoading(false)
                    // A parsed error is both shown and logged; a throwable that cannot be parsed
                    // is shown without being logged.
                    val error = ErrorParser(throwable).parseResponse()
                    if (error != null) {
                        view!!.showMessage(error.description)
                        AppLogger.instance.logMessage("Error" + error.description)
                    } else {
                        view!!.showMessage(
                            ErrorParser(throwable).parseMessage()
                        )
                    }
                })
        )
    }

    fun fetchInstrumentDetails(instrumentList: ArrayList<Instrument>) {
        setLoading(true)
        // fetchQuotesList is called before the details request is built, and both receive the same
        // list.
        dataManager.fetchQuotesList(instrumentList)
        compositeDisposable.add(dataManager.fetchDetails(instrumentList)!!
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ details: DetailsModel ->
                setLoading(false)
                // The details are stored against their instrument before the view is updated.
                dataManager.storeDetails(details.instrument, details.marketDataQuotes!!)
                // An exception thrown while the view renders the details is printed and swallowed,
                // so it never reaches handleError.
                try {
                    view!!.showDetails(details)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }) { throwable: Throwable -> handleError(throwable) })
    }

    fun placeSipOrder(placeSIPOrderRequest: PlaceSIPOrderRequest) {
        setLoading(true)
        compositeDisposable.add(
            dataManager.placeSipOrder(dataManager.accessToken, placeSIPOrderRequest)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response: BaseResponse<*> ->
                    setLoading(false)
                    // Only this response code produces visible feedback; any other successful
                    // response just clears the loading flag.
                    if (response.code == "s-sipOrders-0002") {
                        view!!.showChange(response.description, response.code)
                    }
                }, { throwable: Throwable -> handleError(throwable) })
        )
    }

    /**
     * Shared error path: the server's description and code go to showBidAsk and the log; otherwise
     * the message parsed from the throwable goes to showMessage.
     */
    private fun handleError(throwable: Throwable) {
        setLoading(false)
        val error = ErrorParser(throwable).parseResponse()
        if (error != null) {
            view!!.showBidAsk(error.description, error.code)
            AppLogger.instance.logMessage("Error" + error.description)
        } else {
            view!!.showMessage(
                ErrorParser(throwable).parseMessage()
            )
        }
    }
}
