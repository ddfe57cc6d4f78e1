/*
 * A view model for the SIP order screen. It fetches the order list, sorts it newest first and
 * publishes it through sipInstructionList, and it places and modifies orders. Every request sets
 * the loading flag, runs on the io scheduler, delivers on the ui scheduler and is added to
 * compositeDisposable. All failures pass through handleError, which reports them to the attached
 * view. A view must be attached before any response arrives, because view is dereferenced with !!.
 * orderDetails is a separate observable list that only replaceOrderDetails fills.
 */
package unnamed

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData
import com.solnonex.xts.data.models.order.PlaceSIPOrderRequest
import com.solnonex.xts.data.models.order.SIPOrderDetail

class SipOrderViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) : BaseViewModel<SipOrderBookView>(
    dataManager, schedulerProvider) {

    val orderDetails: ObservableList<SIPOrderDetail> = ObservableArrayList()

    val sipInstructionList = MutableLiveData<List<SIPOrderDetail>>()

    fun fetchSipOrders(showProgress: Boolean) {
        // Only fetching lets the caller skip the spinner. Success and error both clear the loading
        // flag either way.
        if (showProgress) setLoading(true)


        compositeDisposable.add(dataManager.doGetSipOrdersApiCall(
            dataManager.getAccessToken(),dataManager.getClientId()
        )
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                setLoading(false)
                // If the result is null, the exception thrown inside this success callback is
                // passed by RxJava to the error callback, which means it ends up in handleError.
                val list = it.result!!
                // sortedWith returns a new list, so the response list itself is not reordered.
                val sortedSIP = list.sipInstructionInfos.sortedWith(CreatedOnComparator())

                sipInstructionList.value = sortedSIP

            }) {
                handleError(it)
            })
    }

    fun replaceOrderDetails(list: List<SIPOrderDetail>) {
        orderDetails.clear()
        orderDetails.addAll(list)
    }

    fun showOrderDetail(sipOrderDetail: SIPOrderDetail) {
        view!!.showSipOrderDialog(sipOrderDetail)
    }

    fun placeSipOrder(placeSIPOrderRequest: PlaceSIPOrderRequest) {
        setLoading(true)
        compositeDisposable.add(dataManager.doPlaceSipOrderApiCall(
            dataManager.getAccessToken(),placeSIPOrderRequest
        )
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({

                setLoading(false)
                // Only this exact response code opens a dialog. Any other successful response just
                // clears the loading flag without telling the view.
                if(it.code.equals("s-sipOrders-0010")){
                    view!!.showErrorDialog(it.description,it.code)
                }

            }) {
                handleError(it)
            })
    }

    fun modifySipOrder(placeSIPOrderRequest: PlaceSIPOrderRequest) {
        setLoading(true)
        compositeDisposable.add(dataManager.doModifySipOrderApiCall(
            dataManager.getAccessToken(),placeSIPOrderRequest
        )
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                setLoading(false)
                // Same pattern as placing an order, but with the modify response code.
                if(it.code.equals("s-sipOrders-0002")){
                    view!!.showErrorDialog(it.description,it.code)
                }

            }) {
                handleError(it)
            })
    }

    fun handleError(throwable: Throwable) {
        setLoading(false)
        // If the error body can be parsed into a response, the view shows its description and
        // code. Otherwise a second parser produces a plain message.
        val baseErrorResponse = ErrorParser(throwable).getErrorResponse()
        if (baseErrorResponse != null) {
            view!!.showError(baseErrorResponse.description, baseErrorResponse.code)
            AppLogger.instance.logMessage("Error" + baseErrorResponse.description)
        } else {
            val errorText = ErrorParser(throwable).getErrorMessage()
            view!!.showMessage(errorText)
        }
    }

}
