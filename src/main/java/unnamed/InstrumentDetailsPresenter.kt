/*
 * Fetches details for a list of instruments on the IO scheduler and hands them to the view on the
 * UI scheduler. loadInstrumentDetails turns loading on, subscribes to the data manager's details
 * stream, stores the instruments and quotes it returns, turns loading off and then notifies the
 * view. On error it turns loading off and shows the error text. The subscription is added to
 * compositeDisposable.
 */
package unnamed

import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse

class InstrumentDetailsPresenter constructor(
    dataManager: DataManager, schedulerProvider: SchedulerProvider
) : BaseViewModel<FutureCalculatorView>(
    dataManager, schedulerProvider
) {
    val instruments = ArrayList<Instrument>()

    fun loadInstrumentDetails(instrumentList: ArrayList<Instrument>) {
        setLoading(true)
        // The result of this call is not used; only the fetchDetails stream below drives the view.
        dataManager.fetchQuotesList(instrumentList)
        compositeDisposable.add(
            dataManager.fetchDetails(instrumentList)!!.subscribeOn(
                schedulerProvider.io()
            ).observeOn(
                schedulerProvider.ui()
            ).subscribe(
                { detailsModel: DetailsModel ->
                    val instruments = detailsModel.instrument
                    // The non-null assertion throws here if the model carries no quotes, before
                    // anything is stored or loading is turned off.
                    val marketDataQuotesResponse: MarketDataQuotesResponse =
                        detailsModel.marketDataQuotes!!
                    // The details are stored before the view is notified, so the data manager
                    // already holds them when onDetailsReceived runs.
                    dataManager.storeDetails(instruments, marketDataQuotesResponse)
                    setLoading(false)
                    // Exceptions thrown by the view callback are printed here and never reach the
                    // error handler below.
                    try {
                        view?.onDetailsReceived(detailsModel)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                },
                { throwable ->
                    setLoading(false)
                    // A null message shows as the text "null", because toString is called on the
                    // nullable value.
                    view?.showMessage(throwable.message.toString())
                }
            )
        )
    }

}
