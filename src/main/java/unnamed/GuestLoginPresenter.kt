/*
 * Creates a guest session for the guest-login screen and records the outcome in plain boolean
 * flags. createGuestSession sends a CreateGuest request and then, inside a flatMap, calls clearAll
 * and clearUserSession, starts a separate session check, stores the scanner group, saves the user
 * id if nobody is logged in, and chains into the enums request. The subscriber caches and persists
 * the enums, starts the live-data query and updates the flags. Every request is subscribed on the
 * io scheduler, observed on the ui scheduler, and its subscription is held in compositeDisposable.
 * Failures reach the view as text from ErrorParser.
 */
package unnamed

import com.google.gson.Gson
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.auth.CreateGuest
import com.solnonex.xts.data.models.auth.GuestResponse
import com.solnonex.xts.data.models.others.EnumsResponse
import com.solnonex.xts.data.models.others.QueryLiveData
import io.reactivex.disposables.Disposable

class GuestLoginPresenter(
    dataManager: MarketDataService,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<GuestLoginView>(dataManager, schedulerProvider) {
    /**
     * Only createGuestSession changes loginFailed, which has no setter; guestLoggedIn is changed
     * by both its setter and createGuestSession; dataLoaded and sessionActive change only through
     * their setters.
     */
    private var dataLoaded = false
    private var loginFailed = false
    private var guestLoggedIn = false
    private var sessionActive = false

    fun isDataLoaded() = dataLoaded

    fun setDataLoaded(dataLoaded: Boolean) {
        this.dataLoaded = dataLoaded
    }

    fun isLoginFailed() = loginFailed

    fun isGuestLoggedIn() = guestLoggedIn

    fun setGuestLoggedIn(guestLoggedIn: Boolean) {
        this.guestLoggedIn = guestLoggedIn
    }

    fun isSessionActive() = sessionActive

    fun setSessionActive(sessionActive: Boolean) {
        this.sessionActive = sessionActive
    }

    /**
     * Run on the first launch of a day: the once-a-day profile flag starts over.
     */
    fun save_resetDailyVariables() {
        dataManager.setShowProfile(false)
    }
    /**
     * Holds the queryLiveData subscription outside compositeDisposable; each successful guest
     * login overwrites this reference.
     */
    private var disposable: Disposable? = null

    /**
     * Called only from createGuestSession's flatMap, so it starts while the guest chain is still
     * running. Its own success and error branches clear the loading flag independently of that
     * chain.
     */
    private fun checkSession() {
        setLoading(true)
        compositeDisposable.add(
            dataManager.checkSession()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ this.setLoading(false) }) { throwable: Throwable ->
                    setLoading(false)
                    val message =
                        ErrorParser(throwable).parseMessage()
                    // The view may be detached by the time the response arrives, so the message is
                    // shown only when one is attached.
                    if (view != null) view!!.showFailure(message)
                }
        )
    }

    /**
     * Follows the same pattern as checkSession but calls refreshSession on the data manager, and
     * other classes can call it.
     */
    fun refreshSession() {
        setLoading(true)
        compositeDisposable.add(
            dataManager.refreshSession()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ this.setLoading(false) }) { throwable: Throwable ->
                    setLoading(false)
                    val message =
                        ErrorParser(throwable).parseMessage()
                    if (view != null) view!!.showFailure(message)
                }
        )
    }

    fun createGuestSession() {
        // The same source tag is passed again to getEnums below.
        val guest =
            CreateGuest(source = "MobileAndroid")
        setLoading(true)
        // The flatMap returns the getEnums observable, so the subscriber receives the enums
        // response rather than the guest response.
        compositeDisposable.add(dataManager.createGuest(guest)
            .flatMap { userLogin: BaseResponse<GuestResponse> ->
                dataManager.clearAll()
                dataManager.clearUserSession()
                checkSession()
                // A null result throws NullPointerException here, which ends the chain in the
                // error branch and sets loginFailed; the later uses of userLogin.result rely on
                // this check.
                dataManager.putScannerGroup(
                    (userLogin.result ?: throw NullPointerException()).token,
                    userLogin.result.userID
                )
                // If a user is already logged in, the stored id is kept, and getEnums below reads
                // whichever id dataManager.userId holds.
                if (!isUserLoggedIn()) {
                    dataManager.saveUserId(userLogin.result.userID)
                }
                dataManager.getEnums(
                    userLogin.result.token,
                    dataManager.userId,
                    "MobileAndroid"
                )
            }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ baseResponseBaseResponse: BaseResponse<EnumsResponse> ->
                setLoading(false)
                // A response without a result throws, and the error branch handles it like a
                // failed request.
                SettingsCache.instance.loadFromEnums(
                    (baseResponseBaseResponse.result ?: throw NullPointerException()).enums
                )
                // The enums are stored as a Gson JSON string after SettingsCache has been loaded
                // from the same list.
                dataManager.saveEnums(Gson().toJson(baseResponseBaseResponse.result.enums))
                val data = QueryLiveData(
                    dataManager.userId,
                    dataManager.accessToken
                )
                // The live-data query runs with the stored user id and access token as they are
                // after this login.
                disposable = dataManager.queryLiveData(data)
                // guestLoggedIn is set on success, which also clears loginFailed from an earlier
                // failed attempt.
                guestLoggedIn = true
                loginFailed = false
                if (view != null) view!!.showProgress()
            }) { throwable: Throwable ->
                setLoading(false)
                loginFailed = true
                // A parsed server error supplies its description; when it is null, the generic
                // message parsed from the throwable is shown instead.
                val baseError = ErrorParser(throwable).parseResponse()
                if (baseError != null) {
                    if (view != null) view!!.showFailure(baseError.description)
                } else {
                    val message =
                        ErrorParser(throwable).parseMessage()
                    if (view != null) view!!.showFailure(message)
                }
            })
    }
}
