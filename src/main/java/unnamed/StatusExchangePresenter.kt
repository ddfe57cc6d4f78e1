/*
 * Requests exchange status with the stored token and user id, tagged "MobileAndroid", on the io
 * scheduler and handles the outcome on the ui scheduler. Success clears loading and passes the
 * result to the view; failure clears loading, shows the market status icon and logs an error. The
 * subscription is added to compositeDisposable.
 */
package unnamed

import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.ErrorResponse
import com.solnonex.xts.data.models.status.ExchangeStatusResponse
import io.reactivex.functions.Consumer

class MarketsTabViewModel(
    dataManager: MarketDataService,
    schedulerProvider: SchedulerProvider) :
    BaseViewModel<ExchangeStatusView?>(dataManager,schedulerProvider) {

    fun requestStatusExchange() {
        compositeDisposable.add(dataManager.getExchangeStatus(dataManager.getToken(),
                "MobileAndroid",
                dataManager.getUserId())

                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(Consumer<Any> { response ->
                    handleResponse(response as BaseResponse<ExchangeStatusResponse>)
                }, Consumer<Throwable> { throwable ->
                    setLoading(false)
                    view!!.showMarketStatusIcon()
                    // A parsed ErrorResponse supplies the logged description; otherwise the plain
                    // error text from ErrorParser is logged.
                    val errorResponse: ErrorResponse? = ErrorParser(throwable).asErrorResponse()
                    if (errorResponse != null) {
                        AppLogger
                                .logMessage("Error requestStatusExchange = " + errorResponse.description)
                    } else {
                        val errorMsg: String? = ErrorParser(throwable).asError()
                        AppLogger.logMessage("Error requestStatusExchange = $errorMsg")
                    }
                })

        )
    }

    private fun handleResponse(response: BaseResponse<ExchangeStatusResponse>) {
        setLoading(false)
        // Both view and response.result must be non-null here, or the !! throws.
        view!!.showExchangeStatus(response.result!!)
    }

}
