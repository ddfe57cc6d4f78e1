/*
 * Fetches exchange messages on the io scheduler and, on the ui scheduler, publishes the resulting
 * list to messageListLiveData or routes the failure through reportError. setMessageLists
 * separately refills the bound messageLists. Subscriptions go into the base class's
 * compositeDisposable.
 */
package unnamed

import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.message.ExchangeMessage
import com.solnonex.xts.data.models.message.ExchangeMessageResponse
import com.solnonex.xts.data.models.message.MessageList
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData
import io.reactivex.functions.Consumer

class SpreadOrderBookViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) : BaseViewModel<SpreadOrderBookView?>(dataManager, schedulerProvider) {
    val messageLists: ObservableList<MessageList> = ObservableArrayList<MessageList>()

    val messageListLiveData = MutableLiveData<List<MessageList>>()


    fun setMessageLists(lists: List<MessageList>) {
        messageLists.clear()
        messageLists.addAll(lists)
    }


    public fun sendExchangeMessage(isLoadMore: Boolean, exchangeMessage: ExchangeMessage) {
        // Load-more calls skip the loading indicator, but every reply, success or failure,
        // switches it off.
        if (!isLoadMore) setLoading(true)
        compositeDisposable.add(dataManager.getExchangeMessages(dataManager.accessToken, exchangeMessage)
                .subscribeOn(schedulerProvider?.io())
                .observeOn(schedulerProvider?.ui())
                .subscribe(Consumer<BaseResponse<ExchangeMessageResponse>> { messageResponse ->
                    setLoading(false)

                    // Throws if result is null, and the lambda observer then hands that to
                    // reportError. LiveData's value setter needs the main thread, which this
                    // relies on the ui scheduler to provide.
                    messageListLiveData.value = messageResponse.result!!.messageList

                },
                        Consumer<Throwable> { throwable ->
                          reportError(throwable)
                        }))
    }

    private fun reportError(throwable: Throwable) {
        setLoading(false)
        val error = ErrorParser(throwable).parseResponse()
        if (error != null) {
            // Shows the parsed error's description and code, or else the plain message through
            // showMessage; view!! throws if no view is attached.
            view!!.showError(error.description, error.code)
            AppLogger.logMessage("Error" + error.description)
        } else {
            val message = ErrorParser(throwable).parseMessage()
            view!!.showMessage(message)
        }
    }
}
