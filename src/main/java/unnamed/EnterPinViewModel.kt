/*
 * Runs PIN and fingerprint logins against DataManager and reports outcomes to an EnterPinView. A
 * successful login first saves the session; if the server flags a password reset the view is told
 * and the flow stops there. Otherwise user groups are deleted, enums are fetched and stored, live
 * data is queried, and onLoginValidated ends the chain. One loginInProgress flag guards both login
 * methods against overlapping requests, and loadDeviceInfo must run before getDeviceInfo, which
 * reads the IDs it collects.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.provider.Settings
import com.google.gson.Gson
import com.solnonex.xts.data.models.auth.DeviceInfo
import com.solnonex.xts.data.models.auth.LoginWithFingerPrint
import com.solnonex.xts.data.models.auth.LoginWithPin
import com.solnonex.xts.data.models.auth.LoginWithPinMember
import com.solnonex.xts.data.models.auth.ValidateAnswerResponse
import com.solnonex.xts.data.models.others.QueryLiveData
import java.util.Locale

class EnterPinViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<EnterPinView>(
        dataManager,
        schedulerProvider
    ) {

    /**
     * Empty until loadDeviceInfo stores the system info string.
     */
    var deviceId = ""
    /**
     * Null until loadDeviceInfo reads the Wi-Fi MAC; getDeviceInfo substitutes a fixed default if
     * it is still null.
     */
    var macAddress: String? = null
    /**
     * Null until loadDeviceInfo runs; getDeviceInfo dereferences it with !!, so calling
     * getDeviceInfo first throws NullPointerException.
     */
    var androidId: String? = null
    var packageInfo: PackageInfo? = null
    /**
     * Shared by loginWithPin and loginWithFingerPrint, so a pending login of either kind makes
     * both return at once; every success and error callback of those requests clears it.
     */
    private var loginInProgress = false
    /**
     * Set on a successful login before fetchEnums runs, because refreshLiveData passes it to
     * onLoginValidated with !!.
     */
    private var validateAnswerResponse: ValidateAnswerResponse? = null

    /**
     * Callers do not wait for this request; a failure goes to onLoginError even while the login
     * that started it carries on.
     */
    private fun deleteUserGroups(){
        setLoading(true)
        compositeDisposable.add(
        dataManager.deleteUserGroups()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                            setLoading(false)
                            Logger.log("All Groups are deleted which is created by Logged in user")
                        }, {
                                setLoading(false)
                                val message = ErrorParser(it).getErrorMessage()
                                view?.onLoginError(message)
                        }))
    }

    fun getDeviceInfo(): DeviceInfo {
        // The substituted MAC is kept in the field, so later calls see it too.
        if(macAddress == null){
            macAddress = "02:00:00:00:00:00"
        }
       return DeviceInfo(
            "2.0.0.0",
            deviceId,
            macAddress!!,
            androidId!!
        )
    }

    /**
     * Second stage of a successful login; whenever the request succeeds it goes on to
     * refreshLiveData, even if the result is null.
     */
    private fun fetchEnums() {
        setLoading(true)
        compositeDisposable.add(
            dataManager.getEnums(
                dataManager.getAccessToken(),
                dataManager.getUserId(),
                "MobileAndroid"
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (it.result != null) {
                        AppConstants.loadFromEnums(it.result.enums)
                        dataManager.setEnumsJson(Gson().toJson(it.result.enums))

                        val savedSegment = dataManager.getSavedSegments()
                        // Defaults both segments only when none are saved. For example, with no
                        // saved segments and CNC enabled, both become "CNC"; with any saved
                        // segment, or with CNC disabled, nothing changes.
                        if(savedSegment.isNullOrEmpty() && AppConstants.isCncEnabled()){
                            dataManager.setExchangeSegment("CNC");
                            dataManager.setSegment("CNC");
                        }
                        dataManager.commitPreferences()
                    }
                    refreshLiveData()
                    setLoading(false)
                },
                    {
                        // On failure refreshLiveData is skipped, so the view gets a login error
                        // instead of onLoginValidated.
                        handleError(it)
                    })
        )
    }

    private fun refreshLiveData() {
        dataManager.queryLiveData(
            QueryLiveData(
                dataManager.getUserId(),
                dataManager.getAccessToken()
            )
        )
        // queryLiveData is always sent, but fetchLiveData only when isUserLoggedIn returns true.
        if (isUserLoggedIn()) {
            dataManager.fetchLiveData(
                QueryLiveData(
                    dataManager.getUserId(),
                    dataManager.getAccessToken()
                )
            )
        }
        view?.onLoginValidated(validateAnswerResponse!!)
    }

    /**
     * Marks the user as a guest and opens the login fragment right away; the group deletion
     * started first finishes in the background.
     */
    fun loginAsGuest() {
        deleteUserGroups()
        dataManager.commitPreferences()
        dataManager.setUserType(MarketDataService.UserType.USER_TYPE_GUEST)
        view?.showLoginFragment()
    }

    fun loginWithPin(data: LoginWithPin) {
        // A repeated call while a request is pending is dropped without any view callback.
        if(loginInProgress) return;
        setLoading(true)
        loginInProgress = true;
        // Copies the seven request fields one-to-one into the server model.
        val member = LoginWithPinMember(
            data.deviceType,
            data.password,
            data.userID,
            data.source,
            data.pin,
            data.mobileVersion,
            data.systemInfo
        )
        compositeDisposable.add(
            dataManager.loginWithPin(
                dataManager.getAccessToken(),
                member
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    // A null result clears the flag and the loading state but saves nothing and
                    // calls no view method.
                    if (it.result != null) {
                        saveLoginSession(data, it.result)
                        // The session is already saved by this point and createKeyPair has already
                        // run, so deleteKeyPair gets the same password that createKeyPair just
                        // received.
                        if (it.result.isPasswordReset) {
                            view?.deleteKeyPair(data.password)
                            view?.onPasswordResetRequired(it.result)
                        }
                        else{
                            // Group deletion and the enum fetch run at the same time; only
                            // fetchEnums leads on to onLoginValidated.
                            deleteUserGroups()
                            validateAnswerResponse = it.result
                           fetchEnums()
                        }
                    }
                    loginInProgress = false;
                    setLoading(false)
                }, {
                    // Cleared before handleError so that the next login call is accepted.
                    loginInProgress = false;
                    handleError(it)
                })
        )
    }

    /**
     * Same flow as loginWithPin, but the request carries only userID, password and systemInfo from
     * data plus two fixed strings; pin, deviceType, source and mobileVersion are not sent.
     */
    fun loginWithFingerPrint(data: LoginWithPin)
    {
        if(loginInProgress) return;
        setLoading(true)
        loginInProgress = true;
        val member = LoginWithFingerPrint(
            data.userID,
            data.password,
            "MOBILE",
            "MobileAndroid",
            data.systemInfo
        )

        compositeDisposable.add(
            dataManager.loginWithFingerPrint(
                dataManager.getAccessToken(),
                member
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (it.result != null) {
                        saveLoginSession(data, it.result)
                        if (it.result.isPasswordReset) {
                            view?.deleteKeyPair(data.password)
                            view?.onPasswordResetRequired(it.result)
                        }
                        else{
                            deleteUserGroups()
                            validateAnswerResponse = it.result
                            fetchEnums()
                        }
                    }
                    loginInProgress = false;
                    setLoading(false)
                }, {
                    loginInProgress = false;
                    handleError(it)
                })
        )
    }

    /**
     * Writes every session field from the response. memberID is lowercased with the default
     * locale, and participantCode is stored as JSON. createKeyPair fires before the caller checks
     * isPasswordReset.
     */
    private fun saveLoginSession(data: LoginWithPin, result: ValidateAnswerResponse) {
        dataManager.setAccessToken(result.token)
        dataManager.saveSession(result.token, result.userID)
        dataManager.setLoginUserId(result.userID)
        dataManager.setAccountId(result.accountID)
        dataManager.setSavedUserId(result.userID)
        dataManager.setTransactionPasswordReset(result.isTransactionPasswordReset)
        dataManager.setMaxScripPerSession(result.maxScripPerSession)
        dataManager.setUserKey(result.userID)
        dataManager.setMemberId(result.memberID.lowercase(Locale.getDefault()))
        dataManager.setParticipantCode(Gson().toJson(result.participantCode))
        dataManager.setDisplayName(result.displayName)
        dataManager.setUserType(MarketDataService.UserType.USER_TYPE_LOGIN)
        dataManager.setLastLoginTime(result.lastLoginTime)
        dataManager.setPoaEnabled(result.isPOAEnabled)
        // A null boid leaves any previously stored boid in place.
        if(result.boid!=null)
            dataManager.setBoid(result.boid)
        view?.createKeyPair(data.password)
    }

    /**
     * Shared error path for both logins and fetchEnums. A parsed error response sends its
     * description and code to onLoginErrorWithCode; otherwise the parser's plain message goes to
     * onLoginError. Loading is switched off in both cases.
     */
    fun handleError(it: Throwable) {
        setLoading(false)
        val errorResponse = ErrorParser(it).getErrorResponse()
        if (errorResponse != null) {
            view?.onLoginErrorWithCode(errorResponse.description, errorResponse.code)
        } else {
            val msg = ErrorParser(it).getErrorMessage()
            view?.onLoginError(msg)
        }
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun loadDeviceInfo(context: Context) {
        deviceId = DeviceInfo2.getSystemInfo()
        androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID);
        val packageManager: PackageManager = context.getPackageManager()
        // If the package lookup fails, only the stack trace is printed and packageInfo keeps its
        // previous value.
        try {
            this.packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val wifiMan: WifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInf: WifiInfo = wifiMan.getConnectionInfo()
        // The value is stored as reported, null included; getDeviceInfo handles the null case.
        macAddress = wifiInf.getMacAddress()

    }
}
