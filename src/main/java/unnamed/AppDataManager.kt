package unnamed

import android.annotation.SuppressLint
import android.content.Context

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

import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

/**
 * This is a single entry point that passes each call to one of five collaborators.
 * mPreferencesHelper handles stored settings, mApiHelper handles network requests, mDbHelper
 * handles local tables, mLiveDataHelper handles pushed streams, and mLiveMarketDataHelper handles
 * live market data and search. Members that call super run the default body declared in
 * MarketDataService. Apart from clearAll and putScannerGroup, no method adds logic of its own, so
 * a behaviour change belongs in the collaborator.
 */
class AppDataManager(
    mContext: Context,
    private val mDbHelper: GroupRepository,
    private val mPreferencesHelper: DefaultSettingPrefs,
    private val mApiHelper: XtsApiService,
    private val mLiveDataHelper: DataStreams,
    private val mLiveMarketDataHelper: InstrumentSearchContract
) : MarketDataService {

    override fun saveNcdexProductTypeDefault(productTypeNcdExDefaultSetting: String) {
        mPreferencesHelper.saveNcdexProductTypeDefault(productTypeNcdExDefaultSetting)
    }

    /**
     * This comes from mLiveMarketDataHelper. marketDataStream has the same element type but comes
     * from mLiveDataHelper, so the two are separate streams.
     */
    override fun getMarketDataLiveData(): wn4<MarketData> {
        return mLiveMarketDataHelper.getMarketDataLiveData()
    }

    /**
     * This runs the MarketDataService default. The search-result cache behind it is filled through
     * putSearchResults and read through getSearchResults, all by the same default bodies.
     */
    override fun hasSearchResult(name: String): Boolean {
        return super.hasSearchResult(name)
    }

    override fun clearPreferences() {
        return mPreferencesHelper.clearPreferences()
    }

    override fun saveMemberId(memberId: String) {
        mPreferencesHelper.saveMemberId(memberId)
    }

    override fun getStoredUserSetting(): String {
        return mPreferencesHelper.getStoredUserSetting()
    }

    override fun saveLadderOrderQty(ladderOrderQty: String) {
        mPreferencesHelper.saveLadderOrderQty(ladderOrderQty)
    }

    override fun getLadderOrderQty(): String {
        return mPreferencesHelper.getLadderOrderQty()
    }

    override fun getStoredSessionKey(): String {
        return mPreferencesHelper.getStoredSessionKey()
    }

    override fun getStoredMemberCode(): String {
        return mPreferencesHelper.getStoredMemberCode()
    }

    override fun getStoredAccountFlag(): String {
        return mPreferencesHelper.getStoredAccountFlag()
    }

    override fun adminNotificationStream(): wn4<AdminNotification> {
        return mLiveDataHelper.adminNotificationStream()
    }

    override fun saveAccessToken(accessToken: String) {
        mPreferencesHelper.saveAccessToken(accessToken)
    }

    override fun clearQuery() {
        mLiveMarketDataHelper.clearQuery()
    }

    override fun saveAccountId(accountId: String) {
        mPreferencesHelper.saveAccountId(accountId)
    }

    override fun positionStream(): wn4<PositionList> {
        return mLiveDataHelper.positionStream()
    }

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
     * getStoredUserId, getUserId and getStoredLastUserId read separate preference entries; saving
     * through one setter does not change the others.
     */
    override fun getStoredUserId(): String {
        return mPreferencesHelper.getStoredUserId()
    }

    override fun saveProductTypeBseFoDefault(productTypeBSEFODefaultSetting: String) {
        mPreferencesHelper.saveProductTypeBseFoDefault(productTypeBSEFODefaultSetting)
    }

    override fun getStoredLoginStatus(): String {
        return mPreferencesHelper.getStoredLoginStatus()
    }

    /**
     * The map type is ConcurrentHashMap, so callers may read and replace entries from several
     * threads without extra locking on the map itself. The lists inside are plain ArrayLists and
     * get no such guarantee.
     */
    override fun getScannerGroups(): ConcurrentHashMap<String, ArrayList<String>> {
        return super.getScannerGroups()
    }

    override fun getLoadingState(): wn4<Boolean> {
        return mLiveMarketDataHelper.getLoadingState()
    }

    /**
     * stringStreamM, stringStreamW and stringStreamH are three distinct String streams on
     * mLiveDataHelper. The suffix selects which one.
     */
    override fun stringStreamM(): wn4<String> {
        return mLiveDataHelper.stringStreamM()
    }

    override fun isOnboardingComplete(): Boolean {
        return mPreferencesHelper.isOnboardingComplete()
    }

    override fun isNotificationsEnabled(): Boolean {
        return mPreferencesHelper.isNotificationsEnabled()
    }

    override fun getStoredNcdexValue(): String {
        return mPreferencesHelper.getStoredNcdexValue()
    }

    override fun getStoredBoardSetting(): String {
        return mPreferencesHelper.getStoredBoardSetting()
    }

    override fun getStoredOrderSetting(): String {
        return mPreferencesHelper.getStoredOrderSetting()
    }

    override fun getStoredUserType(): String {
        return mPreferencesHelper.getStoredUserType()
    }

    override fun dismissSearch() {
        mLiveMarketDataHelper.dismissSearch()
    }

    /**
     * getPositionData and getNetPositionData are separate slots in the MarketDataService defaults.
     * Each is set only by its own setter.
     */
    override fun getPositionData(): PositionExpandableDataProvider {
        return super.getPositionData()
    }

    override fun getStoredLastLogin(): String {
        return mPreferencesHelper.getStoredLastLogin()
    }

    override fun saveUserId(userId: String) {
        mPreferencesHelper.saveUserId(userId)
    }

    /**
     * The last update time comes from the MarketDataService default, through the matching
     * setLastUpdateTime. getLastSyncTime, by contrast, reads mPreferencesHelper.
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

    override fun saveProductTypeNseFoDefault(productTypeNSEFODefaultSetting: String) {
        mPreferencesHelper.saveProductTypeNseFoDefault(productTypeNSEFODefaultSetting)
    }

    override fun saveClientId(clientId: String) {
        mPreferencesHelper.saveClientId(clientId)
    }

    override fun saveOrderTypeNseCmDefault(orderTypeNSECMDefaultSetting: String) {
        mPreferencesHelper.saveOrderTypeNseCmDefault(orderTypeNSECMDefaultSetting)
    }

    override fun saveLoginUserId(loginUserId: String) {
        mPreferencesHelper.saveLoginUserId(loginUserId)
    }

    override fun isPrivacyAccepted(): Boolean {
        return mPreferencesHelper.isPrivacyAccepted()
    }

    override fun getInstrumentLiveData(): wn4<InstrumentLiveData> {
        return mLiveMarketDataHelper.getInstrumentLiveData()
    }

    /**
     * This clears mLiveDataHelper streams only. Subscriptions held by the MarketDataService
     * defaults are cleared by clearSubscriptions.
     */
    override fun clearStreams() {
        mLiveDataHelper.clearStreams()
    }

    override fun getInstrumentDetails(instruments: ArrayList<Instrument>): List<InstrumentByIdResponse> {
        return super.getInstrumentDetails(instruments)
    }

    override fun isFirstLaunch(): Boolean {
        return mPreferencesHelper.isFirstLaunch()
    }

    override fun fetchDetails(instrumentList: ArrayList<Instrument>): wn4<DetailsModel> {
        return super.fetchDetails(instrumentList)
    }
    override fun getStoredSubscription(): String {
        return mPreferencesHelper.getStoredSubscription()
    }

    /**
     * Unlike fetchQuotesSync, which returns a response, and fetchQuotes, which returns a stream,
     * this variant returns nothing.
     */
    override fun fetchQuotesList(instrumentKeys: ArrayList<Instrument>) {
        return super.fetchQuotesList(instrumentKeys)
    }

    override fun getStoredCacheKey(): String {
        return mPreferencesHelper.getStoredCacheKey()
    }

    override fun setOptionChains(options: ArrayList<OptionChain>) {
        return super.setOptionChains(options)
    }

    override fun isPinEnabled(): Boolean {
        return mPreferencesHelper.isPinEnabled()
    }

    /**
     * This returns the response directly instead of a stream; it runs the MarketDataService
     * default body.
     */
    override fun fetchQuotesSync(instruments: ArrayList<Instrument>): MarketDataQuotesResponse {
        return super.fetchQuotesSync(instruments)
    }

    override fun getStoredLastSymbol(): String {
        return mPreferencesHelper.getStoredLastSymbol()
    }

    override fun setPayOffs(optionChain: ArrayList<PayOff>) {
        return super.setPayOffs(optionChain)
    }

    override fun getStoredPlatformName(): String {
        return mPreferencesHelper.getStoredPlatformName()
    }

    override fun getStoredToken(): String {
        return mPreferencesHelper.getStoredToken()
    }

    /**
     * This is read from preferences, unlike getLastUpdateTime, which uses the MarketDataService
     * default.
     */
    override fun getLastSyncTime(): Long {
        return mPreferencesHelper.getLastSyncTime()
    }

    override fun saveDisplayName(displayName: String) {
        mPreferencesHelper.saveDisplayName(displayName)
    }

    override fun isBiometricEnabled(): Boolean {
        return mPreferencesHelper.isBiometricEnabled()
    }

    override fun saveNotificationClearanceDate(notificationClearanceDate: String) {
        mPreferencesHelper.saveNotificationClearanceDate(notificationClearanceDate)
    }

    override fun getStoredUserCode(): String {
        return mPreferencesHelper.getStoredUserCode()
    }

    override fun saveIndicesList(indicesList: String) {
        mPreferencesHelper.saveIndicesList(indicesList)
    }

    override fun getStoredIndicesList(): String {
        return mPreferencesHelper.getStoredIndicesList()
    }

    override fun setLiveFeedEnabled(enabled: Boolean) {
        mPreferencesHelper.setLiveFeedEnabled(enabled)
    }

    override fun resetMessages() {
        mLiveDataHelper.resetMessages()
    }

    override fun isWatchlistSorted(): Boolean {
        return mPreferencesHelper.isWatchlistSorted()
    }

    override fun getStoredWatchlistOrder(): String {
        return mPreferencesHelper.getStoredWatchlistOrder()
    }

    /**
     * Limits are looked up by header string through the MarketDataService default. A header never
     * passed to putLimit gets whatever that default returns.
     */
    override fun getLimit(limitHeader: String): LimitObject {
        return super.getLimit(limitHeader)
    }

    /**
     * The connected flag lives in the MarketDataService default and is set through setConnected.
     * It is not read from mPreferencesHelper or from the live stream helpers.
     */
    override fun isConnected(): Boolean {
        return super.isConnected()
    }

    /**
     * This runs the MarketDataService default and does not touch mLiveDataHelper streams.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()
    }

    override fun clearResults() {
        return mLiveMarketDataHelper.clearResults()
    }

    override fun setConnected(connected: Boolean) {
        return super.setConnected(connected)
    }

    override fun getStoredSessionDate(): String {
        return mPreferencesHelper.getStoredSessionDate()
    }

    override fun saveOrderTypeBseFoDefault(orderTypeBSEFODefaultSetting: String) {
        mPreferencesHelper.saveOrderTypeBseFoDefault(orderTypeBSEFODefaultSetting)
    }

    override fun getErrorLiveData(): wn4<String> {
        return mLiveMarketDataHelper.getErrorLiveData()
    }

    override fun setAutoLoginEnabled(enabled: Boolean) {
        mPreferencesHelper.setAutoLoginEnabled(enabled)
    }

    override fun getStoredDeviceId(): String {
        return mPreferencesHelper.getStoredDeviceId()
    }

    override fun setShowDashboard(show: Boolean) {
        mPreferencesHelper.setShowDashboard(show)
    }

    override fun tradeListStream(): wn4<TradeList> {
        return mLiveDataHelper.tradeListStream()
    }

    override fun saveWatchlistViewType(watlistViewType: String) {
        mPreferencesHelper.saveWatchlistViewType(watlistViewType)
    }

    override fun isFingerprintEnabled(): Boolean {
        return mPreferencesHelper.isFingerprintEnabled()
    }

    override fun saveTransactionPassword(tranPassword: String) {
        mPreferencesHelper.saveTransactionPassword(tranPassword)
    }

    /**
     * This stream and orderStream both carry Order items from mLiveDataHelper, but they are
     * separate methods there; subscribing to one does not deliver the other's items.
     */
    override fun orderUpdateStream(): wn4<Order> {
        return mLiveDataHelper.orderUpdateStream()
    }

    override fun getStoredTheme(): String {
        return mPreferencesHelper.getStoredTheme()
    }

    override fun getLimitCount(): Int {
        return mPreferencesHelper.getLimitCount()
    }

    override fun getStoredRefreshToken(): String {
        return mPreferencesHelper.getStoredRefreshToken()
    }

    override fun getStoredLastSymbols(): String {
        return mPreferencesHelper.getStoredLastSymbols()
    }

    override fun newsStream(): wn4<NewsListItem> {
        return mLiveDataHelper.newsStream()
    }

    override fun getStoredBrokerName(): String {
        return mPreferencesHelper.getStoredBrokerName()
    }

    override fun saveSortedWatchlist(sortedWatchlist: String) {
        mPreferencesHelper.saveSortedWatchlist(sortedWatchlist)
    }

    override fun getStoredExchangeSettings(): String {
        return mPreferencesHelper.getStoredExchangeSettings()
    }

    override fun getStoredAppVersion(): String {
        return mPreferencesHelper.getStoredAppVersion()
    }

    override fun getStoredDeviceModel(): String {
        return mPreferencesHelper.getStoredDeviceModel()
    }

    override fun saveNseCMProductTypeDefault(productTypeNSECMDefaultSetting: String) {
        mPreferencesHelper.saveNseCMProductTypeDefault(productTypeNSECMDefaultSetting)
    }

    override fun getStoredAllowedExchanges(): String {
        return mPreferencesHelper.getStoredAllowedExchanges()
    }

    /**
     * This reads the local table filled by saveHolidays, not the network result of getHolidays.
     */
    override fun observeHolidays(): wn4<List<HolidayEntity>> {
        return mDbHelper.observeHolidays()
    }

    /**
     * This is the mLiveDataHelper stream. getMarketDataLiveData, with the same element type, is
     * served by mLiveMarketDataHelper.
     */
    override fun marketDataStream(): wn4<MarketData> {
        return mLiveDataHelper.marketDataStream()
    }

    override fun isTradingEnabled(): Boolean {
        return mPreferencesHelper.isTradingEnabled()
    }

    /**
     * This only switches the stored user type to guest. Other preferences, the database, the live
     * streams and subscriptions stay as they are; clearPreferences, clearDatabase, clearStreams
     * and clearSubscriptions each clear one of those.
     */
    override fun clearAll() {
        mPreferencesHelper.setUserType(MarketDataService.UserType.USER_TYPE_GUEST)
    }

    override fun saveProductTypeNseCdDefault(productTypeNSECDDefaultSetting: String) {
        mPreferencesHelper.saveProductTypeNseCdDefault(productTypeNSECDDefaultSetting)
    }

    override fun saveLadderOrderQtyList(ladderOrderQtyList: String) {
        mPreferencesHelper.saveLadderOrderQtyList(ladderOrderQtyList)
    }

    override fun tradeConversionStream(): wn4<TradeConversion> {
        return mLiveDataHelper.tradeConversionStream()
    }

    override fun clearAuthSession() {
        mPreferencesHelper.clearAuthSession()
    }

    override fun saveOrderTypeBseCmDefault(orderTypeBSECMDefaultSetting: String) {
        mPreferencesHelper.saveOrderTypeBseCmDefault(orderTypeBSECMDefaultSetting)
    }

    override fun getStoredRefreshKey(): String {
        return mPreferencesHelper.getStoredRefreshKey()
    }

    override fun getStoredAccountList(): String {
        return mPreferencesHelper.getStoredAccountList()
    }

    override fun saveEnumResponse(enumResponse: String) {
        mPreferencesHelper.saveEnumResponse(enumResponse)
    }

    override fun hasGroupNamed(group: String): wn4<Boolean> {
        return mDbHelper.hasGroupNamed(group)
    }

    override fun saveOrderTypeNseCdDefault(orderTypeNSECDDefaultSetting: String) {
        mPreferencesHelper.saveOrderTypeNseCdDefault(orderTypeNSECDDefaultSetting)
    }

    override fun saveProductTypeMcxFoDefault(productTypeMCXFODefaultSetting: String) {
        mPreferencesHelper.saveProductTypeMcxFoDefault(productTypeMCXFODefaultSetting)
    }

    override fun saveOrderTypeNcdexDefault(orderTypeNcdExDefaultSetting: String) {
        mPreferencesHelper.saveOrderTypeNcdexDefault(orderTypeNcdExDefaultSetting)
    }

    override fun saveLadderProductType(ladderProductType: String) {
        mPreferencesHelper.saveLadderProductType(ladderProductType)
    }

    override fun getUserId(): String {
        return mPreferencesHelper.getUserId()
    }

    override fun saveOrderTypeBseCdDefault(orderTypeBSECDDefaultSetting: String) {
        mPreferencesHelper.saveOrderTypeBseCdDefault(orderTypeBSECDDefaultSetting)
    }

    override fun getStoredRetryCount(): Int {
        return mPreferencesHelper.getStoredRetryCount()
    }

    override fun observeNotifications(): wn4<List<NotificationEntity>> {
        return mDbHelper.observeNotifications()
    }

    override fun getStoredSource(): String {
        return mPreferencesHelper.getStoredSource()
    }

    override fun stringStreamW(): wn4<String> {
        return mLiveDataHelper.stringStreamW()
    }

    /**
     * This takes a MarketDataQuotes and yields MarketDataQuotesResponse. getMarketDataQuotes takes
     * the same request but goes to mApiHelper and yields MarketDataQuotesResponseStr.
     */
    override fun fetchQuotes(marketDataQuotes: MarketDataQuotes): wn4<MarketDataQuotesResponse> {
        return super.fetchQuotes(marketDataQuotes)
    }

    override fun setPositionData(positionData: PositionExpandableDataProvider) {
        super.setPositionData(positionData)
    }

    override fun setOrderConfirmation(confirmation: Boolean) {
        mPreferencesHelper.setOrderConfirmation(confirmation)
    }

    override fun saveSessionTimestamp(timestamp: Long) {
        mPreferencesHelper.saveSessionTimestamp(timestamp)
    }

    override fun setLastUpdateTime(timestamp: Long) {
        super.setLastUpdateTime(timestamp)
    }

    override fun getStoredSecret(): String {
        return mPreferencesHelper.getStoredSecret()
    }

    override fun setAutoRefresh(enabled: Boolean) {
        mPreferencesHelper.setAutoRefresh(enabled)
    }

    /**
     * A null token throws NullPointerException before anything is written, so neither the token
     * nor the user id changes. With a token, the token is stored before the active user id. If
     * setActiveUserId throws, the new token is already saved.
     */
    override fun putScannerGroup(accessToken: String?, userId: String) {
        if (accessToken != null) {
            saveAccessToken(accessToken)
            setActiveUserId(userId)
        } else {
            throw NullPointerException()
        }
    }

    override fun getSipOrders(
        sessionKey: String,
        accountID: String
    ): wn4<BaseResponse<SIPOrderResponse>> {
        return mApiHelper.getSipOrders(sessionKey, accountID)
    }

    // Stores the current fingerprint setting; the argument is not used.
    override fun persistLoginStatus(loggedIn: Boolean) {
        mPreferencesHelper.persistLoginStatus(isFingerprintEnabled())
    }

    override fun saveAppMenus(appMenus: String) {
        mPreferencesHelper.saveAppMenus(appMenus)
    }

    override fun saveBoid(boid: String) {
        mPreferencesHelper.saveBoid(boid)
    }

    override fun getStoredAppMenus(): String {
        return mPreferencesHelper.getStoredAppMenus()
    }

    override fun saveLastUserId(lastUserId: String) {
        mPreferencesHelper.saveLastUserId(lastUserId)
    }

    /**
     * putScannerGroup calls this after saving the access token.
     */
    override fun setActiveUserId(userId: String) {
        mPreferencesHelper.setActiveUserId(userId)
    }

    override fun isSessionActive(): Boolean {
        return mPreferencesHelper.isSessionActive()
    }

    override fun saveBseCdProductTypeDefault(productTypeBSECDDefaultSetting: String) {
        mPreferencesHelper.saveBseCdProductTypeDefault(productTypeBSECDDefaultSetting)
    }

    override fun saveLastLoginTime(lastLoginTime: String) {
        mPreferencesHelper.saveLastLoginTime(lastLoginTime)
    }

    override fun gttErrorStream(): wn4<GTTError> {
        return mLiveDataHelper.gttErrorStream()
    }

    override fun getStoredLastUserId(): String {
        return mPreferencesHelper.getStoredLastUserId()
    }

    override fun saveMcxFoOrderTypeDefault(orderTypeMCXFODefaultSetting: String) {
        mPreferencesHelper.saveMcxFoOrderTypeDefault(orderTypeMCXFODefaultSetting)
    }

    override fun saveParticipationCode(participationCode: String) {
        mPreferencesHelper.saveParticipationCode(participationCode)
    }

    override fun observeGroupsByName(groupName: String): ao4<List<GroupEntity>> {
        return mDbHelper.observeGroupsByName(groupName)
    }

    override fun booleanStream(): wn4<Boolean> {
        return mLiveDataHelper.booleanStream()
    }

    override fun saveNseFoOrderTypeDefault(orderTypeNSEFODefaultSetting: String) {
        mPreferencesHelper.saveNseFoOrderTypeDefault(orderTypeNSEFODefaultSetting)
    }

    override fun isStoredToggle(): Boolean {
        return mPreferencesHelper.isStoredToggle()
    }

    /**
     * This stores under limitHeader through the MarketDataService default; getLimit reads by the
     * same string key.
     */
    override fun putLimit(limitHeader: String, limitObject: LimitObject) {
        super.putLimit(limitHeader,limitObject)
    }

    /**
     * This overload returns nothing and runs the MarketDataService default body. The overload that
     * takes a session key and a Subscribe is the one that goes to mApiHelper and returns its
     * response stream. The annotation only silences Android lint's CheckResult warning for this
     * method.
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
    ): wn4<BaseResponse<SymbolLiveResponse>> {
        return mApiHelper.getSymbolLive(sessionKey, userID, groupName, source)
    }

    override fun setSecureMode(secure: Boolean) {
        mPreferencesHelper.setSecureMode(secure)
    }

    override fun getStoredDeviceToken(): String {
        return mPreferencesHelper.getStoredDeviceToken()
    }

    override fun setDebugMode(enabled: Boolean) {
        mPreferencesHelper.setDebugMode(enabled)
    }

    override fun saveBseCmProductTypeDefault(productTypeBSECMDefaultSetting: String) {
        mPreferencesHelper.saveBseCmProductTypeDefault(productTypeBSECMDefaultSetting)
    }

    override fun orderStream(): wn4<Order> {
        return mLiveDataHelper.orderStream()
    }

    override fun isPinSet(): Boolean {
        return mPreferencesHelper.isPinSet()
    }

    override fun messageStream(): wn4<MessageList> {
        return mLiveDataHelper.messageStream()
    }

    override fun updateAlertStatus(enabled: Boolean): wn4<Boolean> {
        return mDbHelper.updateAlertStatus(enabled)
    }

    override fun setLiveUpdates(enabled: Boolean) {
        mPreferencesHelper.setLiveUpdates(enabled)
    }

    override fun setLoginReminder(enabled: Boolean) {
        mPreferencesHelper.setLoginReminder(enabled)
    }

    override fun alertStream(): wn4<AlertNotification> {
        return mLiveDataHelper.alertStream()
    }

    override fun setNotificationSound(enabled: Boolean) {
        mPreferencesHelper.setNotificationSound(enabled)
    }

    override fun isDeviceTrusted(): Boolean {
        return mPreferencesHelper.isDeviceTrusted()
    }

    override fun reconnect() {
        return mLiveDataHelper.reconnect()
    }

    override fun setNetPositionData(positionData: PositionExpandableDataProvider) {
        super.setNetPositionData(positionData)
    }

    override fun deleteSession(
        sessionKey: String,
        userId: String,
        source: String
    ): wn4<BaseResponse<Any>> {
        return mApiHelper.deleteSession(sessionKey, userId, source)
    }

    override fun getGroupLive(
        sessionKey: String,
        userID: String,
        source: String
    ): wn4<BaseResponse<GroupLiveResponse>> {
        return mApiHelper.getGroupLive(sessionKey, userID, source)
    }

    override fun getAllQuestions(
        source: String, userID: String
    ): wn4<BaseResponse<AllQuestionsResponse>> {
        return mApiHelper.getAllQuestions(source, userID)
    }

    override fun setDebugLogging(enabled: Boolean) {
        mPreferencesHelper.setDebugLogging(enabled)
    }

    override fun getGuestGroups(
        sessionKey: String,
        source: String
    ): wn4<BaseResponse<GuestGroupResponse>> {
        return mApiHelper.getGuestGroups(sessionKey, source)
    }

    override fun renameGroup(oldGroupName: String, newGroupName: String): wn4<Boolean> {
        return mDbHelper.renameGroup(oldGroupName, newGroupName)
    }

    /**
     * observeGroups and observeGroupList take the same filter flag but return different stream
     * types from mDbHelper.
     */
    override fun observeGroups(filter: Boolean): pn4<List<GroupEntity>> {
        return mDbHelper.observeGroups(filter)
    }

    /**
     * The map is handed to the MarketDataService default as given; this class makes no copy.
     */
    override fun setScannerGroups(scannerGroups: ConcurrentHashMap<String, ArrayList<String>>) {
        super.setScannerGroups(scannerGroups)
    }

    /**
     * resetPassword, verifyForgotPassword and forgotPassword all take a ForgotPasswordMember and
     * no session key. They differ only in which mApiHelper method they call.
     */
    override fun resetPassword(forgotPasswordMember: ForgotPasswordMember) :  wn4<BaseResponse<ForgotPasswordResponse>> {
        return mApiHelper.resetPassword(forgotPasswordMember)
    }

    override fun verifyForgotPassword(forgotPasswordMember: ForgotPasswordMember) :  wn4<BaseResponse<ForgotPasswordResponse>> {
        return mApiHelper.verifyForgotPassword(forgotPasswordMember)
    }

    /**
     * dynamicPath goes first and unchanged to mApiHelper. The same holds for every method here
     * that takes a dynamicPath.
     */
    override fun searchInstrumentsByFilter(
        dynamicPath: String,
        sessionKey: String,
        searchInstrument: String,
        source: String
    ): wn4<BaseResponse<List<SearchInstrumentResponse>>> {
        return mApiHelper.searchInstrumentsByFilter(dynamicPath, sessionKey, searchInstrument, source)
    }

    override fun getAllImages(
        userID: String,
        source: String
    ): wn4<BaseResponse<AllImagesResponse>> {
        return mApiHelper.getAllImages(userID, source)
    }

    override fun hasUserRecord(userID: String) : wn4<Boolean>{
        return mDbHelper.hasUserRecord(userID)
    }

    override fun setShowChart(show: Boolean) {
        mPreferencesHelper.setShowChart(show)
    }

    override fun putSearchResults(
        name: String,
        searchInstrumentResponse: List<SearchInstrumentResponse>
    ) {
        super.putSearchResults(name,searchInstrumentResponse)
    }

    /**
     * This takes the same OrderBook request and returns the same response type as getOrderBook,
     * but calls a different mApiHelper method.
     */
    override fun getOrderBookHistory(
        sessionKey: String,
        orderBook: OrderBook
    ): wn4<BaseResponse<OrderBookResponse>> {
        return mApiHelper.getOrderBookHistory(sessionKey, orderBook)
    }

    override fun observeGroupById(groupId: Long): wn4<List<ScripEntity>> {
        return mDbHelper.observeGroupById(groupId)
    }


    override fun getExchangeStatus(
        sessionKey: String,
        source: String,
        userId: String
    ): wn4<BaseResponse<ExchangeStatusResponse>> {
        return mApiHelper.getExchangeStatus(sessionKey, source, userId)
    }

    override fun getEnums(
        sessionKey: String,
        userID: String,
        source: String
    ): wn4<BaseResponse<EnumsResponse>> {
        return mApiHelper.getEnums(sessionKey, userID, source)
    }

    override fun stringStreamH(): wn4<String> {
        return mLiveDataHelper.stringStreamH()
    }

    /**
     * The instrument list and the quotes response are handed to the MarketDataService default
     * together; this class does not check that they describe the same instruments.
     */
    override fun storeDetails(
        instrumentByIdList: List<InstrumentByIdResponse>,
        marketDataQuotesResponse: MarketDataQuotesResponse
    ) {
        super.storeDetails(instrumentByIdList, marketDataQuotesResponse)
    }

    override fun searchInstrumentsByKey(
        sessionKey: String,
        userId: String,
        searchInstrument: String,
        source: String
    ): wn4<BaseResponse<List<SearchInstrumentResponse>>> {
        return mApiHelper.searchInstrumentsByKey(sessionKey, userId, searchInstrument, source)
    }

    override fun isDatabaseEmpty(): wn4<Boolean> {
        return mDbHelper.isDatabaseEmpty()
    }

    // Always queries the "News" type, whatever is passed in.
    override fun observeNewsList(news:String): pn4<List<NotificationEntity>> {
        return mDbHelper.observeNewsList("News")
    }

    override fun getBrokerSubscription(sessionKey: String): wn4<BaseResponse<BrokerSubscriptionResponse>> {
        return mApiHelper.getBrokerSubscription(sessionKey)
    }

    override fun storeQuotes(marketDataQuotesResponse: MarketDataQuotesResponse) {
        super.storeQuotes(marketDataQuotesResponse)
    }

    /**
     * This only fetches from the network. Nothing here writes the result into the local holiday
     * table; that happens only when a caller passes entities to saveHolidays.
     */
    override fun getHolidays(source: String): wn4<BaseResponse<HolidayResponse>> {
        return mApiHelper.getHolidays(source)
    }

    /**
     * dateTime is passed to mDbHelper as the caller formatted it; a different format from the one
     * stored will not match.
     */
    override fun hasUserLoggedInOn(
        userID: String,
        dateTime: String
    ): wn4<Boolean> {
        return mDbHelper.hasUserLoggedInOn(userID, dateTime)
    }

    override fun isDbSeeded(): wn4<Boolean> {
        return mDbHelper.isDbSeeded()
    }

    /**
     * This runs the MarketDataService default body. unSubscribe, with a capital S, is the separate
     * overload that sends an UnSubscribe request through mApiHelper.
     */
    @SuppressLint("CheckResult")
    override fun unsubscribe(instrumentKeysToUnSubscribe: ArrayList<Instrument>, type: Int) {
        super.unsubscribe(instrumentKeysToUnSubscribe,type)
    }

    override fun modifySipOrder(
        sessionKey: String,
        placeSIPOrderRequest: PlaceSIPOrderRequest
    ): wn4<BaseResponse<Any>> {
        return mApiHelper.modifySipOrder(sessionKey, placeSIPOrderRequest)
    }

    override fun getBackOfficeUrl(sessionKey: String): wn4<BaseResponse<BackOfficeURLResponse>> {
        return mApiHelper.getBackOfficeUrl(sessionKey)
    }

    override fun updateLiveData(instrumentLiveData: InstrumentLiveData) {
        super.updateLiveData(instrumentLiveData)
    }

    /**
     * This takes the same QueryLiveData type as search, but goes to mLiveDataHelper, while search
     * goes to mLiveMarketDataHelper. Swapping one for the other changes which helper receives the
     * query.
     */
    override fun queryLiveData(queryLiveData: QueryLiveData): ft4 {
        return mLiveDataHelper.queryLiveData(queryLiveData)
    }

    /**
     * clearAll also writes through this setter, always with the guest type.
     */
    override fun setUserType(mode: MarketDataService.UserType) {
        mPreferencesHelper.setUserType(mode)
    }

    override fun saveGroup(group: GroupEntity): wn4<Boolean> {
        return mDbHelper.saveGroup(group)
    }

    override fun setLoginAttempts(attempts: Int) {
        mPreferencesHelper.setLoginAttempts(attempts)
    }

    override fun saveScrip(scrip: ScripEntity): wn4<Boolean> {
        return mDbHelper.saveScrip(scrip)
    }


    override fun getBalances(
        sessionKey: String,
        balance: Balance
    ): wn4<BaseResponse<BalanceListResponse>> {
        return mApiHelper.getBalances(sessionKey, balance)
    }

    /**
     * findScrips and removeScripsFromGroup address rows by the same groupId, index and id triple,
     * passed in that order.
     */
    override fun findScrips(
        groupId: Long, index: Int, id: Long
    ): ao4<List<ScripEntity>> {
       return mDbHelper.findScrips(groupId, index, id)
    }

    override fun addGroupSymbol(
        sessionKey: String,
        addGroupSymbol: AddGroupSymbol
    ): wn4<BaseResponse<GroupSymbolResponse>> {
        return mApiHelper.addGroupSymbol(sessionKey, addGroupSymbol)
    }

    override fun observeGroupList(filter: Boolean): ao4<List<GroupEntity>>  {
        return mDbHelper.observeGroupList(filter)
    }

    override fun addGroup(
        sessionKey: String,
        addGroup: AddGroup
    ): wn4<BaseResponse<GroupResponse>> {
        return mApiHelper.addGroup(sessionKey, addGroup)
    }

    override fun saveHolidays(holidayList: List<HolidayEntity>): wn4<Boolean> {
        return mDbHelper.saveHolidays(holidayList)
    }

    override fun deleteGroupSymbol(
        sessionKey: String,
        deleteGroupSymbol: DeleteGroupSymbol
    ): wn4<BaseResponse<GroupSymbolResponse>> {
        return mApiHelper.deleteGroupSymbol(sessionKey, deleteGroupSymbol)
    }

    /**
     * This writes through mDbHelper, not preferences, and returns a Boolean stream.
     */
    override fun saveNotificationType(userID: String,notificationType: String)  : wn4<Boolean> {
        return mDbHelper.saveNotificationType(userID, notificationType)
    }

    override fun deleteGroup(
        sessionKey: String,
        deleteGroup: DeleteGroup
    ): wn4<BaseResponse<GroupResponse>> {
       return mApiHelper.deleteGroup(sessionKey, deleteGroup)
    }

    override fun observeNotificationList(): pn4<List<NotificationEntity>> {
        return mDbHelper.observeNotificationList()
    }

    override fun addGuestGroupSymbol(
        sessionKey: String,
        guestGroupSymbol: GuestGroupSymbol
    ): wn4<BaseResponse<GuestGroupSymbolResponse>> {
        return mApiHelper.addGuestGroupSymbol(sessionKey, guestGroupSymbol)
    }

    /**
     * countScripsInGroup and countGroupScrips count for the same groupId but return different
     * stream types from mDbHelper.
     */
    override fun countScripsInGroup(groupId: Long): wn4<Int>  {
        return mDbHelper.countScripsInGroup(groupId)
    }

    /**
     * Unlike most market requests, this one takes no session key, only the index type and source.
     */
    override fun getIndexList(indexType: Int, source: String ): wn4<BaseResponse<IndexListResponse>>  {
        return mApiHelper.getIndexList(indexType, source)
    }

    /**
     * updateIndexAlert and setIndexAlert share the SetIndexAlert request type but call different
     * mApiHelper methods.
     */
    override fun updateIndexAlert(
        sessionKey: String,
        setIndexAlert: SetIndexAlert
    ): wn4<BaseResponse<Any>> {
       return mApiHelper.updateIndexAlert(sessionKey, setIndexAlert)
    }

    override fun setDefaultGroup(
        sessionKey: String,
        setDefaultGroup: DefaultGroup
    ): wn4<BaseResponse<DefaultGroupResponse>> {
       return mApiHelper.setDefaultGroup(sessionKey, setDefaultGroup)
    }

    /**
     * updateSecurityAlert and setSecurityAlert share the SetSecurityAlert request type but call
     * different mApiHelper methods.
     */
    override fun updateSecurityAlert(
        sessionKey: String,
        setSecurityAlert: SetSecurityAlert
    ): wn4<BaseResponse<Any>> {
       return mApiHelper.updateSecurityAlert(sessionKey, setSecurityAlert)
    }

    override fun getHolding(sessionKey: String, holding: Holding): wn4<BaseResponse<HoldingResponse>> {
        return mApiHelper.getHolding(sessionKey, holding)
    }

    override fun changePassword(
        sessionKey: String,
        changePassword: ChangePassword
    ): wn4<BaseResponse<ChangePasswordResponse>> {
        return mApiHelper.changePassword(sessionKey, changePassword)
    }

    override fun forgotPassword(forgotPasswordMember: ForgotPasswordMember) :  wn4<BaseResponse<ForgotPasswordResponse>> {
       return mApiHelper.forgotPassword(forgotPasswordMember)
    }

    /**
     * saveAnswers, saveImages, validateAnswer, validatePassword and validateUser take no session
     * key; the member object is the only input.
     */
    override fun saveAnswers(saveAnswersMember: SaveAnswersMember) : wn4<BaseResponse<SaveAnswersResponse>>{
        return mApiHelper.saveAnswers(saveAnswersMember)
    }

    override fun saveImages(saveImagesMember: SaveImagesMember): wn4<BaseResponse<SaveImagesResponse>> {
        return mApiHelper.saveImages(saveImagesMember)
    }

    override fun submitUser2FAAnswers(
        sessionKey: String,
        user2FAAnswers: User2FAAnswers
    ): wn4<BaseResponse<User2FAAnswersResponse>> {
        return mApiHelper.submitUser2FAAnswers(sessionKey, user2FAAnswers)
    }

    override fun getUser2FAQuestions(
        sessionKey: String,
        userId: String,
        memberID: String,
        source: String
    ): wn4<BaseResponse<User2FAQuestionsResponse>> {
        return mApiHelper.getUser2FAQuestions(sessionKey, userId, memberID, source)
    }

    override fun validateAnswer(validateMemberAnswer: ValidateMemberAnswer) : wn4<BaseResponse<ValidateAnswerResponse>>{
        return mApiHelper.validateAnswer(validateMemberAnswer)
    }

    override fun validatePassword(validateMemberPassword: ValidateMemberPassword) : wn4<BaseResponse<ValidatePasswordResponse>>{
        return mApiHelper.validatePassword(validateMemberPassword)
    }

    override fun validateUser(validateMemberUser: ValidateMemberUser) : wn4<BaseResponse<ValidateUserResponse>>{
        return mApiHelper.validateUser(validateMemberUser)
    }

    override fun getActiveByValue(activeByValue: ActiveByValue): wn4<BaseResponse<MarketMoverByValueResponse>> {
        return mApiHelper.getActiveByValue(activeByValue)
    }

    override fun getActiveByVolume(activeByVolume: ActiveByVolume): wn4<BaseResponse<MarketMoverByVolumeResponse>> {
        return mApiHelper.getActiveByVolume(activeByVolume)
    }

    override fun getTopGainers(topGainers: TopGainers)  : wn4<BaseResponse<TopGainersResponse>> {
        return mApiHelper.getTopGainers(topGainers)
    }

    override fun getTopLosers(loser: TopLoser): wn4<BaseResponse<TopLoserResponse>> {
        return mApiHelper.getTopLosers(loser)
    }

    override fun getYearlyHighs(yearlyHigh: YearlyHigh): wn4<BaseResponse<YearlyHighResponse>> {
        return mApiHelper.getYearlyHighs(yearlyHigh)
    }

    override fun getYearlyLows(yearlyLow: YearlyLow): wn4<BaseResponse<YearlyLowResponse>> {
        return mApiHelper.getYearlyLows(yearlyLow)
    }

    override fun getExchangeMessages(
        sessionKey: String,
        exchangeMessage: ExchangeMessage
    ): wn4<BaseResponse<ExchangeMessageResponse>> {
        return mApiHelper.getExchangeMessages(sessionKey, exchangeMessage)
    }

    override fun cancelOrder(
        sessionKey: String,
        cancelOrder: CancelOrder
    ): wn4<BaseResponse<OrderResponse>> {
       return mApiHelper.cancelOrder(sessionKey, cancelOrder)
    }

    override fun cancelGttOrder(
        sessionKey: String,
        cancelGttOrder: CancelGTTOrder
    ): wn4<BaseResponse<OrderResponse>> {
        return mApiHelper.cancelGttOrder(sessionKey, cancelGttOrder)
    }

    override fun cancelBracketOrder(
        sessionKey: String,
        cancelBracketOrder: CancelBracketOrder
    ): wn4<BaseResponse<OrderResponse>> {
        return mApiHelper.cancelBracketOrder(sessionKey, cancelBracketOrder)
    }

    override fun exitCoverOrder(
        sessionKey: String,
        exitCoverOrder: ExitCoverOrder
    ): wn4<BaseResponse<ExitCoverOrderResponse>> {
        return mApiHelper.exitCoverOrder(sessionKey, exitCoverOrder)
    }

    override fun modifyOrder(
        sessionKey: String,
        modifyOrder: ModifyOrder
    ): wn4<BaseResponse<OrderResponse>> {
        return mApiHelper.modifyOrder(sessionKey, modifyOrder)
    }

    override fun modifyGttOrder(
        sessionKey: String,
        modifyGttOrder: ModifyGTTOrder
    ): wn4<BaseResponse<OrderResponse>> {
        return mApiHelper.modifyGttOrder(sessionKey, modifyGttOrder)
    }

    override fun modifyBracketOrder(
        sessionKey: String,
        modifyBracketOrder: ModifyBracketOrder
    ): wn4<BaseResponse<OrderResponse>> {
        return mApiHelper.modifyBracketOrder(sessionKey, modifyBracketOrder)
    }

    override fun modifyOrderTrans(
        sessionKey: String,
        modifyOrderTrans: ModifyOrderTrans
    ): wn4<BaseResponse<OrderResponse>> {
        return mApiHelper.modifyOrderTrans(sessionKey, modifyOrderTrans)
    }

    override fun getOrderHistory(
        sessionKey: String,
        orderHistory: OrderHistoryQuery
    ): wn4<BaseResponse<OrderHistoryResponse>> {
        return mApiHelper.getOrderHistory(sessionKey, orderHistory)
    }

    override fun getOrderLogs(
        sessionKey: String,
        orderLogs: OrderLogs
    ): wn4<BaseResponse<OrderLogsResponse>> {
        return mApiHelper.getOrderLogs(sessionKey,orderLogs)
    }

    override fun placeCoverOrder(
        sessionKey: String,
        placeCoverOrder: PlaceCoverOrder
    ): wn4<BaseResponse<PlaceCoverOrderReponse>> {
        return mApiHelper.placeCoverOrder(sessionKey,placeCoverOrder)
    }

    override fun placeCoverOrderTrans(
        sessionKey: String,
        placeCoverOrderTrans: PlaceCoverOrderTrans
    ): wn4<BaseResponse<PlaceCoverOrderReponse>> {
        return mApiHelper.placeCoverOrderTrans(sessionKey,placeCoverOrderTrans)
    }

    override fun placeBracketOrder(
        sessionKey: String,
        bracketOrder: BracketOrder
    ): wn4<BaseResponse<BracketOrderResponse>> {
        return mApiHelper.placeBracketOrder(sessionKey, bracketOrder)
    }

    override fun placeOrder(
        sessionKey: String,
        placeOrder: PlaceOrder
    ): wn4<BaseResponse<OrderResponse>> {
        return mApiHelper.placeOrder(sessionKey,placeOrder)
    }

    override fun placeGttOrder(
        sessionKey: String,
        placeGttOrder: PlaceGTTOrder
    ): wn4<BaseResponse<OrderResponse>> {
        return mApiHelper.placeGttOrder(sessionKey,placeGttOrder)
    }

    override fun placeOrderTrans(
        sessionKey: String,
        placeOrderTrans: PlaceOrderTrans
    ): wn4<BaseResponse<OrderResponse>> {
        return mApiHelper.placeOrderTrans(sessionKey,placeOrderTrans)
    }

    override fun searchCoInstrument(
        sessionKey: String,
        searchInstrument: Instrument
    ): wn4<BaseResponse<COInstrumentResponse>> {
        return mApiHelper.searchCoInstrument(sessionKey, searchInstrument)
    }

    override fun getTradeLogs(
        sessionKey: String,
        tradeLogs: TradeLogs
    ): wn4<BaseResponse<TradeLogsResponse>> {
        return mApiHelper.getTradeLogs(sessionKey,tradeLogs)
    }

    /**
     * getOrderBookHistory shares this request and response type but calls a different mApiHelper
     * method.
     */
    override fun getOrderBook(
        sessionKey: String,
        orderBook: OrderBook
    ): wn4<BaseResponse<OrderBookResponse>> {
        return mApiHelper.getOrderBook(sessionKey,orderBook)
    }
    override fun getDayAndNetPosition(
        sessionKey: String,
        dayAndNetPosition: DayAndNetPosition
    ): wn4<BaseResponse<DayAndNetPositionResponse>> {
        return mApiHelper.getDayAndNetPosition(sessionKey,dayAndNetPosition)
    }

    override fun squareOffPosition(
        sessionKey: String,
        squareOffPosition: SquareOffPosition
    ): wn4<BaseResponse<SquareOffPositionResponse>> {
        return mApiHelper.squareOffPosition(sessionKey,squareOffPosition)
    }

    override fun squareOffPositionTrans(
        sessionKey: String,
        squareOffPositionTrans: SquareOffPositionTrans
    ): wn4<BaseResponse<SquareOffPositionResponse>> {
        return mApiHelper.squareOffPositionTrans(sessionKey,squareOffPositionTrans)
    }

    override fun convertPosition(
        sessionKey: String,
        convertPositionRequest: ConvertPositionRequest
    ): wn4<BaseResponse<Any>> {
        return mApiHelper.convertPosition(sessionKey,convertPositionRequest)
    }

    override fun squareOffAllPositions(
        sessionKey: String,
        squareOffAllPosition: SquareOffAllPosition
    ): wn4<BaseResponse<Any>> {
       return mApiHelper.squareOffAllPositions(sessionKey,squareOffAllPosition)
    }

    override fun squareOffAllPositionsTrans(
        sessionKey: String,
        squareOffAllPositionTrans: SquareOffAllPositionTrans
    ): wn4<BaseResponse<Any>> {
        return mApiHelper.squareOffAllPositionsTrans(sessionKey,squareOffAllPositionTrans)
    }

    override fun getInstrumentsById(
        sessionKey: String,
        instrumentById: InstrumentById
    ): wn4<BaseResponse<List<InstrumentByIdResponse>>> {
        return mApiHelper.getInstrumentsById(sessionKey, instrumentById)
    }

    override fun getMarketInstrumentsById(
        dynamicPath: String,
        sessionKey: String,
        instrumentById: MarketInstrumentById
    ): wn4<BaseResponse<List<InstrumentByIdResponse>>> {
        return mApiHelper.getMarketInstrumentsById(dynamicPath, sessionKey, instrumentById)
    }

    override fun searchByIsin(
        sessionKey: String,
        instrumentByISIN: InstrumentByISIN
    ): wn4<BaseResponse<List<SearchInstrumentResponse>>> {
        return mApiHelper.searchByIsin(sessionKey, instrumentByISIN)
    }

    /**
     * The response type is MarketDataQuotesResponseStr, not the MarketDataQuotesResponse that
     * fetchQuotes and storeQuotes use.
     */
    override fun getMarketDataQuotes(
        sessionKey: String,
        marketDataQuotes: MarketDataQuotes
    ): wn4<BaseResponse<MarketDataQuotesResponseStr>> {
        return mApiHelper.getMarketDataQuotes(sessionKey, marketDataQuotes)
    }

    override fun getSeparateMarketDataQuotes(
        dynamicPath: String,
        sessionKey: String,
        marketDataQuotes: SeparateMarketDataQuotes
    ): wn4<BaseResponse<MarketDataQuotesResponseStr>> {
        return mApiHelper.getSeparateMarketDataQuotes(dynamicPath, sessionKey, marketDataQuotes)
    }

    override fun getOhlc(
        sessionKey: String,
        ohlcQuery: OHLCQuery
    ): wn4<BaseResponse<OHLCResponse>> {
        return mApiHelper.getOhlc(sessionKey,ohlcQuery)
    }

    override fun getTickOhlc(
        sessionKey: String,
        tickOHLCQuery: TickOHLCQuery
    ): wn4<BaseResponse<TickOHLCResponse>> {
        return mApiHelper.getTickOhlc(sessionKey,tickOHLCQuery)
    }

    override fun getTickOhlcForSymbol(
        dynamicPath: String,
        sessionKey: String,
        tickOHLCQuery: TickOHLCQuery
    ): wn4<BaseResponse<TickOHLCResponse>> {
        return mApiHelper.getTickOhlcForSymbol(dynamicPath, sessionKey, tickOHLCQuery)
    }

    override fun subscribe(
        sessionKey: String,
        subscribe: Subscribe
    ): wn4<BaseResponse<SubscribeResult>> {
        return mApiHelper.subscribe(sessionKey,subscribe)
    }

    override fun unSubscribe(
        sessionKey: String,
        unsubscribe: UnSubscribe
    ): wn4<BaseResponse<UnSubscribeResponse>> {
        return mApiHelper.unSubscribe(sessionKey,unsubscribe)
    }

    override fun subscribeMarketData(
        dynamicPath: String,
        sessionKey: String,
        subscribe: SubscribeMarketData
    ): wn4<BaseResponse<SubscribeResult>> {
        return mApiHelper.subscribeMarketData(dynamicPath, sessionKey, subscribe)
    }

    override fun unSubscribeMarketData(
        dynamicPath: String,
        sessionKey: String,
        unsubscribe: UnSubscribeMarketData
    ): wn4<BaseResponse<UnSubscribeResponse>> {
        return mApiHelper.unSubscribeMarketData(dynamicPath, sessionKey, unsubscribe)
    }

    override fun getTradeBook(
        sessionKey: String,
        tradeBook: TradeBook
    ): wn4<BaseResponse<TradeBookResponse>> {
        return mApiHelper.getTradeBook(sessionKey,tradeBook)
    }

    override fun updateProfile(
        sessionKey: String,
        profileData: ProfileData
    ): wn4<BaseResponse<ProfileDataResponse>> {
        return mApiHelper.updateProfile(sessionKey,profileData)
    }

    override fun createGuest(
        createGuest: CreateGuest
    ): wn4<BaseResponse<GuestResponse>> {
        return mApiHelper.createGuest(createGuest)
    }
    override fun getMenus(source: String): wn4<BaseResponse<MenusResponse>> {
        return mApiHelper.getMenus(source)
    }
    override fun getNews(
        newsSource: String,
        newsCategory: String,
        source: String
    ): wn4<BaseResponse<NewsResponse>> {
        return mApiHelper.getNews(newsSource,newsCategory,source)
    }

    /**
     * The record count, range and order are passed as strings exactly as given; nothing here
     * parses or checks them.
     */
    override fun getNewsByCategory(
        dynamicPath: String,
        sessionKey: String,
        newsCategory: String,
        recordCountsToReturn: String,
        range: String,
        orderBy: String
    ): wn4<BaseResponse<NewsByCategoryResponse>> {
        return mApiHelper.getNewsByCategory(dynamicPath, sessionKey, newsCategory, recordCountsToReturn, range, orderBy)
    }

    /**
     * exchangeSegment is typed Any and passed on without conversion, so its accepted shapes are
     * set by mApiHelper.
     */
    override fun getScannerTypes(
        exchangeSegment: Any,
        source: String,
        scannerType: String,
        segmentGroup: String,
        scannerSubType: String,
        period: String
    ): wn4<BaseResponse<ScannerTypeResponse>> {
      return mApiHelper.getScannerTypes(exchangeSegment, source, scannerType, segmentGroup,
          scannerSubType, period)
    }

    override fun getClientDetails(sessionKey: String,clientDetailRequest: ClientDetailRequest): wn4<BaseResponse<ClientDetailResponse>> {
      return mApiHelper.getClientDetails(sessionKey,clientDetailRequest)
    }

    override fun requestPayout(sessionKey: String,payoutRequest: PayoutRequest): wn4<BaseResponse<PayoutResponse>> {
        return mApiHelper.requestPayout(sessionKey,payoutRequest)
    }

    override fun getPaymentHistory(sessionKey: String,paymentHistoryRequest: PaymentHistoryRequest): wn4<BaseResponse<PaymentHistoryResponse>> {
       return mApiHelper.getPaymentHistory(sessionKey,paymentHistoryRequest)
    }

    /**
     * The request is sent to placeSipOrder, whatever the parameter is called. modifySipOrder takes
     * the same PlaceSIPOrderRequest type.
     */
    override fun placeSipOrder(
        sessionKey: String,
        deleteSIPOrderRequest: PlaceSIPOrderRequest
    ): wn4<BaseResponse<Any>> {
        return mApiHelper.placeSipOrder(sessionKey,deleteSIPOrderRequest)
    }

    /**
     * This is routed to mLiveMarketDataHelper; queryLiveData takes the same argument type but is
     * routed to mLiveDataHelper.
     */
    override fun search(queryLiveData: QueryLiveData): ft4 {
        return mLiveMarketDataHelper.search(queryLiveData)
    }

    override fun observeScripGroups(filter: Boolean): pn4<List<WatchlistItem>> {
        return mDbHelper.observeScripGroups(filter)
    }

    override fun removeScrip(scrip: ScripEntity): wn4<Boolean> {
        return mDbHelper.removeScrip(scrip)
    }

    override fun removeGroup(group: GroupEntity): wn4<Boolean> {
        return mDbHelper.removeGroup(group)
    }

    override fun countGroupScrips(groupId: Long): ao4<Int> {
        return mDbHelper.countGroupScrips(groupId)
    }

    /**
     * Both flags are passed through unchanged; how exact and case-insensitive matching combine is
     * decided in mDbHelper.
     */
    override fun findGroupByName(
        groupName: String,
        exactMatch: Boolean,
        ignoreCase: Boolean
    ): ao4<GroupEntity> {
        return mDbHelper.findGroupByName(groupName,exactMatch,ignoreCase)
    }

    override fun saveScrips(scripList: List<ScripEntity>): wn4<Boolean> {
       return mDbHelper.saveScrips(scripList)
    }

    /**
     * The arguments keep the same groupId, index and id order as findScrips.
     */
    override fun removeScripsFromGroup(
        groupId: Long,
        index: Int,
        id: Long
    ): wn4<Boolean> {
        return mDbHelper.removeScripsFromGroup(groupId,index,id)
    }

    override fun observeGroupsWithFilter(filter: Boolean,ascending:Boolean): ao4<List<GroupEntity>> {
        return mDbHelper.observeGroupsWithFilter(filter,ascending)
    }

    /**
     * A single entity is saved despite the parameter name. The result is a Long from mDbHelper,
     * unlike the Boolean results of the other save methods.
     */
    override fun saveNotification(notificationList: NotificationEntity): wn4<Long> {
        return mDbHelper.saveNotification(notificationList)
    }

    /**
     * The this qualifier makes no difference; it is the same mDbHelper as elsewhere.
     */
    override fun clearDatabase(): wn4<Boolean> {
        return this.mDbHelper.clearDatabase()
    }

    override fun getReferAndEarnStatus(
        sessionKey: String,
        clientId: String
    ): wn4<BaseResponse<ReferAndEarnStatusResponse>> {
        return mApiHelper.getReferAndEarnStatus(sessionKey,clientId)
    }

    override fun referAndEarn(
        sessionKey: String,
        referAndEarn: ReferAndEarn
    ): wn4<BaseResponse<Any>> {
        return mApiHelper.referAndEarn(sessionKey,referAndEarn)
    }

    /**
     * setPin and changePin return the same SetPinResponse type.
     */
    override fun setPin(
        sessionKey: String,
        setPinMember: SetPinMember
    ): wn4<BaseResponse<SetPinResponse>> {
        return mApiHelper.setPin(sessionKey,setPinMember)
    }

    override fun changePin(
        sessionKey: String,
        changePin: ChangePin
    ): wn4<BaseResponse<SetPinResponse>> {
        return mApiHelper.changePin(sessionKey,changePin)
    }

    /**
     * Both login calls, fingerprint and PIN, need a session key and return ValidateAnswerResponse,
     * the same type as validateAnswer.
     */
    override fun loginWithFingerPrint(
        sessionKey: String,
        loginWithFingerPrint: LoginWithFingerPrint
    ): wn4<BaseResponse<ValidateAnswerResponse>> {
        return mApiHelper.loginWithFingerPrint(sessionKey,loginWithFingerPrint)
    }

    override fun loginWithPin(
        sessionKey: String,
        loginWithPinMember: LoginWithPinMember
    ): wn4<BaseResponse<ValidateAnswerResponse>> {
        return mApiHelper.loginWithPin(sessionKey,loginWithPinMember)
    }

    override fun subscribeBroker(
        sessionKey: String,
        brokerSubscriptionRequest: BrokerSubscriptionRequest
    ): wn4<BaseResponse<Any>> {
        return mApiHelper.subscribeBroker(sessionKey,brokerSubscriptionRequest)
    }

    /**
     * The request object is named exchangeSegment but is a ScannerGroupRequest. The call returns a
     * String payload, not a typed response.
     */
    override fun createScannerGroup(
        sessionKey: String,
        source: String,
        userId: String,
        exchangeSegment: ScannerGroupRequest
    ): wn4<BaseResponse<String>> {
       return mApiHelper.createScannerGroup(sessionKey,source,userId,exchangeSegment)
    }

    override fun setSecurityAlert(
        sessionKey: String,
        setSecurityAlert: SetSecurityAlert
    ): wn4<BaseResponse<Any>> {
       return mApiHelper.setSecurityAlert(sessionKey,setSecurityAlert)
    }

    override fun getAlerts(
        sessionKey: String,
        marketAlertType: String,
        userID: String,
        accountID: String,
        source: String
    ): wn4<BaseResponse<AlertsResponse>> {
        return mApiHelper.getAlerts(sessionKey,marketAlertType,userID,accountID,source)
    }

    /**
     * The timestamp is forwarded as a raw Long; no unit conversion happens here.
     */
    override fun sendTimedRequest(
        sessionKey: String,
        marketAlertType: String,
        timestamp: Long,
        source: String
    ): wn4<BaseResponse<Any>> {
        return mApiHelper.sendTimedRequest(sessionKey,marketAlertType,timestamp,source)
    }

    override fun setIndexAlert(
        sessionKey: String,
        setIndexAlert: SetIndexAlert
    ): wn4<BaseResponse<Any>> {
        return mApiHelper.setIndexAlert(sessionKey,setIndexAlert)
    }

    override fun registerNotificationToken(
        sessionKey: String,
        notificationToken: NotificationToken
    ): wn4<BaseResponse<Any>> {
        return mApiHelper.registerNotificationToken(sessionKey,notificationToken)
    }

    override fun acknowledgeHolding(
        sessionKey: String,
        acknowledgement: Acknowledgement
    ): wn4<BaseResponse<Any>> {
        return mApiHelper.acknowledgeHolding(sessionKey,acknowledgement)
    }
}
