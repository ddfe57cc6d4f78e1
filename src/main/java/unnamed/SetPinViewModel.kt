/*
 * Drives the PIN login and PIN change. setPin and changePin send their request; on a result that
 * needs no password reset they call deleteGroups, keep the response and call fetchEnums, which
 * loads the enums and only then hands the kept response to the view through onPinSet. A result
 * that needs a password reset goes to showChangePasswordScreen instead. setPin also stores the
 * session, ids and account details from the response before branching. loadDeviceInfo fills the
 * fields buildSystemInfo reads, and handleError is the shared error path of the requests.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.provider.Settings
import com.google.gson.Gson
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.auth.ChangePin
import com.solnonex.xts.data.models.auth.SetPin
import com.solnonex.xts.data.models.auth.SetPinMember
import com.solnonex.xts.data.models.auth.SetPinResponse
import com.solnonex.xts.data.models.auth.SystemInfo
import com.solnonex.xts.data.models.others.EnumsResponse
import com.solnonex.xts.data.models.others.QueryLiveData
import io.reactivex.functions.Consumer

class SetPinViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) : BaseViewModel<SetPinView>(dataManager, schedulerProvider    ) {


    /**
     * Assigned just before fetchEnums in setPin and changePin; deliverPinResponse reads it with
     * !!, so fetchEnums must not succeed before it is set.
     */
    private var pinResponse: SetPinResponse? = null
    /**
     * These four are filled by loadDeviceInfo, and ipAddress, androidId and macAddress are read by
     * buildSystemInfo.
     */
    private var ipAddress: String? = null
    private var androidId: String? = null
    private var packageInfo: PackageInfo? = null
    private var macAddress: String? = null

    /**
     * Subscribes to dataManager.groups; on success it only clears loading and logs, on failure it
     * shows the parsed message.
     */
    fun deleteGroups() {
        setLoading(true)

        compositeDisposable.add(dataManager.groups
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(Consumer {
                    setLoading(false)
                    AppLogger.instance.log("All Groups are deleted which is created by Logged in user")
                }, Consumer {
                    setLoading(false)
                    val error = ErrorParser(it).parseErrorMessage()
                    view?.showMessage(error)
                })
        )
    }

    fun buildSystemInfo(): SystemInfo {
        // Without a MAC from loadDeviceInfo, a fixed fallback string is sent.
        if (macAddress == null) {
            macAddress = "02:00:00:00:00:00"
        }
        // ipAddress and androidId use !!, so loadDeviceInfo must have run on this instance first;
        // the version string is fixed.
        return SystemInfo("2.0.0.0", ipAddress!!, macAddress!!,
                androidId!!)
    }

    fun fetchEnums() {
        setLoading(true)
        // Requests the enums for the stored token and user with the source "MOBILE".
        compositeDisposable.add(dataManager.getEnums(dataManager.token, dataManager.userId, "MOBILE")
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(Consumer<BaseResponse<EnumsResponse>> {
                    // A null result skips the settings update, but the PIN response is still
                    // delivered below.
                    it.result?.let {
                        SettingsCache.instance.loadFromEnums(it.enums)
                        val json = Gson().toJson(it.enums)
                        // The enums are kept both in SettingsCache and as JSON in the data
                        // manager.
                        dataManager.setEnumsJson(json)

                        // Only when no default product is stored yet and CNC is enabled; both
                        // default fields then get "CNC".
                        if (dataManager.getDefaultProduct().isNullOrEmpty() && SettingsCache.instance.isCncEnabled()) {
                            //set default product type, if it is not set earlier.
                            dataManager.defaultProductType = "CNC"
                            dataManager.defaultExchangeSegment="CNC"
                        }
                        dataManager.updateSettings()
                    }
                    // Delivered before loading is cleared; on an error handleError runs instead
                    // and onPinSet is never called.
                    deliverPinResponse()
                    setLoading(false)
                }, Consumer<Throwable> {
                    handleError(it)
                }))
    }

    private fun deliverPinResponse() {
        // Sends the live-data query for the stored user and token, and the search with the same
        // query only for a logged-in user, before telling the view.
        dataManager.queryLiveData(QueryLiveData(dataManager.userId, dataManager.token))
        if (isUserLoggedIn()) {
            dataManager.search(QueryLiveData(dataManager.userId, dataManager.token))
        }
        view?.onPinSet(pinResponse!!)
    }

    fun changePin(setOldPin: String, confirmPin: String) {
        setLoading(true)
        val pin = ChangePin(dataManager.userId, "MobileAndroid", setOldPin, confirmPin)
        compositeDisposable.add(dataManager.changePin(dataManager.token, pin)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(Consumer { res ->
                    setLoading(false)
                    // This code still sends a coded message to the view, and the result below is
                    // handled as well.
                    if (res.code == "s-login-00020") {
                        view?.showCodedError(res.description, res.code)
                    }
                    res.result?.let {
                        if (it.isPasswordReset) {
                            view?.showChangePasswordScreen(it)
                        } else {
                            // Same sequence as in setPin, except that savePinResponse is not
                            // called here.
                            deleteGroups()
                            pinResponse = it
                            fetchEnums()
                        }
                    }
                }, Consumer<Throwable> {
                    handleError(it)
                }))
    }

    fun setPin(setPin: SetPin) {
        setLoading(true)
        compositeDisposable.add(
                dataManager.setPin(dataManager.token, SetPinMember(setPin.deviceType, setPin.password, setPin.userID,
                        setPin.source, setPin.pin, setPin.mobileVersion, setPin.systemInfo))
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(Consumer { res ->
                            setLoading(false)
                            // A null result only clears loading.
                            res.result?.let {
                                // Runs before the branch, so the session and ids are stored even
                                // when a password reset follows.
                                savePinResponse(setPin, it)
                                if (it.isPasswordReset) {
                                    view?.showChangePasswordScreen(it)
                                } else {
                                    deleteGroups()
                                    pinResponse = it
                                    fetchEnums()
                                }
                            }
                        }, Consumer<Throwable> {
                            handleError(it)
                        }))
    }

    private fun savePinResponse(setPin: SetPin, it: SetPinResponse) {
        // The token is stored both as the access token and in the session, and userID also fills
        // the login user id and the user name.
        dataManager.setAccessToken(it.token)
        dataManager.setSession(it.token, it.userID)
        dataManager.setUserId(it.userID)
        dataManager.setAccountId(it.accountID)
        dataManager.setLoginUserId(it.userID)
        dataManager.setUserName(it.userID)
        dataManager.setTransactionPasswordReset(it.isTransactionPasswordReset)
        dataManager.setMaxScripPerSession(it.maxScripPerSession)
        // A null memberID gives the text "null" here, since toString runs on the null result.
        dataManager.setMemberId(it.memberID?.toLowerCase().toString())
        // Participant codes are stored as Gson JSON.
        val participantCodes = Gson().toJson(it.participantCode)
        dataManager.setParticipantCodes(participantCodes)
        dataManager.setDisplayName(it.displayName)
        dataManager.setUserType(MarketDataService.UserType.USER_TYPE_LOGIN)

        //-- save poa
        dataManager.setPoaEnabled(it.isPOAEnabled)

        // boid is only written when the response has one.
        it.boid?.let {
            dataManager.setBoid(it)
        }

        dataManager.setLastLoginTime(it.lastLoginTime)
        // Last step: the view keeps the entered password as a key alias.
        view?.createKeyPair(setPin.password)
    }

    private fun handleError(it: Throwable) {
        setLoading(false)
        val errRes = ErrorParser(it).parseErrorResponse()
        if (errRes != null) {
            // Only this code goes to showError with its code; other parsed errors show just the
            // description, and unparsable ones show the parsed message.
            if (errRes.code == "e-login-0013") {
                view?.showError(errRes.description, errRes.code)
            } else {
                view?.showMessage(errRes.description)
            }
        } else {
            val error = ErrorParser(it).parseErrorMessage()
            view?.showMessage(error)
        }
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun loadDeviceInfo(context: Context) {
        ipAddress = DeviceInfo2.getSystemInfo()
        androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val pm = context.packageManager
        try {
            // On failure packageInfo keeps its prior value, which is null on a new instance.
            packageInfo = pm.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val wifiMan = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInf = wifiMan.connectionInfo
        // If this is null, buildSystemInfo substitutes its fallback.
        macAddress = wifiInf.macAddress
    }

}
