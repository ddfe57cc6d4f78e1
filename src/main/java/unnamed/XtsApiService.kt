/*
 * Declares the app's calls to the trading backend as RxJava Observables: sign-in and second-factor
 * steps, market movers and scanners, watch groups, orders of several kinds, positions, holdings,
 * payments, alerts, news and market-data subscriptions. A caller builds a request model or a few
 * plain String values, passes the token where a signature asks for it, subscribes, and reads the
 * payload out of the BaseResponse that comes back. Calls with no token parameter are the ones a
 * caller can make before holding a token. Several calls share request or response classes, so one
 * result handler can often serve a whole family of calls.
 */
package unnamed

import com.solnonex.xts.data.models.BaseResponse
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
import com.solnonex.xts.data.models.brokerSubscription.BrokerSubscriptionRequest
import com.solnonex.xts.data.models.brokerSubscription.BrokerSubscriptionResponse
import com.solnonex.xts.data.models.group.AddGroup
import com.solnonex.xts.data.models.group.AddGroupSymbol
import com.solnonex.xts.data.models.group.DefaultGroup
import com.solnonex.xts.data.models.group.DefaultGroupResponse
import com.solnonex.xts.data.models.group.DeleteGroup
import com.solnonex.xts.data.models.group.DeleteGroupSymbol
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
import com.solnonex.xts.data.models.news.NewsByCategoryResponse
import com.solnonex.xts.data.models.news.NewsResponse
import com.solnonex.xts.data.models.notification.NotificationToken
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
import com.solnonex.xts.data.models.orderBook.OrderBook
import com.solnonex.xts.data.models.orderBook.OrderBookResponse
import com.solnonex.xts.data.models.others.EnumsResponse
import com.solnonex.xts.data.models.others.MenusResponse
import com.solnonex.xts.data.models.payment.ClientDetailRequest
import com.solnonex.xts.data.models.payment.ClientDetailResponse
import com.solnonex.xts.data.models.payment.PaymentHistoryRequest
import com.solnonex.xts.data.models.payment.PaymentHistoryResponse
import com.solnonex.xts.data.models.payment.PayoutRequest
import com.solnonex.xts.data.models.payment.PayoutResponse
import com.solnonex.xts.data.models.position.ConvertPositionRequest
import com.solnonex.xts.data.models.position.DayAndNetPosition
import com.solnonex.xts.data.models.position.DayAndNetPositionResponse
import com.solnonex.xts.data.models.position.SquareOffAllPosition
import com.solnonex.xts.data.models.position.SquareOffAllPositionTrans
import com.solnonex.xts.data.models.position.SquareOffPosition
import com.solnonex.xts.data.models.position.SquareOffPositionResponse
import com.solnonex.xts.data.models.position.SquareOffPositionTrans
import com.solnonex.xts.data.models.referAndEarn.ReferAndEarn
import com.solnonex.xts.data.models.referAndEarn.ReferAndEarnStatusResponse
import com.solnonex.xts.data.models.scanner.ScannerGroupRequest
import com.solnonex.xts.data.models.scanner.ScannerTypeResponse
import com.solnonex.xts.data.models.search.COInstrumentResponse
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByISIN
import com.solnonex.xts.data.models.search.InstrumentById
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.search.MarketInstrumentById
import com.solnonex.xts.data.models.search.SearchInstrumentResponse
import com.solnonex.xts.data.models.status.ExchangeStatusResponse
import com.solnonex.xts.data.models.subscription.MarketDataQuotes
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
import com.solnonex.xts.data.models.users.BackOfficeURLResponse
import com.solnonex.xts.data.models.users.ProfileData
import com.solnonex.xts.data.models.users.ProfileDataResponse
import io.reactivex.Observable

/**
 * Every call returns an Observable of BaseResponse, so callers unwrap the payload from BaseResponse
 * and never get a bare model. Most calls take the token first, but a few use a different order,
 * and many parameters are plain Strings. Because of that, a swapped argument still compiles, so
 * check the order against the declaration here.
 */
interface XtsApiService {
    /**
     * Takes no token, so it can run before any session exists; GuestResponse is returned by this
     * call alone.
     */
    fun createGuest(request: CreateGuest) : Observable<BaseResponse<GuestResponse>>

