/*
 * Dashboard presenter that runs data-manager calls on the io scheduler, delivers their results on
 * the ui scheduler to a ProfileView, and raises and lowers the loading flag around each call.
 * Subscriptions go either into its own disposables container, which createDisposables must build
 * before most methods run and clearDisposables empties, or into the base class's
 * compositeDisposable. Alerts, admin notifications, trades and trade conversions each become a
 * NotificationEntity that saveNotification stores. Saving then hands the entity to the view and
 * recounts the badge. Menus are shown from cached JSON first and then from the network, and the
 * network copy is written back as the new cache. Failures pass through ErrorParser, which gives
 * either a structured response with description and code or a plain message.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.provider.Settings

import com.google.firebase.iid.FirebaseInstanceId
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.holdings.Holding
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.notification.NotificationToken
import com.solnonex.xts.data.models.others.Enums
import com.solnonex.xts.data.models.others.Menus
import com.solnonex.xts.data.models.others.MenusResponse
import com.solnonex.xts.data.models.users.ProfileData

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import javax.inject.Inject
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class DashboardPresenter @Inject constructor(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): BaseViewModel<ProfileView>(dataManager, schedulerProvider) {

    /**
     * Stays null until createDisposables runs, and every method that adds to it dereferences it
     * with !!, so createDisposables must be called before them; clearDisposables empties only this
     * container, not compositeDisposable.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Set to true by fetchAdminNotifications, fetchTradeNotifications and fetchTradeConversions on
     * any emission, even one that is then skipped as null; nothing in this class sets it back to
     * false.
     */
    var liveTradeFetched = false

    fun loadUserName() {
        setLoading(true)
        // The user name is read inside fromCallable so the lookup runs on the io scheduler, and
        // only showing it happens on the ui scheduler.
        disposables!!.add(
            io.reactivex.Observable.fromCallable { dataManager.getUserName() }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { title ->
                        view?.showTitle(title)
                        setLoading(false)
                    },
                    { throwable ->
                        showError(throwable)
                    }
                )
        )
    }

    fun logout() {

        setLoading(true)
        disposables!!.add(
            dataManager.logout(this.dataManager.getAccessToken(),this.dataManager.getUserId(), "MobileAndroid")
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { result ->
                        setLoading(false)
                        // The server has accepted the logout, so clearSession, session data, local
                        // cache and preferences are all cleared. The user type then drops to
                        // guest, so later checks such as isUserLoggedIn in saveNotification take
                        // the guest branch.
                        clearSession()
                        this.dataManager.clearSessionData()
                        this.dataManager.clearLocalCache()
                        this.dataManager.clearPreferences()
                        view?.hideLoading()
                        this.dataManager.setUserType(MarketDataService.UserType.USER_TYPE_GUEST)
                    }
                    ,{ throwable ->
                        setLoading(false)
                        val errorResponse = ErrorParser(throwable).getErrorResponse()
                        if (errorResponse != null) {
                            // Connection failures are matched on their text, ignoring case. For
                            // them the code argument of showMessage is replaced by a fixed
                            // logout-specific text, so the view gets a readable reason instead of
                            // a server code.
                            if(errorResponse.description.contains("Failed to connect to",true)) {
                                view?.showMessage(errorResponse.description, "Failed to connect server on logout")
                            }else{
                                view?.showMessage(errorResponse.description, errorResponse.code)
                            }
                            AppLogger.instance.logMessage("Error" + errorResponse.description)
                        }else{
                            // Without a structured error response only the plain message is left;
                            // a connection failure is still shown as a message with the logout
                            // text, and anything else goes to showError.
                            val errMsg = ErrorParser(throwable).getErrorMessage()
                            if(errMsg.contains("Failed to connect to",true)) {
                                view?.showMessage(errMsg, "Failed to connect server on logout")
                            }else{
                                view?.showError(errMsg)
                            }
                        }
                    }
                )
        )
    }

    fun fetchSessionToken() {
        setLoading(true)
        disposables!!.add(
            io.reactivex.Observable.fromCallable { dataManager.getSessionToken() }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { token ->
                        view?.showMessage(token, "e-token-0001")
                        setLoading(false)
                    }
                    ,{ throwable ->
                        showError(throwable)
                    }
                )
        )
    }

    fun fetchTradeList(userId: String) {
        setLoading(true)
        // This subscription goes into the base class's compositeDisposable, so clearDisposables
        // does not cancel it.
        val tradeList = dataManager.tradeNotifications
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { result ->
                    setLoading(false)
                    // Only notifications of type "Trade" start a history request, one per match.
                    // For example, a list of three entries with types Trade, News, Trade leads to
                    // two fetchTradeHistory(userId, "Trade") calls.
                    if (!result.isEmpty()) {
                        for (notification in result) {
                            if (notification.type == "Trade") {
                                fetchTradeHistory(userId, notification.type!!)
                            }
                        }
                    }
                }
                ,{
                    setLoading(false)
                    val errorMessage = ErrorParser(it).getErrorMessage()
                    view?.showError(errorMessage)
                }
            )
        compositeDisposable.add(tradeList)
    }

    fun fetchProfile(showLoading: Boolean) {
        setLoading(true)
        // The profile is requested through updateProfile with a ProfileData built from the stored
        // user id and the "MobileAndroid" channel text, and the result! in the success branch
        // assumes the response carries a result.
        var profileData = ProfileData(this.dataManager.getUserId(), "MobileAndroid")
        disposables!!.add(
            dataManager.updateProfile(this.dataManager.getAccessToken(),profileData)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { response ->
                        setLoading(false)
                        view?.showProfileData(response.result!!)
                    },
                    { throwable ->
                        showError(throwable)
                    }
                )
        )
    }

    @SuppressLint("SimpleDateFormat")
    fun fetchAlerts() {
        disposables!!.add(
            dataManager.alerts
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { result ->
                        setLoading(false)
                        // Alerts are de-duplicated against the last stored alert id. If the stored
                        // id is 5, an alert with id 5 is ignored; an alert with id 6 is saved and
                        // 6 becomes the new stored id, before the save itself finishes.
                        if(result != null && result.id != dataManager.getLastAlertId()){
                            dataManager.setLastAlertId(result.id)
                            // The timestamp is the device's local time at receipt, written with
                            // the "MMM dd yyyy HH:mm:ss" pattern, not a time taken from the alert.
                            val dateInString = SimpleDateFormat("MMM dd yyyy HH:mm:ss").format(Date())
                            val detail = result.remarks
                            // The whole alert is kept as Gson JSON in the entity, and the remarks
                            // text is the readable detail. The first field 0 is replaced by the
                            // stored id once saveNotification completes.
                            val jsonObject = Gson().toJson(result)
                            val userId = dataManager.getUserId()
                            saveNotification(NotificationEntity(0, "Alert",detail,dateInString,jsonObject,userId, 0),result)
                        }
                    },
                    { throwable ->
                        setLoading(false)
                        val errorResponse = ErrorParser(throwable).getErrorResponse()
                        if (errorResponse != null) {
                            // Only structured errors reach the view; plain failures of the alert
                            // stream are just logged.
                            view?.showError(errorResponse.description)
                            AppLogger.instance.logMessage("Error" + errorResponse.description)
                        }else{
                            AppLogger.instance.logMessage("Error" + ErrorParser(throwable).getErrorMessage())
                        }
                    }
                )
        )
    }


    fun loadEnumConfig() {
        try {
            AppLogger.instance.log("EnumData ConfigData = " + SettingsCache.instance.isSegmentsEmpty())
            // The enums are loaded only when SettingsCache has no segments yet and stored enums
            // JSON exists, so repeat calls leave a filled cache alone. Parse failures are caught
            // and printed, and the cache stays as it was.
            if(SettingsCache.instance.isSegmentsEmpty()) {
                if(!this.dataManager.getEnumsJson().isNullOrBlank()) {
                    val configData = Gson().fromJson(this.dataManager.getEnumsJson(), Enums::class.java)
                    SettingsCache.instance.loadFromEnums(configData)
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    fun clearDisposables() {
        disposables!!.clear()
    }

    fun clearSession(){
        setLoading(true)

        disposables!!.add(
            io.reactivex.Observable.fromCallable { dataManager.clearSession(); true }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        setLoading(false)

                    },
                    {
                        setLoading(false)
                        val errorMessage = ErrorParser(it).getErrorMessage()
                        view?.showError(errorMessage)
                    }
                )
        )

    }

    fun logoutToGuest(){
        // clearSession only starts an asynchronous clear, so the following lines run at once on
        // the calling thread without waiting for it; the user is marked as guest before that clear
        // completes.
        clearSession()
        this.dataManager.clearSessionData()
        view?.hideLoading()
        this.dataManager.setUserType(MarketDataService.UserType.USER_TYPE_GUEST)
    }

    fun fetchBackOfficeUrl() {
        setLoading(true)
        disposables!!.add(
            dataManager.getBackOfficeUrl(this.dataManager.getAccessToken())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { result ->
                        var backOfficeUrl = result.result?.backOfficeURL
                        // With no back-office URL in the result, the subtitle stays as it is, but
                        // loading is still cleared below.
                        if (!backOfficeUrl.isNullOrEmpty()) {
                            val backOfficeParameter = SettingsCache.instance.getBackOfficeReqParameter()
                            // With single sign-on and configured parameter names, the URL carries
                            // the credentials as a query string. For names u, t and ty the result
                            // is base?u=<userId>&t=<accessToken>&ty=xts, and the values are
                            // appended as they are.
                            if (result.result!!.isSingalSignOn && backOfficeParameter!= null) {
                                val url = (result.result.backOfficeURL + "?" + backOfficeParameter.userID + "=" +
                                        this.dataManager.getUserId() + "&" + backOfficeParameter.token + "=" +
                                        this.dataManager.getAccessToken() + "&" + backOfficeParameter.type + "=xts")
                                view?.showSubtitle(url)
                            } else {
                                view?.showSubtitle(result.result.backOfficeURL)
                            }
                        }
                        setLoading(false)
                    },
                    { throwable ->
                        setLoading(false)
                        val errMsg = ErrorParser(throwable).getErrorMessage()
                        view?.showError(errMsg)
                    }
                )
        )
    }

    @SuppressLint("SimpleDateFormat")
    fun fetchAdminNotifications() {
        disposables!!.add(
            dataManager.adminNotifications
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { result ->
                        setLoading(false)
                        AppLogger.instance.log("getLiveTradeData = ")
                        liveTradeFetched = true
                        // Each non-null admin message is stored under the type "Admin
                        // Notification" with its messageText as title. Unlike alerts, no id check
                        // is done, so a repeated message is saved again.
                        if(result != null){
                            val dateInString = SimpleDateFormat("MMM dd yyyy HH:mm:ss").format(Date())
                            val title = result.messageText
                            val jsonObject = Gson().toJson(result)
                            val userId = dataManager.getUserId()
                            saveNotification(NotificationEntity(0, "Admin Notification",title,dateInString,jsonObject,userId, 0),result)
                        }
                    },
                    { throwable ->
                        setLoading(false)
                        val errorResponse = ErrorParser(throwable).getErrorResponse()
                        if (errorResponse != null) {
                            view?.showError(errorResponse.description)
                            AppLogger.instance.logMessage("Error" + errorResponse.description)
                        }else{
                            AppLogger.instance.logMessage("Error" + ErrorParser(throwable).getErrorMessage())
                        }
                    }
                )
        )
    }

    @SuppressLint("SimpleDateFormat")
    fun fetchTradeNotifications() {
        disposables!!.add(
            dataManager.tradeList
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { result ->
                        setLoading(false)

                        liveTradeFetched = true
                        if(result != null){
                            val dateInString = SimpleDateFormat("MMM dd yyyy HH:mm:ss").format(Date())

                            // The title is built from the trade's status and id; status Filled
                            // with id 42 gives "Trade Successfully.Trade Status Is Filled .
                            // TradeID Is 42".
                            val title = "Trade Successfully.Trade Status Is "+result.status+" . TradeID Is "+result.tradeID
                            val jsonObject = Gson().toJson(result)
                            val userId = dataManager.getUserId()
                            saveNotification(NotificationEntity(0, "Trade",title,dateInString,jsonObject,userId, 0),result)
                        }
                    },
                    { throwable ->
                        setLoading(false)
                        val errorResponse = ErrorParser(throwable).getErrorResponse()
                        if (errorResponse != null) {
                            view?.showError(errorResponse.description)
                            AppLogger.instance.logMessage("Error" + errorResponse.description)
                        }else{
                            AppLogger.instance.logMessage("Error" + ErrorParser(throwable).getErrorMessage())
                        }
                    }
                )
        )
    }

    @SuppressLint("SimpleDateFormat")
    fun fetchTradeConversions() {
        disposables!!.add(
            dataManager.tradeConversions
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { result ->
                        setLoading(false)
                        AppLogger.instance.log("getLiveTradeData = ")
                        liveTradeFetched = true
                        if(result != null){
                            val dateInString = SimpleDateFormat("MMM dd yyyy HH:mm:ss").format(Date())
                            // A conversion notification uses the event's errorMessage field as its
                            // title and is stored under the type "TradeConversion".
                            val title = result.errorMessage
                            val jsonObject = Gson().toJson(result)
                            val userId = dataManager.getUserId()
                            saveNotification(NotificationEntity(0, "TradeConversion",title,dateInString,jsonObject,userId, 0),result)
                        }
                    },
                    { throwable ->
                        setLoading(false)
                        val errorResponse = ErrorParser(throwable).getErrorResponse()
                        if (errorResponse != null) {
                            view?.showError(errorResponse.description)
                            AppLogger.instance.logMessage("Error" + errorResponse.description)
                        }else{
                            AppLogger.instance.logMessage("Error" + ErrorParser(throwable).getErrorMessage())
                        }
                    }
                )
        )
    }

    fun loadCachedMenus(): ObservableSource<List<Menus>> {
        try {
            // An empty stored string means no menus were cached yet, and an empty list is emitted.
            // A parse failure also yields an empty list, so the concat in loadMenusAndSetup always
            // reaches the network request.
            if (this.dataManager.getMenusJson() != "") {
                val gson = Gson()
                val menu: kotlin.Array<Menus> = gson.fromJson(this.dataManager.getMenusJson(), Array<Menus>::class.java)
                return Observable.just(menu.asList())
            }
            return Observable.just(ArrayList<Menus>())
        }catch (exception: Exception) {
            exception.printStackTrace()
            return Observable.just(ArrayList<Menus>())
        }
    }

    fun fetchTradeCount() {
        setLoading(true)
        disposables!!.add(
            dataManager.notifications
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { result ->
                        AppLogger.instance.log("===="+result)
                        // The badge shows the count of all stored notifications; fetchNewsCount
                        // shows only those of type "News".
                        view?.showTab(result.size)
                        setLoading(false)
                    }
                    ,{
                        setLoading(false)
                        val errorMessage = ErrorParser(it).getErrorMessage()
                        view?.showError(errorMessage)
                    }
                )
        )
    }

    fun fetchNewsCount() {
        setLoading(true)
        disposables!!.add(
            dataManager.getNotificationsByType("News")
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { result ->
                        setLoading(false)
                        AppLogger.instance.log("===="+result)
                        view?.showTab(result.size)
                    }
                    ,{
                        setLoading(false)
                        val errorMessage = ErrorParser(it).getErrorMessage()
                        view?.showError(errorMessage)
                    }
                )
        )
    }

    fun fetchMenus(): Observable<List<Menus>> {
        setLoading(true)
        // The map stores the fresh menus as JSON through saveMenusJson before passing them on, so
        // loadCachedMenus can show them next time. The result! assumes a response with a result,
        // and a missing one reaches the subscriber as an error.
        return this.dataManager.getMenus("MobileAndroid").map(object : Function<BaseResponse<MenusResponse>, List<Menus>> {
            override fun apply(it: BaseResponse<MenusResponse>): List<Menus> {
                val gson = Gson()
                val jsonObject = gson.toJson(it.result!!.menus)
                dataManager.saveMenusJson(jsonObject)

                return it.result.menus
            }
        })
    }
    /**
     * Checks a sliding 15-minute window (15*60*1000 = 900000 ms). A stored time of -1 means none
     * was saved, and nothing happens.
     */
    fun checkSessionTimeout(){
        try {
            val currentTime = System.currentTimeMillis()
            val lastLoginTime = this.dataManager.getLastLoginTime()
            if(lastLoginTime != -1L){
                // Elapsed 840000 ms is under the limit, so the stored time moves to now and the
                // window restarts. Elapsed 960000 ms calls showLoading and leaves the stored time
                // alone.
                if(currentTime - lastLoginTime >= 15*60*1000){
                    view?.showLoading()
                }else{
                    saveLastLoginTime(System.currentTimeMillis())
                }
            }
        }catch (ex: Exception){
            AppLogger.instance.logMessage("automatic login"+ex)
        }
    }

    fun createDisposables() {
        disposables = CompositeDisposable()
    }

    @SuppressLint("CheckResult")
    fun loadMenusAndSetup() {
        //Load cached menus if any and sync with api to update the menus
        Observable.concat(loadCachedMenus(), fetchMenus())
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { result ->
                    setLoading(false)
                    //setup menus
                    view?.showMenus(result)
                }
                , { throwable ->
                    showError(throwable)
                }
            )
    }

    fun fetchTradeStatus(date: Long) {
        setLoading(true)
        // The trade status result is only logged; nothing is passed to the view.
        disposables!!.add(
            dataManager.getTradeStatus(date)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { result ->
                        AppLogger.instance.log("===="+result)

                        setLoading(false)
                    }
                    ,{
                        setLoading(false)
                        val errorMessage = ErrorParser(it).getErrorMessage()
                        view?.showError(errorMessage)
                    }
                )
        )

    }

    fun fetchTradeHistory(userId: String, type: String) {
        setLoading(true)
        // NoOpConsumer throws the success value away; only failures reach the view. The
        // subscription is kept in compositeDisposable.
        val tradeHistory = dataManager.getTradeHistory(userId,type)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                NoOpConsumer
                ,{
                    setLoading(false)
                    val errorMessage = ErrorParser(it).getErrorMessage()
                    view?.showError(errorMessage)
                }
            )
        compositeDisposable.add(tradeHistory)
    }

    /**
     * A shared Consumer<Boolean> that does nothing, used where a call is made only for its side
     * effects.
     */
    object NoOpConsumer : Consumer<Boolean> {
        override fun accept(b: Boolean) {

        }
    }

    @SuppressLint("HardwareIds")
    fun registerPushToken(userName: String, contentResolver: ContentResolver) {
        val instanceId = FirebaseInstanceId.getInstance()
        // The Firebase instance id is fetched asynchronously; on failure it is only logged and no
        // token is sent.
        instanceId.getInstanceId()
            .addOnCompleteListener(
                { task ->
                    if (!task.isSuccessful) {
                        AppLogger.instance.log("FirebaseToken getInstanceId failed = " +task.exception)
                        return@addOnCompleteListener
                    }

                    // The device's ANDROID_ID goes into the NotificationToken next to the Firebase
                    // token, with the stored user id, the platform text "ANDROID", the given
                    // userName and the fixed value "Chapter1".
                    val token = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

                    val notificationToken = NotificationToken(
                        this.dataManager.getUserId(),
                        token,
                        task.result?.token!!,
                        "ANDROID",
                        userName,
                        "Chapter1"
                    )
                    sendPushToken(notificationToken)
                })
    }

    private fun sendPushToken(token: NotificationToken) {
        // The registration result is ignored; success and failure both just clear loading, so a
        // failed registration is not shown to the user.
        compositeDisposable.add(
            dataManager.registerNotificationToken(this.dataManager.getAccessToken(),token)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { response ->
                        setLoading(false)
                    }
                    , {
                        setLoading(false)
                    }
                )
        )
    }
    /**
     * Restarts the inactivity time of the session (MainActivity calls it on each user
     * interaction).
     */
    fun refreshSession() {
        // Refresh failures go through showError; success does nothing.
        compositeDisposable.add(
            dataManager.refreshSession()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ }, { throwable -> showError(throwable) })
        )
    }

    fun saveLastLoginTime(time: Long){
        this.dataManager.setLastLoginTime(time)
    }

    fun showError(throwable: Throwable){
        setLoading(false)
        // A structured error response is shown with its description and code and is also logged;
        // otherwise the plain parsed message goes to the view's showError without logging.
        val errorResponse = ErrorParser(throwable).getErrorResponse()
        if (errorResponse != null) {
            view?.showMessage(errorResponse.description, errorResponse.code)
            AppLogger.instance.logMessage("Error" + errorResponse.description)
        }else{
            val errMsg = ErrorParser(throwable).getErrorMessage()
            view?.showError(errMsg)
        }
    }

    fun fetchHoldings(showLoading: Boolean) {
        try {
            // The holdings request uses the stored client id and exchange segment, the product
            // text "CNC" and the "MobileAndroid" channel. The outer try logs any exception thrown
            // while building or subscribing.
            var holding = Holding(this.dataManager.getClientId(),this.dataManager.getExchangeSegment() ,"CNC","MobileAndroid" )
            setLoading(true)
            compositeDisposable.add(
                dataManager.getHolding(this.dataManager.getAccessToken(),holding)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(
                        { response ->
                            setLoading(false)
                            if(response.result != null) {
                                // An empty holdings list leaves the view as it was; showHoldings
                                // runs only when there is at least one entry.
                                if(!response.result!!.holdingsList.isEmpty()) {
                                    var holdings =  response.result!!.holdingsList as ArrayList<HoldingsList>
                                    view?.showHoldings(holdings)
                                }
                            }
                        },
                        { t ->
                            try {
                                setLoading(false)
                                val errorResponse = ErrorParser(t).getErrorResponse()
                                if (errorResponse != null) {
                                    if (!errorResponse.description.isNullOrEmpty()) {
                                        // A "Data Not Available" description, matched ignoring
                                        // case, is treated as an empty result and not logged;
                                        // other descriptions are logged. No error from this
                                        // request reaches the view.
                                        val isDataNotAvailable = errorResponse.description?.contains("Data Not Available", true)
                                        if (!isDataNotAvailable!!) {
                                            AppLogger.instance.logMessage("Error" + errorResponse.description)
                                        }
                                    }
                                } else {
                                    ErrorParser(t).getErrorMessage()
                                }
                            } catch (e: java.lang.Exception) {
                                AppLogger.instance.logMessage("Error: " + e.message)
                            }
                        }
                    )
            )
        }catch (ex: Exception){
            AppLogger.instance.logMessage("Error: " + ex.message)
        }
    }

    fun saveNotification(notificationEntity: NotificationEntity,result: Any) {
        setLoading(true)
        disposables!!.add(
            dataManager.saveNotification(notificationEntity)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { result1 ->
                        setLoading(false)
                        // The id returned by the store is written back into the entity, so
                        // showResult gets the stored entity next to the original event payload.
                        notificationEntity.id = result1
                        view?.showResult(result,notificationEntity)
                        // After every saved notification the badge is recounted: all notifications
                        // when the user is logged in, otherwise only those of type "News".
                        if(isUserLoggedIn()){
                            fetchTradeCount()
                        }else{
                            fetchNewsCount()
                        }
                    }
                    ,{
                        setLoading(false)
                        val errorMessage = ErrorParser(it).getErrorMessage()
                        view?.showError(errorMessage)
                    }
                )
        )
    }
}
