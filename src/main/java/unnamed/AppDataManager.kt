/*
 * Implements MarketDataService as a facade that routes each call to one of five injected
 * collaborators: mPreferencesHelper for stored settings and session values, mDbHelper for group,
 * scrip, holiday and notification records, mApiHelper for server requests, mLiveDataHelper for
 * pushed streams and the socket, and mLiveMarketDataHelper for search and live market-data
 * observables. A further set of calls defers to MarketDataService's own default bodies through
 * super. The class holds no fields beyond these helper references, so any shared state lives in
 * the collaborators. Many accessor pairs read or write the same preference key under different
 * names, so writing through one name changes what another returns.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context

import com.solnonex.xts.data.local.db.entity.ScripEntity
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.alert.AlertNotification
import com.solnonex.xts.data.models.alert.AlertsResponse
import com.solnonex.xts.data.models.alert.SetIndexAlert
import com.solnonex.xts.data.models.alert.SetSecurityAlert
import com.solnonex.xts.data.models.auth.AllImagesResponse
import com.solnonex.xts.data.models.auth.AllQuestionsResponse
import com.solnonex.xts.data.models.auth.ChangePassword
import com.solnonex.xts.data.models.auth.ChangePasswordResponse
import com.solnonex.xts.data.models.auth.ChangePin
import com.solnonex.xts.data.models.auth.CreateGuest
import com.solnonex.xts.data.models.auth.ForgotPasswordMember
import com.solnonex.xts.data.models.auth.ForgotPasswordResponse
import com.solnonex.xts.data.models.auth.GuestResponse
import com.solnonex.xts.data.models.auth.LoginWithFingerPrint
import com.solnonex.xts.data.models.auth.LoginWithPinMember
import com.solnonex.xts.data.models.auth.SaveAnswersMember
import com.solnonex.xts.data.models.auth.SaveAnswersResponse
import com.solnonex.xts.data.models.auth.SaveImagesMember
import com.solnonex.xts.data.models.auth.SaveImagesResponse
import com.solnonex.xts.data.models.auth.SetPinMember
import com.solnonex.xts.data.models.auth.SetPinResponse
import com.solnonex.xts.data.models.auth.User2FAAnswers
import com.solnonex.xts.data.models.auth.User2FAAnswersResponse
import com.solnonex.xts.data.models.auth.User2FAQuestionsResponse
import com.solnonex.xts.data.models.auth.ValidateAnswerResponse
import com.solnonex.xts.data.models.auth.ValidateMemberAnswer
import com.solnonex.xts.data.models.auth.ValidateMemberPassword
import com.solnonex.xts.data.models.auth.ValidateMemberUser
import com.solnonex.xts.data.models.auth.ValidatePasswordResponse
import com.solnonex.xts.data.models.auth.ValidateUserResponse
import com.solnonex.xts.data.models.balances.Balance
import com.solnonex.xts.data.models.balances.BalanceListResponse
import com.solnonex.xts.data.models.balances.LimitObject
import com.solnonex.xts.data.models.brokerSubscription.BrokerSubscriptionRequest
import com.solnonex.xts.data.models.brokerSubscription.BrokerSubscriptionResponse
import com.solnonex.xts.data.models.group.AddGroup
import com.solnonex.xts.data.models.group.AddGroupSymbol
import com.solnonex.xts.data.models.group.DefaultGroup
import com.solnonex.xts.data.models.group.DefaultGroupResponse
import com.solnonex.xts.data.models.group.DeleteGroup
import com.solnonex.xts.data.models.group.DeleteGroupSymbol
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.group.GroupLiveResponse
import com.solnonex.xts.data.models.group.GroupResponse
import com.solnonex.xts.data.models.group.GroupSymbolResponse
import com.solnonex.xts.data.models.group.GuestGroupResponse
import com.solnonex.xts.data.models.group.GuestGroupSymbol
import com.solnonex.xts.data.models.group.GuestGroupSymbolResponse
import com.solnonex.xts.data.models.group.IndexListResponse
import com.solnonex.xts.data.models.group.SymbolLiveResponse
import com.solnonex.xts.data.models.holdings.Acknowledgement
import com.solnonex.xts.data.models.holdings.Holding
import com.solnonex.xts.data.models.holdings.HoldingResponse
import com.solnonex.xts.data.models.holiday.HolidayResponse
import com.solnonex.xts.data.models.instruments.OHLCQuery
import com.solnonex.xts.data.models.instruments.OHLCResponse
import com.solnonex.xts.data.models.instruments.TickOHLCQuery
import com.solnonex.xts.data.models.instruments.TickOHLCResponse
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.marketMover.ActiveByValue
import com.solnonex.xts.data.models.marketMover.ActiveByVolume
import com.solnonex.xts.data.models.marketMover.MarketMoverByValueResponse
import com.solnonex.xts.data.models.marketMover.MarketMoverByVolumeResponse
import com.solnonex.xts.data.models.marketMover.TopGainers
import com.solnonex.xts.data.models.marketMover.TopGainersResponse
import com.solnonex.xts.data.models.marketMover.TopLoser
import com.solnonex.xts.data.models.marketMover.TopLoserResponse
import com.solnonex.xts.data.models.marketMover.YearlyHigh
import com.solnonex.xts.data.models.marketMover.YearlyHighResponse
import com.solnonex.xts.data.models.marketMover.YearlyLow
import com.solnonex.xts.data.models.marketMover.YearlyLowResponse
import com.solnonex.xts.data.models.message.ExchangeMessage
import com.solnonex.xts.data.models.message.ExchangeMessageResponse
import com.solnonex.xts.data.models.message.MessageList
import com.solnonex.xts.data.models.news.NewsByCategoryResponse
import com.solnonex.xts.data.models.news.NewsListItem
import com.solnonex.xts.data.models.news.NewsResponse
import com.solnonex.xts.data.models.notification.AdminNotification
import com.solnonex.xts.data.models.notification.NotificationToken
import com.solnonex.xts.data.models.optionChain.OptionChain
import com.solnonex.xts.data.models.order.BracketOrder
import com.solnonex.xts.data.models.order.BracketOrderResponse
import com.solnonex.xts.data.models.order.CancelBracketOrder
import com.solnonex.xts.data.models.order.CancelGTTOrder
import com.solnonex.xts.data.models.order.CancelOrder
import com.solnonex.xts.data.models.order.ExitCoverOrder
import com.solnonex.xts.data.models.order.ExitCoverOrderResponse
import com.solnonex.xts.data.models.order.ModifyBracketOrder
import com.solnonex.xts.data.models.order.ModifyGTTOrder
import com.solnonex.xts.data.models.order.ModifyOrder
import com.solnonex.xts.data.models.order.ModifyOrderTrans
import com.solnonex.xts.data.models.order.OrderHistoryQuery
import com.solnonex.xts.data.models.order.OrderHistoryResponse
import com.solnonex.xts.data.models.order.OrderLogs
import com.solnonex.xts.data.models.order.OrderLogsResponse
import com.solnonex.xts.data.models.order.OrderResponse
import com.solnonex.xts.data.models.order.PlaceCoverOrder
import com.solnonex.xts.data.models.order.PlaceCoverOrderReponse
import com.solnonex.xts.data.models.order.PlaceCoverOrderTrans
import com.solnonex.xts.data.models.order.PlaceGTTOrder
import com.solnonex.xts.data.models.order.PlaceOrder
import com.solnonex.xts.data.models.order.PlaceOrderTrans
import com.solnonex.xts.data.models.order.PlaceSIPOrderRequest
import com.solnonex.xts.data.models.order.SIPOrderResponse
import com.solnonex.xts.data.models.order.TradeLogs
import com.solnonex.xts.data.models.order.TradeLogsResponse
import com.solnonex.xts.data.models.orderBook.GTTError
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.orderBook.OrderBook
import com.solnonex.xts.data.models.orderBook.OrderBookResponse
import com.solnonex.xts.data.models.others.EnumsResponse
import com.solnonex.xts.data.models.others.MenusResponse
import com.solnonex.xts.data.models.others.QueryLiveData
import com.solnonex.xts.data.models.payOff.PayOff
import com.solnonex.xts.data.models.payment.ClientDetailRequest
import com.solnonex.xts.data.models.payment.ClientDetailResponse
import com.solnonex.xts.data.models.payment.PaymentHistoryRequest
import com.solnonex.xts.data.models.payment.PaymentHistoryResponse
import com.solnonex.xts.data.models.payment.PayoutRequest
import com.solnonex.xts.data.models.payment.PayoutResponse
import com.solnonex.xts.data.models.position.ConvertPositionRequest
import com.solnonex.xts.data.models.position.DayAndNetPosition
import com.solnonex.xts.data.models.position.DayAndNetPositionResponse
import com.solnonex.xts.data.models.position.PositionList
import com.solnonex.xts.data.models.position.SquareOffAllPosition
import com.solnonex.xts.data.models.position.SquareOffAllPositionTrans
import com.solnonex.xts.data.models.position.SquareOffPosition
import com.solnonex.xts.data.models.position.SquareOffPositionResponse
import com.solnonex.xts.data.models.position.SquareOffPositionTrans
import com.solnonex.xts.data.models.position.TradeConversion
import com.solnonex.xts.data.models.referAndEarn.ReferAndEarn
import com.solnonex.xts.data.models.referAndEarn.ReferAndEarnStatusResponse
import com.solnonex.xts.data.models.scanner.ScannerGroupRequest
import com.solnonex.xts.data.models.scanner.ScannerTypeResponse
import com.solnonex.xts.data.models.search.COInstrumentResponse
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByISIN
import com.solnonex.xts.data.models.search.InstrumentById
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.search.InstrumentLiveData
import com.solnonex.xts.data.models.search.MarketInstrumentById
import com.solnonex.xts.data.models.search.SearchInstrumentResponse
import com.solnonex.xts.data.models.status.ExchangeStatusResponse
import com.solnonex.xts.data.models.subscription.MarketDataQuotes
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponseStr
import com.solnonex.xts.data.models.subscription.SeparateMarketDataQuotes
import com.solnonex.xts.data.models.subscription.Subscribe
import com.solnonex.xts.data.models.subscription.SubscribeMarketData
import com.solnonex.xts.data.models.subscription.SubscribeResult
import com.solnonex.xts.data.models.subscription.UnSubscribe
import com.solnonex.xts.data.models.subscription.UnSubscribeMarketData
import com.solnonex.xts.data.models.subscription.UnSubscribeResponse
import com.solnonex.xts.data.models.tradeBook.TradeBook
import com.solnonex.xts.data.models.tradeBook.TradeBookResponse
import com.solnonex.xts.data.models.tradeBook.TradeList
import com.solnonex.xts.data.models.users.BackOfficeURLResponse
import com.solnonex.xts.data.models.users.ProfileData
import com.solnonex.xts.data.models.users.ProfileDataResponse

import io.reactivex.Observable
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

class AppDataManager @Inject constructor(
    mContext: Context,
    private val mDbHelper: AppDbHelper,
    private val mPreferencesHelper: DefaultSettingPrefs,
    private val mApiHelper: XtsApiService,
    private val mLiveDataHelper: DataStreams,
    private val mLiveMarketDataHelper: InstrumentSearchContract
) : MarketDataService {

    /**
     * Writes the Ncdex product-type default. getStoredNcdexValue and getNcdexProductType both read
     * this same preference back.
     */
    override fun saveNcdexProductTypeDefault(productTypeNcdExDefaultSetting: String) {
        mPreferencesHelper.setNcdexProductTypeDefault(productTypeNcdExDefaultSetting)
    }

    /**
     * Hands out mLiveMarketDataHelper's marketDataLiveData observable. marketDataStream further
     * down returns a different Observable<MarketData>, taken from mLiveDataHelper, so the two are
     * separate sources as far as this class is concerned.
     */
    override fun getMarketDataLiveData(): Observable<MarketData> {
        return mLiveMarketDataHelper.marketDataLiveData
    }

    /**
     * Defers to the body MarketDataService declares, as putSearchResults and getSearchResults also
     * do, so the lookup behind all three is defined by the interface and not here.
     */
    override fun hasSearchResult(name: String): Boolean {
        return super.hasSearchResult(name)
    }

    /**
     * Clears only the sorted-watchlist array that saveSortedWatchlist writes and
     * getStoredWatchlistOrder reads; other preferences are left untouched. The return only passes
     * the Unit result through.
     */
    override fun clearPreferences() {
        return mPreferencesHelper.clearSortedWatchlistArray()
    }

    /**
     * Stores the member id; getStoredMemberCode and getMemberId both read it back.
     */
    override fun saveMemberId(memberId: String) {
        mPreferencesHelper.setMemberId(memberId)
    }

    /**
     * Returns the Bsefo order-type default. This is the same key getBsefoOrderType reads and
     * saveOrderTypeBseFoDefault writes, so all three names refer to one stored value.
     */
    override fun getStoredUserSetting(): String {
        return mPreferencesHelper.getBsefoOrderTypeDefault()
    }

    /**
     * Writes a single ladder quantity under its own key. The ladder quantity list that
     * saveLadderOrderQtyList writes is a separate preference and is not changed by this call.
     */
    override fun saveLadderOrderQty(ladderOrderQty: String) {
        mPreferencesHelper.setLadderOrderQty(ladderOrderQty)
    }

    override fun getLadderOrderQty(): String {
        return mPreferencesHelper.getLadderOrderQty()
    }

    /**
     * Returns the stored access token, the same value getAccessToken returns. saveAccessToken and
     * putScannerGroup are the writers of this key in this class.
     */
    override fun getStoredSessionKey(): String {
        return mPreferencesHelper.getAccessToken()
    }

    /**
     * Reads the member id that saveMemberId wrote; getMemberId reads the same key.
     */
    override fun getStoredMemberCode(): String {
        return mPreferencesHelper.getMemberId()
    }

    /**
     * Reads the Bsefo product-type default, which getBsefoProductType also reads and
     * saveProductTypeBseFoDefault writes.
     */
    override fun getStoredAccountFlag(): String {
        return mPreferencesHelper.getBsefoProductTypeDefault()
    }

    /**
     * Streams from mLiveDataHelper are returned as-is. This class does not subscribe to, buffer or
     * dispose them, so their lifetime and threading belong to the caller.
     */
    override fun adminNotificationStream(): Observable<AdminNotification> {
        return mLiveDataHelper.adminNotificationStream()
    }

    override fun saveAccessToken(accessToken: String) {
        mPreferencesHelper.setAccessToken(accessToken)
    }

    override fun clearQuery() {
        mLiveMarketDataHelper.clearQuery()
    }

    override fun saveAccountId(accountId: String) {
        mPreferencesHelper.setAccountId(accountId)
    }

    /**
     * Another stream passed straight through from mLiveDataHelper, which also supplies the trade,
     * order, news, message and alert streams below.
     */
    override fun positionStream(): Observable<PositionList> {
        return mLiveDataHelper.positionStream()
    }

    /**
     * Defers to MarketDataService's default. The quote, limit, position, pay-off and option-chain
     * members further down do the same, so their storage and behaviour are defined by the
     * interface.
     */
    override fun clearInstruments() {
        super.clearInstruments()
    }

    override fun getOptionChains(): ArrayList<OptionChain> {
        return super.getOptionChains()
    }

    override fun getSearchResults(name: String): List<SearchInstrumentResponse> {
        return super.getSearchResults(name)
    }

    /**
     * Reads the user-id text that setActiveUserId and putScannerGroup write. It is a separate key
     * from the one saveUserId writes and getUserId reads, so the two user-id values can differ.
     */
    override fun getStoredUserId(): String {
        return mPreferencesHelper.getUserIdText()
    }

    override fun saveProductTypeBseFoDefault(productTypeBSEFODefaultSetting: String) {
        mPreferencesHelper.setBsefoProductTypeDefault(productTypeBSEFODefaultSetting)
    }

    /**
     * Returns the login user id string saved by saveLoginUserId, the same value getLoginUserId
     * returns; the result is that string, not a flag.
     */
    override fun getStoredLoginStatus(): String {
        return mPreferencesHelper.getLoginUserId()
    }

    /**
     * Defers to the interface default; setScannerGroups is the matching writer. ConcurrentHashMap
     * lets threads read and replace entries without outside locking, but the ArrayList values
     * inside it are not synchronised, so concurrent edits to one list need their own guarding.
     */
    override fun getScannerGroups(): ConcurrentHashMap<String, ArrayList<String>> {
        return super.getScannerGroups()
    }

    /**
     * Exposes mLiveMarketDataHelper's loading-state observable unchanged.
     */
    override fun getLoadingState(): Observable<Boolean> {
        return mLiveMarketDataHelper.loadingState
    }

    /**
     * Calls mLiveDataHelper.stringStream(), the same call openInterestUpdates makes, so both names
     * hand out the same source.
     */
    override fun stringStreamM(): Observable<String> {
        return mLiveDataHelper.stringStream()
    }

    /**
     * Reads the ladder-showcase flag. isToolTipDisplayed reads the same key, and setShowDashboard
     * and setToolTipDisplayed both write it.
     */
    override fun isOnboardingComplete(): Boolean {
        return mPreferencesHelper.isLadderShowcase()
    }

    /**
     * Reads the all-filter flag, shared with isAllSelected; setNotificationSound and
     * setAllSelected both write it.
     */
    override fun isNotificationsEnabled(): Boolean {
        return mPreferencesHelper.isAllFilterEnabled()
    }

    /**
     * Reads the Ncdex product-type default that saveNcdexProductTypeDefault writes;
     * getNcdexProductType reads it too.
     */
    override fun getStoredNcdexValue(): String {
        return mPreferencesHelper.getNcdexProductTypeDefault()
    }

    /**
     * Reads the Bsecm order-type default, shared with getBsecmOrderType and written by
     * saveOrderTypeBseCmDefault.
     */
    override fun getStoredBoardSetting(): String {
        return mPreferencesHelper.getBsecmOrderTypeDefault()
    }

    /**
     * Reads the Bsecm product-type default, shared with getBsecmProductType and written by
     * saveBseCmProductTypeDefault.
     */
    override fun getStoredOrderSetting(): String {
        return mPreferencesHelper.getBsecmProductTypeDefault()
    }

    /**
     * Reads the Mcxfo product-type default, shared with getMcxfoProductType and written by
     * saveProductTypeMcxFoDefault.
     */
    override fun getStoredUserType(): String {
        return mPreferencesHelper.getMcxfoProductTypeDefault()
    }

    /**
     * Tells mLiveMarketDataHelper to dismiss its search. clearQuery and clearResults reset other
     * parts of that helper and are separate calls.
     */
    override fun dismissSearch() {
        mLiveMarketDataHelper.dismissSearch()
    }

    /**
     * Defers to the interface default. The provider here and the one from getNetPositionData sit
     * in separate slots, each paired with its own setter, so writing one does not change the
     * other.
     */
    override fun getPositionData(): PositionExpandableDataProvider {
        return super.getPositionData()
    }

    /**
     * Reads the string last-login value written by saveLastLoginTime; getLastUpdatedRaw reads the
     * same key. getLastLoginTime further down returns a Long from a different key.
     */
    override fun getStoredLastLogin(): String {
        return mPreferencesHelper.getLastLoginTime()
    }

    /**
     * Writes the key that getUserId reads; getStoredUserId reads the separate user-id text key
     * instead.
     */
    override fun saveUserId(userId: String) {
        mPreferencesHelper.setUserId(userId)
    }

    /**
     * Defers to the interface default, with setLastUpdateTime as the matching writer. It is
     * unrelated to getLastSyncTime, which reads the getIdealTime preference.
     */
    override fun getLastUpdateTime(): Long {
        return super.getLastUpdateTime()
    }

    override fun getPayOffs(): ArrayList<PayOff> {
        return super.getPayOffs()
    }

    override fun getNetPositionData(): PositionExpandableDataProvider {
        return super.getNetPositionData()
    }

    /**
     * Writes the Nsefo product-type default; getStoredDeviceToken and getNsefoProductType both
     * read it back.
     */
    override fun saveProductTypeNseFoDefault(productTypeNSEFODefaultSetting: String) {
        mPreferencesHelper.setNsefoProductTypeDefault(productTypeNSEFODefaultSetting)
    }

    /**
     * Stores the client id; getStoredUserCode and getClientId read it.
     */
    override fun saveClientId(clientId: String) {
        mPreferencesHelper.setClientId(clientId)
    }

    /**
     * Writes the Nsecm order-type default; getStoredAppVersion and getNsecmOrderType both read it
     * back.
     */
    override fun saveOrderTypeNseCmDefault(orderTypeNSECMDefaultSetting: String) {
        mPreferencesHelper.setNsecmOrderTypeDefault(orderTypeNSECMDefaultSetting)
    }

    override fun saveLoginUserId(loginUserId: String) {
        mPreferencesHelper.setLoginUserId(loginUserId)
    }

    /**
     * Reads the isChangePassPinFa flag, which isRoundedBlockStyle also reads. persistLoginStatus
     * is the only writer of that flag in this class.
     */
    override fun isPrivacyAccepted(): Boolean {
        return mPreferencesHelper.isChangePassPinFa()
    }

    override fun getInstrumentLiveData(): Observable<InstrumentLiveData> {
        return mLiveMarketDataHelper.instrumentLiveData
    }

    /**
     * Clears only mLiveDataHelper's streams. mLiveMarketDataHelper keeps its state until
     * clearQuery, clearResults or dismissSearch is called on it.
     */
    override fun clearStreams() {
        mLiveDataHelper.clearStreams()
    }

    override fun getInstrumentDetails(instruments: ArrayList<Instrument>): List<InstrumentByIdResponse> {
        return super.getInstrumentDetails(instruments)
    }

    /**
     * Reads the last-launch-check flag; setAutoRefresh is the writer of this key here, so the two
     * names refer to one preference.
     */
    override fun isFirstLaunch(): Boolean {
        return mPreferencesHelper.isLastLaunchCheck()
    }

    override fun fetchDetails(instrumentList: ArrayList<Instrument>): Observable<DetailsModel> {
        return super.fetchDetails(instrumentList)
    }
    override fun getStoredSubscription(): String {
        return mPreferencesHelper.getParticipationCode()
    }

    /**
     * Defers to the interface default. The result is Unit, so the caller gets nothing back from
     * this call.
     */
    override fun fetchQuotesList(instrumentKeys: ArrayList<Instrument>) {
        return super.fetchQuotesList(instrumentKeys)
    }

    /**
     * Returns the stored enum response string, the same value getEnumsJson returns and
     * saveEnumResponse writes.
     */
    override fun getStoredCacheKey(): String {
        return mPreferencesHelper.getEnumResponse()
    }

    override fun setOptionChains(options: ArrayList<OptionChain>) {
        return super.setOptionChains(options)
    }

    /**
     * Reads the isPin flag that setAutoLoginEnabled writes. isPinSet reads a different key, the
     * change-pin flag, so the two checks can disagree.
     */
    override fun isPinEnabled(): Boolean {
        return mPreferencesHelper.isPin()
    }

    /**
     * Defers to the interface default and, unlike fetchQuotes, returns a MarketDataQuotesResponse
     * value instead of an Observable, so the caller waits on its own thread until the response
     * object exists.
     */
    override fun fetchQuotesSync(instruments: ArrayList<Instrument>): MarketDataQuotesResponse {
        return super.fetchQuotesSync(instruments)
    }

    /**
     * Reads the ladder product type that saveLadderProductType writes; getProductType reads the
     * same key.
     */
    override fun getStoredLastSymbol(): String {
        return mPreferencesHelper.getLadderProductType()
    }

    /**
     * Defers to the interface default; getPayOffs reads what this stores.
     */
    override fun setPayOffs(optionChain: ArrayList<PayOff>) {
        return super.setPayOffs(optionChain)
    }

    /**
     * Reads the Bsecd product-type default, shared with getBsecdProductType and written by
     * saveBseCdProductTypeDefault.
     */
    override fun getStoredPlatformName(): String {
        return mPreferencesHelper.getBsecdProductTypeDefault()
    }

    /**
     * Returns the value saveBoid stored.
     */
    override fun getStoredToken(): String {
        return mPreferencesHelper.getBoid()
    }

    /**
     * Returns the Long stored through saveSessionTimestamp or setLastLoginTime; getLastLoginTime
     * reads the same key.
     */
    override fun getLastSyncTime(): Long {
        return mPreferencesHelper.getIdealTime()
    }

    /**
     * Writes the display name that getStoredBrokerName and getDisplayName both read.
     */
    override fun saveDisplayName(displayName: String) {
        mPreferencesHelper.setDisplayName(displayName)
    }

    /**
     * Reads the tip-filter flag, shared with isTipSelected; setShowChart and setTipSelected both
     * write it.
     */
    override fun isBiometricEnabled(): Boolean {
        return mPreferencesHelper.isTipFilterEnabled()
    }

    /**
     * Writes the clearance date that getStoredSessionDate reads back.
     */
    override fun saveNotificationClearanceDate(notificationClearanceDate: String) {
        mPreferencesHelper.setNotificationClearanceDate(notificationClearanceDate)
    }

    override fun getStoredUserCode(): String {
        return mPreferencesHelper.getClientId()
    }

    /**
     * Stored as one String; getStoredIndicesList returns it unchanged, so any list encoding is the
     * caller's concern.
     */
    override fun saveIndicesList(indicesList: String) {
        mPreferencesHelper.setIndicesList(indicesList)
    }

    override fun getStoredIndicesList(): String {
        return mPreferencesHelper.getIndicesList()
    }

    /**
     * Writes the news-filter flag, as setNewsSelected does. isFingerprintEnabled and
     * isNewsSelected read it, and persistLoginStatus copies it into the change-pass-pin-fa flag.
     */
    override fun setLiveFeedEnabled(enabled: Boolean) {
        mPreferencesHelper.setNewsFilterEnabled(enabled)
    }

    override fun resetMessages() {
        mLiveDataHelper.resetMessages()
    }

    /**
     * Reads the order-filter flag, shared with isOrderSelected; setLoginReminder and
     * setOrderSelected both write it.
     */
    override fun isWatchlistSorted(): Boolean {
        return mPreferencesHelper.isOrderFilterEnabled()
    }

    override fun getStoredWatchlistOrder(): String {
        return mPreferencesHelper.getSortedWatchlistArray()
    }

    /**
     * Defers to the interface default. The result is nullable, so callers must handle no entry for
     * limitHeader; putLimit is the matching writer.
     */
    override fun getLimit(limitHeader: String): LimitObject? {
        return super.getLimit(limitHeader)
    }

    /**
     * Defers to the interface default; setConnected is the matching writer.
     */
    override fun isConnected(): Boolean {
        return super.isConnected()
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
    }

    override fun clearResults() {
        return mLiveMarketDataHelper.clearResults()
    }

    override fun setConnected(connected: Boolean) {
        return super.setConnected(connected)
    }

    /**
     * Reads the date saveNotificationClearanceDate stored.
     */
    override fun getStoredSessionDate(): String {
        return mPreferencesHelper.getNotificationClearanceDate()
    }

    override fun saveOrderTypeBseFoDefault(orderTypeBSEFODefaultSetting: String) {
        mPreferencesHelper.setBsefoOrderTypeDefault(orderTypeBSEFODefaultSetting)
    }

    /**
     * The element type is String?, so subscribers must accept null emissions and not assume every
     * error carries a message.
     */
    override fun getErrorLiveData(): Observable<String?> {
        return mLiveMarketDataHelper.errorLiveData
    }

    /**
     * Writes the isPin flag that isPinEnabled reads. It does not touch the change-pin flag that
     * setPinSet and setDebugMode write.
     */
    override fun setAutoLoginEnabled(enabled: Boolean) {
        mPreferencesHelper.setPin(enabled)
    }

    /**
     * Reads the Nsefo order-type default, shared with getNsefoOrderType and written by
     * saveNseFoOrderTypeDefault.
     */
    override fun getStoredDeviceId(): String {
        return mPreferencesHelper.getNsefoOrderTypeDefault()
    }

    /**
     * Writes the ladder-showcase flag, as setToolTipDisplayed does; isOnboardingComplete and
     * isToolTipDisplayed read it.
     */
    override fun setShowDashboard(show: Boolean) {
        mPreferencesHelper.setLadderShowcase(show)
    }

    override fun tradeListStream(): Observable<TradeList> {
        return mLiveDataHelper.tradeListStream()
    }

    /**
     * Writes the watchlist view type that getStoredTheme reads back.
     */
    override fun saveWatchlistViewType(watlistViewType: String) {
        mPreferencesHelper.setWatchlistViewType(watlistViewType)
    }

    /**
     * Reads the news-filter flag, the same one isNewsSelected reads and setLiveFeedEnabled writes.
     */
    override fun isFingerprintEnabled(): Boolean {
        return mPreferencesHelper.isNewsFilterEnabled()
    }

    /**
     * Writes the value getStoredSecret and getTransactionPassword both return.
     */
    override fun saveTransactionPassword(tranPassword: String) {
        mPreferencesHelper.setTranPassword(tranPassword)
    }

    /**
     * Both this and orderStream emit Order values, but they come from two different
     * mLiveDataHelper methods, so a subscriber to one does not get the other's items through this
     * class.
     */
    override fun orderUpdateStream(): Observable<Order> {
        return mLiveDataHelper.orderUpdateStream()
    }

    override fun getStoredTheme(): String {
        return mPreferencesHelper.getWatchlistViewType()
    }

    /**
     * Reads the max-scrip-per-session Int, the same value getMaxScrips returns; setLoginAttempts
     * and setMaxScripPerSession both write it.
     */
    override fun getLimitCount(): Int {
        return mPreferencesHelper.getMaxScripPerSession()
    }

    /**
     * Reads the Nsecd order-type default, shared with getNsecdOrderType and written by
     * saveOrderTypeNseCdDefault.
     */
    override fun getStoredRefreshToken(): String {
        return mPreferencesHelper.getNsecdOrderTypeDefault()
    }

    /**
     * Reads the ladder quantity list that saveLadderOrderQtyList writes; getLadderQuantities reads
     * the same key.
     */
    override fun getStoredLastSymbols(): String {
        return mPreferencesHelper.getLadderOrderQtyList()
    }

    override fun newsStream(): Observable<NewsListItem> {
        return mLiveDataHelper.newsStream()
    }

    /**
     * Reads the display name that saveDisplayName writes; getDisplayName reads the same key.
     */
    override fun getStoredBrokerName(): String {
        return mPreferencesHelper.getDisplayName()
    }

    /**
     * Writes the array clearPreferences clears and getStoredWatchlistOrder reads.
     */
    override fun saveSortedWatchlist(sortedWatchlist: String) {
        mPreferencesHelper.setSortedWatchlistArray(sortedWatchlist)
    }

    /**
     * Reads the Ncdex order-type default, shared with getNcdexOrderType and written by
     * saveOrderTypeNcdexDefault.
     */
    override fun getStoredExchangeSettings(): String {
        return mPreferencesHelper.getNcdexOrderTypeDefault()
    }

    /**
     * Reads the Nsecm order-type default, shared with getNsecmOrderType and written by
     * saveOrderTypeNseCmDefault.
     */
    override fun getStoredAppVersion(): String {
        return mPreferencesHelper.getNsecmOrderTypeDefault()
    }

    /**
     * Reads the Nsecm product-type default, shared with getNsecmProductType and written by
     * saveNseCMProductTypeDefault.
     */
    override fun getStoredDeviceModel(): String {
        return mPreferencesHelper.getNsecmProductTypeDefault()
    }

    override fun saveNseCMProductTypeDefault(productTypeNSECMDefaultSetting: String) {
        mPreferencesHelper.setNsecmProductTypeDefault(productTypeNSECMDefaultSetting)
    }

    /**
     * Reads the Bsecd order-type default, shared with getBsecdOrderType and written by
     * saveOrderTypeBseCdDefault.
     */
    override fun getStoredAllowedExchanges(): String {
        return mPreferencesHelper.getBsecdOrderTypeDefault()
    }

    /**
     * Emits the holiday rows from mDbHelper; saveHolidays writes them. getHolidays fetches from
     * the server separately, so copying server results into the database is up to the caller.
     */
    override fun observeHolidays(): Observable<List<HolidayEntity>> {
        return mDbHelper.getAllHolidays()
    }

    override fun marketDataStream(): Observable<MarketData> {
        return mLiveDataHelper.marketDataStream()
    }

    /**
     * Reads the trade-filter flag, shared with isTradeSelected; setLiveUpdates and
     * setTradeSelected both write it.
     */
    override fun isTradingEnabled(): Boolean {
        return mPreferencesHelper.isTradeFilterEnabled()
    }

    /**
     * Only sets the user type to USER_TYPE_GUEST, the value getUserType and getStoredRetryCount
     * then return. It does not call clearSession or touch mDbHelper, so session values and stored
     * records need their own calls.
     */
    override fun clearAll() {
        mPreferencesHelper.setUserType(MarketDataService.UserType.USER_TYPE_GUEST)
    }

    override fun saveProductTypeNseCdDefault(productTypeNSECDDefaultSetting: String) {
        mPreferencesHelper.setNsecdProductTypeDefault(productTypeNSECDDefaultSetting)
    }

    /**
     * Writes the list that getStoredLastSymbols and getLadderQuantities read.
     */
    override fun saveLadderOrderQtyList(ladderOrderQtyList: String) {
        mPreferencesHelper.setLadderOrderQtyList(ladderOrderQtyList)
    }

    override fun tradeConversionStream(): Observable<TradeConversion> {
        return mLiveDataHelper.tradeConversionStream()
    }

    /**
     * Calls the same mPreferencesHelper.clearSession as clearSession further down, so the two
     * names are interchangeable.
     */
    override fun clearAuthSession() {
        mPreferencesHelper.clearSession()
    }

    override fun saveOrderTypeBseCmDefault(orderTypeBSECMDefaultSetting: String) {
        mPreferencesHelper.setBsecmOrderTypeDefault(orderTypeBSECMDefaultSetting)
    }

    /**
     * Reads the Nsecd product-type default, shared with getNsecdProductType and written by
     * saveProductTypeNseCdDefault.
     */
    override fun getStoredRefreshKey(): String {
        return mPreferencesHelper.getNsecdProductTypeDefault()
    }

    /**
     * Reads the account id that saveAccountId writes; getAccountId reads the same key.
     */
    override fun getStoredAccountList(): String {
        return mPreferencesHelper.getAccountId()
    }

    override fun saveEnumResponse(enumResponse: String) {
        mPreferencesHelper.setEnumResponse(enumResponse)
    }

    /**
     * Returns whatever Boolean mDbHelper.deleteGroup reports for this name; that delete method of
     * the helper is the one called.
     */
    override fun hasGroupNamed(group: String): Observable<Boolean> {
        return mDbHelper.deleteGroup(group)
    }

    override fun saveOrderTypeNseCdDefault(orderTypeNSECDDefaultSetting: String) {
        mPreferencesHelper.setNsecdOrderTypeDefault(orderTypeNSECDDefaultSetting)
    }

    override fun saveProductTypeMcxFoDefault(productTypeMCXFODefaultSetting: String) {
        mPreferencesHelper.setMcxfoProductTypeDefault(productTypeMCXFODefaultSetting)
    }

    override fun saveOrderTypeNcdexDefault(orderTypeNcdExDefaultSetting: String) {
        mPreferencesHelper.setNcdexOrderTypeDefault(orderTypeNcdExDefaultSetting)
    }

    override fun saveLadderProductType(ladderProductType: String) {
        mPreferencesHelper.setLadderProductType(ladderProductType)
    }

    /**
     * Reads the key saveUserId writes, which is separate from the user-id text that
     * getStoredUserId reads.
     */
    override fun getUserId(): String {
        return mPreferencesHelper.getUserId()
    }

    override fun saveOrderTypeBseCdDefault(orderTypeBSECDDefaultSetting: String) {
        mPreferencesHelper.setBsecdOrderTypeDefault(orderTypeBSECDDefaultSetting)
    }

    /**
     * Returns the Int user type, the same value getUserType returns; setUserType and clearAll
     * write it.
     */
    override fun getStoredRetryCount(): Int {
        return mPreferencesHelper.getUserType()
    }

    /**
     * Emits the notification rows mDbHelper holds; observeNotificationList and observeNewsList
     * give Flowable views of them instead.
     */
    override fun observeNotifications(): Observable<List<NotificationEntity>> {
        return mDbHelper.getAllNotifications()
    }

    /**
     * Reads the Mcxfo order-type default, shared with getMcxfoOrderType and written by
     * saveMcxFoOrderTypeDefault.
     */
    override fun getStoredSource(): String {
        return mPreferencesHelper.getMcxfoOrderTypeDefault()
    }

    /**
     * Calls mLiveDataHelper.textStream(), the same call liveOptionChains makes, so both names give
     * the same source.
     */
    override fun stringStreamW(): Observable<String> {
        return mLiveDataHelper.textStream()
    }

    /**
     * Defers to the interface default. getMarketDataQuotes takes the same MarketDataQuotes input
     * but goes straight to mApiHelper and yields MarketDataQuotesResponseStr instead.
     */
    override fun fetchQuotes(marketDataQuotes: MarketDataQuotes): Observable<MarketDataQuotesResponse> {
        return super.fetchQuotes(marketDataQuotes)
    }

    override fun setPositionData(positionData: PositionExpandableDataProvider) {
        super.setPositionData(positionData)
    }

    /**
     * Writes the transaction-password-reset flag, as setTransactionPasswordReset does;
     * isSessionActive and isTransactionPasswordReset read it.
     */
    override fun setOrderConfirmation(confirmation: Boolean) {
        mPreferencesHelper.setTransactionPasswordReset(confirmation)
    }

    /**
     * Writes the Long read by getLastSyncTime and getLastLoginTime; setLastLoginTime writes the
     * same key.
     */
    override fun saveSessionTimestamp(timestamp: Long) {
        mPreferencesHelper.setIdealTime(timestamp)
    }

    override fun setLastUpdateTime(timestamp: Long) {
        super.setLastUpdateTime(timestamp)
    }

    /**
     * Returns the transaction password stored by saveTransactionPassword, the same value
     * getTransactionPassword returns.
     */
    override fun getStoredSecret(): String {
        return mPreferencesHelper.getTranPassword()
    }

    /**
     * Writes the last-launch-check flag that isFirstLaunch reads.
     */
    override fun setAutoRefresh(enabled: Boolean) {
        mPreferencesHelper.setLastLaunchCheck(enabled)
    }

    /**
     * A null accessToken makes this throw NullPointerException before anything is written, so
     * neither stored value changes. Otherwise the token is saved first and userId then goes to the
     * user-id text key that getStoredUserId reads; no scanner-group data is stored here.
     */
    override fun putScannerGroup(accessToken: String?, userId: String) {
        if (accessToken != null) {
            saveAccessToken(accessToken)
            setActiveUserId(userId)
        } else {
            throw NullPointerException()
        }
    }

    /**
     * Like most server calls here, the session key goes first and the Observable from mApiHelper
     * is returned untouched, so subscribing, threading and error handling stay with the caller.
     */
    override fun getSipOrders(
        sessionKey: String,
        accountID: String
    ): Observable<BaseResponse<SIPOrderResponse>> {
        return mApiHelper.getSipOrders(sessionKey, accountID)
    }

    // Stores the current fingerprint setting; the argument is not used.
    override fun persistLoginStatus(loggedIn: Boolean) {
        // isFingerprintEnabled reads the news-filter flag, so this copies that flag into the
        // change-pass-pin-fa key that isPrivacyAccepted and isRoundedBlockStyle read.
        mPreferencesHelper.setChangePassPinFa(isFingerprintEnabled())
    }

    /**
     * Stores the menus as one String that getStoredAppMenus returns unchanged; getMenus fetches
     * them from the server.
     */
    override fun saveAppMenus(appMenus: String) {
        mPreferencesHelper.setAppMenus(appMenus)
    }

    override fun saveBoid(boid: String) {
        mPreferencesHelper.setBoid(boid)
    }

    override fun getStoredAppMenus(): String {
        return mPreferencesHelper.getAppMenus()
    }

    override fun saveLastUserId(lastUserId: String) {
        mPreferencesHelper.setLastUserId(lastUserId)
    }

    /**
     * Writes the user-id text key that getStoredUserId reads; putScannerGroup also calls this
     * after saving the token.
     */
    override fun setActiveUserId(userId: String) {
        mPreferencesHelper.setUserIdText(userId)
    }

    /**
     * Reads the transaction-password-reset flag, the same key isTransactionPasswordReset reads.
     */
    override fun isSessionActive(): Boolean {
        return mPreferencesHelper.isTransactionPasswordReset()
    }

    override fun saveBseCdProductTypeDefault(productTypeBSECDDefaultSetting: String) {
        mPreferencesHelper.setBsecdProductTypeDefault(productTypeBSECDDefaultSetting)
    }

    /**
     * Writes the string key that getStoredLastLogin and getLastUpdatedRaw read; the Long from
     * getLastLoginTime is stored elsewhere.
     */
    override fun saveLastLoginTime(lastLoginTime: String) {
        mPreferencesHelper.setLastLoginTime(lastLoginTime)
    }

    override fun gttErrorStream(): Observable<GTTError> {
        return mLiveDataHelper.gttErrorStream()
    }

    override fun getStoredLastUserId(): String {
        return mPreferencesHelper.getLastUserId()
    }

    override fun saveMcxFoOrderTypeDefault(orderTypeMCXFODefaultSetting: String) {
        mPreferencesHelper.setMcxfoOrderTypeDefault(orderTypeMCXFODefaultSetting)
    }

    /**
     * Writes the code that getStoredSubscription and getParticipantCodes both return.
     */
    override fun saveParticipationCode(participationCode: String) {
        mPreferencesHelper.setParticipationCode(participationCode)
    }

    /**
     * A Single delivers one list or an error per subscription, so this gives a snapshot of
     * matching groups and does not follow later changes.
     */
    override fun observeGroupsByName(groupName: String): Single<List<GroupEntity>> {
        return mDbHelper.getGroupByName(groupName)
    }

    override fun booleanStream(): Observable<Boolean> {
        return mLiveDataHelper.booleanStream()
    }

    override fun saveNseFoOrderTypeDefault(orderTypeNSEFODefaultSetting: String) {
        mPreferencesHelper.setNsefoOrderTypeDefault(orderTypeNSEFODefaultSetting)
    }

    override fun isStoredToggle(): Boolean {
        return mPreferencesHelper.isGeneralFilterEnabled()
    }

    override fun putLimit(limitHeader: String, limitObject: LimitObject) {
        super.putLimit(limitHeader,limitObject)
    }

    /**
     * The CheckResult lint check is silenced for this method, which defers to the interface
     * default. The subscribe overload taking a session key and a Subscribe object calls mApiHelper
     * instead.
     */
    @SuppressLint("CheckResult")
    override fun subscribe(instrumentKeysToSubscribe: ArrayList<Instrument>, type: Int) {
        super.subscribe(instrumentKeysToSubscribe, type)
    }

    override fun getSymbolLive(
        sessionKey: String,
        userID: String,
        groupName: String,
        source: String
    ): Observable<BaseResponse<SymbolLiveResponse>> {
        return mApiHelper.getSymbolLive(sessionKey, userID, groupName, source)
    }

    /**
     * Writes the Poa flag, as setPoaEnabled does; isDeviceTrusted and isPoaEnabled read it.
     */
    override fun setSecureMode(secure: Boolean) {
        mPreferencesHelper.setPoaEnabled(secure)
    }

    /**
     * Reads the Nsefo product-type default that saveProductTypeNseFoDefault writes;
     * getNsefoProductType reads the same key.
     */
    override fun getStoredDeviceToken(): String {
        return mPreferencesHelper.getNsefoProductTypeDefault()
    }

    /**
     * Writes the change-pin flag, the same key setPinSet writes and isPinSet reads.
     */
    override fun setDebugMode(enabled: Boolean) {
        mPreferencesHelper.setChangePin(enabled)
    }

    override fun saveBseCmProductTypeDefault(productTypeBSECMDefaultSetting: String) {
        mPreferencesHelper.setBsecmProductTypeDefault(productTypeBSECMDefaultSetting)
    }

    override fun orderStream(): Observable<Order> {
        return mLiveDataHelper.orderStream()
    }

    /**
     * Reads the change-pin flag written by setPinSet and setDebugMode, not the isPin flag behind
     * isPinEnabled.
     */
    override fun isPinSet(): Boolean {
        return mPreferencesHelper.isChangePin()
    }

    override fun setPinSet(pinSet: Boolean) {
        mPreferencesHelper.setChangePin(pinSet)
    }

    override fun messageStream(): Observable<MessageList> {
        return mLiveDataHelper.messageStream()
    }

    /**
     * Passes enabled straight to mDbHelper.setGroupFlag; the emitted Boolean is that call's
     * result.
     */
    override fun updateAlertStatus(enabled: Boolean): Observable<Boolean> {
        return mDbHelper.setGroupFlag(enabled)
    }

    /**
     * Writes the trade-filter flag read by isTradingEnabled and isTradeSelected.
     */
    override fun setLiveUpdates(enabled: Boolean) {
        mPreferencesHelper.setTradeFilterEnabled(enabled)
    }

    /**
     * Writes the order-filter flag read by isWatchlistSorted and isOrderSelected.
     */
    override fun setLoginReminder(enabled: Boolean) {
        mPreferencesHelper.setOrderFilterEnabled(enabled)
    }

    override fun alertStream(): Observable<AlertNotification> {
        return mLiveDataHelper.alertStream()
    }

    /**
     * Writes the all-filter flag read by isNotificationsEnabled and isAllSelected.
     */
    override fun setNotificationSound(enabled: Boolean) {
        mPreferencesHelper.setAllFilterEnabled(enabled)
    }

    /**
     * Reads the Poa flag, the same key isPoaEnabled reads.
     */
    override fun isDeviceTrusted(): Boolean {
        return mPreferencesHelper.isPoaEnabled()
    }

    /**
     * Asks mLiveDataHelper to reconnect; connectSocket and disconnectSocket further down are
     * separate calls on the same helper.
     */
    override fun reconnect() {
        return mLiveDataHelper.reconnect()
    }

    override fun setNetPositionData(positionData: PositionExpandableDataProvider) {
        super.setNetPositionData(positionData)
    }

    /**
     * The payload type is Any, so the caller gets no typed body and usually only checks the
     * BaseResponse wrapper.
     */
    override fun deleteSession(
        sessionKey: String,
        userId: String,
        source: String
    ): Observable<BaseResponse<Any>> {
        return mApiHelper.deleteSession(sessionKey, userId, source)
    }

    override fun getGroupLive(
        sessionKey: String,
        userID: String,
        source: String
    ): Observable<BaseResponse<GroupLiveResponse>> {
        return mApiHelper.getGroupLive(sessionKey, userID, source)
    }

    /**
     * Takes no session key, and its arguments run source then userID, the reverse of getAllImages;
     * swapping them would still compile because both are Strings.
     */
    override fun getAllQuestions(
        source: String, userID: String
    ): Observable<BaseResponse<AllQuestionsResponse>> {
        return mApiHelper.getAllQuestions(source, userID)
    }

    /**
     * Writes the general-filter flag read by isStoredToggle and isGeneralSelected.
     */
    override fun setDebugLogging(enabled: Boolean) {
        mPreferencesHelper.setGeneralFilterEnabled(enabled)
    }

    override fun getGuestGroups(
        sessionKey: String,
        source: String
    ): Observable<BaseResponse<GuestGroupResponse>> {
        return mApiHelper.getGuestGroups(sessionKey, source)
    }

    /**
     * Both names go straight to mDbHelper.renameGroup; the emitted Boolean is that helper's
     * result.
     */
    override fun renameGroup(oldGroupName: String, newGroupName: String): Observable<Boolean> {
        return mDbHelper.renameGroup(oldGroupName, newGroupName)
    }

    /**
     * Returns the Flowable that mDbHelper.fetchGroupsFromApi gives, with filter passed unchanged.
     */
    override fun observeGroups(filter: Boolean): Flowable<List<GroupEntity>> {
        return mDbHelper.fetchGroupsFromApi(filter)
    }

    override fun setScannerGroups(scannerGroups: ConcurrentHashMap<String, ArrayList<String>>) {
        super.setScannerGroups(scannerGroups)
    }

    /**
     * resetPassword, verifyForgotPassword and forgotPassword all take a ForgotPasswordMember, send
     * no session key and share a response type; only the mApiHelper method called tells them
     * apart.
     */
    override fun resetPassword(forgotPasswordMember: ForgotPasswordMember) :  Observable<BaseResponse<ForgotPasswordResponse>> {
        return mApiHelper.resetPassword(forgotPasswordMember)
    }

    override fun verifyForgotPassword(forgotPasswordMember: ForgotPasswordMember) :  Observable<BaseResponse<ForgotPasswordResponse>> {
        return mApiHelper.verifyForgotPassword(forgotPasswordMember)
    }

    /**
     * dynamicPath is passed through first and unchanged, as in the other dynamicPath calls below,
     * so the caller picks the path.
     */
    override fun searchInstrumentsByFilter(
        dynamicPath: String,
        sessionKey: String,
        searchInstrument: String,
        source: String
    ): Observable<BaseResponse<List<SearchInstrumentResponse>>> {
        return mApiHelper.searchInstrumentsByFilter(dynamicPath, sessionKey, searchInstrument, source)
    }

    /**
     * Takes userID before source, unlike getAllQuestions.
     */
    override fun getAllImages(
        userID: String,
        source: String
    ): Observable<BaseResponse<AllImagesResponse>> {
        return mApiHelper.getAllImages(userID, source)
    }

    /**
     * Returns the Boolean that mDbHelper.deleteUserNotifications emits for this userID.
     */
    override fun hasUserRecord(userID: String) : Observable<Boolean>{
        return mDbHelper.deleteUserNotifications(userID)
    }

    /**
     * Writes the tip-filter flag read by isBiometricEnabled and isTipSelected.
     */
    override fun setShowChart(show: Boolean) {
        mPreferencesHelper.setTipFilterEnabled(show)
    }

    override fun putSearchResults(
        name: String,
        searchInstrumentResponse: List<SearchInstrumentResponse>
    ) {
        super.putSearchResults(name,searchInstrumentResponse)
    }

    /**
     * Takes the same OrderBook request as getOrderBook but calls a different mApiHelper method.
     */
    override fun getOrderBookHistory(
        sessionKey: String,
        orderBook: OrderBook
    ): Observable<BaseResponse<OrderBookResponse>> {
        return mApiHelper.getOrderBookHistory(sessionKey, orderBook)
    }

    /**
     * Emits the ScripEntity rows mDbHelper finds for groupId, not the group record.
     */
    override fun observeGroupById(groupId: Long): Observable<List<ScripEntity>> {
        return mDbHelper.getScripsByGroupId(groupId)
    }


    /**
     * Argument order is sessionKey, source, userId; getEnums below uses sessionKey, userID,
     * source, and every one is a String, so a swap would compile.
     */
    override fun getExchangeStatus(
        sessionKey: String,
        source: String,
        userId: String
    ): Observable<BaseResponse<ExchangeStatusResponse>> {
        return mApiHelper.getExchangeStatus(sessionKey, source, userId)
    }

    override fun getEnums(
        sessionKey: String,
        userID: String,
        source: String
    ): Observable<BaseResponse<EnumsResponse>> {
        return mApiHelper.getEnums(sessionKey, userID, source)
    }

    /**
     * Calls mLiveDataHelper.stringEventStream, a third String source next to stringStream and
     * textStream.
     */
    override fun stringStreamH(): Observable<String> {
        return mLiveDataHelper.stringEventStream()
    }

    /**
     * Defers to the interface default with both the instrument list and the quotes response.
     */
    override fun storeDetails(
        instrumentByIdList: List<InstrumentByIdResponse>,
        marketDataQuotesResponse: MarketDataQuotesResponse
    ) {
        super.storeDetails(instrumentByIdList, marketDataQuotesResponse)
    }

    /**
     * Same argument shape and result type as searchInstrumentsByFilter, but the second String here
     * is a userId rather than a path segment.
     */
    override fun searchInstrumentsByKey(
        sessionKey: String,
        userId: String,
        searchInstrument: String,
        source: String
    ): Observable<BaseResponse<List<SearchInstrumentResponse>>> {
        return mApiHelper.searchInstrumentsByKey(sessionKey, userId, searchInstrument, source)
    }

    /**
     * Returns the Boolean that mDbHelper.deleteAllNotifications emits.
     */
    override fun isDatabaseEmpty(): Observable<Boolean> {
        return mDbHelper.deleteAllNotifications()
    }

    // Always queries the "News" type, whatever is passed in.
    override fun observeNewsList(news:String): Flowable<List<NotificationEntity>> {
        return mDbHelper.fetchNotificationsByNews("News")
    }

    override fun getBrokerSubscription(sessionKey: String): Observable<BaseResponse<BrokerSubscriptionResponse>> {
        return mApiHelper.getBrokerSubscription(sessionKey)
    }

    /**
     * Defers to the interface default.
     */
    override fun storeQuotes(marketDataQuotesResponse: MarketDataQuotesResponse) {
        super.storeQuotes(marketDataQuotesResponse)
    }

    /**
     * Needs only source, with no session key, so it can run before login.
     */
    override fun getHolidays(source: String): Observable<BaseResponse<HolidayResponse>> {
        return mApiHelper.getHolidays(source)
    }

    /**
     * Passes userID and dateTime to mDbHelper.updateLastNotificationTime and returns its Boolean.
     */
    override fun hasUserLoggedInOn(
        userID: String,
        dateTime: String
    ): Observable<Boolean> {
        return mDbHelper.updateLastNotificationTime(userID, dateTime)
    }

    /**
     * Returns the Boolean that mDbHelper.clearNotifications emits.
     */
    override fun isDbSeeded(): Observable<Boolean> {
        return mDbHelper.clearNotifications()
    }

    /**
     * Same CheckResult suppression as the subscribe overload; defers to the interface default with
     * the list and type unchanged.
     */
    @SuppressLint("CheckResult")
    override fun unsubscribe(instrumentKeysToUnSubscribe: ArrayList<Instrument>, type: Int) {
        super.unsubscribe(instrumentKeysToUnSubscribe,type)
    }

    override fun modifySipOrder(
        sessionKey: String,
        placeSIPOrderRequest: PlaceSIPOrderRequest
    ): Observable<BaseResponse<Any>> {
        return mApiHelper.modifySipOrder(sessionKey, placeSIPOrderRequest)
    }

    /**
     * Returns the back-office URL response for this session key untouched.
     */
    override fun getBackOfficeUrl(sessionKey: String): Observable<BaseResponse<BackOfficeURLResponse>> {
        return mApiHelper.getBackOfficeUrl(sessionKey)
    }

    /**
     * Defers to the interface default; getInstrumentLiveData reads a separate observable from
     * mLiveMarketDataHelper.
     */
    override fun updateLiveData(instrumentLiveData: InstrumentLiveData) {
        super.updateLiveData(instrumentLiveData)
    }

    /**
     * The returned Disposable belongs to the caller, who must dispose it to end the query; search
     * does the same through mLiveMarketDataHelper.
     */
    override fun queryLiveData(queryLiveData: QueryLiveData): Disposable {
        return mLiveDataHelper.queryLiveData(queryLiveData)
    }

    /**
     * Writes the Int user type read by getUserType and getStoredRetryCount; clearAll writes
     * USER_TYPE_GUEST to it.
     */
    override fun setUserType(mode: MarketDataService.UserType) {
        mPreferencesHelper.setUserType(mode)
    }

    override fun saveGroup(group: GroupEntity): Observable<Boolean> {
        return mDbHelper.insertGroup(group)
    }

    /**
     * Writes the max-scrip-per-session value, the same key setMaxScripPerSession writes.
     */
    override fun setLoginAttempts(attempts: Int) {
        mPreferencesHelper.setMaxScripPerSession(attempts)
    }

    override fun saveScrip(scrip: ScripEntity): Observable<Boolean> {
        return mDbHelper.insertScrip(scrip)
    }


    /**
     * The Balance object selects what to fetch; the result comes back wrapped in BaseResponse.
     */
    override fun getBalances(
        sessionKey: String,
        balance: Balance
    ): Observable<BaseResponse<BalanceListResponse>> {
        return mApiHelper.getBalances(sessionKey, balance)
    }

    /**
     * Passes groupId, index and id to mDbHelper.getScripsPage; removeScripsFromGroup takes the
     * same three arguments but calls insertScripsPage.
     */
    override fun findScrips(
        groupId: Long, index: Int, id: Long
    ): Single<List<ScripEntity>> {
       return mDbHelper.getScripsPage(groupId, index, id)
    }

    /**
     * addGroupSymbol and deleteGroupSymbol share the GroupSymbolResponse result type.
     */
    override fun addGroupSymbol(
        sessionKey: String,
        addGroupSymbol: AddGroupSymbol
    ): Observable<BaseResponse<GroupSymbolResponse>> {
        return mApiHelper.addGroupSymbol(sessionKey, addGroupSymbol)
    }

    /**
     * Single snapshot from mDbHelper.getGroups; observeGroups with the same filter argument
     * returns a Flowable from a different helper method.
     */
    override fun observeGroupList(filter: Boolean): Single<List<GroupEntity>>  {
        return mDbHelper.getGroups(filter)
    }

    /**
     * addGroup and deleteGroup both yield GroupResponse.
     */
    override fun addGroup(
        sessionKey: String,
        addGroup: AddGroup
    ): Observable<BaseResponse<GroupResponse>> {
        return mApiHelper.addGroup(sessionKey, addGroup)
    }

    /**
     * Writes the list through mDbHelper.insertHolidays; observeHolidays reads it.
     */
    override fun saveHolidays(holidayList: List<HolidayEntity>): Observable<Boolean> {
        return mDbHelper.insertHolidays(holidayList)
    }

    override fun deleteGroupSymbol(
        sessionKey: String,
        deleteGroupSymbol: DeleteGroupSymbol
    ): Observable<BaseResponse<GroupSymbolResponse>> {
        return mApiHelper.deleteGroupSymbol(sessionKey, deleteGroupSymbol)
    }

    /**
     * Passes both arguments to mDbHelper.deleteNotificationsByType and returns its Boolean.
     */
    override fun saveNotificationType(userID: String,notificationType: String)  : Observable<Boolean> {
        return mDbHelper.deleteNotificationsByType(userID, notificationType)
    }

    override fun deleteGroup(
        sessionKey: String,
        deleteGroup: DeleteGroup
    ): Observable<BaseResponse<GroupResponse>> {
       return mApiHelper.deleteGroup(sessionKey, deleteGroup)
    }

    /**
     * Flowable from mDbHelper.fetchNotificationsFromApi.
     */
    override fun observeNotificationList(): Flowable<List<NotificationEntity>> {
        return mDbHelper.fetchNotificationsFromApi()
    }

    /**
     * Guest variant of addGroupSymbol with its own request and response types.
     */
    override fun addGuestGroupSymbol(
        sessionKey: String,
        guestGroupSymbol: GuestGroupSymbol
    ): Observable<BaseResponse<GuestGroupSymbolResponse>> {
        return mApiHelper.addGuestGroupSymbol(sessionKey, guestGroupSymbol)
    }

    /**
     * This reads the status mDbHelper keeps for the id (a notification's); countGroupScrips counts
     * a group's scrips. The two return different stream types.
     */
    override fun countScripsInGroup(groupId: Long): Observable<Int>  {
        // getTradeStatus further down makes the identical mDbHelper call, so the two names return
        // the same stream.
        return mDbHelper.getNotificationStatus(groupId)
    }

    /**
     * indexType is the only non-String argument; no session key is sent.
     */
    override fun getIndexList(indexType: Int, source: String ): Observable<BaseResponse<IndexListResponse>>  {
        return mApiHelper.getIndexList(indexType, source)
    }

    /**
     * updateIndexAlert and setIndexAlert take the same SetIndexAlert but call different mApiHelper
     * methods.
     */
    override fun updateIndexAlert(
        sessionKey: String,
        setIndexAlert: SetIndexAlert
    ): Observable<BaseResponse<Any>> {
       return mApiHelper.updateIndexAlert(sessionKey, setIndexAlert)
    }

    override fun setDefaultGroup(
        sessionKey: String,
        setDefaultGroup: DefaultGroup
    ): Observable<BaseResponse<DefaultGroupResponse>> {
       return mApiHelper.setDefaultGroup(sessionKey, setDefaultGroup)
    }

    /**
     * Pairs with setSecurityAlert the same way; the request type is shared and the helper method
     * differs.
     */
    override fun updateSecurityAlert(
        sessionKey: String,
        setSecurityAlert: SetSecurityAlert
    ): Observable<BaseResponse<Any>> {
       return mApiHelper.updateSecurityAlert(sessionKey, setSecurityAlert)
    }

    /**
     * acknowledgeHolding is the matching follow-up call and returns an untyped body.
     */
    override fun getHolding(sessionKey: String, holding: Holding): Observable<BaseResponse<HoldingResponse>> {
        return mApiHelper.getHolding(sessionKey, holding)
    }

    /**
     * Needs a session key, unlike the forgot-password calls above.
     */
    override fun changePassword(
        sessionKey: String,
        changePassword: ChangePassword
    ): Observable<BaseResponse<ChangePasswordResponse>> {
        return mApiHelper.changePassword(sessionKey, changePassword)
    }

    override fun forgotPassword(forgotPasswordMember: ForgotPasswordMember) :  Observable<BaseResponse<ForgotPasswordResponse>> {
       return mApiHelper.forgotPassword(forgotPasswordMember)
    }

    /**
     * saveAnswers and saveImages send no session key.
     */
    override fun saveAnswers(saveAnswersMember: SaveAnswersMember) : Observable<BaseResponse<SaveAnswersResponse>>{
        return mApiHelper.saveAnswers(saveAnswersMember)
    }

    override fun saveImages(saveImagesMember: SaveImagesMember): Observable<BaseResponse<SaveImagesResponse>> {
        return mApiHelper.saveImages(saveImagesMember)
    }

    override fun submitUser2FAAnswers(
        sessionKey: String,
        user2FAAnswers: User2FAAnswers
    ): Observable<BaseResponse<User2FAAnswersResponse>> {
        return mApiHelper.submitUser2FAAnswers(sessionKey, user2FAAnswers)
    }

    /**
     * Four String arguments in the order sessionKey, userId, memberID, source.
     */
    override fun getUser2FAQuestions(
        sessionKey: String,
        userId: String,
        memberID: String,
        source: String
    ): Observable<BaseResponse<User2FAQuestionsResponse>> {
        return mApiHelper.getUser2FAQuestions(sessionKey, userId, memberID, source)
    }

    /**
     * validateAnswer, validatePassword and validateUser send no session key; loginWithPin and
     * loginWithFingerPrint return the same ValidateAnswerResponse.
     */
    override fun validateAnswer(validateMemberAnswer: ValidateMemberAnswer) : Observable<BaseResponse<ValidateAnswerResponse>>{
        return mApiHelper.validateAnswer(validateMemberAnswer)
    }

    override fun validatePassword(validateMemberPassword: ValidateMemberPassword) : Observable<BaseResponse<ValidatePasswordResponse>>{
        return mApiHelper.validatePassword(validateMemberPassword)
    }

    override fun validateUser(validateMemberUser: ValidateMemberUser) : Observable<BaseResponse<ValidateUserResponse>>{
        return mApiHelper.validateUser(validateMemberUser)
    }

    /**
     * The market-mover calls here take only their query object, with no session key.
     */
    override fun getActiveByValue(activeByValue: ActiveByValue): Observable<BaseResponse<MarketMoverByValueResponse>> {
        return mApiHelper.getActiveByValue(activeByValue)
    }

    override fun getActiveByVolume(activeByVolume: ActiveByVolume): Observable<BaseResponse<MarketMoverByVolumeResponse>> {
        return mApiHelper.getActiveByVolume(activeByVolume)
    }

    override fun getTopGainers(topGainers: TopGainers)  : Observable<BaseResponse<TopGainersResponse>> {
        return mApiHelper.getTopGainers(topGainers)
    }

    override fun getTopLosers(loser: TopLoser): Observable<BaseResponse<TopLoserResponse>> {
        return mApiHelper.getTopLosers(loser)
    }

    override fun getYearlyHighs(yearlyHigh: YearlyHigh): Observable<BaseResponse<YearlyHighResponse>> {
        return mApiHelper.getYearlyHighs(yearlyHigh)
    }

    override fun getYearlyLows(yearlyLow: YearlyLow): Observable<BaseResponse<YearlyLowResponse>> {
        return mApiHelper.getYearlyLows(yearlyLow)
    }

    override fun getExchangeMessages(
        sessionKey: String,
        exchangeMessage: ExchangeMessage
    ): Observable<BaseResponse<ExchangeMessageResponse>> {
        return mApiHelper.getExchangeMessages(sessionKey, exchangeMessage)
    }

    /**
     * Cancel calls for regular, GTT and bracket orders all yield OrderResponse; exitCoverOrder has
     * its own response type.
     */
    override fun cancelOrder(
        sessionKey: String,
        cancelOrder: CancelOrder
    ): Observable<BaseResponse<OrderResponse>> {
       return mApiHelper.cancelOrder(sessionKey, cancelOrder)
    }

    override fun cancelGttOrder(
        sessionKey: String,
        cancelGttOrder: CancelGTTOrder
    ): Observable<BaseResponse<OrderResponse>> {
        return mApiHelper.cancelGttOrder(sessionKey, cancelGttOrder)
    }

    override fun cancelBracketOrder(
        sessionKey: String,
        cancelBracketOrder: CancelBracketOrder
    ): Observable<BaseResponse<OrderResponse>> {
        return mApiHelper.cancelBracketOrder(sessionKey, cancelBracketOrder)
    }

    override fun exitCoverOrder(
        sessionKey: String,
        exitCoverOrder: ExitCoverOrder
    ): Observable<BaseResponse<ExitCoverOrderResponse>> {
        return mApiHelper.exitCoverOrder(sessionKey, exitCoverOrder)
    }

    /**
     * The modify calls also yield OrderResponse, matching the place and cancel calls.
     */
    override fun modifyOrder(
        sessionKey: String,
        modifyOrder: ModifyOrder
    ): Observable<BaseResponse<OrderResponse>> {
        return mApiHelper.modifyOrder(sessionKey, modifyOrder)
    }

    override fun modifyGttOrder(
        sessionKey: String,
        modifyGttOrder: ModifyGTTOrder
    ): Observable<BaseResponse<OrderResponse>> {
        return mApiHelper.modifyGttOrder(sessionKey, modifyGttOrder)
    }

    override fun modifyBracketOrder(
        sessionKey: String,
        modifyBracketOrder: ModifyBracketOrder
    ): Observable<BaseResponse<OrderResponse>> {
        return mApiHelper.modifyBracketOrder(sessionKey, modifyBracketOrder)
    }

    override fun modifyOrderTrans(
        sessionKey: String,
        modifyOrderTrans: ModifyOrderTrans
    ): Observable<BaseResponse<OrderResponse>> {
        return mApiHelper.modifyOrderTrans(sessionKey, modifyOrderTrans)
    }

    override fun getOrderHistory(
        sessionKey: String,
        orderHistory: OrderHistoryQuery
    ): Observable<BaseResponse<OrderHistoryResponse>> {
        return mApiHelper.getOrderHistory(sessionKey, orderHistory)
    }

    override fun getOrderLogs(
        sessionKey: String,
        orderLogs: OrderLogs
    ): Observable<BaseResponse<OrderLogsResponse>> {
        return mApiHelper.getOrderLogs(sessionKey,orderLogs)
    }

    /**
     * placeCoverOrder and placeCoverOrderTrans share the PlaceCoverOrderReponse type, spelled as
     * declared.
     */
    override fun placeCoverOrder(
        sessionKey: String,
        placeCoverOrder: PlaceCoverOrder
    ): Observable<BaseResponse<PlaceCoverOrderReponse>> {
        return mApiHelper.placeCoverOrder(sessionKey,placeCoverOrder)
    }

    override fun placeCoverOrderTrans(
        sessionKey: String,
        placeCoverOrderTrans: PlaceCoverOrderTrans
    ): Observable<BaseResponse<PlaceCoverOrderReponse>> {
        return mApiHelper.placeCoverOrderTrans(sessionKey,placeCoverOrderTrans)
    }

    override fun placeBracketOrder(
        sessionKey: String,
        bracketOrder: BracketOrder
    ): Observable<BaseResponse<BracketOrderResponse>> {
        return mApiHelper.placeBracketOrder(sessionKey, bracketOrder)
    }

    /**
     * placeOrder and placeOrderTrans differ only in the request type and the mApiHelper method
     * called.
     */
    override fun placeOrder(
        sessionKey: String,
        placeOrder: PlaceOrder
    ): Observable<BaseResponse<OrderResponse>> {
        return mApiHelper.placeOrder(sessionKey,placeOrder)
    }

    override fun placeGttOrder(
        sessionKey: String,
        placeGttOrder: PlaceGTTOrder
    ): Observable<BaseResponse<OrderResponse>> {
        return mApiHelper.placeGttOrder(sessionKey,placeGttOrder)
    }

    override fun placeOrderTrans(
        sessionKey: String,
        placeOrderTrans: PlaceOrderTrans
    ): Observable<BaseResponse<OrderResponse>> {
        return mApiHelper.placeOrderTrans(sessionKey,placeOrderTrans)
    }

    /**
     * Takes an Instrument directly instead of a dedicated query type.
     */
    override fun searchCoInstrument(
        sessionKey: String,
        searchInstrument: Instrument
    ): Observable<BaseResponse<COInstrumentResponse>> {
        return mApiHelper.searchCoInstrument(sessionKey, searchInstrument)
    }

    override fun getTradeLogs(
        sessionKey: String,
        tradeLogs: TradeLogs
    ): Observable<BaseResponse<TradeLogsResponse>> {
        return mApiHelper.getTradeLogs(sessionKey,tradeLogs)
    }

    /**
     * Same request type as getOrderBookHistory.
     */
    override fun getOrderBook(
        sessionKey: String,
        orderBook: OrderBook
    ): Observable<BaseResponse<OrderBookResponse>> {
        return mApiHelper.getOrderBook(sessionKey,orderBook)
    }
    override fun getDayAndNetPosition(
        sessionKey: String,
        dayAndNetPosition: DayAndNetPosition
    ): Observable<BaseResponse<DayAndNetPositionResponse>> {
        return mApiHelper.getDayAndNetPosition(sessionKey,dayAndNetPosition)
    }

    /**
     * squareOffPosition and its Trans variant share SquareOffPositionResponse.
     */
    override fun squareOffPosition(
        sessionKey: String,
        squareOffPosition: SquareOffPosition
    ): Observable<BaseResponse<SquareOffPositionResponse>> {
        return mApiHelper.squareOffPosition(sessionKey,squareOffPosition)
    }

    override fun squareOffPositionTrans(
        sessionKey: String,
        squareOffPositionTrans: SquareOffPositionTrans
    ): Observable<BaseResponse<SquareOffPositionResponse>> {
        return mApiHelper.squareOffPositionTrans(sessionKey,squareOffPositionTrans)
    }

    /**
     * convertPosition and both square-off-all calls return BaseResponse<Any>.
     */
    override fun convertPosition(
        sessionKey: String,
        convertPositionRequest: ConvertPositionRequest
    ): Observable<BaseResponse<Any>> {
        return mApiHelper.convertPosition(sessionKey,convertPositionRequest)
    }

    override fun squareOffAllPositions(
        sessionKey: String,
        squareOffAllPosition: SquareOffAllPosition
    ): Observable<BaseResponse<Any>> {
       return mApiHelper.squareOffAllPositions(sessionKey,squareOffAllPosition)
    }

    override fun squareOffAllPositionsTrans(
        sessionKey: String,
        squareOffAllPositionTrans: SquareOffAllPositionTrans
    ): Observable<BaseResponse<Any>> {
        return mApiHelper.squareOffAllPositionsTrans(sessionKey,squareOffAllPositionTrans)
    }

    /**
     * getMarketInstrumentsById yields the same list type but takes a dynamicPath and a
     * MarketInstrumentById.
     */
    override fun getInstrumentsById(
        sessionKey: String,
        instrumentById: InstrumentById
    ): Observable<BaseResponse<List<InstrumentByIdResponse>>> {
        return mApiHelper.getInstrumentsById(sessionKey, instrumentById)
    }

    override fun getMarketInstrumentsById(
        dynamicPath: String,
        sessionKey: String,
        instrumentById: MarketInstrumentById
    ): Observable<BaseResponse<List<InstrumentByIdResponse>>> {
        return mApiHelper.getMarketInstrumentsById(dynamicPath, sessionKey, instrumentById)
    }

    override fun searchByIsin(
        sessionKey: String,
        instrumentByISIN: InstrumentByISIN
    ): Observable<BaseResponse<List<SearchInstrumentResponse>>> {
        return mApiHelper.searchByIsin(sessionKey, instrumentByISIN)
    }

    /**
     * Yields MarketDataQuotesResponseStr, not the MarketDataQuotesResponse used by fetchQuotes and
     * fetchQuotesSync.
     */
    override fun getMarketDataQuotes(
        sessionKey: String,
        marketDataQuotes: MarketDataQuotes
    ): Observable<BaseResponse<MarketDataQuotesResponseStr>> {
        return mApiHelper.getMarketDataQuotes(sessionKey, marketDataQuotes)
    }

    override fun getSeparateMarketDataQuotes(
        dynamicPath: String,
        sessionKey: String,
        marketDataQuotes: SeparateMarketDataQuotes
    ): Observable<BaseResponse<MarketDataQuotesResponseStr>> {
        return mApiHelper.getSeparateMarketDataQuotes(dynamicPath, sessionKey, marketDataQuotes)
    }

    override fun getOhlc(
        sessionKey: String,
        ohlcQuery: OHLCQuery
    ): Observable<BaseResponse<OHLCResponse>> {
        return mApiHelper.getOhlc(sessionKey,ohlcQuery)
    }

    /**
     * getTickOhlcForSymbol takes the same query plus a leading dynamicPath.
     */
    override fun getTickOhlc(
        sessionKey: String,
        tickOHLCQuery: TickOHLCQuery
    ): Observable<BaseResponse<TickOHLCResponse>> {
        return mApiHelper.getTickOhlc(sessionKey,tickOHLCQuery)
    }

    override fun getTickOhlcForSymbol(
        dynamicPath: String,
        sessionKey: String,
        tickOHLCQuery: TickOHLCQuery
    ): Observable<BaseResponse<TickOHLCResponse>> {
        return mApiHelper.getTickOhlcForSymbol(dynamicPath, sessionKey, tickOHLCQuery)
    }

    /**
     * The server-side subscribe overload; the other overload, taking an instrument list and a
     * type, defers to the interface.
     */
    override fun subscribe(
        sessionKey: String,
        subscribe: Subscribe
    ): Observable<BaseResponse<SubscribeResult>> {
        return mApiHelper.subscribe(sessionKey,subscribe)
    }

    override fun unSubscribe(
        sessionKey: String,
        unsubscribe: UnSubscribe
    ): Observable<BaseResponse<UnSubscribeResponse>> {
        return mApiHelper.unSubscribe(sessionKey,unsubscribe)
    }

    /**
     * subscribeMarketData and unSubscribeMarketData add a leading dynamicPath to the subscribe and
     * unSubscribe shapes.
     */
    override fun subscribeMarketData(
        dynamicPath: String,
        sessionKey: String,
        subscribe: SubscribeMarketData
    ): Observable<BaseResponse<SubscribeResult>> {
        return mApiHelper.subscribeMarketData(dynamicPath, sessionKey, subscribe)
    }

    override fun unSubscribeMarketData(
        dynamicPath: String,
        sessionKey: String,
        unsubscribe: UnSubscribeMarketData
    ): Observable<BaseResponse<UnSubscribeResponse>> {
        return mApiHelper.unSubscribeMarketData(dynamicPath, sessionKey, unsubscribe)
    }

    override fun getTradeBook(
        sessionKey: String,
        tradeBook: TradeBook
    ): Observable<BaseResponse<TradeBookResponse>> {
        return mApiHelper.getTradeBook(sessionKey,tradeBook)
    }

    override fun updateProfile(
        sessionKey: String,
        profileData: ProfileData
    ): Observable<BaseResponse<ProfileDataResponse>> {
        return mApiHelper.updateProfile(sessionKey,profileData)
    }

    /**
     * Takes no session key, so it can run before any token is saved.
     */
    override fun createGuest(
        createGuest: CreateGuest
    ): Observable<BaseResponse<GuestResponse>> {
        return mApiHelper.createGuest(createGuest)
    }
    /**
     * Needs only source; saveAppMenus and getStoredAppMenus hold the menus locally as a String.
     */
    override fun getMenus(source: String): Observable<BaseResponse<MenusResponse>> {
        return mApiHelper.getMenus(source)
    }
    override fun getNews(
        newsSource: String,
        newsCategory: String,
        source: String
    ): Observable<BaseResponse<NewsResponse>> {
        return mApiHelper.getNews(newsSource,newsCategory,source)
    }

    /**
     * Record count, range and ordering are all passed as Strings, unchanged.
     */
    override fun getNewsByCategory(
        dynamicPath: String,
        sessionKey: String,
        newsCategory: String,
        recordCountsToReturn: String,
        range: String,
        orderBy: String
    ): Observable<BaseResponse<NewsByCategoryResponse>> {
        return mApiHelper.getNewsByCategory(dynamicPath, sessionKey, newsCategory, recordCountsToReturn, range, orderBy)
    }

    /**
     * exchangeSegment is typed Any and passed through unchanged, so the caller decides its form.
     */
    override fun getScannerTypes(
        exchangeSegment: Any,
        source: String,
        scannerType: String,
        segmentGroup: String,
        scannerSubType: String,
        period: String
    ): Observable<BaseResponse<ScannerTypeResponse>> {
      return mApiHelper.getScannerTypes(exchangeSegment, source, scannerType, segmentGroup,
          scannerSubType, period)
    }

    /**
     * getClientDetails, requestPayout and getPaymentHistory each pass a session key and a request
     * object.
     */
    override fun getClientDetails(sessionKey: String,clientDetailRequest: ClientDetailRequest): Observable<BaseResponse<ClientDetailResponse>> {
      return mApiHelper.getClientDetails(sessionKey,clientDetailRequest)
    }

    override fun requestPayout(sessionKey: String,payoutRequest: PayoutRequest): Observable<BaseResponse<PayoutResponse>> {
        return mApiHelper.requestPayout(sessionKey,payoutRequest)
    }

    override fun getPaymentHistory(sessionKey: String,paymentHistoryRequest: PaymentHistoryRequest): Observable<BaseResponse<PaymentHistoryResponse>> {
       return mApiHelper.getPaymentHistory(sessionKey,paymentHistoryRequest)
    }

    /**
     * modifySipOrder and deleteSipOrder take the same PlaceSIPOrderRequest type.
     */
    override fun placeSipOrder(
        sessionKey: String,
        placeSIPOrderRequest: PlaceSIPOrderRequest
    ): Observable<BaseResponse<Any>> {
        return mApiHelper.placeSipOrder(sessionKey,placeSIPOrderRequest)
    }

    /**
     * The request type matches placeSipOrder and modifySipOrder; only the mApiHelper method
     * decides what the server does.
     */
    override fun deleteSipOrder(
        sessionKey: String,
        deleteSIPOrderRequest: PlaceSIPOrderRequest
    ): Observable<BaseResponse<Any>> {
        return mApiHelper.deleteSipOrder(sessionKey, deleteSIPOrderRequest)
    }

    /**
     * Starts a search on mLiveMarketDataHelper; clearQuery, clearResults and dismissSearch reset
     * its state.
     */
    override fun search(queryLiveData: QueryLiveData): Disposable {
        return mLiveMarketDataHelper.search(queryLiveData)
    }

    /**
     * Emits WatchlistItem values, not GroupEntity, from mDbHelper.fetchGroupNames.
     */
    override fun observeScripGroups(filter: Boolean): Flowable<List<WatchlistItem>> {
        return mDbHelper.fetchGroupNames(filter)
    }

    override fun removeScrip(scrip: ScripEntity): Observable<Boolean> {
        return mDbHelper.deleteScrip(scrip)
    }

    /**
     * Returns the Boolean that mDbHelper.upsertGroup emits for this group.
     */
    override fun removeGroup(group: GroupEntity): Observable<Boolean> {
        return mDbHelper.upsertGroup(group)
    }

    /**
     * Single count from mDbHelper.getScripCount.
     */
    override fun countGroupScrips(groupId: Long): Single<Int> {
        return mDbHelper.getScripCount(groupId)
    }

    /**
     * Both flags are passed through unchanged; mDbHelper matches them against the group's
     * predefined and visible flags.
     */
    override fun findGroupByName(
        groupName: String,
        exactMatch: Boolean,
        ignoreCase: Boolean
    ): Single<GroupEntity> {
        // RxJava's Single cannot emit null, so when no group matches, the result must arrive as an
        // error or as an object mDbHelper builds.
        return mDbHelper.findGroup(groupName,exactMatch,ignoreCase)
    }

    override fun saveScrips(scripList: List<ScripEntity>): Observable<Boolean> {
       return mDbHelper.insertScrips(scripList)
    }

    override fun removeScripsFromGroup(
        groupId: Long,
        index: Int,
        id: Long
    ): Observable<Boolean> {
        // Passes the same three arguments as findScrips to mDbHelper.insertScripsPage and returns
        // its Boolean.
        return mDbHelper.insertScripsPage(groupId,index,id)
    }

    override fun observeGroupsWithFilter(filter: Boolean,ascending:Boolean): Single<List<GroupEntity>> {
        return mDbHelper.getGroupsFiltered(filter,ascending)
    }

    /**
     * Emits a Long from mDbHelper.insertNotification instead of a Boolean.
     */
    override fun saveNotification(notificationList: NotificationEntity): Observable<Long> {
        return mDbHelper.insertNotification(notificationList)
    }

    /**
     * Same call as deleteUserGroups; notifications and holidays are not cleared by it.
     */
    override fun clearDatabase(): Observable<Boolean> {
        return this.mDbHelper.deleteAllGroups()
    }

    override fun getReferAndEarnStatus(
        sessionKey: String,
        clientId: String
    ): Observable<BaseResponse<ReferAndEarnStatusResponse>> {
        return mApiHelper.getReferAndEarnStatus(sessionKey,clientId)
    }

    override fun referAndEarn(
        sessionKey: String,
        referAndEarn: ReferAndEarn
    ): Observable<BaseResponse<Any>> {
        return mApiHelper.referAndEarn(sessionKey,referAndEarn)
    }

    /**
     * setPin and changePin both yield SetPinResponse.
     */
    override fun setPin(
        sessionKey: String,
        setPinMember: SetPinMember
    ): Observable<BaseResponse<SetPinResponse>> {
        return mApiHelper.setPin(sessionKey,setPinMember)
    }

    override fun changePin(
        sessionKey: String,
        changePin: ChangePin
    ): Observable<BaseResponse<SetPinResponse>> {
        return mApiHelper.changePin(sessionKey,changePin)
    }

    override fun loginWithFingerPrint(
        sessionKey: String,
        loginWithFingerPrint: LoginWithFingerPrint
    ): Observable<BaseResponse<ValidateAnswerResponse>> {
        return mApiHelper.loginWithFingerPrint(sessionKey,loginWithFingerPrint)
    }

    override fun loginWithPin(
        sessionKey: String,
        loginWithPinMember: LoginWithPinMember
    ): Observable<BaseResponse<ValidateAnswerResponse>> {
        return mApiHelper.loginWithPin(sessionKey,loginWithPinMember)
    }

    override fun subscribeBroker(
        sessionKey: String,
        brokerSubscriptionRequest: BrokerSubscriptionRequest
    ): Observable<BaseResponse<Any>> {
        return mApiHelper.subscribeBroker(sessionKey,brokerSubscriptionRequest)
    }

    /**
     * The parameter named exchangeSegment carries a ScannerGroupRequest; the result body is a
     * String.
     */
    override fun createScannerGroup(
        sessionKey: String,
        source: String,
        userId: String,
        exchangeSegment: ScannerGroupRequest
    ): Observable<BaseResponse<String>> {
       return mApiHelper.createScannerGroup(sessionKey,source,userId,exchangeSegment)
    }

    override fun setSecurityAlert(
        sessionKey: String,
        setSecurityAlert: SetSecurityAlert
    ): Observable<BaseResponse<Any>> {
       return mApiHelper.setSecurityAlert(sessionKey,setSecurityAlert)
    }

    override fun getAlerts(
        sessionKey: String,
        marketAlertType: String,
        userID: String,
        accountID: String,
        source: String
    ): Observable<BaseResponse<AlertsResponse>> {
        return mApiHelper.getAlerts(sessionKey,marketAlertType,userID,accountID,source)
    }

    /**
     * timestamp is the only Long sent and goes through unchanged.
     */
    override fun sendTimedRequest(
        sessionKey: String,
        marketAlertType: String,
        timestamp: Long,
        source: String
    ): Observable<BaseResponse<Any>> {
        return mApiHelper.sendTimedRequest(sessionKey,marketAlertType,timestamp,source)
    }

    override fun setIndexAlert(
        sessionKey: String,
        setIndexAlert: SetIndexAlert
    ): Observable<BaseResponse<Any>> {
        return mApiHelper.setIndexAlert(sessionKey,setIndexAlert)
    }

    override fun registerNotificationToken(
        sessionKey: String,
        notificationToken: NotificationToken
    ): Observable<BaseResponse<Any>> {
        return mApiHelper.registerNotificationToken(sessionKey,notificationToken)
    }

    override fun acknowledgeHolding(
        sessionKey: String,
        acknowledgement: Acknowledgement
    ): Observable<BaseResponse<Any>> {
        return mApiHelper.acknowledgeHolding(sessionKey,acknowledgement)
    }

    /**
     * The same key as getStoredSessionKey.
     */
    override fun getAccessToken(): String = mPreferencesHelper.getAccessToken()

    override fun getClientId(): String = mPreferencesHelper.getClientId()

    override fun getAccountId(): String = mPreferencesHelper.getAccountId()

    override fun getMemberId(): String = mPreferencesHelper.getMemberId()

    override fun getLoginUserId(): String = mPreferencesHelper.getLoginUserId()

    override fun getDisplayName(): String = mPreferencesHelper.getDisplayName()

    override fun getTransactionPassword(): String = mPreferencesHelper.getTranPassword()

    override fun getParticipantCodes(): String = mPreferencesHelper.getParticipationCode()

    /**
     * Same Int as getStoredRetryCount.
     */
    override fun getUserType(): Int = mPreferencesHelper.getUserType()

    /**
     * Same string key as getStoredLastLogin.
     */
    override fun getLastUpdatedRaw(): String = mPreferencesHelper.getLastLoginTime()

    /**
     * Returns the Long key written by saveSessionTimestamp, not the string from saveLastLoginTime.
     */
    override fun getLastLoginTime(): Long = mPreferencesHelper.getIdealTime()

    override fun setLastLoginTime(time: Long) = mPreferencesHelper.setIdealTime(time)

    /**
     * Same key as getLimitCount.
     */
    override fun getMaxScrips(): Int = mPreferencesHelper.getMaxScripPerSession()

    override fun setMaxScripPerSession(maxScripPerSession: Int) =
        mPreferencesHelper.setMaxScripPerSession(maxScripPerSession)

    override fun isPoaEnabled(): Boolean = mPreferencesHelper.isPoaEnabled()

    override fun setPoaEnabled(enabled: Boolean) = mPreferencesHelper.setPoaEnabled(enabled)

    override fun isTransactionPasswordReset(): Boolean = mPreferencesHelper.isTransactionPasswordReset()

    override fun setTransactionPasswordReset(reset: Boolean) =
        mPreferencesHelper.setTransactionPasswordReset(reset)

    /**
     * Same flag as isPrivacyAccepted, written only by persistLoginStatus.
     */
    override fun isRoundedBlockStyle(): Boolean = mPreferencesHelper.isChangePassPinFa()

    override fun getEnumsJson(): String = mPreferencesHelper.getEnumResponse()

    override fun getLadderQuantities(): String = mPreferencesHelper.getLadderOrderQtyList()

    override fun getProductType(): String = mPreferencesHelper.getLadderProductType()

    override fun isToolTipDisplayed(): Boolean = mPreferencesHelper.isLadderShowcase()

    override fun setToolTipDisplayed(displayed: Boolean) = mPreferencesHelper.setLadderShowcase(displayed)

    /** A user logged in on this device (the login and set-PIN paths store the login user type) reopens into the PIN screen. */
    override fun getAppOpenStatus(): Boolean = isLoggedIn()

    /**
     * serverURLOpenStatus reads the flag this writes.
     */
    override fun serverURLVisibility(visible: Boolean) = mPreferencesHelper.setServerUrlVisible(visible)

    override fun serverURLOpenStatus(): Boolean = mPreferencesHelper.isServerUrlVisible()

    override fun getLatestDate(): String = mPreferencesHelper.getLatestDate()

    override fun setLatestDate(date: String) = mPreferencesHelper.setLatestDate(date)

    override fun setShowProfile(show: Boolean) = mPreferencesHelper.setShowProfile(show)

    override fun isLiveTradeShown(): Boolean = mPreferencesHelper.isLiveTradeShown()

    /**
     * setLastAlertId writes the Long this returns.
     */
    override fun getLastAlertId(): Long = mPreferencesHelper.getLastAlertId()

    override fun setLastAlertId(id: Long) = mPreferencesHelper.setLastAlertId(id)

    override fun getInterOpFlag(): Boolean = mPreferencesHelper.isInterOpPosition()

    /**
     * Calls mPreferencesHelper.commit directly; none of the setters here call it.
     */
    override fun commitPreferences() = mPreferencesHelper.commit()

    override fun clearSession() = mPreferencesHelper.clearSession()

    override fun isAllSelected(): Boolean = mPreferencesHelper.isAllFilterEnabled()

    override fun setAllSelected(selected: Boolean) = mPreferencesHelper.setAllFilterEnabled(selected)

    override fun isTradeSelected(): Boolean = mPreferencesHelper.isTradeFilterEnabled()

    override fun setTradeSelected(selected: Boolean) = mPreferencesHelper.setTradeFilterEnabled(selected)

    override fun isOrderSelected(): Boolean = mPreferencesHelper.isOrderFilterEnabled()

    override fun setOrderSelected(selected: Boolean) = mPreferencesHelper.setOrderFilterEnabled(selected)

    override fun isNewsSelected(): Boolean = mPreferencesHelper.isNewsFilterEnabled()

    override fun setNewsSelected(selected: Boolean) = mPreferencesHelper.setNewsFilterEnabled(selected)

    override fun isGeneralSelected(): Boolean = mPreferencesHelper.isGeneralFilterEnabled()

    override fun setGeneralSelected(selected: Boolean) = mPreferencesHelper.setGeneralFilterEnabled(selected)

    override fun isTipSelected(): Boolean = mPreferencesHelper.isTipFilterEnabled()

    override fun setTipSelected(selected: Boolean) = mPreferencesHelper.setTipFilterEnabled(selected)

    /**
     * These order-type getters read the same keys as the getStored aliases above.
     */
    override fun getNsecmOrderType(): String = mPreferencesHelper.getNsecmOrderTypeDefault()

    override fun getNsefoOrderType(): String = mPreferencesHelper.getNsefoOrderTypeDefault()

    override fun getNsecdOrderType(): String = mPreferencesHelper.getNsecdOrderTypeDefault()

    override fun getBsecmOrderType(): String = mPreferencesHelper.getBsecmOrderTypeDefault()

    override fun getBsefoOrderType(): String = mPreferencesHelper.getBsefoOrderTypeDefault()

    override fun getBsecdOrderType(): String = mPreferencesHelper.getBsecdOrderTypeDefault()

    override fun getMcxfoOrderType(): String = mPreferencesHelper.getMcxfoOrderTypeDefault()

    override fun getNcdexOrderType(): String = mPreferencesHelper.getNcdexOrderTypeDefault()

    /**
     * These product-type getters also have getStored aliases above.
     */
    override fun getNsecmProductType(): String = mPreferencesHelper.getNsecmProductTypeDefault()

    override fun getNsefoProductType(): String = mPreferencesHelper.getNsefoProductTypeDefault()

    override fun getNsecdProductType(): String = mPreferencesHelper.getNsecdProductTypeDefault()

    override fun getBsecmProductType(): String = mPreferencesHelper.getBsecmProductTypeDefault()

    override fun getBsefoProductType(): String = mPreferencesHelper.getBsefoProductTypeDefault()

    override fun getBsecdProductType(): String = mPreferencesHelper.getBsecdProductTypeDefault()

    override fun getMcxfoProductType(): String = mPreferencesHelper.getMcxfoProductTypeDefault()

    override fun getNcdexProductType(): String = mPreferencesHelper.getNcdexProductTypeDefault()

    /**
     * Same call as clearDatabase.
     */
    override fun deleteUserGroups(): Observable<Boolean> = mDbHelper.deleteAllGroups()

    override fun getTradeStatus(notificationId: Long): Observable<Int> =
        mDbHelper.getNotificationStatus(notificationId)

    /**
     * Reads mLiveMarketDataHelper's connection state, while connectSocket and disconnectSocket act
     * on mLiveDataHelper.
     */
    override fun guestSocketConnectionStatus(): Observable<Boolean> = mLiveMarketDataHelper.connectionState

    /**
     * Same stringStream source as stringStreamM.
     */
    override fun openInterestUpdates(): Observable<String> = mLiveDataHelper.stringStream()

    /**
     * Comes from mLiveMarketDataHelper, not the mLiveDataHelper source used by
     * openInterestUpdates.
     */
    override fun guestOpenInterestUpdates(): Observable<String> = mLiveMarketDataHelper.openInterestLiveData

    /**
     * Same textStream source as stringStreamW; liveOptionChainsStub reads mLiveMarketDataHelper
     * instead.
     */
    override fun liveOptionChains(): Observable<String> = mLiveDataHelper.textStream()

    override fun liveOptionChainsStub(): Observable<String> = mLiveMarketDataHelper.optionChainLiveData

    /**
     * connectSocket and disconnectSocket act on mLiveDataHelper; reconnect is a separate call
     * there.
     */
    override fun connectSocket() = mLiveDataHelper.connectSocket()

    override fun disconnectSocket() = mLiveDataHelper.disconnectSocket()

    /**
     * Starts and stops push updates on mLiveDataHelper, separate from the socket calls.
     */
    override fun startListeningToPushUpdates() = mLiveDataHelper.startListeningToPushUpdates()

    override fun stopListeningToPushUpdates() = mLiveDataHelper.stopListeningToPushUpdates()

    /**
     * pauseStreaming and resumeStreaming act only on mLiveDataHelper.
     */
    override fun pauseStreaming() = mLiveDataHelper.pauseStreaming()

    override fun resumeStreaming() = mLiveDataHelper.resumeStreaming()
}