    /**
     * forgotPassword, resetPassword and verifyForgotPassword all take a ForgotPasswordMember and
     * return ForgotPasswordResponse with no token, so the compiler cannot tell the three steps
     * apart; pick the method by name and fill the request for that step.
     */
    fun forgotPassword(request: ForgotPasswordMember) : Observable<BaseResponse<ForgotPasswordResponse>>

    /**
     * Tokenless, unlike submitUser2FAAnswers, which needs a token and a User2FAAnswers body; the
     * two also return different wrappers (SaveAnswersResponse versus User2FAAnswersResponse), so
     * they are not interchangeable.
     */
    fun saveAnswers(request: SaveAnswersMember) : Observable<BaseResponse<SaveAnswersResponse>>

    /**
     * Also tokenless; getAllImages, which returns AllImagesResponse, instead needs a token and an
     * accessCode string.
     */
    fun saveImages(request: SaveImagesMember) : Observable<BaseResponse<SaveImagesResponse>>

    /**
     * Returns ValidateAnswerResponse, the same wrapper loginWithFingerPrint and loginWithPin
     * return, so code that handles this result can be shared across all three calls.
     */
    fun validateAnswer(request: ValidateMemberAnswer) : Observable<BaseResponse<ValidateAnswerResponse>>

    /**
     * Each validation step has its own request and response pair, and neither this call nor
     * validateUser takes a token.
     */
    fun validatePassword(request: ValidateMemberPassword) : Observable<BaseResponse<ValidatePasswordResponse>>

    fun validateUser(request: ValidateMemberUser) : Observable<BaseResponse<ValidateUserResponse>>

    /**
     * The six market-mover calls from here to getYearlyLows are tokenless, and each pairs its own
     * request model with its own response model, so a request built for one cannot be passed to
     * another by mistake.
     */
    fun getActiveByValue(request: ActiveByValue) : Observable<BaseResponse<MarketMoverByValueResponse>>

    fun getActiveByVolume(request: ActiveByVolume) : Observable<BaseResponse<MarketMoverByVolumeResponse>>

    fun getTopGainers(request: TopGainers) : Observable<BaseResponse<TopGainersResponse>>

    fun getTopLosers(request: TopLoser) : Observable<BaseResponse<TopLoserResponse>>

    fun getYearlyHighs(request: YearlyHigh) : Observable<BaseResponse<YearlyHighResponse>>

    fun getYearlyLows(request: YearlyLow) : Observable<BaseResponse<YearlyLowResponse>>

    /**
     * Breaks the usual order: request comes first and is typed Any, so any object compiles there,
     * then token, then four plain Strings. Because exchange, segment, group and type are all
     * Strings, passing segment where exchange belongs still compiles.
     */
    fun getScannerTypes(request: Any, token: String, exchange: String,
                        segment: String, group: String, type: String) : Observable<BaseResponse<ScannerTypeResponse>>

    /**
     * Needs only the token, with no request body or filter.
     */
    fun getMenus(token: String) : Observable<BaseResponse<MenusResponse>>

    /**
     * setIndexAlert and updateIndexAlert take the same SetIndexAlert body, as setSecurityAlert and
     * updateSecurityAlert share SetSecurityAlert. All four return BaseResponse<Any>, so the
     * payload has no declared type and callers have to cast it or ignore it.
     */
    fun setIndexAlert(token: String, request: SetIndexAlert) : Observable<BaseResponse<Any>>

    fun setSecurityAlert(token: String, request: SetSecurityAlert) : Observable<BaseResponse<Any>>

    fun changePassword(token: String, request: ChangePassword) : Observable<BaseResponse<ChangePasswordResponse>>

    /**
     * changePin and setPin both wrap SetPinResponse even though their requests differ (ChangePin
     * versus SetPinMember).
     */
    fun changePin(token: String, request: ChangePin) : Observable<BaseResponse<SetPinResponse>>

    /**
     * Takes a token even though it is a login call, so a token string must already be in hand when
     * it is made; the result type matches validateAnswer.
     */
    fun loginWithFingerPrint(token: String, request: LoginWithFingerPrint) : Observable<BaseResponse<ValidateAnswerResponse>>

    fun loginWithPin(token: String, request: LoginWithPinMember) : Observable<BaseResponse<ValidateAnswerResponse>>

