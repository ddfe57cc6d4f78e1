/*
 * Submits an acknowledgement of selected ISIN records and reports the parsed reply or an error to
 * the attached AcknowledgementListener. The request runs on the io scheduler and its result on the
 * ui scheduler, and it is tracked in compositeDisposable. Loading is switched on before the call
 * and off in both outcomes.
 */
package unnamed

import com.google.gson.Gson
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.holdings.Acknowledgement
import com.solnonex.xts.data.models.holdings.AcknowledgementResponse
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.holdings.ISINList
import io.reactivex.functions.Consumer
import javax.inject.Inject

class AuthorizationViewModel @Inject constructor(dataManager: MarketDataService,
                        schedulerProvider: SchedulerProvider) : BaseViewModel<AcknowledgementListener>(dataManager, schedulerProvider) {

    var isEmpty: Boolean = false
    var holdings: ArrayList<HoldingsList> = ArrayList()
    var filteredHoldings: ArrayList<HoldingsList> = ArrayList()
    var hasPending: Boolean = false
    var searchQuery: String = ""

    fun submitAcknowledgement(recordDtls: ArrayList<ISINList>) {
        this.setLoading(true)

        val segment: Int

        // The eDIS segment code comes from the BSE entry only when the app is set to a BSE-only
        // market; every other case uses NSE.
        segment = if (AppSettings.instance.isBseOnlyMarket()) {
            AppSettings.instance.getEdisSegmentCode("BSE")
        } else {
            AppSettings.instance.getEdisSegmentCode("NSE")
        }

        // Combines the user id, token and client id from dataManager with the chosen segment, a
        // fixed source label and the given records. The session token travels separately with the
        // post.
        val acknowledgement = Acknowledgement(
            dataManager.getUserId(),
            dataManager.getToken(),
            segment,
            "MobileAndroid",
            dataManager.getClientId(),
            recordDtls)

        compositeDisposable.add(
            dataManager.postAcknowledgement(dataManager.getSessionToken(), acknowledgement)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    Consumer<BaseResponse<Any>> { response ->
                        setLoading(false)

                        // A null result switches loading off but sends nothing to the view.
                        if (response.result != null) {
                            // The result arrives untyped: JSON text is parsed as is, and an object
                            // from its JSON tree form.
                            val result = response.result
                            val acknowledgementResponse = if (result is String) Gson().fromJson(result, AcknowledgementResponse::class.java)
                            else Gson().fromJson(Gson().toJsonTree(result), AcknowledgementResponse::class.java)
                            this.view?.onAcknowledgement(acknowledgementResponse)
                        }
                    },
                    Consumer<Throwable> { throwable ->
                        handleError(throwable)
                    }
                )
        )

    }

    private fun handleError(throwable: Throwable) {
        this.setLoading(false)

        // A structured error response wins and passes on its description and code. Otherwise a
        // plain message parsed from the same throwable is sent with an empty code.
        val errorResponse = ErrorParser(throwable).getErrorResponse()

        if (errorResponse != null) {
            this.view?.onMessage(errorResponse.description, errorResponse.code)
            return
        }

        val errorMsg = ErrorParser(throwable).getErrorMessage()
        this.view?.onMessage(errorMsg, "")

    }
}
