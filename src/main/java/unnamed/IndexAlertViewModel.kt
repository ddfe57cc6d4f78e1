/*
 * Both calls follow the same path. They turn loading on, send the alert with the access token on
 * the io scheduler, and hand the server's description and code to the navigator on the ui
 * scheduler. Failures go through handleError instead.
 */
package unnamed

import com.solnonex.xts.data.models.alert.SetIndexAlert

/**
 * Creates (setIndexAlert) and modifies (updateIndexAlert) price alerts from the index alert page.
 */
class IndexAlertViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<IndexAlertNavigator>(dataManager, schedulerProvider) {

    fun createAlert(setIndexAlert: SetIndexAlert) {
        setLoading(true)
        compositeDisposable.add(
            dataManager.setIndexAlert(dataManager.getAccessToken(), setIndexAlert)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    // Loading is cleared before the navigator is called, so the page can react
                    // with the indicator already off.
                    setLoading(false)
                    view?.onResult(it.description, it.code)
                }, { handleError(it) })
        )
    }

    fun modifyAlert(setIndexAlert: SetIndexAlert) {
        setLoading(true)
        compositeDisposable.add(
            dataManager.updateIndexAlert(dataManager.getAccessToken(), setIndexAlert)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    setLoading(false)
                    view?.onResult(it.description, it.code)
                }, { handleError(it) })
        )
    }

    private fun handleError(throwable: Throwable) {
        setLoading(false)
        val errorResponse = ErrorParser(throwable).getErrorResponse()
        // Prefers the server's error description and falls back to the parsed message. The error
        // code is not passed on.
        view?.onError(errorResponse?.description ?: ErrorParser(throwable).getErrorMessage())
    }
}