    fun setPin(token: String, request: SetPinMember) : Observable<BaseResponse<SetPinResponse>>

    /**
     * Sends a typed User2FAAnswers body, whereas getUser2FAQuestions takes only plain String
     * parameters.
     */
    fun submitUser2FAAnswers(token: String, request: User2FAAnswers) : Observable<BaseResponse<User2FAAnswersResponse>>

    fun getBalances(token: String, request: Balance) : Observable<BaseResponse<BalanceListResponse>>

    /**
     * Returns an untyped payload; getBrokerSubscription takes only a token and returns the typed
     * BrokerSubscriptionResponse.
     */
    fun subscribeBroker(token: String, request: BrokerSubscriptionRequest) : Observable<BaseResponse<Any>>

    /**
     * addGroup and deleteGroup both wrap GroupResponse, and addGroupSymbol and deleteGroupSymbol
     * both wrap GroupSymbolResponse, so a handler cannot tell an add from a delete by the response
     * type alone.
     */
    fun addGroup(token: String, request: AddGroup) : Observable<BaseResponse<GroupResponse>>

    fun addGroupSymbol(token: String, request: AddGroupSymbol) : Observable<BaseResponse<GroupSymbolResponse>>

    fun setDefaultGroup(token: String, request: DefaultGroup) : Observable<BaseResponse<DefaultGroupResponse>>

    fun deleteGroup(token: String, request: DeleteGroup) : Observable<BaseResponse<GroupResponse>>

    fun deleteGroupSymbol(token: String, request: DeleteGroupSymbol) : Observable<BaseResponse<GroupSymbolResponse>>

    /**
     * Unlike createGuest, this guest call requires a token like the member calls; getGuestGroups
     * reads guest groups with a token plus an accessCode.
     */
    fun addGuestGroupSymbol(token: String, request: GuestGroupSymbol) : Observable<BaseResponse<GuestGroupSymbolResponse>>

    /**
     * Returns BaseResponse<Any>, while getHolding returns the typed HoldingResponse.
     */
    fun acknowledgeHolding(token: String, request: Acknowledgement) : Observable<BaseResponse<Any>>

    fun getHolding(token: String, request: Holding) : Observable<BaseResponse<HoldingResponse>>

    fun getOhlc(token: String, request: OHLCQuery) : Observable<BaseResponse<OHLCResponse>>

    /**
     * getTickOhlc and getTickOhlcForSymbol share TickOHLCQuery and TickOHLCResponse; the second
     * also takes an exchange string between token and request.
     */
    fun getTickOhlc(token: String, request: TickOHLCQuery) : Observable<BaseResponse<TickOHLCResponse>>

    fun getExchangeMessages(token: String, request: ExchangeMessage) : Observable<BaseResponse<ExchangeMessageResponse>>

    /**
     * Two tokens meet here: the String token parameter comes first, while the notification token
     * travels inside the NotificationToken body, so do not swap them.
     */
    fun registerNotificationToken(token: String, request: NotificationToken) : Observable<BaseResponse<Any>>

    /**
     * Only placing a bracket order returns BracketOrderResponse; cancelBracketOrder and
     * modifyBracketOrder return the shared OrderResponse.
     */
    fun placeBracketOrder(token: String, request: BracketOrder) : Observable<BaseResponse<BracketOrderResponse>>

    fun cancelBracketOrder(token: String, request: CancelBracketOrder) : Observable<BaseResponse<OrderResponse>>

    /**
     * cancelBracketOrder, cancelGttOrder, cancelOrder, modifyBracketOrder, modifyGttOrder,
     * modifyOrder, modifyOrderTrans, placeGttOrder, placeOrder and placeOrderTrans all return
     * OrderResponse, so one result handler can serve them all; only the request class selects the
     * order kind.
     */
    fun cancelGttOrder(token: String, request: CancelGTTOrder) : Observable<BaseResponse<OrderResponse>>

    fun cancelOrder(token: String, request: CancelOrder) : Observable<BaseResponse<OrderResponse>>

    /**
     * Only this call returns ExitCoverOrderResponse; placeCoverOrder and placeCoverOrderTrans both
     * return PlaceCoverOrderReponse.
     */
    fun exitCoverOrder(token: String, request: ExitCoverOrder) : Observable<BaseResponse<ExitCoverOrderResponse>>

