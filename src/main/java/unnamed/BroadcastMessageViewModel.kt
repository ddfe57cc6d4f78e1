/*
 * Holds the exchange and broadcast message lists for a screen and publishes them through LiveData.
 * sendExchangeMessage loads the exchange messages, sorts them newest first into cachedMessages and
 * publishes them, then calls fetchBroadcastMessages, which prepends any non-blank broadcast to
 * that cache. Network work runs on the io scheduler and results are handled on the ui scheduler,
 * so cachedMessages is only replaced there. Errors clear the loading state and go to the attached
 * view.
 */
package unnamed

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData
import com.solnonex.xts.data.models.message.ExchangeMessage
import com.solnonex.xts.data.models.message.MessageList

class BroadcastMessageViewModel

constructor(dataManager : DataManager,
            schedulerProvider: SchedulerProvider) : BaseViewModel<ErrorView>(dataManager, schedulerProvider) {

    val messages: ObservableList<MessageList> = ObservableArrayList()
    val messagesLiveData: MutableLiveData<List<MessageList>> = MutableLiveData()


    // This is the last published list, and it is replaced rather than mutated, so a list already
    // handed to LiveData observers is never changed afterwards.
    private var cachedMessages: List<MessageList> = mutableListOf()

    fun fetchBroadcastMessages() {
        compositeDisposable.add(
                dataManager.getBroadcastMessage()

                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({
                            setLoading(false)
                            try {
                                // When the cache is empty, the broadcast is dropped and an empty
                                // list is published, so a broadcast only appears after
                                // sendExchangeMessage has loaded at least one message.
                                if(cachedMessages.isEmpty()){
                                    cachedMessages = mutableListOf()
                                    messagesLiveData.value = cachedMessages
                                }else{
                                    // Prepends to a copy, so the newest broadcast comes first.
                                    // Blank broadcasts are not added.
                                    val updatedMessages = ArrayList<MessageList>(cachedMessages)
                                    if(!it.broadcastMessage.isNullOrBlank()){
                                        updatedMessages.add(0,it)
                                        cachedMessages = updatedMessages
                                        messagesLiveData.value = cachedMessages
                                    }
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }, {
                            handleError(it)
                        })
        )
    }

    // Fills the observable messages list, which is separate from cachedMessages and
    // messagesLiveData, and this method does not keep them in step.
    fun replaceMessages(lists:List<MessageList>){
        messages.clear()
        messages.addAll(lists)
    }

    fun sendExchangeMessage(isLoading: Boolean, exchangeMessage: ExchangeMessage) {
        setLoading(isLoading)
        compositeDisposable.add(
                dataManager.getExchangeMessages(token = dataManager.getToken(), request = exchangeMessage)

                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({
                            setLoading(false)
                            try {
                                if (it.result != null) {
                                    cachedMessages = it.result.messageList
                                    // Sorting happens only for a non-empty result, and an empty
                                    // one is published as is. Example: time stamps 5, 9 and 7 come
                                    // out as 9, 7, 5.
                                    if(it.result.messageList.isNotEmpty()){
                                        val stream = Linq
                                                .stream(it.result.messageList)
                                        val list = stream
                                                .sortedWith(TimeStampComparator())
                                        cachedMessages = list.toList()
                                    }

                                    messagesLiveData.value = cachedMessages
                                    // This is chained here so the broadcast is merged only after
                                    // the cache holds the new exchange messages.
                                    fetchBroadcastMessages()
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }, {
                            // On failure the cache is emptied and published, so no stale messages
                            // stay on screen and a later broadcast falls into the empty-cache
                            // branch.
                            cachedMessages = mutableListOf()
                            messagesLiveData.value = cachedMessages
                            handleError(it)
                        })
        )
    }

    fun handleError(e: Throwable) {
        setLoading(false)
        // A parsed error response supplies a description and code, and otherwise a plain message
        // is taken from the throwable.
        val errorResponse = ErrorParser(e).parseResponse()
        if(errorResponse!=null){
            view?.showErrorWithCode(errorResponse.description,errorResponse.code)
        } else{
            val error = ErrorParser(e).parseMessage()
            view?.showError(error)
        }
    }
}
