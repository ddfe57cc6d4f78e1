/*
 * Fetches order logs or trade logs for the current client and publishes the strings to
 * logItemsLiveData, which both fetches share. Each fetch sends the client id with a fixed
 * "MobileAndroid" source, runs on the io scheduler and delivers on the ui scheduler. It ends
 * either by posting a list or by handleError showing the failure on the view. setLogItems copies a
 * given list into the observable logItems.
 */
package unnamed

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData
import com.solnonex.xts.data.models.order.OrderLogs
import com.solnonex.xts.data.models.order.TradeLogs

class OrderLogsViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<OrderLogsView>(dataManager, schedulerProvider) {

    val logItems: ObservableList<String> = ObservableArrayList()
    val logItemsLiveData = MutableLiveData<List<String>>()

    /**
     * isLoading only decides whether the indicator is switched on; success and failure both switch
     * it off.
     */
    fun fetchOrderLogs(isLoading: Boolean) {
        val logs = OrderLogs(
            dataManager.getClientId(),
            "MobileAndroid"
        )
        setLoading(isLoading)
        compositeDisposable.add(
            dataManager.getOrderLogs(
                dataManager.getAccessToken(),
                logs
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    setLoading(false)
                    // An empty server list is replaced by a new ArrayList, so observers get an
                    // empty list either way.
                    if (!response.result!!.orderLogsList.isEmpty()) {
                        logItemsLiveData.value = response.result.orderLogsList
                    } else {
                        logItemsLiveData.value = ArrayList()
                    }

                }, { error ->
                    handleError(error)
                })
        )
    }

    fun fetchTradeLogs(isLoading: Boolean) {
        val logs = TradeLogs(
            dataManager.getClientId(),
            "MobileAndroid"
        )
        setLoading(isLoading)
        compositeDisposable.add(
            dataManager.getTradeLogs(
                dataManager.getAccessToken(),
                logs
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    setLoading(false)
                    // Writes to the same LiveData as fetchOrderLogs, so observers see whichever
                    // response arrives last.
                    if (!response.result!!.tradeLogsList.isEmpty()) {
                        logItemsLiveData.value = response.result.tradeLogsList
                    } else {
                        logItemsLiveData.value = ArrayList()
                    }

                }, { error ->
                    handleError(error)
                })
        )
    }


    /**
     * Replaces the contents rather than the list object, so bindings to logItems stay attached.
     */
    fun setLogItems(lists: List<String>) {
        logItems.clear()
        logItems.addAll(lists)
    }

    /**
     * view!! throws if no view is attached when an error arrives; coded errors are also written to
     * the log.
     */
    private fun handleError(throwable: Throwable) {
        setLoading(false)
        val errorResponse = ErrorParser(throwable).getErrorResponse()
        if (errorResponse != null) {
            view!!.showMessageDetail(errorResponse.description, errorResponse.code)
            Logger.logMessage("Error" + errorResponse.description)
        } else {
            val msg = ErrorParser(throwable).getErrorMessage()
            view!!.showMessage(msg)
        }
    }
}