    fun modifyBracketOrder(token: String, request: ModifyBracketOrder) : Observable<BaseResponse<OrderResponse>>

    fun modifyGttOrder(token: String, request: ModifyGTTOrder) : Observable<BaseResponse<OrderResponse>>

    fun modifyOrder(token: String, request: ModifyOrder) : Observable<BaseResponse<OrderResponse>>

    /**
     * Each ...Trans method takes its own ...Trans request class but returns the same wrapper as
     * the method of the same name without the suffix. For example, placeOrderTrans and placeOrder
     * both return OrderResponse, so pass the matching request class.
     */
    fun modifyOrderTrans(token: String, request: ModifyOrderTrans) : Observable<BaseResponse<OrderResponse>>

    fun getOrderHistory(token: String, request: OrderHistoryQuery) : Observable<BaseResponse<OrderHistoryResponse>>

    fun getOrderLogs(token: String, request: OrderLogs) : Observable<BaseResponse<OrderLogsResponse>>

    fun placeCoverOrder(token: String, request: PlaceCoverOrder) : Observable<BaseResponse<PlaceCoverOrderReponse>>

    fun placeCoverOrderTrans(token: String, request: PlaceCoverOrderTrans) : Observable<BaseResponse<PlaceCoverOrderReponse>>

    /**
     * Placing, modifying and cancelling a GTT order each take a distinct request class
     * (PlaceGTTOrder, ModifyGTTOrder, CancelGTTOrder), so an ordinary PlaceOrder cannot be passed
     * here by mistake.
     */
    fun placeGttOrder(token: String, request: PlaceGTTOrder) : Observable<BaseResponse<OrderResponse>>

    fun placeOrder(token: String, request: PlaceOrder) : Observable<BaseResponse<OrderResponse>>

    fun placeOrderTrans(token: String, request: PlaceOrderTrans) : Observable<BaseResponse<OrderResponse>>

    /**
     * placeSipOrder and modifySipOrder take the same PlaceSIPOrderRequest that deleteSipOrder
     * does, and all three return BaseResponse<Any>. Only getSipOrders returns a typed
     * SIPOrderResponse, and it takes a token and an accessCode rather than a body.
     */
    fun placeSipOrder(token: String, request: PlaceSIPOrderRequest) : Observable<BaseResponse<Any>>

    /**
     * Takes the same PlaceSIPOrderRequest as placeSipOrder; the SIP order book sends its "delete"
     * action through it.
     */
    fun deleteSipOrder(token: String, request: PlaceSIPOrderRequest) : Observable<BaseResponse<Any>>

    fun getTradeLogs(token: String, request: TradeLogs) : Observable<BaseResponse<TradeLogsResponse>>

    /**
     * getOrderBook and getOrderBookHistory take the same OrderBook request and return the same
     * OrderBookResponse, so switching between them changes only the method called.
     */
    fun getOrderBook(token: String, request: OrderBook) : Observable<BaseResponse<OrderBookResponse>>

    fun getClientDetails(token: String, request: ClientDetailRequest) : Observable<BaseResponse<ClientDetailResponse>>

    fun getPaymentHistory(token: String, request: PaymentHistoryRequest) : Observable<BaseResponse<PaymentHistoryResponse>>

    fun requestPayout(token: String, request: PayoutRequest) : Observable<BaseResponse<PayoutResponse>>

    /**
     * Returns an untyped result, like both squareOffAllPositions variants; squareOffPosition and
     * squareOffPositionTrans instead return SquareOffPositionResponse.
     */
    fun convertPosition(token: String, request: ConvertPositionRequest) : Observable<BaseResponse<Any>>

    fun getDayAndNetPosition(token: String, request: DayAndNetPosition) : Observable<BaseResponse<DayAndNetPositionResponse>>

    fun squareOffAllPositions(token: String, request: SquareOffAllPosition) : Observable<BaseResponse<Any>>

    fun squareOffAllPositionsTrans(token: String, request: SquareOffAllPositionTrans) : Observable<BaseResponse<Any>>

    fun squareOffPosition(token: String, request: SquareOffPosition) : Observable<BaseResponse<SquareOffPositionResponse>>

