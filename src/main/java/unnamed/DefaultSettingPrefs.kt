package unnamed

/**
 * Contract for persisted user, session and display settings, mostly as getter/setter pairs. String
 * getters are non-null, so implementations must return a default for keys never written.
 */
interface DefaultSettingPrefs {

    fun setAppVersion(value: String)
    fun clearPreferences()
    fun setSource(value: String)
    fun isLoggedIn(): Boolean
    fun getAppVersion(): String
    fun setMessageFormat(value: String)
    fun getSource(): String
    fun getUserId(): String
    fun setUserId(value: String)
    fun getMessageFormat(): String
    fun getUserName(): String
    fun setUserName(value: String)
    fun setBroadcastMode(value: String)
    /**
     * clearSession and clearPreferences are separate calls; which keys each removes is up to the
     * implementation.
     */
    fun clearSession()
    fun setLoginType(value: String)
    fun setSelectedExchange(value: String)
    fun getBroadcastMode(): String
    fun getLoginType(): String
    fun getDeviceId(): String
    fun setDeviceId(value: String)
    fun getSelectedExchange(): String
    fun setDefaultProductType(value: String)
    fun isFirstLaunch(): Boolean
    fun setDefaultOrderType(value: String)
    fun isBiometricEnabled(): Boolean
    fun getDefaultProductType(): String
    fun getSessionId(): String
    fun setSessionId(value: String)
    fun getDefaultOrderType(): String
    fun getAccessToken(): String
    fun setAccessToken(value: String)
    fun setDefaultValidity(value: String)
    fun getDefaultValidity(): String
    fun getBaseUrl(): String
    fun setBaseUrl(value: String)
    fun setOrderVariety(value: String)
    fun getSelectedTabIndex(): Int
    fun setDefaultScreen(value: String)
    fun setOrderStatusFilter(value: String)
    fun getInteractiveUrl(): String
    fun setInteractiveUrl(value: String)
    fun setDefaultQuantity(value: String)
    fun isDarkTheme(): Boolean
    fun setSelectedTabIndex(value: Int)
    /**
     * User type is written as an enum but read back through getUserTypeCode as an Int. The mapping
     * between the two belongs to the implementation.
     */
    fun setUserType(value: MarketDataService.UserType)
    fun isNotificationEnabled(): Boolean
    fun getOrderVariety(): String
    fun setLoggedIn(value: Boolean)
    fun getDefaultScreen(): String
    /**
     * Last active time is a Long while last login time is a String, so comparing them needs a
     * conversion.
     */
    fun setLastActiveTime(value: Long)
    fun setFirstLaunch(value: Boolean)
    fun isQuickOrderEnabled(): Boolean
    fun getOrderStatusFilter(): String
    fun setBiometricEnabled(value: Boolean)
    fun getDefaultQuantity(): String
    fun getLastLoginTime(): String
    fun setDarkTheme(value: Boolean)
    fun getEmailId(): String
    fun getMarketDataUrl(): String
    fun setMarketDataUrl(value: String)
    fun setNotificationEnabled(value: Boolean)
    fun getLastActiveTime(): Long
    fun setLastLoginTime(value: String)
    fun setQuickOrderEnabled(value: Boolean)
    fun isSessionExpired(): Boolean
    fun setEmailId(value: String)
    fun getPanNumber(): String
    fun setPanNumber(value: String)
    fun setStreamingEnabled(value: Boolean)
    fun isStreamingEnabled(): Boolean
    fun getWatchlistName(): String
    fun setWatchlistName(value: String)
    fun setSessionExpired(value: Boolean)
    fun setSelectedWatchlistId(value: String)
    fun isTwoFactorVerified(): Boolean
    fun getSelectedWatchlistId(): String
    fun getExchangeSegments(): String
    fun setTwoFactorVerified(value: Boolean)
    fun setExchangeSegments(value: String)
    fun setPasswordExpired(value: Boolean)
    fun setClientCode(value: String)
    fun getClientCode(): String
    /**
     * Index names and the client list are each stored as a single String. Callers decide how
     * entries are joined and split.
     */
    fun setIndexNames(value: String)
    fun setTermsAccepted(value: Boolean)
    fun isTermsAccepted(): Boolean
    fun setOrderConfirmation(value: String)
    fun setTutorialShown(value: Boolean)
    fun isTutorialShown(): Boolean
    fun getIndexNames(): String
    fun setTradeConfirmation(value: String)
    fun setRememberUser(value: Boolean)
    fun setClientList(value: String)
    fun isPasswordExpired(): Boolean
    fun getFcmToken(): String
    fun setFcmToken(value: String)
    fun getLanguage(): String
    fun setLanguage(value: String)
    fun getUserTypeCode(): Int
    fun getTheme(): String
    fun setTheme(value: String)
    fun getOrderConfirmation(): String
    fun getTradeConfirmation(): String
    fun setDealerId(value: String)
    fun getClientList(): String
    fun getMobileNumber(): String
    fun setMobileNumber(value: String)
    fun getDealerId(): String
    fun setBrokerName(value: String)
    fun isRememberUser(): Boolean
    fun getBrokerName(): String
}
