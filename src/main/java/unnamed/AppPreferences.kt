/*
 * Keeps the app's session, login and order-entry settings as key-value pairs in one private
 * SharedPreferences file, wrapped by ObscuredSharedPreferences, behind the DefaultSettingPrefs
 * interface. Each setter opens its own editor, writes one key and calls apply(). Each getter reads
 * one key with a fixed default, so a key that is absent yields that default instead of an error.
 * The keys are private string constants in the companion object. clearSession removes a fixed
 * subset of them in one batch and leaves the rest in place across logouts. Instances come either
 * from injection or from the synchronized getInstance, which caches one per process.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject

class AppPreferences @Inject constructor(context: Context, @PreferenceInfo prefFileName: String) : DefaultSettingPrefs {

    /**
     * This is the only storage handle. Every accessor, clearSession and commit go through it, so
     * values are written and read only by way of the wrapper built in init.
     */
    private val prefs: SharedPreferences

    init {
        // The raw file is opened under prefFileName with MODE_PRIVATE and is handed, together with
        // the context, to ObscuredSharedPreferences. The wrapper then serves as the
        // SharedPreferences for the whole class.
        prefs = ObscuredSharedPreferences(
            context, context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE)
        )
    }

    override fun setAccessToken(accessToken: String) {
        // clearSession removes this key, so after a logout getAccessToken returns the empty
        // string.
        prefs.edit().putString(AppPreferences.Companion.PREF_KEY_ACCESS_TOKEN, accessToken).apply()
    }

    override fun getAccessToken(): String {
        // The !! turns a null from the wrapper into a NullPointerException. With the "" default,
        // an absent key returns an empty string, so callers test for emptiness and not for null.
        // The other string getters follow the same pattern.
        return prefs.getString(AppPreferences.Companion.PREF_KEY_ACCESS_TOKEN, "")!!
    }

    override fun setClientId(clientId: String) {
        prefs.edit().putString(AppPreferences.Companion.PREF_KEY_CLIENT_ID, clientId).apply()
    }

    override fun getClientId(): String {
        return prefs.getString(AppPreferences.Companion.PREF_KEY_CLIENT_ID, "")!!
    }

    override fun setUserId(userId: String) {
        // PREF_KEY_USER_ID is a different key from PREF_KEY_USER_ID_TEXT, which setUserIdText
        // writes. clearSession removes only this one, so getUserIdText still returns its value
        // after a logout.
        prefs.edit().putString(AppPreferences.Companion.PREF_KEY_USER_ID, userId).apply()
    }

    override fun setUserIdText(userId: String) {
        prefs.edit().putString(AppPreferences.Companion.PREF_KEY_USER_ID_TEXT, userId).apply()
    }

    override fun getUserIdText(): String {
        return prefs.getString(AppPreferences.Companion.PREF_KEY_USER_ID_TEXT, "")!!
    }

    override fun setLastLoginTime(loginTime: String) {
        // The login time is stored as an opaque string; nothing here parses it or checks its
        // format. clearSession removes it.
        prefs.edit().putString(AppPreferences.Companion.PREF_LAST_LOGIN_TIME, loginTime).apply()
    }

    override fun getLastLoginTime(): String {
        return prefs.getString(AppPreferences.Companion.PREF_LAST_LOGIN_TIME, "")!!
    }

    override fun getUserId(): String {
        return prefs.getString(AppPreferences.Companion.PREF_KEY_USER_ID, "")!!
    }

    override fun setTranPassword(tranPassword: String) {
        // clearSession removes this key along with the other session keys, after which
        // getTranPassword returns "".
        prefs.edit().putString(AppPreferences.Companion.PREF_KEY_TRAN_PASSWORD, tranPassword).apply()
    }

    override fun getTranPassword(): String {
        return prefs.getString(AppPreferences.Companion.PREF_KEY_TRAN_PASSWORD, "")!!
    }

    override fun setMaxScripPerSession(maxScrip: Int) {
        prefs.edit().putInt(AppPreferences.Companion.PREF_KEY_Max_Scrip_Per_Session, maxScrip).apply()
    }

    override fun getMaxScripPerSession(): Int {
        // Returns 30 when nothing is stored, for example on a first launch or right after
        // clearSession removes the key.
        return prefs.getInt(AppPreferences.Companion.PREF_KEY_Max_Scrip_Per_Session, 30)
    }

    override fun setEnumResponse(enumResponse: String) {
        // The response is kept as one raw string with no parsing. clearSession removes it.
        prefs.edit().putString(AppPreferences.Companion.PREF_ENUM_RESPONSE, enumResponse).apply()
    }

    override fun getEnumResponse(): String {
        return prefs.getString(AppPreferences.Companion.PREF_ENUM_RESPONSE, "")!!
    }

    /**
     * Reads the same IS_CHANGE_PIN key that setChangePin writes further down. It returns false
     * when the key is absent, which includes the state after clearSession.
     */
    override fun isChangePin(): Boolean {
        return prefs.getBoolean(AppPreferences.Companion.IS_CHANGE_PIN, false)
    }

    override fun setTransactionPasswordReset(value: Boolean) {
        // clearSession removes this key, so isTransactionPasswordReset reads false again after a
        // logout.
        prefs.edit().putBoolean(AppPreferences.Companion.PREF_IS_TRANSACTION_PASSWORD_RESET, value).apply()
    }

    override fun isTransactionPasswordReset(): Boolean {
        return prefs.getBoolean(AppPreferences.Companion.PREF_IS_TRANSACTION_PASSWORD_RESET, false)
    }

    override fun setPoaEnabled(value: Boolean) {
        // The stored key string is "isPOAEnabled", unlike the PREF_ style of most keys. Renaming
        // it would orphan values already on disk. clearSession removes it.
        prefs.edit().putBoolean(AppPreferences.Companion.IS_POA_ENABLED, value).apply()
    }

    override fun isPoaEnabled(): Boolean {
        return prefs.getBoolean(AppPreferences.Companion.IS_POA_ENABLED, false)
    }

    override fun setLastLaunchCheck(value: Boolean) {
        // PREF_LAST_LAUNCH_CHECK is not among the keys clearSession removes, so this flag persists
        // across logouts.
        prefs.edit().putBoolean(AppPreferences.Companion.PREF_LAST_LAUNCH_CHECK, value).apply()
    }

    override fun isLastLaunchCheck(): Boolean {
        return prefs.getBoolean(AppPreferences.Companion.PREF_LAST_LAUNCH_CHECK, false)
    }

    override fun setMemberId(memberId: String) {
        // The member, account and participation-code keys are all removed by clearSession. Their
        // getters then return "".
        prefs.edit().putString(AppPreferences.Companion.PREF_KEY_MEMBER_ID, memberId).apply()
    }

    override fun getMemberId(): String {
        return prefs.getString(AppPreferences.Companion.PREF_KEY_MEMBER_ID, "")!!
    }

    override fun setAccountId(accountId: String) {
        prefs.edit().putString(AppPreferences.Companion.PREF_KEY_ACCOUNT_ID, accountId).apply()
    }

    override fun getAccountId(): String {
        return prefs.getString(AppPreferences.Companion.PREF_KEY_ACCOUNT_ID, "")!!
    }

    override fun setParticipationCode(participationCode: String) {
        prefs.edit().putString(AppPreferences.Companion.PREF_KEY_PARTICIPATION_CODE, participationCode).apply()
    }

    override fun getParticipationCode(): String {
        return prefs.getString(AppPreferences.Companion.PREF_KEY_PARTICIPATION_CODE, "")!!
    }

    override fun setUserType(mode: MarketDataService.UserType) {
        // Only the enum's integer code is persisted, not the enum itself, so getUserType returns
        // an Int. The codes from getCode() must stay stable, or values already stored will map to
        // the wrong type.
        prefs.edit()
            .putInt(AppPreferences.Companion.PREF_KEY_USER_TYPE, mode.getCode())
            .apply()
    }

    override fun getUserType(): Int {
        // When the key is absent, for instance after clearSession, this returns the code of
        // USER_TYPE_GUEST, so a missing value reads as a guest.
        return prefs.getInt(
            AppPreferences.Companion.PREF_KEY_USER_TYPE, MarketDataService.UserType.USER_TYPE_GUEST
                .getCode()
        )
    }

    override fun setIdealTime(idealTime: Long) {
        // Stored as a Long. clearSession removes it, which brings back the -1 default noted in the
        // getter.
        prefs.edit()
            .putLong(AppPreferences.Companion.PREF_KEY_IDEAL_TIME, idealTime)
            .apply()
    }

    override fun getIdealTime(): Long {
        // -1 means no value has been stored, or that clearSession removed it.
        return prefs.getLong(AppPreferences.Companion.PREF_KEY_IDEAL_TIME, -1)
    }

    override fun setPin(value: Boolean) {
        // clearSession removes IS_PIN, so isPin reads false after a logout.
        prefs.edit().putBoolean(AppPreferences.Companion.IS_PIN, value).apply()
    }

    override fun isPin(): Boolean {
        return prefs.getBoolean(AppPreferences.Companion.IS_PIN, false)
    }

    override fun setChangePin(value: Boolean) {
        // Writes the key that isChangePin reads.
        prefs.edit().putBoolean(AppPreferences.Companion.IS_CHANGE_PIN, value).apply()
    }

    override fun setChangePassPinFa(value: Boolean) {
        // clearSession removes this key together with IS_PIN and IS_CHANGE_PIN.
        prefs.edit().putBoolean(AppPreferences.Companion.PREF_CHANGE_PASS_PIN_FA, value).apply()
    }

    override fun isChangePassPinFa(): Boolean {
        return prefs.getBoolean(AppPreferences.Companion.PREF_CHANGE_PASS_PIN_FA, false)
    }

    override fun setDisplayName(displayName: String) {
        // clearSession does not remove the display name, so it stays stored after a logout until
        // something overwrites it.
        prefs.edit().putString(AppPreferences.Companion.PREF_KEY_DISPLAY_NAME, displayName).apply()
    }

    override fun getDisplayName(): String {
        return prefs.getString(AppPreferences.Companion.PREF_KEY_DISPLAY_NAME, "")!!
    }

    override fun setGeneralFilterEnabled(value: Boolean) {
        prefs.edit().putBoolean(AppPreferences.Companion.PREF_KEY_GENERAL_FILTER_ENABLE, value).apply()
    }

    override fun isGeneralFilterEnabled(): Boolean {
        // All six filter getters default to true, so a filter that was never set counts as
        // enabled. clearSession removes the all, trade, order and news keys, which returns them to
        // true. The general and tip keys are left as they were.
        return prefs.getBoolean(AppPreferences.Companion.PREF_KEY_GENERAL_FILTER_ENABLE, true)
    }

    override fun setAllFilterEnabled(value: Boolean) {
        prefs.edit().putBoolean(AppPreferences.Companion.PREF_KEY_ALL_FILTER_ENABLE, value).apply()
    }

    override fun isAllFilterEnabled(): Boolean {
        return prefs.getBoolean(AppPreferences.Companion.PREF_KEY_ALL_FILTER_ENABLE, true)
    }

    override fun setTradeFilterEnabled(value: Boolean) {
        prefs.edit().putBoolean(AppPreferences.Companion.PREF_KEY_TRADE_FILTER_ENABLE, value).apply()
    }

    override fun isTradeFilterEnabled(): Boolean {
        return prefs.getBoolean(AppPreferences.Companion.PREF_KEY_TRADE_FILTER_ENABLE, true)
    }

    override fun setOrderFilterEnabled(value: Boolean) {
        prefs.edit().putBoolean(AppPreferences.Companion.PREF_KEY_ORDER_FILTER_ENABLE, value).apply()
    }

    override fun isOrderFilterEnabled(): Boolean {
        return prefs.getBoolean(AppPreferences.Companion.PREF_KEY_ORDER_FILTER_ENABLE, true)
    }

    override fun setNewsFilterEnabled(value: Boolean) {
        prefs.edit().putBoolean(AppPreferences.Companion.PREF_KEY_NEWS_FILTER_ENABLE, value).apply()
    }

    override fun isNewsFilterEnabled(): Boolean {
        return prefs.getBoolean(AppPreferences.Companion.PREF_KEY_NEWS_FILTER_ENABLE, true)
    }

    override fun setTipFilterEnabled(value: Boolean) {
        // Like the general filter, the tip filter key is not removed by clearSession.
        prefs.edit().putBoolean(AppPreferences.Companion.PREF_KEY_TIP_FILTER_ENABLE, value).apply()
    }

    override fun isTipFilterEnabled(): Boolean {
        return prefs.getBoolean(AppPreferences.Companion.PREF_KEY_TIP_FILTER_ENABLE, true)
    }

    override fun setLadderProductType(productType: String) {
        prefs.edit().putString(AppPreferences.Companion.PREF_KEY_LADDER_PRODUCT_TYPE, productType).apply()
    }

    override fun getLadderProductType(): String {
        // Returns "NRML" when unset. clearSession removes this key, so the next read after a
        // logout gives "NRML" again.
        return prefs.getString(AppPreferences.Companion.PREF_KEY_LADDER_PRODUCT_TYPE, "NRML")!!
    }

    override fun setLadderOrderQty(orderQty: String) {
        prefs.edit().putString(AppPreferences.Companion.PREF_KEY_LADDER_ORDER_QTY, orderQty).apply()
    }

    override fun getLadderOrderQty(): String {
        // The quantity is kept as a string with the default "0", and nothing here checks that it
        // is numeric. Removal by clearSession brings back the "0" default.
        return prefs.getString(AppPreferences.Companion.PREF_KEY_LADDER_ORDER_QTY, "0")!!
    }

    override fun setLadderOrderQtyList(orderQty: String) {
        // The list is stored as one raw string. clearSession removes it, after which
        // getLadderOrderQtyList returns "".
        prefs.edit().putString(AppPreferences.Companion.PREF_KEY_LADDER_ORDER_QTY_LIST, orderQty)
            .apply()
    }

    override fun getLadderOrderQtyList(): String {
        return prefs.getString(AppPreferences.Companion.PREF_KEY_LADDER_ORDER_QTY_LIST, "")!!
    }

    /**
     * The value passed in as brokerList is stored under PREF_KEY_LAST_USERID. clearSession leaves
     * that key alone, so getLastUserId still returns it after a logout.
     */
    override fun setLastUserId(brokerList: String) {
        prefs.edit().putString(AppPreferences.Companion.PREF_KEY_LAST_USERID, brokerList).apply()
    }

    override fun getLastUserId(): String {
        return prefs.getString(AppPreferences.Companion.PREF_KEY_LAST_USERID, "")!!
    }

    override fun setSortedWatchlistArray(PREF_SORTED_WATCHLIST: String) {
        // The whole list is kept as one string. Any encoding or decoding of its entries happens
        // outside this class.
        prefs.edit()
            .putString(AppPreferences.Companion.PREF_SORTED_WATCHLIST_ARRAY, PREF_SORTED_WATCHLIST)
            .apply()
    }

    override fun getSortedWatchlistArray(): String {
        return prefs.getString(AppPreferences.Companion.PREF_SORTED_WATCHLIST_ARRAY, "")!!
    }

    override fun clearSortedWatchlistArray() {
        // Removing the key, instead of writing "", makes getSortedWatchlistArray fall back to its
        // "" default. clearSession does not touch this key, and this is the only method here that
        // drops it.
        prefs.edit().remove(AppPreferences.Companion.PREF_SORTED_WATCHLIST_ARRAY).apply()
    }

    override fun setWatchlistViewType(watchlistViewType: String) {
        prefs.edit().putString(AppPreferences.Companion.PREF_KEY_WATCHLIST_VIEW_TYPE, watchlistViewType).apply()
    }

    override fun getWatchlistViewType(): String {
        // Returns "List" when no view type has been saved. clearSession does not touch this key.
        return prefs.getString(AppPreferences.Companion.PREF_KEY_WATCHLIST_VIEW_TYPE, "List")!!
    }

    override fun setIndicesList(indicesList: String) {
        // The indices list, app menus, login user id and notification clearance date are all kept
        // as raw strings. None of them is removed by clearSession.
        prefs.edit().putString(AppPreferences.Companion.PREF_INDICES_LIST, indicesList).apply()
    }

    override fun getIndicesList(): String {
        return prefs.getString(AppPreferences.Companion.PREF_INDICES_LIST, "")!!
    }

    override fun setAppMenus(appMenus: String) {
        prefs.edit().putString(AppPreferences.Companion.PREF_KEY_APP_MENUS, appMenus).apply()
    }

    override fun getAppMenus(): String {
        return prefs.getString(AppPreferences.Companion.PREF_KEY_APP_MENUS, "")!!
    }

    override fun setLoginUserId(loginUserId: String) {
        // The key string "loginUserId" is separate from PREF_KEY_USER_ID and PREF_KEY_LAST_USERID,
        // so the three ids are stored and cleared independently.
        prefs.edit().putString(AppPreferences.Companion.LOGIN_USER_ID, loginUserId).apply()
    }

    override fun getLoginUserId(): String {
        return prefs.getString(AppPreferences.Companion.LOGIN_USER_ID, "")!!
    }

    override fun setBoid(BOID: String) {
        // clearSession removes BOID, unlike loginUserId.
        prefs.edit().putString(AppPreferences.Companion.BOID, BOID).apply()
    }

    override fun getBoid(): String {
        return prefs.getString(AppPreferences.Companion.BOID, "")!!
    }

    override fun setNotificationClearanceDate(notificationClearanceDate: String) {
        prefs.edit()
            .putString(AppPreferences.Companion.PREF_NOTIFICATION_CLEARANCE_DATE, notificationClearanceDate)
            .apply()
    }

    override fun getNotificationClearanceDate(): String {
        return prefs.getString(AppPreferences.Companion.PREF_NOTIFICATION_CLEARANCE_DATE, "")!!
    }

    //****************************************************************************** //
    //                            Clear Shared Preferences                              //
    //****************************************************************************** //
    override fun clearSession() {
        // Every removal is queued on one editor and submitted by the single apply() at the end,
        // instead of one editor and one apply per key as the setters do. Keys that are not listed
        // here keep their values.
        with(prefs.edit()) {
            remove(PREF_KEY_ACCESS_TOKEN)
            remove(PREF_KEY_CLIENT_ID)
            remove(PREF_KEY_USER_ID)
            remove(PREF_KEY_ACCOUNT_ID)
            remove(PREF_KEY_MEMBER_ID)
            remove(PREF_KEY_ACTUAL_PASSWORD)
            remove(PREF_KEY_TRAN_PASSWORD)
            remove(PREF_KEY_CURRENT_USER_NAME)
            remove(PREF_KEY_CURRENT_USER_PROFILE_PIC_URL)
            remove(PREF_KEY_PARTICIPATION_CODE)
            // Removing the user type and max scrip keys returns their getters to the guest code
            // and 30.
            remove(PREF_KEY_USER_TYPE)
            remove(PREF_KEY_IDEAL_TIME)
            remove(PREF_KEY_ADVANCE)
            remove(PREF_KEY_DECLINE)
            remove(PREF_KEY_ADVANCE_BSE)
            remove(PREF_KEY_DECLINE_BSE)
            // After these three removals the ladder getters return "NRML", "0" and "".
            remove(PREF_KEY_LADDER_PRODUCT_TYPE)
            remove(PREF_KEY_LADDER_ORDER_QTY)
            remove(PREF_KEY_LADDER_ORDER_QTY_LIST)
            remove(PREF_KEY_ALL_FILTER_ENABLE)
            remove(PREF_KEY_TRADE_FILTER_ENABLE)
            remove(PREF_KEY_ORDER_FILTER_ENABLE)
            remove(PREF_KEY_NEWS_FILTER_ENABLE)
            remove(IS_PIN)
            remove(IS_CHANGE_PIN)
            remove(PREF_CHANGE_PASS_PIN_FA)
            remove(PREF_LAST_LOGIN_TIME)
            remove(PREF_KEY_Max_Scrip_Per_Session)
            remove(PREF_ENUM_RESPONSE)
            remove(PREF_IS_TRANSACTION_PASSWORD_RESET)
            remove(BOID)
            remove(IS_POA_ENABLED)

            /*now submit the changes*/apply()
        }
    }

    //****************************************************************************** //
    //                            Order Preference Default Values                                     //
    //****************************************************************************** //
    override fun setBsecmOrderTypeDefault(orderTypeBSECMDefaultSetting: String) {
        // clearSession removes none of the per-exchange order and product defaults in this
        // section, so they persist across logins. Each order-type getter falls back to "Limit".
        prefs.edit()
            .putString(AppPreferences.Companion.PREF_BSECM_ORDER_TYPE_DEFAULT_SETTING, orderTypeBSECMDefaultSetting)
            .apply()
    }

    override fun getBsecmOrderTypeDefault(): String {
        return prefs.getString(AppPreferences.Companion.PREF_BSECM_ORDER_TYPE_DEFAULT_SETTING, "Limit")!!
    }

    override fun setBsecmProductTypeDefault(productTypeBSECMDefaultSetting: String) {
        prefs.edit()
            .putString(
                AppPreferences.Companion.PREF_BSECM_PRODUCT_TYPE_DEFAULT_SETTING,
                productTypeBSECMDefaultSetting
            )
            .apply()
    }

    override fun getBsecmProductTypeDefault(): String {
        // Unlike most product-type getters, this one and getNsecmProductTypeDefault fall back to
        // "" instead of "NRML". Callers must therefore handle an empty product type for these two
        // segments.
        return prefs.getString(AppPreferences.Companion.PREF_BSECM_PRODUCT_TYPE_DEFAULT_SETTING, "")!!
    }

    override fun setBsefoOrderTypeDefault(orderTypeBSEFODefaultSetting: String) {
        prefs.edit()
            .putString(AppPreferences.Companion.PREF_BSEFO_ORDER_TYPE_DEFAULT_SETTING, orderTypeBSEFODefaultSetting)
            .apply()
    }

    override fun getBsefoOrderTypeDefault(): String {
        return prefs.getString(AppPreferences.Companion.PREF_BSEFO_ORDER_TYPE_DEFAULT_SETTING, "Limit")!!
    }

    override fun setBsefoProductTypeDefault(productTypeBSEFODefaultSetting: String) {
        prefs.edit()
            .putString(
                AppPreferences.Companion.PREF_BSEFO_PRODUCT_TYPE_DEFAULT_SETTING,
                productTypeBSEFODefaultSetting
            )
            .apply()
    }

    override fun getBsefoProductTypeDefault(): String {
        // Falls back to "NRML", as do the BSECD, NSEFO, NSECD, MCXFO and NCDEX product-type
        // getters.
        return prefs.getString(AppPreferences.Companion.PREF_BSEFO_PRODUCT_TYPE_DEFAULT_SETTING, "NRML")!!
    }

    override fun setBsecdOrderTypeDefault(orderTypeBSECDDefaultSetting: String) {
        prefs.edit()
            .putString(AppPreferences.Companion.PREF_BSECD_ORDER_TYPE_DEFAULT_SETTING, orderTypeBSECDDefaultSetting)
            .apply()
    }

    override fun getBsecdOrderTypeDefault(): String {
        return prefs.getString(AppPreferences.Companion.PREF_BSECD_ORDER_TYPE_DEFAULT_SETTING, "Limit")!!
    }

    override fun setBsecdProductTypeDefault(productTypeBSECDDefaultSetting: String) {
        prefs.edit()
            .putString(
                AppPreferences.Companion.PREF_BSECD_PRODUCT_TYPE_DEFAULT_SETTING,
                productTypeBSECDDefaultSetting
            )
            .apply()
    }

    override fun getBsecdProductTypeDefault(): String {
        return prefs.getString(AppPreferences.Companion.PREF_BSECD_PRODUCT_TYPE_DEFAULT_SETTING, "NRML")!!
    }

    override fun setNsecmOrderTypeDefault(orderTypeNSECMDefaultSetting: String) {
        prefs.edit()
            .putString(AppPreferences.Companion.PREF_NSECM_ORDER_TYPE_DEFAULT_SETTING, orderTypeNSECMDefaultSetting)
            .apply()
    }

    override fun getNsecmOrderTypeDefault(): String {
        return prefs.getString(AppPreferences.Companion.PREF_NSECM_ORDER_TYPE_DEFAULT_SETTING, "Limit")!!
    }

    override fun setNsecmProductTypeDefault(productTypeNSECMDefaultSetting: String) {
        prefs.edit()
            .putString(
                AppPreferences.Companion.PREF_NSECM_PRODUCT_TYPE_DEFAULT_SETTING,
                productTypeNSECMDefaultSetting
            )
            .apply()
    }

    override fun getNsecmProductTypeDefault(): String {
        // Same empty-string fallback as getBsecmProductTypeDefault.
        return prefs.getString(AppPreferences.Companion.PREF_NSECM_PRODUCT_TYPE_DEFAULT_SETTING, "")!!
    }

    override fun setNsefoOrderTypeDefault(orderTypeNSEFODefaultSetting: String) {
        prefs.edit()
            .putString(AppPreferences.Companion.PREF_NSEFO_ORDER_TYPE_DEFAULT_SETTING, orderTypeNSEFODefaultSetting)
            .apply()
    }

    override fun getNsefoOrderTypeDefault(): String {
        return prefs.getString(AppPreferences.Companion.PREF_NSEFO_ORDER_TYPE_DEFAULT_SETTING, "Limit")!!
    }

    override fun setNsefoProductTypeDefault(productTypeNSEFODefaultSetting: String) {
        prefs.edit()
            .putString(
                AppPreferences.Companion.PREF_NSEFO_PRODUCT_TYPE_DEFAULT_SETTING,
                productTypeNSEFODefaultSetting
            )
            .apply()
    }

    override fun getNsefoProductTypeDefault(): String {
        return prefs.getString(AppPreferences.Companion.PREF_NSEFO_PRODUCT_TYPE_DEFAULT_SETTING, "NRML")!!
    }

    override fun setNsecdOrderTypeDefault(orderTypeNSECDDefaultSetting: String) {
        prefs.edit()
            .putString(AppPreferences.Companion.PREF_NSECD_ORDER_TYPE_DEFAULT_SETTING, orderTypeNSECDDefaultSetting)
            .apply()
    }

    override fun getNsecdOrderTypeDefault(): String {
        return prefs.getString(AppPreferences.Companion.PREF_NSECD_ORDER_TYPE_DEFAULT_SETTING, "Limit")!!
    }

    override fun setNsecdProductTypeDefault(productTypeNSECDDefaultSetting: String) {
        prefs.edit()
            .putString(
                AppPreferences.Companion.PREF_NSECD_PRODUCT_TYPE_DEFAULT_SETTING,
                productTypeNSECDDefaultSetting
            )
            .apply()
    }

    override fun getNsecdProductTypeDefault(): String {
        return prefs.getString(AppPreferences.Companion.PREF_NSECD_PRODUCT_TYPE_DEFAULT_SETTING, "NRML")!!
    }

    override fun setMcxfoProductTypeDefault(productTypeMCXFODefaultSetting: String) {
        prefs.edit()
            .putString(
                AppPreferences.Companion.PREF_MCXFO_PRODUCT_TYPE_DEFAULT_SETTING,
                productTypeMCXFODefaultSetting
            )
            .apply()
    }

    override fun getMcxfoProductTypeDefault(): String {
        return prefs.getString(AppPreferences.Companion.PREF_MCXFO_PRODUCT_TYPE_DEFAULT_SETTING, "NRML")!!
    }

    override fun setNcdexProductTypeDefault(productTypeNCDEXDefaultSetting: String) {
        prefs.edit()
            .putString(
                AppPreferences.Companion.PREF_NCDEX_PRODUCT_TYPE_DEFAULT_SETTING,
                productTypeNCDEXDefaultSetting
            )
            .apply()
    }

    override fun getNcdexProductTypeDefault(): String {
        return prefs.getString(AppPreferences.Companion.PREF_NCDEX_PRODUCT_TYPE_DEFAULT_SETTING, "NRML")!!
    }

    override fun setNcdexOrderTypeDefault(orderTypeNCDEXDefaultSetting: String) {
        prefs.edit()
            .putString(AppPreferences.Companion.PREF_NCDEX_ORDER_TYPE_DEFAULT_SETTING, orderTypeNCDEXDefaultSetting)
            .apply()
    }

    override fun getNcdexOrderTypeDefault(): String {
        return prefs.getString(AppPreferences.Companion.PREF_NCDEX_ORDER_TYPE_DEFAULT_SETTING, "Limit")!!
    }

    override fun setMcxfoOrderTypeDefault(orderTypeMCXFODefaultSetting: String) {
        prefs.edit()
            .putString(AppPreferences.Companion.PREF_MCXFO_ORDER_TYPE_DEFAULT_SETTING, orderTypeMCXFODefaultSetting)
            .apply()
    }

    override fun getMcxfoOrderTypeDefault(): String {
        return prefs.getString(AppPreferences.Companion.PREF_MCXFO_ORDER_TYPE_DEFAULT_SETTING, "Limit")!!
    }

    override fun setLadderShowcase(value: Boolean) {
        // Showcase flag with a false default. clearSession does not touch it, so it stays set
        // across logouts.
        prefs.edit()
            .putBoolean(AppPreferences.Companion.PREF_KEY_IS_LADDER_SHOWCASE, value)
            .apply()
    }

    override fun isLadderShowcase(): Boolean {
        return prefs.getBoolean(AppPreferences.Companion.PREF_KEY_IS_LADDER_SHOWCASE, false)
    }

    override fun setServerUrlVisible(value: Boolean) {
        // Defaults to false. clearSession does not remove this key.
        prefs.edit().putBoolean(AppPreferences.Companion.PREF_KEY_SERVER_URL_VISIBLE, value).apply()
    }

    override fun isServerUrlVisible(): Boolean {
        return prefs.getBoolean(AppPreferences.Companion.PREF_KEY_SERVER_URL_VISIBLE, false)
    }

    override fun setLatestDate(value: String) {
        // The date is stored as a plain string with no parsing, and "" means none has been saved.
        prefs.edit().putString(AppPreferences.Companion.PREF_KEY_LATEST_DATE, value).apply()
    }

    override fun getLatestDate(): String {
        return prefs.getString(AppPreferences.Companion.PREF_KEY_LATEST_DATE, "")!!
    }

    override fun setShowProfile(value: Boolean) {
        // Defaults to false, and the value survives clearSession.
        prefs.edit().putBoolean(AppPreferences.Companion.PREF_KEY_SHOW_PROFILE, value).apply()
    }

    override fun isShowProfile(): Boolean {
        return prefs.getBoolean(AppPreferences.Companion.PREF_KEY_SHOW_PROFILE, false)
    }

    override fun isLiveTradeShown(): Boolean {
        // Returns false whenever the key holds no stored boolean.
        return prefs.getBoolean(AppPreferences.Companion.PREF_KEY_LIVE_TRADE_SHOWN, false)
    }

    override fun setLastAlertId(value: Long) {
        // Stored as a Long. clearSession does not remove it.
        prefs.edit().putLong(AppPreferences.Companion.PREF_KEY_LAST_ALERT_ID, value).apply()
    }

    override fun getLastAlertId(): Long {
        // Returns -1 when no id has been stored.
        return prefs.getLong(AppPreferences.Companion.PREF_KEY_LAST_ALERT_ID, -1)
    }

    override fun isInterOpPosition(): Boolean {
        // Returns false when the key is absent. clearSession does not touch this key.
        return prefs.getBoolean(AppPreferences.Companion.PREF_KEY_INTER_OP_POSITION, false)
    }

    override fun commit() {
        prefs.edit().commit()
    }

    /**
     * Each string value is the key name on disk. Changing one leaves earlier data stored under the
     * old name, where nothing here can read it. The keys are private, so only this class reads or
     * writes them.
     */
    companion object {
        private val PREF_KEY_ACCESS_TOKEN: String = "PREF_KEY_ACCESS_TOKEN"
        private val PREF_KEY_CLIENT_ID: String = "PREF_KEY_CLIENT_ID"
        private val PREF_KEY_USER_ID: String = "PREF_KEY_USER_ID"
        private val PREF_KEY_ACCOUNT_ID: String = "PREF_KEY_ACCOUNT_ID"
        private val PREF_KEY_MEMBER_ID: String = "PREF_KEY_MEMBER_ID"
        private val PREF_KEY_ACTUAL_PASSWORD: String = "PREF_KEY_ACTUAL_PASSWORD"
        private val PREF_KEY_TRAN_PASSWORD: String = "PREF_KEY_TRAN_PASSWORD"
        private val PREF_KEY_CURRENT_USER_NAME: String = "PREF_KEY_CURRENT_USER_NAME"
        private val PREF_KEY_DISPLAY_NAME: String = "PREF_KEY_DISPLAY_NAME"
        private val PREF_KEY_CURRENT_USER_PROFILE_PIC_URL: String = "PREF_KEY_CURRENT_USER_PROFILE_PIC_URL"
        private val PREF_KEY_ADVANCE: String = "PREF_KEY_ADVANCE"
        private val PREF_KEY_DECLINE: String = "PREF_KEY_DECLINE"
        private val PREF_KEY_ADVANCE_BSE: String = "PREF_KEY_ADVANCE_BSE"
        private val PREF_KEY_DECLINE_BSE: String = "PREF_KEY_DECLINE_BSE"
        private val PREF_KEY_LADDER_PRODUCT_TYPE: String = "PREF_KEY_LADDER_PRODUCT_TYPE"
        private val PREF_KEY_LADDER_ORDER_QTY: String = "PREF_KEY_LADDER_ORDER_QTY"
        private val PREF_KEY_LADDER_ORDER_QTY_LIST: String = "PREF_KEY_LADDER_ORDER_QTY_LIST"
        private val PREF_KEY_IS_LADDER_SHOWCASE: String = "PREF_KEY_IS_LADDER_SHOWCASE"
        private val PREF_KEY_PARTICIPATION_CODE: String = "PREF_KEY_PARTICIPATION_CODE"
        private val PREF_KEY_USER_TYPE: String = "PREF_KEY_USER_TYPE"
        private val PREF_KEY_IDEAL_TIME: String = "PREF_KEY_IDEAL_TIME"
        /**
         * The stored key keeps this mixed case. Keys are compared as exact strings, so the case
         * must match.
         */
        private val PREF_KEY_Max_Scrip_Per_Session: String = "PREF_KEY_Max_Scrip_Per_Session"
        private val PREF_KEY_LAST_USERID: String = "PREF_KEY_LAST_USERID"
        private val IS_PIN: String = "IS_PIN"

        private val IS_CHANGE_PIN: String = "IS_CHANGE_PIN"
        private val PREF_CHANGE_PASS_PIN_FA: String = "PREF_CHANGE_PASS_PIN_FA"
        private val PREF_LAST_LAUNCH_CHECK: String = "PREF_LAST_LAUNCH_CHECK"
        private val PREF_LAST_LOGIN_TIME: String = "PREF_LAST_LOGIN_TIME"
        private val PREF_KEY_USER_ID_TEXT: String = "PREF_KEY_USER_ID_TEXT"
        private val PREF_ENUM_RESPONSE: String = "PREF_ENUM_RESPONSE"
        private val PREF_SORTED_WATCHLIST_ARRAY: String = "PREF_SORTED_WATCHLIST_ARRAY"
        private val PREF_IS_TRANSACTION_PASSWORD_RESET: String = "PREF_IS_TRANSACTION_PASSWORD_RESET"
        private val PREF_KEY_WATCHLIST_VIEW_TYPE: String = "PREF_KEY_WATCHLIST_VIEW_TYPE"
        private val IS_POA_ENABLED: String = "isPOAEnabled"
        //******************** Order Preference Default Values **************/

        private val PREF_BSECM_ORDER_TYPE_DEFAULT_SETTING: String = "PREF_BSECM_ORDER_TYPE_DEFAULT_SETTING"
        private val PREF_BSECM_PRODUCT_TYPE_DEFAULT_SETTING: String = "PREF_BSECM_PRODUCT_TYPE_DEFAULT_SETTING"

        private val PREF_BSEFO_ORDER_TYPE_DEFAULT_SETTING: String = "PREF_BSEFO_ORDER_TYPE_DEFAULT_SETTING"
        private val PREF_BSEFO_PRODUCT_TYPE_DEFAULT_SETTING: String = "PREF_BSEFO_PRODUCT_TYPE_DEFAULT_SETTING"

        private val PREF_BSECD_ORDER_TYPE_DEFAULT_SETTING: String = "PREF_BSECD_ORDER_TYPE_DEFAULT_SETTING"
        private val PREF_BSECD_PRODUCT_TYPE_DEFAULT_SETTING: String = "PREF_BSECD_PRODUCT_TYPE_DEFAULT_SETTING"

        private val PREF_NSECM_ORDER_TYPE_DEFAULT_SETTING: String = "PREF_NSECM_ORDER_TYPE_DEFAULT_SETTING"
        private val PREF_NSECM_PRODUCT_TYPE_DEFAULT_SETTING: String = "PREF_NSECM_PRODUCT_TYPE_DEFAULT_SETTING"

        private val PREF_NSEFO_ORDER_TYPE_DEFAULT_SETTING: String = "PREF_NSEFO_ORDER_TYPE_DEFAULT_SETTING"
        private val PREF_NSEFO_PRODUCT_TYPE_DEFAULT_SETTING: String = "PREF_NSEFO_PRODUCT_TYPE_DEFAULT_SETTING"

        private val PREF_NSECD_ORDER_TYPE_DEFAULT_SETTING: String = "PREF_NSECD_ORDER_TYPE_DEFAULT_SETTING"
        private val PREF_NSECD_PRODUCT_TYPE_DEFAULT_SETTING: String = "PREF_NSECD_PRODUCT_TYPE_DEFAULT_SETTING"

        private val PREF_MCXFO_ORDER_TYPE_DEFAULT_SETTING: String = "PREF_MCXFO_ORDER_TYPE_DEFAULT_SETTING"
        private val PREF_MCXFO_PRODUCT_TYPE_DEFAULT_SETTING: String = "PREF_MCXFO_PRODUCT_TYPE_DEFAULT_SETTING"

        private val PREF_NCDEX_ORDER_TYPE_DEFAULT_SETTING: String = "PREF_NCDEX_ORDER_TYPE_DEFAULT_SETTING"
        private val PREF_NCDEX_PRODUCT_TYPE_DEFAULT_SETTING: String = "PREF_NCDEX_PRODUCT_TYPE_DEFAULT_SETTING"

        private val PREF_KEY_ALL_FILTER_ENABLE: String = "PREF_KEY_ALL_FILTER_ENABLE"
        private val PREF_KEY_TRADE_FILTER_ENABLE: String = "PREF_KEY_TRADE_FILTER_ENABLE"
        private val PREF_KEY_ORDER_FILTER_ENABLE: String = "PREF_KEY_ORDER_FILTER_ENABLE"
        private val PREF_KEY_NEWS_FILTER_ENABLE: String = "PREF_KEY_NEWS_FILTER_ENABLE"
        private val PREF_KEY_TIP_FILTER_ENABLE: String = "PREF_KEY_TIP_FILTER_ENABLE"
        private val PREF_KEY_GENERAL_FILTER_ENABLE: String = "PREF_KEY_GENERAL_FILTER_ENABLE"
        private val PREF_INDICES_LIST: String = "PREF_INDICES_LIST"
        private val PREF_NOTIFICATION_CLEARANCE_DATE: String = "PREF_NOTIFICATION_CLEARANCE_DATE"
        private val PREF_KEY_APP_MENUS: String = "PREF_KEY_APP_MENUS"
        private val LOGIN_USER_ID: String = "loginUserId"
        private val BOID: String = "BOID"
        private val PREF_KEY_SERVER_URL_VISIBLE: String = "PREF_KEY_SERVER_URL_VISIBLE"
        private val PREF_KEY_LATEST_DATE: String = "PREF_KEY_LATEST_DATE"
        private val PREF_KEY_SHOW_PROFILE: String = "PREF_KEY_SHOW_PROFILE"
        private val PREF_KEY_LIVE_TRADE_SHOWN: String = "PREF_KEY_LIVE_TRADE_SHOWN"
        private val PREF_KEY_LAST_ALERT_ID: String = "PREF_KEY_LAST_ALERT_ID"
        private val PREF_KEY_INTER_OP_POSITION: String = "PREF_KEY_INTER_OP_POSITION"

        /** The preference file AppModule names. */
        const val prefName: String = "Xts_pref"

        /**
         * Holds the instance cached by getInstance. It is separate from any instance built through
         * injection, so the two can coexist, each with its own wrapper over the file.
         */
        private var instance: AppPreferences? = null

        /**
         * One instance per process for code that has no injected helper.
         */
        @Synchronized
        fun getInstance(prefFileName: String, context: Context): AppPreferences? {
            // The first call creates and caches the instance, and later calls return it while
            // ignoring their own prefFileName and context. So a later call with a different name
            // still gets the first file's preferences. The static cache keeps only the application
            // context, which avoids keeping a short-lived caller context alive. @Synchronized
            // prevents two threads from each creating an instance.
            return instance ?: AppPreferences(context.applicationContext, prefFileName).also { instance = it }
        }
    }
}