    fun squareOffPositionTrans(token: String, request: SquareOffPositionTrans) : Observable<BaseResponse<SquareOffPositionResponse>>

    /**
     * Sends a typed ReferAndEarn body, while getReferAndEarnStatus takes a plain String named
     * value after the token.
     */
    fun referAndEarn(token: String, request: ReferAndEarn) : Observable<BaseResponse<Any>>

    /**
     * The search calls return lists, except this one, which wraps a single COInstrumentResponse.
     */
    fun searchCoInstrument(token: String, request: Instrument) : Observable<BaseResponse<COInstrumentResponse>>

    /**
     * Wraps a List<SearchInstrumentResponse>, the same element type searchInstrumentsByKey and
     * searchInstrumentsByFilter return, so results from all three can feed one list handler.
     */
    fun searchByIsin(token: String, request: InstrumentByISIN) : Observable<BaseResponse<List<SearchInstrumentResponse>>>

    /**
     * getInstrumentsById and getMarketInstrumentsById both wrap List<InstrumentByIdResponse>; the
     * market variant adds an exchange string and takes MarketInstrumentById.
     */
    fun getInstrumentsById(token: String, request: InstrumentById) : Observable<BaseResponse<List<InstrumentByIdResponse>>>

    /**
     * Shares MarketDataQuotesResponseStr with getSeparateMarketDataQuotes, which adds an exchange
     * string and takes SeparateMarketDataQuotes.
     */
    fun getMarketDataQuotes(token: String, request: MarketDataQuotes) : Observable<BaseResponse<MarketDataQuotesResponseStr>>

    /**
     * subscribe and subscribeMarketData share SubscribeResult, and unSubscribe and
     * unSubscribeMarketData share UnSubscribeResponse; the MarketData variants add an exchange
     * string.
     */
    fun subscribe(token: String, request: Subscribe) : Observable<BaseResponse<SubscribeResult>>

    fun unSubscribe(token: String, request: UnSubscribe) : Observable<BaseResponse<UnSubscribeResponse>>

    fun getTradeBook(token: String, request: TradeBook) : Observable<BaseResponse<TradeBookResponse>>

    fun updateProfile(token: String, request: ProfileData) : Observable<BaseResponse<ProfileDataResponse>>

    fun getReferAndEarnStatus(token: String, value: String) : Observable<BaseResponse<ReferAndEarnStatusResponse>>

    /**
     * Takes the request as a raw String rather than a model, with a Long time between name and
     * request. The signature does not fix the time unit.
     */
    fun sendTimedRequest(token: String, name: String, time: Long, request: String) : Observable<BaseResponse<Any>>

    /**
     * The only call with an Int first and the token second (groupId, then token). Passing them in
     * token-first order does not compile, because groupId is an Int.
     */
    fun getIndexList(groupId: Int, token: String) : Observable<BaseResponse<IndexListResponse>>

    /**
     * In every exchange-taking call from here to unSubscribeMarketData, exchange sits between
     * token and request.
     */
    fun getTickOhlcForSymbol(token: String, exchange: String, request: TickOHLCQuery) : Observable<BaseResponse<TickOHLCResponse>>

    fun getMarketInstrumentsById(token: String, exchange: String, request: MarketInstrumentById) : Observable<BaseResponse<List<InstrumentByIdResponse>>>

    fun getSeparateMarketDataQuotes(token: String, exchange: String, request: SeparateMarketDataQuotes) : Observable<BaseResponse<MarketDataQuotesResponseStr>>

    fun subscribeMarketData(token: String, exchange: String, request: SubscribeMarketData) : Observable<BaseResponse<SubscribeResult>>

    fun unSubscribeMarketData(token: String, exchange: String, request: UnSubscribeMarketData) : Observable<BaseResponse<UnSubscribeResponse>>

    /**
     * id comes before newsId, and both are Strings, so swapping them compiles.
     */
    fun getNews(token: String, id: String, newsId: String) : Observable<BaseResponse<NewsResponse>>

    /**
     * The only call whose payload is typed String. exchange and segment come before the
     * ScannerGroupRequest body, whereas getScannerTypes puts its request first.
     */
    fun createScannerGroup(token: String, exchange: String, segment: String, request: ScannerGroupRequest) : Observable<BaseResponse<String>>

