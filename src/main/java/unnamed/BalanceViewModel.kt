/*
 * fetchBalance posts a Balance request built from the user id, client id and access token, then
 * handles the response on the UI scheduler. Both success and failure clear loading and end in
 * either showBalances or showMessage on the fragment.
 */
package unnamed

import com.solnonex.xts.data.models.balances.Balance

/**
 * View model of the funds screen: loads the client's balances (one entry per limit header).
 */
class BalanceViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<BalanceFragment>(dataManager, schedulerProvider) {

    fun fetchBalance(showLoading: Boolean) {
        if (showLoading) setLoading(true)
        val request = Balance(dataManager.getUserId(), dataManager.getClientId(), "MobileAndroid")
        compositeDisposable.add(dataManager.getBalances(dataManager.getAccessToken(), request)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                setLoading(false)
                val result = it.result
                // Each entry's limit is handed to putLimit under its header before the view is
                // updated.
                result?.balanceList?.forEach { entry -> dataManager.putLimit(entry.limitHeader, entry.limitObject) }
                if (result != null) view?.showBalances(result) else view?.showMessage("", "")
            }) {
                setLoading(false)
                val errorResponse = ErrorParser(it).getErrorResponse()
                // When the error has no structured response, the parser's message is sent with an
                // empty code.
                view?.showMessage(errorResponse?.description ?: ErrorParser(it).getErrorMessage(), errorResponse?.code ?: "")
            })
    }
}
