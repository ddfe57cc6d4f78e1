/*
 * Gives the screens one interface for requests, stored settings, local tables and live streams.
 * The in-memory market state lives in the static Store class, so every implementation in the
 * process shares it. The quote, detail and subscription defaults take the "marketdata" route when
 * isLoggedIn is true and the plain route otherwise, then write what they get into Store;
 * fetchQuotesSync and getInstrumentDetails later read it back without a request. Subscriptions are
 * kept per message code: clearSubscriptions parks them in Store.paused and restoreSubscriptions
 * sends them again, so a restore has something to send only after a clear. clearData empties the
 * market state and logoutCleanup empties the subscriptions; neither does the other's work. Most of
 * the remaining defaults only forward a second name to one member.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.solnonex.xts.data.models.BaseResponse;
import com.solnonex.xts.data.models.alert.AlertNotification;
import com.solnonex.xts.data.models.auth.User2FAAnswers;
import com.solnonex.xts.data.models.auth.User2FAAnswersResponse;
import com.solnonex.xts.data.models.auth.User2FAQuestionsResponse;
import com.solnonex.xts.data.models.balances.LimitObject;
import com.solnonex.xts.data.models.group.AddGroupSymbol;
import com.solnonex.xts.data.models.group.DetailsModel;
import com.solnonex.xts.data.models.group.GroupSymbolResponse;
import com.solnonex.xts.data.models.holdings.Acknowledgement;
import com.solnonex.xts.data.models.holdings.Holding;
import com.solnonex.xts.data.models.holdings.HoldingResponse;
import com.solnonex.xts.data.models.marketData.MarketData;
import com.solnonex.xts.data.models.message.MessageList;
import com.solnonex.xts.data.models.news.NewsListItem;
import com.solnonex.xts.data.models.notification.AdminNotification;
import com.solnonex.xts.data.models.optionChain.OptionChain;
import com.solnonex.xts.data.models.order.PlaceSIPOrderRequest;
import com.solnonex.xts.data.models.order.SIPOrderResponse;
import com.solnonex.xts.data.models.orderBook.GTTError;
import com.solnonex.xts.data.models.orderBook.Order;
import com.solnonex.xts.data.models.others.QueryLiveData;
import com.solnonex.xts.data.models.payOff.PayOff;
import com.solnonex.xts.data.models.position.PositionList;
import com.solnonex.xts.data.models.position.TradeConversion;
import com.solnonex.xts.data.models.search.Instrument;
import com.solnonex.xts.data.models.search.InstrumentById;
import com.solnonex.xts.data.models.search.InstrumentByIdResponse;
import com.solnonex.xts.data.models.search.InstrumentLiveData;
import com.solnonex.xts.data.models.search.MarketInstrumentById;
import com.solnonex.xts.data.models.search.SearchInstrumentResponse;
import com.solnonex.xts.data.models.subscription.MarketDataQuotes;
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse;
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponseStr;
import com.solnonex.xts.data.models.subscription.SeparateMarketDataQuotes;
import com.solnonex.xts.data.models.subscription.Subscribe;
import com.solnonex.xts.data.models.subscription.SubscribeMarketData;
import com.solnonex.xts.data.models.subscription.UnSubscribe;
import com.solnonex.xts.data.models.subscription.UnSubscribeMarketData;
import com.solnonex.xts.data.models.subscription.UnSubscribeResponse;
import com.solnonex.xts.data.models.tradeBook.TradeList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * What the screens and view models call on the data manager (also reached as DataManager). It is
 * a network service (the XtsApiService calls), stored settings, local tables and live streams in
 * one place; AppDataManager implements it by passing each call to the collaborator that holds it.
 * The default bodies below keep the in-memory market state (search results, instrument details,
 * quotes, subscriptions, option chains, pay-offs, limits, positions) in Store, and give the
 * screens' other names for the same operations.
 */
public interface MarketDataService extends XtsApiService {

    /** Source string sent with every request. */
    String SOURCE = "MobileAndroid";

    /** Message code of the quotes and subscriptions used when a caller gives none. */
    int DEFAULT_MESSAGE_CODE = 1502;

    /** Idle time after which a logged-in session counts as expired. */
    long SESSION_TIMEOUT_MS = 15 * 60 * 1000L;

    /**
     * Stored as its code: guest 0, logged-in user 1.
     */
    enum UserType {
        /**
         * isLoggedIn compares getUserType() against this code alone, so any stored code other than
         * 0 counts as logged in, not just 1.
         */
        USER_TYPE_GUEST(0),
        USER_TYPE_LOGIN(1);

        private final int code;

        UserType(int code) {
            this.code = code;
        }

        /**
         * This is the int that getUserType reports and that isLoggedIn tests.
         */
        public int getCode() {
            return code;
        }
    }

    /**
     * The state the default bodies share. There is one data manager per process, so it is kept
     * statically.
     */
    final class Store {
        /**
         * Keyed by the exact search text. putSearchResults stores a copy, so a caller that changes
         * its list later does not change the cache.
         */
        static final Map<String, List<SearchInstrumentResponse>> searchResults = new ConcurrentHashMap<>();
        /**
         * Keyed by Store.key(segment, instrument id); for example, segment 1 and id 22 give
         * "1_22". Both clearInstruments and clearData empty this map.
         */
        static final Map<String, InstrumentByIdResponse> details = new ConcurrentHashMap<>();
        /**
         * Uses the same key format as details, so an instrument's detail and quote share one key.
         * Only storeQuotes writes here, and only clearData empties it; clearInstruments leaves it
         * alone.
         */
        static final Map<String, MarketData> quotes = new ConcurrentHashMap<>();
        /**
         * Keyed by the limit header string; the stored object is the caller's own, not a copy.
         */
        static final Map<String, LimitObject> limits = new ConcurrentHashMap<>();
        /**
         * Maps each message code to the instruments held under it, with no two equal instruments
         * in one list. subscribe and unsubscribe never change a held list in place: they build a
         * new list and put it, so a list another thread has already read is not altered underneath
         * it.
         */
        static final Map<Integer, ArrayList<Instrument>> subscriptions = new ConcurrentHashMap<>();
        /**
         * Filled by clearSubscriptions and emptied by restoreSubscriptions and logoutCleanup;
         * nothing else writes here.
         */
        static final Map<Integer, ArrayList<Instrument>> paused = new ConcurrentHashMap<>();
        /**
         * The volatile fields below are replaced whole rather than changed, and volatile makes
         * each new reference visible to other threads at once. The lists and providers themselves
         * are not synchronized.
         */
        static volatile ArrayList<Instrument> instruments = new ArrayList<>();
        /**
         * optionChains and payOffs hold the caller's list as given, and their getters return that
         * same list, so a change made by any holder is seen by all of them.
         */
        static volatile ArrayList<OptionChain> optionChains = new ArrayList<>();
        static volatile ArrayList<PayOff> payOffs = new ArrayList<>();
        static volatile ConcurrentHashMap<String, ArrayList<String>> scannerGroups = new ConcurrentHashMap<>();
        /**
         * Stays null until it is first read or set. The getter fills it with an empty provider,
         * and clearData sets it back to null so the next read starts empty again.
         */
        static volatile PositionExpandableDataProvider positionData;
        static volatile PositionExpandableDataProvider netPositionData;
        static volatile InstrumentLiveData liveData;
        /**
         * Stays 0 until setLastUpdateTime is called, and clearData does not reset it.
         */
        static volatile long lastUpdateTime;
        /**
         * false until setConnected(true). Only the setter changes it, and clearData leaves it as
         * it is.
         */
        static volatile boolean connected;

        private Store() {
        }

