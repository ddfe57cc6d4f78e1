/*
 * Loads the client's alerts and deletes single alerts through the data manager, running each
 * request on the io scheduler and handling its outcome on the ui scheduler. Results and errors are
 * reported back to the attached AlertCallback view. Every subscription goes into
 * compositeDisposable, and each result or error path turns the loading state off again.
 * alertDetailsList is filled only through replaceAlerts; fetched alerts are handed to the view
 * rather than stored here.
 */
package unnamed

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.alert.AlertDetails
import com.solnonex.xts.data.models.alert.AlertsResponse
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class AlertsPresenter(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider
) :
    BaseViewModel<AlertCallback>(dataManager, schedulerProvider) {

    val alertDetailsList: ObservableList<AlertDetails> = ObservableArrayList()
    val alertListLiveData = MutableLiveData<List<AlertDetails>>()
    fun fetchAlerts(isRefresh: Boolean) {
        // The loading state is set only for a refresh; a plain fetch starts with it false.
        setLoading(isRefresh)
        compositeDisposable.add(
            dataManager.getAlerts(
                dataManager.getAuthToken(),
                "Security",
                dataManager.getClientId(),
                dataManager.getUserId(),
                "MobileAndroid"
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .flatMap(AlertsResponseMapper)
                .subscribe(Consumer<List<AlertDetails>> {
                    setLoading(false)
                    if (it != null) {
                        // Catching here keeps an exception thrown by the view's callback from
                        // being routed to the error consumer, which would show an alert for a load
                        // that succeeded.
                        try {
                            view?.onAlertsLoaded(it)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }, Consumer<Throwable> {
                    setLoading(false)
                    // This path shows only the parsed message with code "0", unlike handleError,
                    // which prefers the structured response.
                    var errorMessage = ErrorParser(it).getErrorMessage()
                    view?.showAlert(errorMessage, "0")
                })
        )

    }

    fun replaceAlerts(alerts: List<AlertDetails>) {
        alertDetailsList.clear()
        alertDetailsList.addAll(alerts)
    }

    object AlertsResponseMapper : Function<BaseResponse<AlertsResponse>, Observable<List<AlertDetails>>> {
        override fun apply(it: BaseResponse<AlertsResponse>): Observable<List<AlertDetails>> {
            // A response without a result throws here, and the exception reaches the subscriber's
            // error consumer.
            val result = it.result!!
            return Observable.just(result.alertList)
        }
    }

    fun removeAlert(marketAlertType: String, alertId: Long) {
        setLoading(true)
        compositeDisposable.add(
            dataManager.deleteAlert(
                dataManager.getAuthToken(),
                "Security",
                alertId,
                "MobileAndroid"
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(Consumer<BaseResponse<out Any>> {
                    setLoading(false)
                    // A non-null result is reported through showError with the response's own
                    // description and code.
                    if (it.result != null) {
                        view?.showError(it.description, it.code)
                    }
                }, Consumer<Throwable> {
                    setLoading(false)
                    handleError(it)
                })
        )
    }

    fun displayAlertDetail(alertDetail: AlertDetails) {
        view?.onAlertSelected(alertDetail)
    }

    fun handleError(error: Throwable) {
        setLoading(false)
        // A parsable error response supplies its description and code; otherwise the parsed
        // message is shown with code "0". Both branches require an attached view.
        val response = ErrorParser(error).getErrorResponse()
        if (response != null) {
            view!!.showAlert(response.description, response.code)
            AppLogger.instance.logMessage("Error${response.description}")
        } else {
            var errorMessage = ErrorParser(error).getErrorMessage()
            view!!.showAlert(errorMessage, "0")
        }
    }
}
