/*
 * Loads the fund history for a payment history request and hands it to the bound view. The data
 * manager's call runs on the io scheduler and its result is delivered on the ui scheduler. Loading
 * is turned on before the call and off in both the success and the error path. The subscription
 * goes into compositeDisposable, so its lifetime follows that of the base view model.
 */
package unnamed

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData
import com.solnonex.xts.data.models.payment.FundHistory
import com.solnonex.xts.data.models.payment.PaymentHistoryRequest

class FundHistoryViewModel (dataManager: DataManager,
                            schedulerProvider: SchedulerProvider) : BaseViewModel<FundHistoryCallback>(dataManager, schedulerProvider){

    val fundHistoryList: ObservableList<FundHistory> = ObservableArrayList<FundHistory>()

    val fundHistoryLiveData: MutableLiveData<List<FundHistory>> = MutableLiveData()

    /**
     * Replaces the whole contents of the observable list instead of appending, so calling it twice
     * with the same list leaves a single copy.
     */
    fun setFundHistory(lists: List<FundHistory>) {

        fundHistoryList.clear()
        fundHistoryList.addAll(lists)
    }

    fun fetchFundHistory(paymentHistoryRequest: PaymentHistoryRequest) {
        setLoading(true)

        compositeDisposable.add(dataManager.getPaymentHistory(dataManager.getToken(), paymentHistoryRequest)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ result ->
                    setLoading(false)
                    // A null result is skipped without telling the view, and any exception thrown
                    // while handing the list over is only printed.
                    try {
                        if(result.result!=null){
                            view?.showFundHistory(result.result!!.fundHistory)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }) { throwable ->
                    setLoading(false)
                    // Errors reach the view as a single message built by ErrorParser.
                    view?.onError(ErrorParser(throwable).errorMessage())
                }
        )
    }

}
