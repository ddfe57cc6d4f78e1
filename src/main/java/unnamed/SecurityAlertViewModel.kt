/*
 * Sends a security alert to the server, either as a new alert or as an update, with the request on
 * the io scheduler and the reply on the main scheduler. Both paths set loading, report a saved
 * alert with the server's description only when the response carries a non-null result, and send
 * failures to handleError. handleError shows the parsed server error with its code, or a generic
 * message with code "0".
 */
package unnamed

import com.solnonex.xts.data.models.alert.SetSecurityAlert

class SetSecurityAlertPresenter internal constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<SecurityAlertView>(dataManager, schedulerProvider) {

    fun createSecurityAlert (setSecurityAlert: SetSecurityAlert)
    {
        setLoading(true)
        compositeDisposable.add(dataManager.setSecurityAlert(dataManager.getAuthToken(),setSecurityAlert)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .subscribe({
                setLoading(false)
                // A response with a null result clears loading but tells the view nothing.
                if (it.result!=null) {
                            view?.onAlertSaved(it.description)
                }
            }, { throwable ->
                setLoading(false)
                handleError(throwable)
            })
        )


    }


    fun updateSecurityAlert (setSecurityAlert: SetSecurityAlert)
    {
        setLoading(true)
        compositeDisposable.add(dataManager.updateSecurityAlert(dataManager.getAuthToken(),setSecurityAlert)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .subscribe({
                setLoading(false)
                if (it.result!=null) {
                    view?.onAlertSaved(it.description)
                }
            }, { throwable ->
                setLoading(false)
                handleError(throwable)
            })
        )


    }

    internal fun handleError(throwable: Throwable) {
        // view!! throws NullPointerException if the view has detached before an error arrives,
        // whereas the success paths use view? and skip.
        setLoading(false)
        val errorResponse = ErrorParser(throwable).getErrorResponse()
        if (errorResponse != null) {
            view!!.showError(errorResponse.description,errorResponse.code)
            // Only parsed server errors are logged; the generic-message path logs nothing.
            AppLogger.instance.logMessage("Error" + errorResponse.description)

        } else {
            val message = ErrorParser(throwable).getErrorMessage()
            view!!.showError(message,"0")
        }

    }
}
