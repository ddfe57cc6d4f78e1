/*
 * Loads the user's profile and the broker subscription plans for the attached
 * BrokerSubscriptionView, and sends a subscription request. Each call builds an Rx chain that
 * works on the io scheduler, delivers on the ui scheduler and is added to compositeDisposable, so
 * its results reach the view only while one is attached. Every failure goes through handleError,
 * which also ends the loading state, even for getProfile, which never starts one.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import com.solnonex.xts.data.models.brokerSubscription.BrokerSubscriptionRequest
import com.solnonex.xts.data.models.users.ProfileData

/**
 * The brokerage subscription plans (GET /brokersubscription), the user's profile for the contact
 * details a subscription carries (GET users/profile), and the subscription itself
 * (POST /brokersubscription).
 */
class BrokerSubscriptionViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<BrokerSubscriptionView>(dataManager, schedulerProvider) {

    fun isLoggedIn(): Boolean = isUserLoggedIn()

    /**
     * Guests have no profile, so nothing is asked for them.
     */
    fun getProfile() {
        if (!isUserLoggedIn()) return
        compositeDisposable.add(
            dataManager.updateProfile(
                dataManager.getAccessToken(),
                ProfileData(dataManager.getUserId(), "MobileAndroid")
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    response.result?.let { view?.showProfile(it) }
                }, { throwable -> handleError(throwable) })
        )
    }

    fun getBrokerSubscription(isLoading: Boolean) {
        // The caller decides whether this fetch shows the loading state; success and failure both
        // clear it either way.
        setLoading(isLoading)
        compositeDisposable.add(
            dataManager.getBrokerSubscription(dataManager.getAccessToken())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    setLoading(false)
                    // A response with a null result still clears loading but calls nothing on the
                    // view.
                    response.result?.let { view?.showBrokerSubscription(it) }
                }, { throwable -> handleError(throwable) })
        )
    }

    /**
     * The server's answer is shown as a toast in the given context and passed to showStatus.
     */
    fun subscribe(brokerSubscriptionRequest: BrokerSubscriptionRequest, context: Context) {
        setLoading(true)
        compositeDisposable.add(
            dataManager.subscribeBroker(dataManager.getAccessToken(), brokerSubscriptionRequest)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    setLoading(false)
                    // The toast needs the Context the caller passes in, since the view model keeps
                    // none of its own.
                    Toast.makeText(context, response.description, Toast.LENGTH_SHORT).show()
                    view?.showStatus(response.description, response.code)
                }, { throwable -> handleError(throwable) })
        )
    }

    private fun handleError(throwable: Throwable) {
        setLoading(false)
        // Shows the server's description when the error body parses into an error response;
        // otherwise a second ErrorParser gives the generic message for the same throwable.
        val errorResponse = ErrorParser(throwable).getErrorResponse()
        view?.showError(errorResponse?.description ?: ErrorParser(throwable).getErrorMessage())
    }
}
