package unnamed

import com.arhamshare.xts.R
import com.solnonex.xts.data.models.payment.ClientDetailRequest
import com.solnonex.xts.data.models.payment.PayoutRequest

/**
 * Loads the client's bank and withdrawal details (POST payment/clientdetails) and sends withdrawal
 * requests (POST payment/payout) for the pay-out page.
 */
class PayOutViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<PayOutView>(dataManager, schedulerProvider) {

    /**
     * A reply without a result counts as "no data available".
     */
    fun fetchClientDetails(clientDetailRequest: ClientDetailRequest) {
        setLoading(true)
        compositeDisposable.add(
            dataManager.getClientDetails(dataManager.getAccessToken(), clientDetailRequest)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    setLoading(false)
                    val result = response.result
                    if (result != null) {
                        view?.onClientDetailsLoaded(result)
                    } else {
                        view?.onPayoutResult(R.string.noDataAvailable, response.code)
                    }
                }, { throwable -> handleError(throwable) })
        )
    }

    fun submitPayout(payoutRequest: PayoutRequest) {
        setLoading(true)
        compositeDisposable.add(
            dataManager.requestPayout(dataManager.getAccessToken(), payoutRequest)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    setLoading(false)
                    view?.onPayoutResult(R.string.payout_request_initiated_successfully, response.code)
                }, { throwable -> handleError(throwable) })
        )
    }

    /**
     * A server error gives its description and code; anything else the parsed message and "0".
     */
    private fun handleError(throwable: Throwable) {
        setLoading(false)
        val errorResponse = ErrorParser(throwable).getErrorResponse()
        if (errorResponse != null) {
            view?.onPayoutError(errorResponse.description, errorResponse.code)
        } else {
            view?.onPayoutError(ErrorParser(throwable).getErrorMessage(), "0")
        }
    }
}
