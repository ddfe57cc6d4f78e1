package unnamed

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData
import com.solnonex.xts.data.models.order.OrderHistory
import com.solnonex.xts.data.models.order.OrderHistoryQuery
import com.solnonex.xts.data.models.search.InstrumentByIdResponse

/**
 * View model of the order history screen: loads the status trail of one order and opens the
 * details of the state the user taps.
 */
class OrderHistoryViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<OrderHistoryCallback>(dataManager, schedulerProvider) {

    /** The order's instrument, shown in every row. */
    var instrument: InstrumentByIdResponse? = null

    /** The states shown in the list; the screen's binding hands them to the adapter. */
    val orderHistories: ObservableList<OrderHistory> = ObservableArrayList()

    val orderHistoryLiveData = MutableLiveData<List<OrderHistory>>()

    fun fetchOrderHistory(isRefresh: Boolean, query: OrderHistoryQuery) {
        if (!isRefresh) setLoading(true)
        compositeDisposable.add(dataManager.getOrderHistory(dataManager.getAccessToken(), query)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                setLoading(false)
                orderHistoryLiveData.value = it.result?.orderHistory ?: ArrayList()
            }) {
                setLoading(false)
                val errorResponse = ErrorParser(it).getErrorResponse()
                if (errorResponse != null) {
                    view?.onOrderUpdate(errorResponse.description, errorResponse.code)
                } else {
                    view?.onError(ErrorParser(it).getErrorMessage())
                }
            })
    }

    fun setOrderHistories(list: List<OrderHistory>) {
        orderHistories.clear()
        orderHistories.addAll(list)
    }

    fun onOrderClicked(orderHistory: OrderHistory) {
        view?.onOrderHistory(orderHistory)
    }
}