    /**
     * Takes four Strings in the order token, userID, type, accessCode. accessCode is last here and
     * in getAlerts and getNewsByCategory, while getAllQuestions, getAllImages, getGuestGroups and
     * getSipOrders take it second.
     */
    fun getUser2FAQuestions(token: String, userID: String, type: String, accessCode: String) : Observable<BaseResponse<User2FAQuestionsResponse>>

    /**
     * toDate comes before fromDate, and both are plain Strings, so a reversed range still
     * compiles; pageNo is a String too, for example "1" rather than 1.
     */
    fun getAlerts(token: String, toDate: String, fromDate: String, pageNo: String, accessCode: String) : Observable<BaseResponse<AlertsResponse>>

    /**
     * Takes six Strings in the order token, categoryId, id, start, size, accessCode; start and
     * size must be converted to text, for example "0" and "20".
     */
    fun getNewsByCategory(token: String, categoryId: String, id: String, start: String, size: String, accessCode: String) : Observable<BaseResponse<NewsByCategoryResponse>>

    fun resetPassword(request: ForgotPasswordMember) : Observable<BaseResponse<ForgotPasswordResponse>>

    fun getHolidays(token: String) : Observable<BaseResponse<HolidayResponse>>

    fun updateIndexAlert(token: String, request: SetIndexAlert) : Observable<BaseResponse<Any>>

    fun updateSecurityAlert(token: String, request: SetSecurityAlert) : Observable<BaseResponse<Any>>

    fun modifySipOrder(token: String, request: PlaceSIPOrderRequest) : Observable<BaseResponse<Any>>

    fun getOrderBookHistory(token: String, request: OrderBook) : Observable<BaseResponse<OrderBookResponse>>

    /**
     * Two id strings follow the token, userId then currClientID; because both are Strings, the
     * compiler does not check their order.
     */
    fun deleteSession(token: String, userId: String, currClientID: String) : Observable<BaseResponse<Any>>

    /**
     * limit and limit1 are separate String parameters after searchKey; the signature does not say
     * how they differ, so keep them in the declared order.
     */
    fun searchInstrumentsByKey(token: String, searchKey: String, limit: String, limit1: String) : Observable<BaseResponse<List<SearchInstrumentResponse>>>

    fun verifyForgotPassword(request: ForgotPasswordMember) : Observable<BaseResponse<ForgotPasswordResponse>>

    fun getBackOfficeUrl(token: String) : Observable<BaseResponse<BackOfficeURLResponse>>

    /**
     * getGroupLive and getSymbolLive both end with exchangeSegment; getSymbolLive also takes
     * market_segmentId just before it, so those two segment strings are easy to confuse.
     */
    fun getGroupLive(token: String, nestId: String, exchangeSegment: String) : Observable<BaseResponse<GroupLiveResponse>>

    fun getSymbolLive(token: String, name: String, market_segmentId: String, exchangeSegment: String) : Observable<BaseResponse<SymbolLiveResponse>>

    fun getAllQuestions(token: String, accessCode: String) : Observable<BaseResponse<AllQuestionsResponse>>

    /**
     * Takes name then exchangeSegment, the same order getSymbolLive uses for those two.
     */
    fun getExchangeStatus(token: String, name: String, exchangeSegment: String) : Observable<BaseResponse<ExchangeStatusResponse>>

    /**
     * The order is series, instrument, exchange, all Strings, unlike the exchange-first order
     * getEnums uses.
     */
    fun searchInstrumentsByFilter(token: String, series: String, instrument: String, exchange: String) : Observable<BaseResponse<List<SearchInstrumentResponse>>>

    fun getBrokerSubscription(token: String) : Observable<BaseResponse<BrokerSubscriptionResponse>>

    fun getAllImages(token: String, accessCode: String) : Observable<BaseResponse<AllImagesResponse>>

    /**
     * Takes exchange then segment, the same pair order that createScannerGroup and getScannerTypes
     * use.
     */
    fun getEnums(token: String, exchange: String, segment: String) : Observable<BaseResponse<EnumsResponse>>

    fun getGuestGroups(token: String, accessCode: String) : Observable<BaseResponse<GuestGroupResponse>>

    fun getSipOrders(token: String, accessCode: String) : Observable<BaseResponse<SIPOrderResponse>>
}
