/*
 * Builds one referral request from the three form strings plus the stored access token and client
 * ID. It subscribes on the provider's io scheduler and delivers the result on its ui scheduler.
 * The loading flag is raised before the call and lowered on both success and error.
 */
package unnamed

import com.solnonex.xts.data.models.referAndEarn.ReferAndEarn

/**
 * Sends a referral (POST /referandearn) from the refer-and-earn form.
 */
class ReferAndEarnViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<MessageCallback>(dataManager, schedulerProvider) {

    fun setCallback(callback: MessageCallback) {
        view = callback
    }

    /**
     * The server's reply goes to onMessage with its code; a failure to onError.
     */
    fun submitReferral(name: String, mobileNo: String, emailId: String) {
        setLoading(true)
        compositeDisposable.add(
            dataManager.referAndEarn(
                dataManager.getAccessToken(),
                ReferAndEarn(dataManager.getClientId(), name, mobileNo, emailId)
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    setLoading(false)
                    // view is read only when the result arrives, so a reply that comes before
                    // setCallback is dropped silently.
                    view?.onMessage(it.description, it.code)
                }, { throwable ->
                    setLoading(false)
                    // When the error body yields no description, the parser's plain message is
                    // shown instead.
                    val errorResponse = ErrorParser(throwable).getErrorResponse()
                    view?.onError(errorResponse?.description ?: ErrorParser(throwable).getErrorMessage())
                })
        )
    }
}
