/*
 * Loads the user's profile and reports it to an AccountInformationView. loadProfile sends the user
 * id with "MobileAndroid" to updateProfile together with the access token. The call runs on the io
 * scheduler and delivers on the ui scheduler, and the subscription is held in compositeDisposable.
 * A success clears loading and passes any non-null result to the view, and a failure goes to
 * handleError.
 */
package unnamed

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import com.solnonex.xts.data.models.users.ProfileData
import com.solnonex.xts.data.models.users.ProfileDataResponse

class ProfilePresenter(
    dataManager: MarketDataService,
    schedulerProvider: SchedulerProvider
) :
    BaseViewModel<AccountInformationView>(dataManager, schedulerProvider) {

    val data = ObservableArrayList<Any>()

    val profile = MutableLiveData<ProfileDataResponse>()

    fun loadProfile(silentRequest: Boolean) {

        val data = ProfileData(dataManager.userId, "MobileAndroid")

        // A silent request never turns loading on, but the success and error paths still call
        // setLoading(false).
        if (!silentRequest)
            setLoading(true)

        compositeDisposable.add(
            dataManager.updateProfile(dataManager.accessToken, data)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    setLoading(false)
                        .let {

                            // With a null result, loading is cleared and the view is not told
                            // anything.
                            if (response.result != null) {
                                view?.showProfile(response.result)
                            }

                        }
                }, { error -> handleError(error) })
        )
    }

    private fun handleError(e: Throwable) {
        setLoading(false)

        // A server error body that can be parsed is shown with its description and code; any other
        // failure falls back to a plain message.
        val errorResponse = ErrorParser(e).parseResponse()

        if (errorResponse != null) {
            // There is a parsable response coming from the server
            view?.showError(errorResponse.description, errorResponse.code)
        } else {
            // Other types of error
            val message = ErrorParser(e).parseMessage()
            view?.showMessage(message)
        }
    }

}