        /**
         * Joins both values by String concatenation, so an int 1 and a long 22 give the same
         * "1_22" as the strings "1" and "22" would. Stores and lookups both go through this
         * method, which is what lets them match.
         */
        static String key(Object exchangeSegment, Object exchangeInstrumentId) {
            return exchangeSegment + "_" + exchangeInstrumentId;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Members AppDataManager implements (settings, local tables, streams).
    // ---------------------------------------------------------------------------------------

    void saveNcdexProductTypeDefault(String productTypeNcdExDefaultSetting);
    /**
     * This is the guest-side market data stream: getMarketData, marketData, guestMarketData and
     * the other guest names near the end all return it.
     */
    Observable<MarketData> getMarketDataLiveData();
    void clearPreferences();
    void saveMemberId(String memberId);
    String getStoredUserSetting();
    void saveLadderOrderQty(String ladderOrderQty);
    String getLadderOrderQty();
    String getStoredSessionKey();
    String getStoredMemberCode();
    String getStoredAccountFlag();
    Observable<AdminNotification> adminNotificationStream();
    void saveAccessToken(String accessToken);
    void clearQuery();
    void saveAccountId(String accountId);
    Observable<PositionList> positionStream();
    String getStoredUserId();
    void saveProductTypeBseFoDefault(String productTypeBSEFODefaultSetting);
    String getStoredLoginStatus();
    Observable<Boolean> getLoadingState();
    Observable<String> stringStreamM();
    boolean isOnboardingComplete();
    boolean isNotificationsEnabled();
    String getStoredNcdexValue();
    String getStoredBoardSetting();
    String getStoredOrderSetting();
    String getStoredUserType();
    void dismissSearch();
    String getStoredLastLogin();
    void saveUserId(String userId);
    void saveProductTypeNseFoDefault(String productTypeNSEFODefaultSetting);
    void saveClientId(String clientId);
    void saveOrderTypeNseCmDefault(String orderTypeNSECMDefaultSetting);
    void saveLoginUserId(String loginUserId);
    boolean isPrivacyAccepted();
    Observable<InstrumentLiveData> getInstrumentLiveData();
    /**
     * clearData and logoutCleanup both call this after their own clearing.
     */
    void clearStreams();
    boolean isFirstLaunch();
    String getStoredSubscription();
    String getStoredCacheKey();
    boolean isPinEnabled();
    String getStoredLastSymbol();
    String getStoredPlatformName();
    String getStoredToken();
    long getLastSyncTime();
    void saveDisplayName(String displayName);
    boolean isBiometricEnabled();
    void saveNotificationClearanceDate(String notificationClearanceDate);
    String getStoredUserCode();
    void saveIndicesList(String indicesList);
    String getStoredIndicesList();
    void setLiveFeedEnabled(boolean enabled);
    void resetMessages();
    boolean isWatchlistSorted();
    String getStoredWatchlistOrder();
    void clearResults();
    String getStoredSessionDate();
    void saveOrderTypeBseFoDefault(String orderTypeBSEFODefaultSetting);
    Observable<String> getErrorLiveData();
    void setAutoLoginEnabled(boolean enabled);
    String getStoredDeviceId();
    void setShowDashboard(boolean show);
    Observable<TradeList> tradeListStream();
    void saveWatchlistViewType(String watlistViewType);
    boolean isFingerprintEnabled();
    void saveTransactionPassword(String tranPassword);
    Observable<Order> orderUpdateStream();
    String getStoredTheme();
    int getLimitCount();
    String getStoredRefreshToken();
    String getStoredLastSymbols();
    Observable<NewsListItem> newsStream();
    String getStoredBrokerName();
    void saveSortedWatchlist(String sortedWatchlist);
    String getStoredExchangeSettings();
    String getStoredAppVersion();
    String getStoredDeviceModel();
    void saveNseCMProductTypeDefault(String productTypeNSECMDefaultSetting);
    String getStoredAllowedExchanges();
    Observable<List<HolidayEntity>> observeHolidays();
    /**
     * This is the logged-in market data stream: getLiveMarketData, loggedInQuotes and the other
     * user-side names near the end all return it.
     */
    Observable<MarketData> marketDataStream();
    boolean isTradingEnabled();
    void clearAll();
    void saveProductTypeNseCdDefault(String productTypeNSECDDefaultSetting);
    void saveLadderOrderQtyList(String ladderOrderQtyList);
    Observable<TradeConversion> tradeConversionStream();
    void clearAuthSession();
    void saveOrderTypeBseCmDefault(String orderTypeBSECMDefaultSetting);
    String getStoredRefreshKey();
    String getStoredAccountList();
    void saveEnumResponse(String enumResponse);
    /**
     * ManageWatchListViewModel chains this after the server delete and reacts only to its
     * emission, not to the value.
     */
    Observable<Boolean> hasGroupNamed(String group);
    void saveOrderTypeNseCdDefault(String orderTypeNSECDDefaultSetting);
    void saveProductTypeMcxFoDefault(String productTypeMCXFODefaultSetting);
    void saveOrderTypeNcdexDefault(String orderTypeNcdExDefaultSetting);
    void saveLadderProductType(String ladderProductType);
    String getUserId();
    void saveOrderTypeBseCdDefault(String orderTypeBSECDDefaultSetting);
    int getStoredRetryCount();
    Observable<List<NotificationEntity>> observeNotifications();
    String getStoredSource();
    Observable<String> stringStreamW();
    void setOrderConfirmation(boolean confirmation);
    void saveSessionTimestamp(long timestamp);
    String getStoredSecret();
    void setAutoRefresh(boolean enabled);
    /**
     * saveSession and setSession both forward here, passing the token first and the user id
     * second.
     */
    void putScannerGroup(String accessToken, String userId);
    void persistLoginStatus(boolean loggedIn);
    void saveAppMenus(String appMenus);
    void saveBoid(String boid);
    String getStoredAppMenus();
    void saveLastUserId(String lastUserId);
    void setActiveUserId(String userId);
    boolean isSessionActive();
    void saveBseCdProductTypeDefault(String productTypeBSECDDefaultSetting);
    void saveLastLoginTime(String lastLoginTime);
    Observable<GTTError> gttErrorStream();
    String getStoredLastUserId();
    void saveMcxFoOrderTypeDefault(String orderTypeMCXFODefaultSetting);
    void saveParticipationCode(String participationCode);
    /**
     * getGroupsByName forwards here. ManageWatchListViewModel treats a non-empty answer as meaning
     * the name is already taken, both when renaming and when creating.
     */
    Single<List<GroupEntity>> observeGroupsByName(String groupName);
    /**
     * socketReconnectStream, socketReconnects, socketConnectionStatus, liveReconnect and
     * loadInstrumentFile all return this one stream.
     */
    Observable<Boolean> booleanStream();
    void saveNseFoOrderTypeDefault(String orderTypeNSEFODefaultSetting);
    boolean isStoredToggle();
    void setSecureMode(boolean secure);
    String getStoredDeviceToken();
    void setDebugMode(boolean enabled);
    void saveBseCmProductTypeDefault(String productTypeBSECMDefaultSetting);
    Observable<Order> orderStream();
    boolean isPinSet();
    void setPinSet(boolean pinSet);
    Observable<MessageList> messageStream();
    /**
     * ManageWatchListViewModel's default-group chain calls this with false before it saves the
     * group as selected.
     */
    Observable<Boolean> updateAlertStatus(boolean enabled);
    void setLiveUpdates(boolean enabled);
    void setLoginReminder(boolean enabled);
    Observable<AlertNotification> alertStream();
    void setNotificationSound(boolean enabled);
    boolean isDeviceTrusted();
    void reconnect();
    void setDebugLogging(boolean enabled);
    /**
     * When this emits false, ManageWatchListViewModel reports an existing name, the same message
     * its own duplicate check gives.
     */
    Observable<Boolean> renameGroup(String oldGroupName, String newGroupName);
    /**
     * getGroupsFromDb forwards here, passing its removeAddToGroup flag as the filter.
     */
    Flowable<List<GroupEntity>> observeGroups(boolean filter);
    Observable<Boolean> hasUserRecord(String userID);
    void setShowChart(boolean show);
    Observable<List<ScripInfo>> observeGroupById(long groupId);
    Observable<String> stringStreamH();
    Observable<Boolean> isDatabaseEmpty();
    Flowable<List<NotificationEntity>> observeNewsList(String news);
    Observable<Boolean> hasUserLoggedInOn(String userID, String dateTime);
    Observable<Boolean> isDbSeeded();
    /**
     * fetchLiveData forwards to search, not to this method, although both take a QueryLiveData.
     */
    Disposable queryLiveData(QueryLiveData queryLiveData);
    void setUserType(UserType mode);
    /**
     * insertGroup is another name for this. ManageWatchListViewModel saves a found group here with
     * isSelected set to make it the default, and saves a new GroupEntity here to create one.
     */
    Observable<Boolean> saveGroup(GroupEntity group);
    void setLoginAttempts(int attempts);
    Observable<Boolean> saveScrip(ScripInfo scrip);
    /**
     * The argument order is group id, segment index, instrument id; getGroupScrips takes the last
     * two the other way round and swaps them before calling.
     */
    Single<List<ScripInfo>> findScrips(long groupId, int index, long id);
    /**
     * getGroups(boolean) and fetchGroupList both return this read.
     */
    Single<List<GroupEntity>> observeGroupList(boolean filter);
    Observable<Boolean> saveHolidays(List<HolidayEntity> holidayList);
    /**
     * getTradeHistory forwards here; its own comment describes the call as a delete of the user's
     * notifications of that type.
     */
    Observable<Boolean> saveNotificationType(String userID, String notificationType);
    Flowable<List<NotificationEntity>> observeNotificationList();
    Observable<Integer> countScripsInGroup(long groupId);
    Disposable search(QueryLiveData queryLiveData);
    /**
     * ManageWatchListViewModel passes true for a guest and false for a logged-in user.
     */
    Flowable<List<GroupNameEntity>> observeScripGroups(boolean filter);
    Observable<Boolean> removeScrip(ScripInfo scrip);
    Observable<Boolean> removeGroup(GroupEntity group);
    /**
     * getScripCount and getPendingAmount both return this count; countScripsInGroup is a separate
     * Observable member.
     */
    Single<Integer> countGroupScrips(long groupId);
    Single<GroupEntity> findGroupByName(String groupName, boolean exactMatch, boolean ignoreCase);
    Observable<Boolean> saveScrips(List<ScripInfo> scripList);
    /**
     * removeScripFromGroup and updateGroupSymbolRecord both forward here, so
     * updateGroupSymbolRecord also removes.
     */
    Observable<Boolean> removeScripsFromGroup(long groupId, int index, long id);
    /**
     * getPredefinedGroups passes its orderByName flag as ascending.
     */
    Single<List<GroupEntity>> observeGroupsWithFilter(boolean filter, boolean ascending);
    Observable<Long> saveNotification(NotificationEntity notificationList);
    Observable<Boolean> clearDatabase();

    // ---------------------------------------------------------------------------------------
    // Default bodies (AppDataManager's super calls run these).
    // ---------------------------------------------------------------------------------------

    default boolean hasSearchResult(String name) {
        // Only the key's presence is tested, so a text cached with an empty result still counts.
        // isKnownPrefix, isSearchCached and isSearchDataAvailable all forward here.
        return Store.searchResults.containsKey(name);
    }

    default List<SearchInstrumentResponse> getSearchResults(String name) {
        List<SearchInstrumentResponse> results = Store.searchResults.get(name);
        // An unknown text gives a fresh empty list that is never stored, so adding to it changes
        // nothing in Store.
        return results != null ? results : new ArrayList<>();
    }

    default void putSearchResults(String name, List<SearchInstrumentResponse> searchInstrumentResponse) {
        // A second put for the same text replaces the first results. A null list would throw in
        // the ArrayList copy before anything is stored.
        Store.searchResults.put(name, new ArrayList<>(searchInstrumentResponse));
    }

    /**
     * Forgets the instruments handed over by setInstruments and the details kept for them.
     */
    default void clearInstruments() {
        Store.instruments = new ArrayList<>();
        // Details go, but the quotes stay; only clearData empties Store.quotes.
        Store.details.clear();
    }

    default void setInstruments(ArrayList<Instrument> instruments) {
        // Stores a copy, so later changes to the caller's list are not seen here.
        Store.instruments = new ArrayList<>(instruments);
    }

    /**
     * The details kept by storeDetails for the given instruments, in their order; instruments
     * with nothing kept are left out.
     */
    default List<InstrumentByIdResponse> getInstrumentDetails(ArrayList<Instrument> instruments) {
        List<InstrumentByIdResponse> result = new ArrayList<>();
        for (Instrument instrument : instruments) {
            InstrumentByIdResponse detail = Store.details.get(
                    Store.key(instrument.getExchangeSegment(), instrument.getExchangeInstrumentID()));
            // Missing details are skipped rather than kept as null. For example, if only the
            // second of three instruments has details, the result has one element, so its indexes
            // no longer match the argument's.
            if (detail != null) result.add(detail);
        }
        return result;
    }

    default void storeDetails(List<InstrumentByIdResponse> instrumentByIdList,
                              MarketDataQuotesResponse marketDataQuotesResponse) {
        for (InstrumentByIdResponse detail : instrumentByIdList) {
            // A later detail replaces an earlier one under the same key.
            Store.details.put(Store.key(detail.getExchangeSegment(), detail.getExchangeInstrumentID()), detail);
        }
        // Stores the quotes as well. A null response is skipped inside storeQuotes, so details
        // alone can still be stored.
        storeQuotes(marketDataQuotesResponse);
    }

    default void storeQuotes(MarketDataQuotesResponse marketDataQuotesResponse) {
        // A null response or null quote list leaves Store unchanged, and null quotes inside the
        // list are skipped one by one below.
        if (marketDataQuotesResponse == null || marketDataQuotesResponse.getListQuotes() == null) return;
        for (MarketData quote : marketDataQuotesResponse.getListQuotes()) {
            if (quote != null) {
                Store.quotes.put(Store.key(quote.getExchangeSegment(), quote.getExchangeInstrumentID()), quote);
            }
        }
    }

    /**
     * The quotes kept for the given instruments, without a request.
     */
    default MarketDataQuotesResponse fetchQuotesSync(ArrayList<Instrument> instruments) {
        ArrayList<MarketData> list = new ArrayList<>();
        for (Instrument instrument : instruments) {
            MarketData quote = Store.quotes.get(
                    Store.key(instrument.getExchangeSegment(), instrument.getExchangeInstrumentID()));
            // Instruments without a stored quote drop out of this list but stay in the instrument
            // list passed on, so the response's two lists can differ in length; for example, 3
            // instruments with 2 stored quotes give lists of 3 and 2.
            if (quote != null) list.add(quote);
        }
        // The message code is always DEFAULT_MESSAGE_CODE, whatever code the stored quotes arrived
        // with.
        return new MarketDataQuotesResponse(DEFAULT_MESSAGE_CODE, instruments, list);
    }

    /**
     * Quotes for the request's instruments: the market-data route for a logged-in user, the plain
     * one for a guest. The answer is kept for fetchQuotesSync.
     */
    default Observable<MarketDataQuotesResponse> fetchQuotes(MarketDataQuotes marketDataQuotes) {
        // For a logged-in user, the request's instruments and message code are rewrapped with the
        // fixed format "JSON" under the "marketdata" path; a guest's request is sent as it is.
        Observable<BaseResponse<MarketDataQuotesResponseStr>> request = isLoggedIn()
                ? getSeparateMarketDataQuotes("marketdata", getAccessToken(),
                        new SeparateMarketDataQuotes(marketDataQuotes.getInstruments(),
                                marketDataQuotes.getXtsMessageCode(), "JSON"))
                : getMarketDataQuotes(getAccessToken(), marketDataQuotes);
        // Mapping comes before storing, so storeQuotes receives the parsed response. doOnNext runs
        // only when the returned Observable is subscribed to and emits, so nothing is stored
        // before then.
        return request.map(MarketDataQuotesMapper.INSTANCE).doOnNext(this::storeQuotes);
    }

    /**
     * Instrument details and quotes for the instruments, fetched together; both are kept.
     */
    default Observable<DetailsModel> fetchDetails(ArrayList<Instrument> instrumentList) {
        // The token is read once, so both requests below carry the same one.
        String token = getAccessToken();
        // The guest route also sends getUserId; both routes send SOURCE.
        Observable<BaseResponse<List<InstrumentByIdResponse>>> details = isLoggedIn()
                ? getMarketInstrumentsById("marketdata", token, new MarketInstrumentById(instrumentList, SOURCE))
                : getInstrumentsById(token, new InstrumentById(instrumentList, SOURCE, getUserId()));
        // Sent through fetchQuotes, so the route follows isLoggedIn again and the quotes are
        // stored as soon as they arrive, before zip pairs them.
        MarketDataQuotes quotes = new MarketDataQuotes(getClientId(), token, instrumentList,
                DEFAULT_MESSAGE_CODE, SOURCE);
        // zip waits for one item from each side. If either side fails, the combined stream fails
        // and storeDetails does not run, although quotes already stored by fetchQuotes remain. A
        // null result becomes an empty list, so only the quotes are stored.
        return Observable.zip(
                details.map(response -> response.getResult() != null
                        ? response.getResult() : Collections.<InstrumentByIdResponse>emptyList()),
                fetchQuotes(quotes),
                (list, quotesResponse) -> {
                    // storeDetails stores the quotes a second time, overwriting the same keys with
                    // the same values.
                    storeDetails(list, quotesResponse);
                    return new DetailsModel(list, quotesResponse);
                });
    }

    /**
     * Subscribes the instruments to the live quotes (default message code); nothing is returned.
     */
    default void fetchQuotesList(ArrayList<Instrument> instrumentKeys) {
        // Always uses the default code; to subscribe under another message code, call subscribe
        // directly.
        subscribe(instrumentKeys, DEFAULT_MESSAGE_CODE);
    }

    /**
     * Remembers the instruments under the message code and asks the server to push them: the
     * market-data route for a logged-in user, the plain one for a guest. The answer is only
     * logged.
     */
    @SuppressLint("CheckResult")
    default void subscribe(ArrayList<Instrument> instrumentKeysToSubscribe, int type) {
        // Null or empty input sends no request and changes nothing in Store.
        if (instrumentKeysToSubscribe == null || instrumentKeysToSubscribe.isEmpty()) return;
        ArrayList<Instrument> held = Store.subscriptions.get(type);
        ArrayList<Instrument> merged = held != null ? new ArrayList<>(held) : new ArrayList<>();
        for (Instrument instrument : instrumentKeysToSubscribe) {
            // Merging skips instruments already held, compared by equals. For example, held [A, B]
            // plus request [B, C] stores [A, B, C], while the request still sends both B and C.
            if (!merged.contains(instrument)) merged.add(instrument);
        }
        // The list is stored before the server answers and is kept even if the request fails,
        // because errors are only logged.
        Store.subscriptions.put(type, merged);
        ArrayList<Instrument> keys = new ArrayList<>(instrumentKeysToSubscribe);
        // The logged-in route sends the keys and code under "marketdata". The guest route adds the
        // user id, the client code (getClientCode, which is the login user id) and SOURCE. The
        // type is Observable<?> because the two routes return different response types.
        Observable<?> request = isLoggedIn()
                ? subscribeMarketData("marketdata", getAccessToken(), new SubscribeMarketData(keys, type))
                : subscribe(getAccessToken(), new Subscribe(getUserId(), getClientCode(), SOURCE, keys, type));
        // The Disposable is not kept, so the request cannot be cancelled and runs to its end on
        // the io scheduler.
        request.subscribeOn(Schedulers.io()).subscribe(
                response -> AppLogger.INSTANCE.logDebug("subscribed " + keys.size()),
                error -> AppLogger.INSTANCE.logError(new ErrorParser(error).getErrorMessage()));
    }

    /**
     * Drops the instruments from the message code's subscriptions and tells the server.
     */
    @SuppressLint("CheckResult")
    default void unsubscribe(ArrayList<Instrument> instrumentKeysToUnSubscribe, int type) {
        // Null or empty input changes nothing and sends nothing.
        if (instrumentKeysToUnSubscribe == null || instrumentKeysToUnSubscribe.isEmpty()) return;
        ArrayList<Instrument> held = Store.subscriptions.get(type);
        if (held != null) {
            ArrayList<Instrument> left = new ArrayList<>(held);
            // removeAll drops every held entry equal to any given one. With no list held for this
            // code, Store is left as it is, but the server is still asked.
            left.removeAll(instrumentKeysToUnSubscribe);
            Store.subscriptions.put(type, left);
        }
        ArrayList<Instrument> keys = new ArrayList<>(instrumentKeysToUnSubscribe);
        Observable<BaseResponse<UnSubscribeResponse>> request = isLoggedIn()
                ? unSubscribeMarketData("marketdata", getAccessToken(), new UnSubscribeMarketData(keys, type))
                : unSubscribe(getAccessToken(), new UnSubscribe(getUserId(), getClientCode(), SOURCE, keys, type));
        request.subscribeOn(Schedulers.io()).subscribe(
                response -> AppLogger.INSTANCE.logDebug("unsubscribed " + keys.size()),
                error -> AppLogger.INSTANCE.logError(new ErrorParser(error).getErrorMessage()));
    }

    /**
     * Unsubscribes everything held. The instruments are kept aside, so restoreSubscriptions can
     * subscribe them again.
     */
    default void clearSubscriptions() {
        // A snapshot is needed because unsubscribe puts a shortened list back into
        // Store.subscriptions for each code while the loop runs.
        Map<Integer, ArrayList<Instrument>> held = new ConcurrentHashMap<>(Store.subscriptions);
        Store.paused.clear();
        // paused is replaced, not merged. A second call before restoreSubscriptions finds
        // Store.subscriptions already empty and leaves paused empty too, so the first parked set
        // is lost.
        Store.paused.putAll(held);
        for (Map.Entry<Integer, ArrayList<Instrument>> entry : held.entrySet()) {
            // A code whose held list is empty sends no request, because unsubscribe returns early
            // on empty input.
            unsubscribe(entry.getValue(), entry.getKey());
        }
        // This removes the emptied lists that unsubscribe put back; for example, {1502: []}
        // becomes {}.
        Store.subscriptions.clear();
    }

    default void restoreSubscriptions() {
        Map<Integer, ArrayList<Instrument>> paused = new ConcurrentHashMap<>(Store.paused);
        // paused is cleared before the loop, so a second restore sends nothing. subscribe merges
        // each list with anything subscribed in the meantime, and empty lists send nothing.
        Store.paused.clear();
        for (Map.Entry<Integer, ArrayList<Instrument>> entry : paused.entrySet()) {
            subscribe(entry.getValue(), entry.getKey());
        }
    }

    /**
     * Forgets the held subscriptions without telling the server, e.g. after the socket has
     * reconnected and holds none.
     */
    default void resetSubscriptions() {
        // Store.paused is not touched, so a later restoreSubscriptions still sends what
        // clearSubscriptions parked.
        Store.subscriptions.clear();
    }

    default boolean isConnected() {
        return Store.connected;
    }

    default void setConnected(boolean connected) {
        Store.connected = connected;
    }

    default LimitObject getLimit(String limitHeader) {
        // Returns null when nothing is stored under that header.
        return Store.limits.get(limitHeader);
    }

    default void putLimit(String limitHeader, LimitObject limitObject) {
        Store.limits.put(limitHeader, limitObject);
    }

    default ConcurrentHashMap<String, ArrayList<String>> getScannerGroups() {
        // Returns the live map itself. setScannerGroups swaps the reference, so a caller still
        // holding the old map no longer sees Store's.
        return Store.scannerGroups;
    }

    default void setScannerGroups(ConcurrentHashMap<String, ArrayList<String>> scannerGroups) {
        Store.scannerGroups = scannerGroups;
    }

    default ArrayList<OptionChain> getOptionChains() {
        return Store.optionChains;
    }

    default void setOptionChains(ArrayList<OptionChain> options) {
        // Stores the given list itself, not a copy.
        Store.optionChains = options;
    }

    default ArrayList<PayOff> getPayOffs() {
        return Store.payOffs;
    }

    default void setPayOffs(ArrayList<PayOff> optionChain) {
        Store.payOffs = optionChain;
    }

    /** A provider with no positions (its constructor needs a model). */
    static PositionExpandableDataProvider emptyPositionData() {
        // Builds a quotes response with code 0, no instruments and no quotes, plus an empty
        // position list.
        return new PositionExpandableDataProvider(new com.solnonex.xts.data.models.position.PositionDetailsModel(
                new com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse(0, new ArrayList<>(), new ArrayList<>()),
                new com.solnonex.xts.data.models.position.DayAndNetPositionResponse(new ArrayList<>())));
    }

    default PositionExpandableDataProvider getPositionData() {
        // Never returns null: a missing provider is replaced by an empty one, which is then kept
        // for later reads.
        if (Store.positionData == null) Store.positionData = emptyPositionData();
        return Store.positionData;
    }

    default void setPositionData(PositionExpandableDataProvider positionData) {
        Store.positionData = positionData;
    }

    default PositionExpandableDataProvider getNetPositionData() {
        // Fills in the net positions lazily in the same way as getPositionData.
        if (Store.netPositionData == null) Store.netPositionData = emptyPositionData();
        return Store.netPositionData;
    }

    default void setNetPositionData(PositionExpandableDataProvider positionData) {
        Store.netPositionData = positionData;
    }

    default long getLastUpdateTime() {
        return Store.lastUpdateTime;
    }

    default void setLastUpdateTime(long timestamp) {
        Store.lastUpdateTime = timestamp;
    }

    /**
     * Keeps the latest instrument live data pushed to a screen.
     */
    default void updateLiveData(InstrumentLiveData instrumentLiveData) {
        // Only the latest value is kept; clearData sets it back to null.
        Store.liveData = instrumentLiveData;
    }

    /**
     * Empties the in-memory market state (searches, details, quotes, option chains, pay-offs,
     * limits, positions) and the live streams, e.g. before the app restarts from the splash.
     */
    default void clearData() {
        // Neither subscriptions nor parked ones are touched here, so server-side subscriptions
        // remain; logoutCleanup is the method that drops them.
        Store.searchResults.clear();
        Store.details.clear();
        Store.quotes.clear();
        Store.limits.clear();
        Store.instruments = new ArrayList<>();
        Store.optionChains = new ArrayList<>();
        Store.payOffs = new ArrayList<>();
        Store.scannerGroups = new ConcurrentHashMap<>();
        // These are nulled rather than emptied, so the next getPositionData or getNetPositionData
        // builds a new empty provider.
        Store.positionData = null;
        Store.netPositionData = null;
        Store.liveData = null;
        clearStreams();
    }

    /**
     * After a logout: drops the subscriptions and the live streams.
     */
    default void logoutCleanup() {
        clearSubscriptions();
        // clearSubscriptions has just parked everything in paused; clearing it here leaves a later
        // restoreSubscriptions with nothing to send.
        Store.paused.clear();
        clearStreams();
    }

    default boolean isLoggedIn() {
        // For example, a stored 0 gives false, and 1 or any other code gives true.
        return getUserType() != UserType.USER_TYPE_GUEST.getCode();
    }

    /**
     * Emits whether a session token is stored.
     */
    default Observable<Boolean> checkSession() {
        // The token is read when the Observable is subscribed to, not when it is built. An empty
        // token gives false, and a null one would throw inside the callable and arrive as an
        // error.
        return Observable.fromCallable(() -> !getAccessToken().isEmpty());
    }

    /**
     * Restarts the inactivity time from now.
     */
    default Observable<Boolean> refreshSession() {
        return Observable.fromCallable(() -> {
            // Calls the long overload declared below, not the String setLastLoginTime, which
            // forwards to saveLastLoginTime instead.
            setLastLoginTime(System.currentTimeMillis());
            return true;
        });
    }

    /**
     * True once a stored activity time is at least SESSION_TIMEOUT_MS old.
     */
    default boolean isSessionRefreshDue() {
        long last = getLastLoginTime();
        // A stored -1 (nothing stored) is never due. Otherwise, 15 × 60 × 1000 = 900,000 ms: a
        // time stored 900,000 ms ago or more is due, and one stored 899,999 ms ago is not.
        return last != -1L && System.currentTimeMillis() - last >= SESSION_TIMEOUT_MS;
    }

    /**
     * GTT order errors pushed by the socket.
     */
    default Observable<GTTError> getGttOrderBook() {
        return gttErrorStream();
    }

    /**
     * Re-reads the groups from the server (live groups for a user, guest groups for a guest);
     * emits true when the answer arrives.
     */
    default Observable<Boolean> refreshGroupsFromServer() {
        // The answer body is discarded and only its arrival matters; a failed request reaches the
        // subscriber as an error.
        return isLoggedIn()
                ? getGroupLive(getAccessToken(), getUserId(), SOURCE).map(response -> true)
                : getGuestGroups(getAccessToken(), SOURCE).map(response -> true);
    }

    // ---------------------------------------------------------------------------------------
    // Settings the screens read and write (AppDataManager passes them to the preferences).
    // ---------------------------------------------------------------------------------------

    String getAccessToken();

    String getClientId();

    String getAccountId();

    String getMemberId();

    String getLoginUserId();

    String getDisplayName();

    String getTransactionPassword();

    /** Participant codes of the login answer, as JSON. */
    String getParticipantCodes();

    /**
     * isLoggedIn compares this value with the UserType codes.
     */
    int getUserType();

    /** The server's last-login text of the stored session. */
    String getLastUpdatedRaw();

    /** Last activity time in ms, -1 when none is stored. */
    long getLastLoginTime();

    /**
     * refreshSession passes System.currentTimeMillis() here.
     */
    void setLastLoginTime(long time);

    int getMaxScrips();

    void setMaxScripPerSession(int maxScripPerSession);

    boolean isPoaEnabled();

    void setPoaEnabled(boolean enabled);

    boolean isTransactionPasswordReset();

    void setTransactionPasswordReset(boolean reset);

    /** Set while the password / PIN / 2FA change tabs are in use. */
    boolean isRoundedBlockStyle();

    String getEnumsJson();

    String getLadderQuantities();

    String getProductType();

    boolean isToolTipDisplayed();

    void setToolTipDisplayed(boolean displayed);

    boolean getAppOpenStatus();

    void serverURLVisibility(boolean visible);

    boolean serverURLOpenStatus();

    String getLatestDate();

    void setLatestDate(String date);

    void setShowProfile(boolean show);

    boolean isLiveTradeShown();

    long getLastAlertId();

    void setLastAlertId(long id);

    boolean getInterOpFlag();

    /** Writes pending preference edits to disk. */
    void commitPreferences();

    /** Removes the stored session (token, ids, transaction password ...). */
    void clearSession();

    boolean isAllSelected();

    void setAllSelected(boolean selected);

    boolean isTradeSelected();

    void setTradeSelected(boolean selected);

    boolean isOrderSelected();

    void setOrderSelected(boolean selected);

    boolean isNewsSelected();

    void setNewsSelected(boolean selected);

    boolean isGeneralSelected();

    void setGeneralSelected(boolean selected);

    boolean isTipSelected();

    void setTipSelected(boolean selected);

    String getNsecmOrderType();

    String getNsefoOrderType();

    String getNsecdOrderType();

    String getBsecmOrderType();

    String getBsefoOrderType();

    String getBsecdOrderType();

    String getMcxfoOrderType();

    String getNcdexOrderType();

    String getNsecmProductType();

    String getNsefoProductType();

    String getNsecdProductType();

    String getBsecmProductType();

    String getBsefoProductType();

    String getBsecdProductType();

    String getMcxfoProductType();

    String getNcdexProductType();

    // The screens' other names for the same settings.

    default String getToken() { return getAccessToken(); }

    /**
     * Every token name in this block returns getAccessToken, so they all change together.
     */
    default String accessToken() { return getAccessToken(); }

    default String authToken() { return getAccessToken(); }

    default String getAuthToken() { return getAccessToken(); }

    default String getAuthorization() { return getAccessToken(); }

    default String getSessionToken() { return getAccessToken(); }

    default String getMarketDataToken() { return getAccessToken(); }

    default String getPublicKey() { return getAccessToken(); }

    /** The token the OHLC request is sent with. */
    default String getOhlcUrl() { return getAccessToken(); }

    default void setAccessToken(String accessToken) { saveAccessToken(accessToken); }

    /** Token and user id of a new session, as putScannerGroup stores them. */
    default void saveSession(String token, String userId) { putScannerGroup(token, userId); }

    default void setSession(String token, String userId) { putScannerGroup(token, userId); }

    default void setUserId(String userId) { saveUserId(userId); }

    default void setSavedUserId(String userId) { saveUserId(userId); }

    /**
     * User name and user key are both the client id: the getter reads getClientId, and both
     * setters call saveClientId.
     */
    default String getUserName() { return getClientId(); }

    default void setUserName(String userName) { saveClientId(userName); }

    default void setUserKey(String userKey) { saveClientId(userKey); }

    default String getClientID() { return getClientId(); }

    default String getAlternateClientId() { return getClientId(); }

    default String getApiKey() { return getClientId(); }

    /**
     * The guest subscribe and unsubscribe requests above send this value, which is the login user
     * id.
     */
    default String getClientCode() { return getLoginUserId(); }

    default String getLoginId() { return getLoginUserId(); }

    default String getBrokerId() { return getLoginUserId(); }

    default void setLoginUserId(String loginUserId) { saveLoginUserId(loginUserId); }

    default void setAccountId(String accountId) { saveAccountId(accountId); }

    default String currentAccountId() { return getAccountId(); }

    default void setMemberId(String memberId) { saveMemberId(memberId); }

    default String getMemberName() { return getDisplayName(); }

    default void setDisplayName(String displayName) { saveDisplayName(displayName); }

    default void setBoid(String boid) { saveBoid(boid); }

    default void setLastLoginTime(String lastLoginTime) { saveLastLoginTime(lastLoginTime); }

    default void setTransactionPassword(String transactionPassword) { saveTransactionPassword(transactionPassword); }

    /**
     * Forwards to clearSession, so everything clearSession removes goes, not only the transaction
     * password.
     */
    default void clearTransactionPassword() { clearSession(); }

    default void setParticipantCodes(String participantCodes) { saveParticipationCode(participantCodes); }

    default void setParticipantCode(String participantCodes) { saveParticipationCode(participantCodes); }

    /** Participation code for an order exit. */
    default String getAccessKey() { return getParticipantCodes(); }

    /** The user's own client id, used when no participation code is stored. */
    default String getDefaultAccessKey() { return getClientId(); }

    // OrderBookPresenter's names for the ids an order request carries.

    default String appKey() { return getUserId(); }

    /**
     * userId() returns the account id, not getUserId(); appKey() is the name that returns
     * getUserId().
     */
    default String userId() { return getAccountId(); }

    /**
     * clientCode() returns the member id, while getClientCode() returns the login user id; only
     * the case of the name tells them apart.
     */
    default String clientCode() { return getMemberId(); }

    default String clientId() { return getClientId(); }

    /** The member id the holdings request carries. */
    default String getExchangeSegment() { return getMemberId(); }

    /**
     * Returns the stored transaction password.
     */
    default String sessionId() { return getTransactionPassword(); }

    /**
     * isDealerMode, isAuthorizationCheckSkipped, isPreferenceSet and isSellAuthorizationExempt all
     * read isPoaEnabled, so the four always agree.
     */
    default boolean isDealerMode() { return isPoaEnabled(); }

    default boolean isAuthorizationCheckSkipped() { return isPoaEnabled(); }

    default boolean isPreferenceSet() { return isPoaEnabled(); }

    default boolean isSellAuthorizationExempt() { return isPoaEnabled(); }

    default boolean isTransactionPasswordEnabled() { return isTransactionPasswordReset(); }

    default boolean isNightModeEnabled() { return isRoundedBlockStyle(); }

    /**
     * Writes setAutoLoginEnabled; no separate PIN flag is involved.
     */
    default void setPinEnabled(boolean enabled) { setAutoLoginEnabled(enabled); }

    default void setEnumsJson(String json) { saveEnumResponse(json); }

    default void saveEnums(String json) { saveEnumResponse(json); }

    default String getMenusJson() { return getStoredAppMenus(); }

    default void saveMenusJson(String json) { saveAppMenus(json); }

    default String getOrderQuantity() { return getLadderOrderQty(); }

    default void setOrderQuantity(String quantity) { saveLadderOrderQty(quantity); }

    default void setLadderQuantities(String json) { saveLadderOrderQtyList(json); }

    /**
     * Writes the ladder product type through saveLadderProductType.
     */
    default void setProductType(String productType) { saveLadderProductType(productType); }

    default String getSelectedIndices() { return getStoredIndicesList(); }

    default void setSelectedIndices(String json) { saveIndicesList(json); }

    default String getSavedIndices() { return getStoredIndicesList(); }

    default String getSavedIndicesList() { return getStoredIndicesList(); }

    // The NSECM / BSECM product defaults read "" until a choice is made.

    default String getSavedSegments() { return getNsecmProductType(); }

    /**
     * getSavedSegments, getDefaultProduct and getDefaultProductType all read the NSECM product
     * default.
     */
    default String getDefaultProduct() { return getNsecmProductType(); }


    /**
     * Writes the NSECM product default, while getExchangeSegment reads the member id, so this
     * setter and that getter do not pair.
     */
    default void setExchangeSegment(String productType) { saveNseCMProductTypeDefault(productType); }

    default void setSegment(String productType) { saveBseCmProductTypeDefault(productType); }

    default String getDefaultProductType() { return getNsecmProductType(); }

    default void setDefaultProductType(String productType) { saveNseCMProductTypeDefault(productType); }

    /**
     * Reads the BSECM product default, which setDefaultExchangeSegment and setSegment both write.
     */
    default String getDefaultExchangeSegment() { return getBsecmProductType(); }

    default void setDefaultExchangeSegment(String productType) { saveBseCmProductTypeDefault(productType); }

    default void updateSettings() { commitPreferences(); }

    /**
     * The mixed-case names below read the same values as the lower-case getters they call.
     */
    default String getNseCmOrderType() { return getNsecmOrderType(); }

    default String getNseFoOrderType() { return getNsefoOrderType(); }

    default String getNseCdOrderType() { return getNsecdOrderType(); }

    default String getBseCmOrderType() { return getBsecmOrderType(); }

    default String getBseFoOrderType() { return getBsefoOrderType(); }

    default String getBseCdOrderType() { return getBsecdOrderType(); }

    default String getMcxFoOrderType() { return getMcxfoOrderType(); }

    default String getNseCmProductType() { return getNsecmProductType(); }

    default String getNseFoProductType() { return getNsefoProductType(); }

    default String getNseCdProductType() { return getNsecdProductType(); }

    default String getBseCmProductType() { return getBsecmProductType(); }

    default String getBseFoProductType() { return getBsefoProductType(); }

    default String getBseCdProductType() { return getBsecdProductType(); }

    default String getMcxFoProductType() { return getMcxfoProductType(); }

    /**
     * Each setter in this block forwards to the save method for its own exchange segment and kind.
     */
    default void setNsecmOrderType(String v) { saveOrderTypeNseCmDefault(v); }

    default void setNsefoOrderType(String v) { saveNseFoOrderTypeDefault(v); }

    default void setNsecdOrderType(String v) { saveOrderTypeNseCdDefault(v); }

    default void setBsecmOrderType(String v) { saveOrderTypeBseCmDefault(v); }

    default void setBsefoOrderType(String v) { saveOrderTypeBseFoDefault(v); }

    default void setBsecdOrderType(String v) { saveOrderTypeBseCdDefault(v); }

    default void setMcxfoOrderType(String v) { saveMcxFoOrderTypeDefault(v); }

    default void setNcdexOrderType(String v) { saveOrderTypeNcdexDefault(v); }

    default void setNsecmProductType(String v) { saveNseCMProductTypeDefault(v); }

    default void setNsefoProductType(String v) { saveProductTypeNseFoDefault(v); }

    default void setNsecdProductType(String v) { saveProductTypeNseCdDefault(v); }

    default void setBsecmProductType(String v) { saveBseCmProductTypeDefault(v); }

    default void setBsefoProductType(String v) { saveProductTypeBseFoDefault(v); }

    default void setBsecdProductType(String v) { saveBseCdProductTypeDefault(v); }

    default void setMcxfoProductType(String v) { saveProductTypeMcxFoDefault(v); }

    default void setNcdexProductType(String v) { saveNcdexProductTypeDefault(v); }

    // The notification filter flags also choose which notification kinds play a sound.

    default boolean isTradeSoundEnabled() { return isTradeSelected(); }

    default boolean isNewsSoundEnabled() { return isNewsSelected(); }

    default boolean isGeneralSoundEnabled() { return isGeneralSelected(); }

    /**
     * clearSessionData and clearUserSession both clear the session, while clearLocalCache empties
     * the in-memory market state through clearData.
     */
    default void clearSessionData() { clearSession(); }

    default void clearUserSession() { clearSession(); }

    default void clearLocalCache() { clearData(); }

    // ---------------------------------------------------------------------------------------
    // Local tables: the screens' names.
    // ---------------------------------------------------------------------------------------

    /** Deletes the groups the logged-in user created. */
    Observable<Boolean> deleteUserGroups();

    /**
     * Despite its name, this deletes: it forwards to deleteUserGroups. The one-argument getGroups
     * below is the one that reads.
     */
    default Observable<Boolean> getGroups() { return deleteUserGroups(); }

    /** Status of the stored notification with this id. */
    Observable<Integer> getTradeStatus(long notificationId);

    default Observable<Boolean> insertGroup(GroupEntity group) { return saveGroup(group); }

    default Single<List<GroupEntity>> getGroups(boolean isDefault) { return observeGroupList(isDefault); }

    default Single<List<GroupEntity>> fetchGroupList(boolean isDefault) { return observeGroupList(isDefault); }

    default Flowable<List<GroupEntity>> getGroupsFromDb(boolean removeAddToGroup) { return observeGroups(removeAddToGroup); }

    default Single<List<GroupEntity>> getPredefinedGroups(boolean defaultGroup, boolean orderByName) {
        return observeGroupsWithFilter(defaultGroup, orderByName);
    }

    default Single<List<GroupEntity>> getGroupsByName(String groupName) { return observeGroupsByName(groupName); }

    /**
     * Looks a group up rather than creating one, passing isDefault as exactMatch and isPredefined
     * as ignoreCase.
     */
    default Single<GroupEntity> createGroupEntity(String groupName, boolean isDefault, boolean isPredefined) {
        return findGroupByName(groupName, isDefault, isPredefined);
    }

    default Observable<List<ScripInfo>> getScripsForGroup(long groupId) { return observeGroupById(groupId); }

    /**
     * addScrip saves a single scrip; deleteScrip and removeScripFromDb below make the same remove
     * call.
     */
    default Observable<Boolean> addScrip(ScripInfo scrip) { return saveScrip(scrip); }

    default Observable<Boolean> deleteScrip(ScripInfo scrip) { return removeScrip(scrip); }

    default Observable<Boolean> removeScripFromDb(ScripInfo scrip) { return removeScrip(scrip); }

    default Observable<Boolean> updateScrips(List<ScripInfo> scripList) { return saveScrips(scripList); }

    default Observable<Boolean> removeScripFromGroup(long groupId, int exchangeSegment, long exchangeInstrumentId) {
        return removeScripsFromGroup(groupId, exchangeSegment, exchangeInstrumentId);
    }

    /**
     * Removes the scrip from the group exactly as removeScripFromGroup does; nothing is updated.
     */
    default Observable<Boolean> updateGroupSymbolRecord(long groupId, int exchangeSegment, long exchangeInstrumentId) {
        return removeScripsFromGroup(groupId, exchangeSegment, exchangeInstrumentId);
    }

    default Single<Integer> getScripCount(long groupId) { return countGroupScrips(groupId); }

    /**
     * Returns the group's scrip count, the same value as getScripCount.
     */
    default Single<Integer> getPendingAmount(long groupId) { return countGroupScrips(groupId); }

    default Single<List<ScripInfo>> getGroupScrips(long groupId, long exchangeInstrumentId, int exchangeSegment) {
        // The caller gives the instrument id before the segment, while findScrips wants the
        // segment first, hence the swap.
        return findScrips(groupId, exchangeSegment, exchangeInstrumentId);
    }

    default Observable<List<NotificationEntity>> getTradeNotifications() { return observeNotifications(); }

    default Flowable<List<NotificationEntity>> getNotifications() { return observeNotificationList(); }

    default Flowable<List<NotificationEntity>> getNotificationsByType(String type) { return observeNewsList(type); }

    /** Deletes the user's stored notifications of this type. */
    default Observable<Boolean> getTradeHistory(String userId, String type) { return saveNotificationType(userId, type); }

    // ---------------------------------------------------------------------------------------
    // Requests under the screens' names.
    // ---------------------------------------------------------------------------------------

    /**
     * The stored account's CNC holdings.
     */
    default Observable<BaseResponse<HoldingResponse>> getHoldings(boolean refresh) {
        // The product is fixed at "CNC", and the client and member ids are read from the stored
        // settings on each call.
        return getHolding(getAccessToken(), new Holding(getClientId(), getMemberId(), "CNC", SOURCE));
    }

    default Observable<BaseResponse<Object>> logout(String token, String userId, String source) {
        // Sends the session delete request with the given token, user id and source.
        return deleteSession(token, userId, source);
    }

    default Observable<BaseResponse<Object>> postAcknowledgement(String token, Acknowledgement acknowledgement) {
        return acknowledgeHolding(token, acknowledgement);
    }

    default Observable<BaseResponse<Object>> deleteAlert(String token, String marketAlertType, long alertId, String source) {
        // Forwards to sendTimedRequest with the alert type and id.
        return sendTimedRequest(token, marketAlertType, alertId, source);
    }

    default Observable<BaseResponse<User2FAQuestionsResponse>> getTwoFactorQuestions(String token, String userId,
                                                                                     String memberId, String source) {
        return getUser2FAQuestions(token, userId, memberId, source);
    }

    default Observable<BaseResponse<User2FAAnswersResponse>> submitTwoFactorAnswers(String token, User2FAAnswers answers) {
        return submitUser2FAAnswers(token, answers);
    }

    /** Guest search (token, user id). */
    default Observable<BaseResponse<List<SearchInstrumentResponse>>> searchInstruments(String token, String userId,
                                                                                      String searchString, String source) {
        // Both this name and searchInstrumentsWithoutLogin send the same searchInstrumentsByKey
        // request.
        return searchInstrumentsByKey(token, userId, searchString, source);
    }

    default Observable<BaseResponse<List<SearchInstrumentResponse>>> searchInstrumentsWithoutLogin(String token, String userId,
                                                                                                  String searchString, String source) {
        return searchInstrumentsByKey(token, userId, searchString, source);
    }

    /** Logged-in search under the market-data path. */
    default Observable<BaseResponse<List<SearchInstrumentResponse>>> searchMarketData(String dynamicPath, String token,
                                                                                     String searchString, String source) {
        // Uses the filter search with the caller's path, unlike the two key searches above.
        return searchInstrumentsByFilter(dynamicPath, token, searchString, source);
    }

    default Observable<BaseResponse<MarketDataQuotesResponseStr>> getQuotes(String token, MarketDataQuotes quotes) {
        return getMarketDataQuotes(token, quotes);
    }

    default Observable<BaseResponse<MarketDataQuotesResponseStr>> getSeparateQuotes(String dynamicPath, String token,
                                                                                    SeparateMarketDataQuotes quotes) {
        return getSeparateMarketDataQuotes(dynamicPath, token, quotes);
    }

    default Observable<BaseResponse<UnSubscribeResponse>> unsubscribe(String token, UnSubscribe request) {
        // These two send the request only; unlike unsubscribe(ArrayList, int), they leave
        // Store.subscriptions as it is.
        return unSubscribe(token, request);
    }

    default Observable<BaseResponse<UnSubscribeResponse>> unsubscribeMarketData(String dynamicPath, String token,
                                                                                UnSubscribeMarketData request) {
        return unSubscribeMarketData(dynamicPath, token, request);
    }

    default void unsubscribeInstruments(ArrayList<Instrument> instruments, int type) {
        // Goes through the list form of unsubscribe, so Store.subscriptions is updated as well as
        // the server being told.
        unsubscribe(instruments, type);
    }

    default Observable<BaseResponse<SIPOrderResponse>> doGetSipOrdersApiCall(String token, String accountId) {
        return getSipOrders(token, accountId);
    }

    /**
     * The SIP order book sends its "delete" action through this.
     */
    default Observable<BaseResponse<Object>> doPlaceSipOrderApiCall(String token, PlaceSIPOrderRequest request) {
        return deleteSipOrder(token, request);
    }

    default Observable<BaseResponse<Object>> doModifySipOrderApiCall(String token, PlaceSIPOrderRequest request) {
        return modifySipOrder(token, request);
    }

    // In-memory market state under the screens' names.

    default boolean isKnownPrefix(String prefix) { return hasSearchResult(prefix); }

    default boolean isSearchCached(String prefix) { return hasSearchResult(prefix); }

    default boolean isSearchDataAvailable(String prefix) { return hasSearchResult(prefix); }

    /**
     * Stores the quotes in Store.quotes; a null response is ignored by storeQuotes.
     */
    default void setMarketDataQuotesResponse(MarketDataQuotesResponse response) { storeQuotes(response); }

    default void saveInstrumentDetails(List<InstrumentByIdResponse> details, MarketDataQuotesResponse quotes) {
        storeDetails(details, quotes);
    }

    default List<InstrumentByIdResponse> fetchInstruments(ArrayList<Instrument> instruments) {
        return getInstrumentDetails(instruments);
    }

    default List<InstrumentByIdResponse> fetchQuotes(ArrayList<Instrument> instruments) {
        // This overload of fetchQuotes is chosen by its ArrayList argument. It returns kept
        // instrument details, not quotes, and sends no request.
        return getInstrumentDetails(instruments);
    }

    default MarketDataQuotesResponse fetchMarketDataQuotes(ArrayList<Instrument> instruments) {
        // Returns kept quotes only, through fetchQuotesSync; no request is sent.
        return fetchQuotesSync(instruments);
    }

    // ---------------------------------------------------------------------------------------
    // Live streams: logged-in socket (DataStreams) and market-data / guest feed
    // (InstrumentSearchContract).
    // ---------------------------------------------------------------------------------------

    Observable<Boolean> guestSocketConnectionStatus();

    Observable<String> openInterestUpdates();

    Observable<String> guestOpenInterestUpdates();

    Observable<String> liveOptionChains();

    Observable<String> liveOptionChainsStub();

    void connectSocket();

    void disconnectSocket();

    void startListeningToPushUpdates();

    void stopListeningToPushUpdates();

    void pauseStreaming();

    void resumeStreaming();

    /**
     * Goes to search, not to queryLiveData, although both take a QueryLiveData.
     */
    default Disposable fetchLiveData(QueryLiveData queryLiveData) { return search(queryLiveData); }

    /**
     * onAppBackground and onAppPaused both pause, and onAppForeground and onAppResumed both
     * resume; none of them does anything else.
     */
    default void onAppBackground() { pauseStreaming(); }

    default void onAppPaused() { pauseStreaming(); }

    default void onAppForeground() { resumeStreaming(); }

    default void onAppResumed() { resumeStreaming(); }

    default Observable<Boolean> socketReconnectStream() { return booleanStream(); }

    default Observable<Boolean> socketReconnects() { return booleanStream(); }

    default Observable<Boolean> socketConnectionStatus() { return booleanStream(); }

    default Observable<Boolean> liveReconnect() { return booleanStream(); }

    /**
     * Despite its name, this returns booleanStream, the same stream as the socket reconnect names
     * above it.
     */
    default Observable<Boolean> loadInstrumentFile() { return booleanStream(); }

    default Observable<MarketData> getLiveMarketData() { return marketDataStream(); }

    default Observable<MarketData> liveMarketData() { return marketDataStream(); }

    default Observable<MarketData> loggedInMarketDataStream() { return marketDataStream(); }

    default Observable<MarketData> getMarketDataUpdates() { return marketDataStream(); }

    default Observable<MarketData> marketDataForUser() { return marketDataStream(); }

    default Observable<MarketData> getMarketDataStream() { return marketDataStream(); }

    default Observable<MarketData> getUserMarketData() { return marketDataStream(); }

    default Observable<MarketData> getMarketDataAuthenticated() { return marketDataStream(); }

    default Observable<MarketData> loggedInQuotes() { return marketDataStream(); }

    default Observable<MarketData> getMarketData() { return getMarketDataLiveData(); }

    default Observable<MarketData> marketData() { return getMarketDataLiveData(); }

    default Observable<MarketData> guestMarketData() { return getMarketDataLiveData(); }

    default Observable<MarketData> getGuestMarketDataUpdates() { return getMarketDataLiveData(); }

    default Observable<MarketData> getPublicMarketData() { return getMarketDataLiveData(); }

    default Observable<MarketData> getGuestMarketData() { return getMarketDataLiveData(); }

    default Observable<MarketData> guestQuotes() { return getMarketDataLiveData(); }

    default Observable<InstrumentLiveData> instrumentLiveData() { return getInstrumentLiveData(); }

    default Observable<AlertNotification> getAlerts() { return alertStream(); }

    default Observable<AdminNotification> getAdminNotifications() { return adminNotificationStream(); }

    default Observable<TradeConversion> getTradeConversions() { return tradeConversionStream(); }

    default Observable<TradeList> getTradeList() { return tradeListStream(); }

    default Observable<Order> orderUpdates() { return orderUpdateStream(); }

    default Observable<MessageList> getBroadcastMessage() { return messageStream(); }
}
