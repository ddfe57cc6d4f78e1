/*
 * Loads market data for the spread order screen and pushes it to the attached view. Each request
 * runs on the IO scheduler, delivers on the UI scheduler and is added to compositeDisposable.
 * Errors are turned into messages by ErrorParser.
 */
package unnamed

import com.solnonex.xts.data.models.search.Instrument

class SpreadOrderViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) : BaseViewModel<SpreadOrderView>(dataManager, schedulerProvider) {


    val instruments = arrayListOf<Instrument>()

    fun fetchQuotes() {

        // A logged-in user gets the logged-in quote stream and anyone else gets the guest stream.
        // Both are handled the same way afterwards.
        val result = if (isUserLoggedIn()) dataManager.loggedInQuotes() else dataManager.guestQuotes()

        compositeDisposable.add(result
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.uiScheduler())
                .subscribe({
                    setLoading(false)
                    // A null result only clears loading. Any other result needs the view to be
                    // attached, because view!! is used.
                    if (it != null) {
                        view!!.showMarketData(it)
                    }
                }, {
                    setLoading(false)
                    // A structured error response shows its description and is logged. Otherwise
                    // the generic message is shown without logging.
                    val errorResponse = ErrorParser(it).errorResponse()

                    if (errorResponse != null) {
                        view!!.showMessage(errorResponse.description)
                        AppLogger.instance.logMessage("Error" + errorResponse.description)
                    } else {
                        val message = ErrorParser(it).errorMessage()
                        view!!.showMessage(message)
                    }
                }))
    }

    /**
     * Loading is set before the request and is cleared by either the success handler or
     * handleError.
     */
    fun subscribeInstruments(instrumentList: ArrayList<Instrument>) {

        setLoading(true)
        dataManager.fetchQuotesList(instrumentList)
        compositeDisposable.add(dataManager.fetchDetails(instrumentList)!!
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.uiScheduler())
                .subscribe({
                    setLoading(false)
                    // Details are stored before the view is updated, so a failure in showDetails
                    // still leaves them stored.
                    dataManager.storeDetails(it.instrument, it.marketDataQuotes!!)
                    // An exception thrown by showDetails is printed here, so it does not reach
                    // handleError.
                    try {
                        view!!.showDetails(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }, {
                    handleError(it)

                }))

    }

    /**
     * Unlike the error path in fetchQuotes, a structured error opens a dialog that shows the error
     * code as well as the description.
     */
    private fun handleError(throwable: Throwable) {
        setLoading(false)
        val errorResponse = ErrorParser(throwable).errorResponse()

        if (errorResponse != null) {
            view!!.showErrorDialog(errorResponse.description, errorResponse.code)
            AppLogger.instance.logMessage("Error" + errorResponse.description)
        } else {
            val message = ErrorParser(throwable).errorMessage()
            view!!.showMessage(message)
        }
    }

}
