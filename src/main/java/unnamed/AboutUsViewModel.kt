/*
 * Requests the logged-in user's profile through DataManager and hands its result to the attached
 * ProfileCallback, with the loading state on while the call runs.
 */
package unnamed

import com.solnonex.xts.data.models.users.ProfileData
import javax.inject.Inject

/**
 * The about-us screen's view model: loads the user's profile (GET users/profile), whose exchange
 * details fill the member and SEBI registration pages.
 */
class AboutUsViewModel @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<ProfileCallback>(dataManager, schedulerProvider) {

    fun fetchProfile() {
        setLoading(true)
        compositeDisposable.add(
            dataManager.updateProfile(
                dataManager.getAccessToken(),
                ProfileData(dataManager.getUserId(), "MobileAndroid")
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    setLoading(false)
                    // A reply with a null result only clears loading; no view callback is made.
                    response.result?.let { view?.onProfileLoaded(it) }
                }, { throwable ->
                    setLoading(false)
                    // A parsed error description is shown when present, otherwise the parser's
                    // generic message.
                    val errorResponse = ErrorParser(throwable).getErrorResponse()
                    view?.onError(errorResponse?.description ?: ErrorParser(throwable).getErrorMessage())
                })
        )
    }
}
