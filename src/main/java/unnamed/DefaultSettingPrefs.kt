/*
 * Declares the settings store the app reads and writes: login credentials and user ids, account
 * codes, on/off flags for filters and screens, watchlist and index data kept as strings, and a
 * default order type and product type for each exchange segment. Nearly every value has a matching
 * setter and getter. A few values, such as isLiveTradeShown and isInterOpPosition, have only a
 * getter here, so their values come from the implementation alone. Writes go through the setters,
 * and commit then saves the edits made so far.
 */
package unnamed

interface DefaultSettingPrefs {

    /**
     * Every String getter returns a non-null String, so an implementation must return some default
     * when nothing has been stored.
     */
    fun setAccessToken(accessToken: String)
    fun getAccessToken(): String
    fun setClientId(clientId: String)
    fun getClientId(): String
    fun setUserId(userId: String)
    fun setUserIdText(userId: String)
    fun getUserIdText(): String
    fun setLastLoginTime(loginTime: String)
    fun getLastLoginTime(): String
    fun getUserId(): String
    /**
     * The transaction password uses the same String setter and getter pattern as the access token,
     * and the interface adds no other handling for it.
     */
    fun setTranPassword(tranPassword: String)
    fun getTranPassword(): String
    /**
     * This is one of the few Int values. Most other values are Strings, including quantities such
     * as the ladder order quantity.
     */
    fun setMaxScripPerSession(maxScrip: Int)
    fun getMaxScripPerSession(): Int
    fun setEnumResponse(enumResponse: String)
    fun getEnumResponse(): String
    /**
     * The matching setter, setChangePin, is declared further down next to setPin; setPin and
     * setChangePin are separate flags.
     */
    fun isChangePin(): Boolean
    fun setTransactionPasswordReset(value: Boolean)
    fun isTransactionPasswordReset(): Boolean
    fun setPoaEnabled(value: Boolean)
    fun isPoaEnabled(): Boolean
    fun setLastLaunchCheck(value: Boolean)
    fun isLastLaunchCheck(): Boolean
    fun setMemberId(memberId: String)
    fun getMemberId(): String
    fun setAccountId(accountId: String)
    fun getAccountId(): String
    fun setParticipationCode(participationCode: String)
    fun getParticipationCode(): String
    /**
     * User type is written as an enum but read back through getUserType as an Int. The mapping
     * between the two belongs to the implementation.
     */
    fun setUserType(mode: MarketDataService.UserType)
    fun getUserType(): Int
    /**
     * The last active (idle) time is a Long while last login time is a String, so comparing them
     * needs a conversion.
     */
    fun setIdealTime(idealTime: Long)
    fun getIdealTime(): Long
    fun setPin(value: Boolean)
    fun isPin(): Boolean
    fun setChangePin(value: Boolean)
    fun setChangePassPinFa(value: Boolean)
    fun isChangePassPinFa(): Boolean
    fun setDisplayName(displayName: String)
    fun getDisplayName(): String
    fun setGeneralFilterEnabled(value: Boolean)
    fun isGeneralFilterEnabled(): Boolean
    fun setAllFilterEnabled(value: Boolean)
    fun isAllFilterEnabled(): Boolean
    fun setTradeFilterEnabled(value: Boolean)
    fun isTradeFilterEnabled(): Boolean
    fun setOrderFilterEnabled(value: Boolean)
    fun isOrderFilterEnabled(): Boolean
    fun setNewsFilterEnabled(value: Boolean)
    fun isNewsFilterEnabled(): Boolean
    fun setTipFilterEnabled(value: Boolean)
    fun isTipFilterEnabled(): Boolean
    fun setLadderProductType(productType: String)
    fun getLadderProductType(): String
    fun setLadderOrderQty(orderQty: String)
    fun getLadderOrderQty(): String
    fun setLadderOrderQtyList(orderQty: String)
    fun getLadderOrderQtyList(): String
    fun setLastUserId(brokerList: String)
    fun getLastUserId(): String
    /**
     * Only the sorted watchlist has its own clear method besides its setter and getter. The
     * parameter name is used exactly as declared.
     */
    fun setSortedWatchlistArray(PREF_SORTED_WATCHLIST: String)
    fun getSortedWatchlistArray(): String
    fun clearSortedWatchlistArray()
    fun setWatchlistViewType(watchlistViewType: String)
    fun getWatchlistViewType(): String
    /**
     * Index names and the sorted watchlist are each stored as a single String. Callers decide how
     * entries are joined and split.
     */
    fun setIndicesList(indicesList: String)
    fun getIndicesList(): String
    fun setAppMenus(appMenus: String)
    fun getAppMenus(): String
    fun setLoginUserId(loginUserId: String)
    fun getLoginUserId(): String
    fun setBoid(BOID: String)
    fun getBoid(): String
    fun setNotificationClearanceDate(notificationClearanceDate: String)
    fun getNotificationClearanceDate(): String
    /**
     * clearSession and clearSortedWatchlistArray are separate calls; which keys each removes is up
     * to the implementation.
     */
    fun clearSession()
    /**
     * Each segment has a pair of defaults, an order type and a product type, and both are plain
     * Strings. For MCXFO and NCDEX the product setter comes before the order setter, but they
     * still form the same pairs.
     */
    fun setBsecmOrderTypeDefault(orderTypeBSECMDefaultSetting: String)
    fun getBsecmOrderTypeDefault(): String
    fun setBsecmProductTypeDefault(productTypeBSECMDefaultSetting: String)
    fun getBsecmProductTypeDefault(): String
    fun setBsefoOrderTypeDefault(orderTypeBSEFODefaultSetting: String)
    fun getBsefoOrderTypeDefault(): String
    fun setBsefoProductTypeDefault(productTypeBSEFODefaultSetting: String)
    fun getBsefoProductTypeDefault(): String
    fun setBsecdOrderTypeDefault(orderTypeBSECDDefaultSetting: String)
    fun getBsecdOrderTypeDefault(): String
    fun setBsecdProductTypeDefault(productTypeBSECDDefaultSetting: String)
    fun getBsecdProductTypeDefault(): String
    fun setNsecmOrderTypeDefault(orderTypeNSECMDefaultSetting: String)
    fun getNsecmOrderTypeDefault(): String
    fun setNsecmProductTypeDefault(productTypeNSECMDefaultSetting: String)
    fun getNsecmProductTypeDefault(): String
    fun setNsefoOrderTypeDefault(orderTypeNSEFODefaultSetting: String)
    fun getNsefoOrderTypeDefault(): String
    fun setNsefoProductTypeDefault(productTypeNSEFODefaultSetting: String)
    fun getNsefoProductTypeDefault(): String
    fun setNsecdOrderTypeDefault(orderTypeNSECDDefaultSetting: String)
    fun getNsecdOrderTypeDefault(): String
    fun setNsecdProductTypeDefault(productTypeNSECDDefaultSetting: String)
    fun getNsecdProductTypeDefault(): String
    fun setMcxfoProductTypeDefault(productTypeMCXFODefaultSetting: String)
    fun getMcxfoProductTypeDefault(): String
    fun setNcdexProductTypeDefault(productTypeNCDEXDefaultSetting: String)
    fun getNcdexProductTypeDefault(): String
    fun setNcdexOrderTypeDefault(orderTypeNCDEXDefaultSetting: String)
    fun getNcdexOrderTypeDefault(): String
    fun setMcxfoOrderTypeDefault(orderTypeMCXFODefaultSetting: String)
    fun getMcxfoOrderTypeDefault(): String
    fun setLadderShowcase(value: Boolean)
    fun isLadderShowcase(): Boolean
    fun setServerUrlVisible(value: Boolean)
    fun isServerUrlVisible(): Boolean
    fun setLatestDate(value: String)
    fun getLatestDate(): String
    fun setShowProfile(value: Boolean)
    fun isShowProfile(): Boolean
    /**
     * isLiveTradeShown and isInterOpPosition below have no setter in this interface.
     */
    fun isLiveTradeShown(): Boolean
    /**
     * The alert id is a Long, and idle time is the only other Long value here.
     */
    fun setLastAlertId(value: Long)
    fun getLastAlertId(): Long
    fun isInterOpPosition(): Boolean
    /**
     * Writes the edits made so far to disk before returning.
     */
    fun commit()
}
