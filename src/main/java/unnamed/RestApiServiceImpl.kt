/*
 * Adapts the XtsApiService interface onto an injected RestApi, so each interface operation becomes
 * exactly one RestApi call whose Observable<BaseResponse<...>> is returned to the caller
 * unchanged. Each method either forwards its request object whole, or unpacks selected fields of
 * it into positional arguments for the matching RestApi method. Methods that take a dynamicPath
 * always pass it as the first argument, ahead of the session key. The class keeps no state of its
 * own beyond restApi and applies no operators, schedulers, retries or error mapping, so none of
 * its methods must be called in any set order.
 */
package unnamed

import javax.inject.Inject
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
 * restApi is constructor-injected through javax.inject and exposed as a public val. Every override
 * below only reads it and nothing here reassigns it, so a single instance can serve all of the
 * interface's operations. Because each method returns restApi's Observable directly, threading and
 * error handling are left entirely to whatever subscribes.
 */
class RestApiServiceImpl @Inject constructor(val restApi: RestApi) : XtsApiService {

    /**
     * Only userID, accountID and source are taken from Balance, and they are placed after the
     * session key in that order. Since the arguments are positional, their order must keep
     * matching RestApi.getBalances.
     */
    override fun getBalances(sessionKey: String, balance: Balance): Observable<BaseResponse<BalanceListResponse>> {
        return restApi.getBalances(sessionKey, balance.userID, balance.accountID, balance.source)
    }

    /**
     * All three values are forwarded positionally. If the parameters on the RestApi side are also
     * Strings, swapping userId and source would still compile, so the order here has to be kept in
     * step with RestApi.deleteSession by hand.
     */
    override fun deleteSession(sessionKey: String, userId: String, source: String): Observable<BaseResponse<Any>> {
        return restApi.deleteSession(sessionKey, userId, source)
    }

    /**
     * The interface method is singular and the RestApi method is plural (getSymbolsLive). The four
     * arguments pass straight through in their declared order, with groupName placed before
     * source.
     */
    override fun getSymbolLive(
        sessionKey: String,
        userID: String,
        groupName: String,
        source: String
    ): Observable<BaseResponse<SymbolLiveResponse>> {
        return restApi.getSymbolsLive(sessionKey, userID, groupName, source)
    }

    /**
     * Takes no session key. In both this signature and the forwarded call, source comes before
     * userID, which is the reverse of the userID-then-source order used by getEnums below.
     */
    override fun getAllQuestions(source: String, userID: String): Observable<BaseResponse<AllQuestionsResponse>> {
        return restApi.getAllQuestions(source, userID)
    }

    override fun getEnums(sessionKey: String, userID: String, source: String): Observable<BaseResponse<EnumsResponse>> {
        return restApi.getEnums(sessionKey, userID, source)
    }

    /**
     * Guest groups are fetched with only a session key and source, with no user or account
     * identifier.
     */
    override fun getGuestGroups(sessionKey: String, source: String): Observable<BaseResponse<GuestGroupResponse>> {
        return restApi.getGuestGroups(sessionKey, source)
    }

    /**
     * Unlike most order queries here, which take a request object, this one passes a bare
     * accountID straight after the session key.
     */
    override fun getSipOrders(sessionKey: String, accountID: String): Observable<BaseResponse<SIPOrderResponse>> {
        return restApi.getSipOrders(sessionKey, accountID)
    }

    /**
     * Forwards the whole AddGroupSymbol object. By contrast, deleteGroupSymbol further down
     * unpacks its request into eight separate arguments.
     */
    override fun addGroupSymbol(sessionKey: String, addGroupSymbol: AddGroupSymbol): Observable<BaseResponse<GroupSymbolResponse>> {
        return restApi.addGroupSymbol(sessionKey, addGroupSymbol)
    }

    /**
     * The ForgotPasswordMember goes to restApi.forgotPin. forgotPassword sends the same type to
     * restApi.forgotPassword, and verifyForgotPassword sends it to restApi.unblockUser. The three
     * methods differ only in which RestApi method receives the object, so a change to
     * ForgotPasswordMember affects all three calls.
     */
    override fun resetPassword(forgotPasswordMember: ForgotPasswordMember): Observable<BaseResponse<ForgotPasswordResponse>> {
        return restApi.forgotPin(forgotPasswordMember)
    }

    /**
     * Groups-live data is requested per user, with userID placed before source. The RestApi method
     * name is plural (getGroupsLive).
     */
    override fun getGroupLive(
        sessionKey: String,
        userID: String,
        source: String
    ): Observable<BaseResponse<GroupLiveResponse>> {
        return restApi.getGroupsLive(sessionKey, userID, source)
    }

    /**
     * dynamicPath is forwarded first and unchanged, ahead of the session key. Unlike
     * searchInstrumentsByKey, this method sends no user id, and the search text is followed
     * directly by source.
     */
    override fun searchInstrumentsByFilter(
        dynamicPath: String,
        sessionKey: String,
        searchInstrument: String,
        source: String
    ): Observable<BaseResponse<List<SearchInstrumentResponse>>> {
        return restApi.searchInstrumentsDynamic(dynamicPath, sessionKey, searchInstrument, source)
    }

    /**
     * Takes no session key; only userID and source are sent, in that order.
     */
    override fun getAllImages(userID: String, source: String): Observable<BaseResponse<AllImagesResponse>> {
        return restApi.getAllImages(userID, source)
    }

    override fun addGroup(sessionKey: String, addGroup: AddGroup): Observable<BaseResponse<GroupResponse>> {
        return restApi.addGroup(sessionKey, addGroup)
    }

    /**
     * Reads the same two OrderBook fields as getOrderBook, accountID and source, but sends them to
     * restApi.getGttOrderBook rather than restApi.getOrderBook.
     */
    override fun getOrderBookHistory(
        sessionKey: String,
        orderBook: OrderBook
    ): Observable<BaseResponse<OrderBookResponse>> {
        return restApi.getGttOrderBook(sessionKey, orderBook.accountID, orderBook.source)
    }

    /**
     * Forwards the request unchanged to restApi.unblockUser.
     */
    override fun verifyForgotPassword(
        forgotPasswordMember: ForgotPasswordMember
    ): Observable<BaseResponse<ForgotPasswordResponse>> {
        return restApi.unblockUser(forgotPasswordMember)
    }

    /**
     * source is passed before userId, matching the order of this method's own parameters. Because
     * both are Strings, reordering either list would not be caught by the compiler.
     */
    override fun getExchangeStatus(
        sessionKey: String,
        source: String,
        userId: String
    ): Observable<BaseResponse<ExchangeStatusResponse>> {
        return restApi.getExchangeStatus(sessionKey, source, userId)
    }

    /**
     * Needs only the session key. subscribeBroker near the end of the class is the call that
     * creates a subscription.
     */
    override fun getBrokerSubscription(sessionKey: String): Observable<BaseResponse<BrokerSubscriptionResponse>> {
        return restApi.getBrokerSubscription(sessionKey)
    }

    /**
     * Eight positional arguments are sent. exchangeSegment and exchangeInstrumentID are turned
     * into text with toString, while the other fields pass as they are. For example, an
     * exchangeInstrumentID holding the number 2885 reaches restApi as "2885". symbolExpiry and
     * leastExpiry come last, after source.
     */
    override fun deleteGroupSymbol(
        sessionKey: String,
        deleteGroupSymbol: DeleteGroupSymbol
    ): Observable<BaseResponse<GroupSymbolResponse>> {
        return restApi.deleteGroupSymbol(
            sessionKey,
            deleteGroupSymbol.userID,
            deleteGroupSymbol.groupName,
            deleteGroupSymbol.exchangeSegment.toString(),
            deleteGroupSymbol.exchangeInstrumentID.toString(),
            deleteGroupSymbol.source,
            deleteGroupSymbol.symbolExpiry,
            deleteGroupSymbol.leastExpiry
        )
    }

    /**
     * Uses a fixed RestApi method and sends userId, whereas searchInstrumentsByFilter uses a
     * caller-chosen path and sends no user id.
     */
    override fun searchInstrumentsByKey(
        sessionKey: String,
        userId: String,
        searchInstrument: String,
        source: String
    ): Observable<BaseResponse<List<SearchInstrumentResponse>>> {
        return restApi.searchInstruments(sessionKey, userId, searchInstrument, source)
    }

    /**
     * Only the session key is sent; the response type is BackOfficeURLResponse.
     */
    override fun getBackOfficeUrl(sessionKey: String): Observable<BaseResponse<BackOfficeURLResponse>> {
        return restApi.getBackOfficeUrl(sessionKey)
    }

    /**
     * Holidays are requested with source alone, with no session key or user.
     */
    override fun getHolidays(source: String): Observable<BaseResponse<HolidayResponse>> {
        return restApi.getHolidays(source)
    }

    /**
     * The request is forwarded to restApi.createSipOrder, the same call placeSipOrder makes. Given
     * the same arguments, the two methods therefore issue identical RestApi calls.
     */
    override fun modifySipOrder(
        sessionKey: String,
        placeSIPOrderRequest: PlaceSIPOrderRequest
    ): Observable<BaseResponse<Any>> {
        return restApi.createSipOrder(sessionKey, placeSIPOrderRequest)
    }

    /**
     * Only userID, groupName and source are taken from DeleteGroup, in that order, after the
     * session key.
     */
    override fun deleteGroup(
        sessionKey: String,
        deleteGroup: DeleteGroup
    ): Observable<BaseResponse<GroupResponse>> {
        return restApi.deleteGroup(
            sessionKey,
            deleteGroup.userID,
            deleteGroup.groupName,
            deleteGroup.source
        )
    }

    /**
     * Updates an existing index alert with the whole SetIndexAlert object. setIndexAlert near the
     * end of the class sends the same type to restApi.createIndexAlert instead.
     */
    override fun updateIndexAlert(sessionKey: String, setIndexAlert: SetIndexAlert): Observable<BaseResponse<Any>> {
        return restApi.updateIndexAlert(sessionKey, setIndexAlert)
    }

    /**
     * Only groupName and source are read from GuestGroupSymbol, and they are passed to
     * restApi.getGuestGroupSymbols after the session key.
     */
    override fun addGuestGroupSymbol(
        sessionKey: String,
        guestGroupSymbol: GuestGroupSymbol
    ): Observable<BaseResponse<GuestGroupSymbolResponse>> {
        return restApi.getGuestGroupSymbols(sessionKey, guestGroupSymbol.groupName, guestGroupSymbol.source)
    }

    /**
     * Sends the whole SetSecurityAlert object to restApi.updateSecurityAlert. setSecurityAlert
     * uses the same type with restApi.createSecurityAlert.
     */
    override fun updateSecurityAlert(
        sessionKey: String,
        setSecurityAlert: SetSecurityAlert
    ): Observable<BaseResponse<Any>> {
        return restApi.updateSecurityAlert(sessionKey, setSecurityAlert)
    }

    /**
     * exchangeSegment stays an Int on the way through. No session key is sent with it.
     */
    override fun getIndexList(
        exchangeSegment: Int,
        source: String
    ): Observable<BaseResponse<IndexListResponse>> {
        return restApi.getIndexList(exchangeSegment, source)
    }

    /**
     * The DefaultGroup object is forwarded whole, and the result comes back typed as
     * DefaultGroupResponse.
     */
    override fun setDefaultGroup(
        sessionKey: String,
        setDefaultGroup: DefaultGroup
    ): Observable<BaseResponse<DefaultGroupResponse>> {
        return restApi.setDefaultGroup(sessionKey, setDefaultGroup)
    }

    /**
     * Four Holding fields are unpacked in this order: accountID, memberID, productCode and source.
     * The RestApi method name is plural (getHoldings).
     */
    override fun getHolding(
        sessionKey: String,
        holding: Holding
    ): Observable<BaseResponse<HoldingResponse>> {
        return restApi.getHoldings(sessionKey, holding.accountID, holding.memberID, holding.productCode, holding.source)
    }

    /**
     * Needs a session key, unlike forgotPassword, which runs without one.
     */
    override fun changePassword(
        sessionKey: String,
        changePassword: ChangePassword
    ): Observable<BaseResponse<ChangePasswordResponse>> {
        return restApi.changePassword(sessionKey, changePassword)
    }

    /**
     * Runs without a session key. The same is true of forgotPassword, saveAnswers, saveImages,
     * validateAnswer, validatePassword and validateUser, which each forward a single request
     * object.
     */
    override fun createGuest(createGuest: CreateGuest): Observable<BaseResponse<GuestResponse>> {
        return restApi.createGuest(createGuest)
    }

    override fun forgotPassword(
        forgotPasswordMember: ForgotPasswordMember
    ): Observable<BaseResponse<ForgotPasswordResponse>> {
        return restApi.forgotPassword(forgotPasswordMember)
    }

    override fun saveAnswers(saveAnswersMember: SaveAnswersMember): Observable<BaseResponse<SaveAnswersResponse>> {
        return restApi.saveAnswers(saveAnswersMember)
    }

    override fun saveImages(saveImagesMember: SaveImagesMember): Observable<BaseResponse<SaveImagesResponse>> {
        return restApi.saveImages(saveImagesMember)
    }

    /**
     * Forwards the answers to restApi.saveUser2FAAnswers, with the session key first.
     */
    override fun submitUser2FAAnswers(
        sessionKey: String,
        user2FAAnswers: User2FAAnswers
    ): Observable<BaseResponse<User2FAAnswersResponse>> {
        return restApi.saveUser2FAAnswers(sessionKey, user2FAAnswers)
    }

    /**
     * userId and memberID are separate Strings that pass positionally before source, so their
     * order must match RestApi.getUser2FAQuestions.
     */
    override fun getUser2FAQuestions(
        sessionKey: String,
        userId: String,
        memberID: String,
        source: String
    ): Observable<BaseResponse<User2FAQuestionsResponse>> {
        return restApi.getUser2FAQuestions(sessionKey, userId, memberID, source)
    }

    /**
     * Returns ValidateAnswerResponse, the same type that loginWithFingerPrint and loginWithPin
     * return.
     */
    override fun validateAnswer(
        validateMemberAnswer: ValidateMemberAnswer
    ): Observable<BaseResponse<ValidateAnswerResponse>> {
        return restApi.validateAnswer(validateMemberAnswer)
    }

    override fun validatePassword(
        validateMemberPassword: ValidateMemberPassword
    ): Observable<BaseResponse<ValidatePasswordResponse>> {
        return restApi.validatePassword(validateMemberPassword)
    }

    override fun validateUser(
        validateMemberUser: ValidateMemberUser
    ): Observable<BaseResponse<ValidateUserResponse>> {
        return restApi.validateUser(validateMemberUser)
    }

    /**
     * The six market-mover methods from here down to getYearlyLows share one shape. Each reads
     * only exchangeSegment and source from its request object and sends no session key.
     */
    override fun getActiveByValue(
        activeByValue: ActiveByValue
    ): Observable<BaseResponse<MarketMoverByValueResponse>> {
        return restApi.getActiveByValue(activeByValue.exchangeSegment, activeByValue.source)
    }

    override fun getActiveByVolume(
        activeByVolume: ActiveByVolume
    ): Observable<BaseResponse<MarketMoverByVolumeResponse>> {
        return restApi.getActiveByVolume(activeByVolume.exchangeSegment, activeByVolume.source)
    }

    override fun getTopGainers(
        topGainers: TopGainers
    ): Observable<BaseResponse<TopGainersResponse>> {
        return restApi.getTopGainers(topGainers.exchangeSegment, topGainers.source)
    }

    /**
     * The request parameter is named loser, but it reads the same two fields, exchangeSegment and
     * source, as the other mover methods.
     */
    override fun getTopLosers(
        loser: TopLoser
    ): Observable<BaseResponse<TopLoserResponse>> {
        return restApi.getTopLosers(loser.exchangeSegment, loser.source)
    }

    /**
     * The interface names are plural (getYearlyHighs, getYearlyLows), while the RestApi methods
     * they call are singular (getYearlyHigh, getYearlyLow).
     */
    override fun getYearlyHighs(
        yearlyHigh: YearlyHigh
    ): Observable<BaseResponse<YearlyHighResponse>> {
        return restApi.getYearlyHigh(yearlyHigh.exchangeSegment, yearlyHigh.source)
    }

    override fun getYearlyLows(
        yearlyLow: YearlyLow
    ): Observable<BaseResponse<YearlyLowResponse>> {
        return restApi.getYearlyLow(yearlyLow.exchangeSegment, yearlyLow.source)
    }

    /**
     * Although named as a getter, this sends the whole ExchangeMessage object through
     * restApi.postExchangeMessage.
     */
    override fun getExchangeMessages(
        sessionKey: String,
        exchangeMessage: ExchangeMessage
    ): Observable<BaseResponse<ExchangeMessageResponse>> {
        return restApi.postExchangeMessage(sessionKey, exchangeMessage)
    }

    /**
     * Nine arguments are sent. After the session key come userID, accountID, orderID, symbol,
     * memberID, transPass, participantCode and source, and the order must match
     * RestApi.cancelOrder exactly.
     */
    override fun cancelOrder(
        sessionKey: String,
        cancelOrder: CancelOrder
    ): Observable<BaseResponse<OrderResponse>> {
        return restApi.cancelOrder(
            sessionKey,
            cancelOrder.userID,
            cancelOrder.accountID,
            cancelOrder.orderID,
            cancelOrder.symbol,
            cancelOrder.memberID,
            cancelOrder.transPass,
            cancelOrder.participantCode,
            cancelOrder.source
        )
    }

    /**
     * GTT cancellation identifies the order by appOrderID, clientID and loginID, plus
     * exchangeSegment and exchangeInstrumentID, and then source. It uses none of the userID,
     * accountID or orderID fields that cancelOrder sends.
     */
    override fun cancelGttOrder(
        sessionKey: String,
        cancelGTTOrder: CancelGTTOrder
    ): Observable<BaseResponse<OrderResponse>> {
        return restApi.cancelGttOrder(
            sessionKey,
            cancelGTTOrder.appOrderID,
            cancelGTTOrder.clientID,
            cancelGTTOrder.loginID,
            cancelGTTOrder.exchangeSegment,
            cancelGTTOrder.exchangeInstrumentID,
            cancelGTTOrder.source
        )
    }

    /**
     * The order of arguments differs from cancelOrder. clientID sits between userID and accountID,
     * and there is no participantCode argument, so source directly follows transPass.
     */
    override fun cancelBracketOrder(
        sessionKey: String,
        cancelBracketOrder: CancelBracketOrder
    ): Observable<BaseResponse<OrderResponse>> {
        return restApi.cancelBracketOrder(
            sessionKey,
            cancelBracketOrder.userID,
            cancelBracketOrder.clientID,
            cancelBracketOrder.accountID,
            cancelBracketOrder.orderID,
            cancelBracketOrder.symbol,
            cancelBracketOrder.memberID,
            cancelBracketOrder.transPass,
            cancelBracketOrder.source
        )
    }

    /**
     * Exiting a cover order forwards the whole request object and returns ExitCoverOrderResponse
     * rather than OrderResponse.
     */
    override fun exitCoverOrder(
        sessionKey: String,
        exitCoverOrder: ExitCoverOrder
    ): Observable<BaseResponse<ExitCoverOrderResponse>> {
        return restApi.exitCoverOrder(sessionKey, exitCoverOrder)
    }

    /**
     * modifyOrder, modifyGttOrder and modifyBracketOrder each forward their request object whole,
     * and all three return OrderResponse.
     */
    override fun modifyOrder(
        sessionKey: String,
        modifyOrder: ModifyOrder
    ): Observable<BaseResponse<OrderResponse>> {
        return restApi.modifyOrder(sessionKey, modifyOrder)
    }

    override fun modifyGttOrder(
        sessionKey: String,
        modifyGTTOrder: ModifyGTTOrder
    ): Observable<BaseResponse<OrderResponse>> {
        return restApi.modifyGttOrder(sessionKey, modifyGTTOrder)
    }

    override fun modifyBracketOrder(
        sessionKey: String,
        modifyBracketOrder: ModifyBracketOrder
    ): Observable<BaseResponse<OrderResponse>> {
        return restApi.modifyBracketOrder(sessionKey, modifyBracketOrder)
    }

    /**
     * The Trans variants here and below each forward to a RestApi method of the same Trans name.
     * They run in parallel with their plain counterparts and share the same response types:
     * modifyOrderTrans, placeCoverOrderTrans, placeOrderTrans, squareOffPositionTrans and
     * squareOffAllPositionsTrans.
     */
    override fun modifyOrderTrans(
        sessionKey: String,
        modifyOrderTrans: ModifyOrderTrans
    ): Observable<BaseResponse<OrderResponse>> {
        return restApi.modifyOrderTrans(sessionKey, modifyOrderTrans)
    }

    /**
     * Four fields are unpacked after the session key: exchangeSegment, exchangeInstrumentID,
     * orderID and source.
     */
    override fun getOrderHistory(
        sessionKey: String,
        orderHistory: OrderHistoryQuery
    ): Observable<BaseResponse<OrderHistoryResponse>> {
        return restApi.getOrderHistory(
            sessionKey,
            orderHistory.exchangeSegment,
            orderHistory.exchangeInstrumentID,
            orderHistory.orderID,
            orderHistory.source
        )
    }

    /**
     * Forwards the OrderLogs object whole, as getTradeLogs does with TradeLogs.
     */
    override fun getOrderLogs(
        sessionKey: String,
        orderLogs: OrderLogs
    ): Observable<BaseResponse<OrderLogsResponse>> {
        return restApi.getOrderLogs(sessionKey, orderLogs)
    }

    /**
     * Both cover-order placement methods return PlaceCoverOrderReponse, spelled as the type
     * declares it.
     */
    override fun placeCoverOrder(
        sessionKey: String,
        placeCoverOrder: PlaceCoverOrder
    ): Observable<BaseResponse<PlaceCoverOrderReponse>> {
        return restApi.placeCoverOrder(sessionKey, placeCoverOrder)
    }

    override fun placeCoverOrderTrans(
        sessionKey: String,
        placeCoverOrderTrans: PlaceCoverOrderTrans
    ): Observable<BaseResponse<PlaceCoverOrderReponse>> {
        return restApi.placeCoverOrderTrans(sessionKey, placeCoverOrderTrans)
    }

    /**
     * Bracket orders are the only placement here that returns BracketOrderResponse. The plain, GTT
     * and Trans placements all return OrderResponse.
     */
    override fun placeBracketOrder(
        sessionKey: String,
        bracketOrder: BracketOrder
    ): Observable<BaseResponse<BracketOrderResponse>> {
        return restApi.placeBracketOrder(sessionKey, bracketOrder)
    }

    override fun placeOrder(
        sessionKey: String,
        placeOrder: PlaceOrder
    ): Observable<BaseResponse<OrderResponse>> {
        return restApi.placeOrder(sessionKey, placeOrder)
    }

    override fun placeGttOrder(
        sessionKey: String,
        placeGTTOrder: PlaceGTTOrder
    ): Observable<BaseResponse<OrderResponse>> {
        return restApi.placeGttOrder(sessionKey, placeGTTOrder)
    }

    override fun placeOrderTrans(
        sessionKey: String,
        placeOrderTrans: PlaceOrderTrans
    ): Observable<BaseResponse<OrderResponse>> {
        return restApi.placeOrderTrans(sessionKey, placeOrderTrans)
    }

    /**
     * The Instrument is forwarded to restApi.getCoInstrumentPercentage, and the result is typed as
     * COInstrumentResponse.
     */
    override fun searchCoInstrument(
        sessionKey: String,
        instrument: Instrument
    ): Observable<BaseResponse<COInstrumentResponse>> {
        return restApi.getCoInstrumentPercentage(sessionKey, instrument)
    }

    override fun getTradeLogs(
        sessionKey: String,
        tradeLogs: TradeLogs
    ): Observable<BaseResponse<TradeLogsResponse>> {
        return restApi.getTradeLogs(sessionKey, tradeLogs)
    }

    /**
     * Only accountID and source are sent from OrderBook. getOrderBookHistory reads the same fields
     * but targets the GTT order book method.
     */
    override fun getOrderBook(
        sessionKey: String,
        orderBook: OrderBook
    ): Observable<BaseResponse<OrderBookResponse>> {
        return restApi.getOrderBook(sessionKey, orderBook.accountID, orderBook.source)
    }

    /**
     * Four fields are sent after the session key: accountID, dayOrNet, source and entityType. Note
     * that source is not last here.
     */
    override fun getDayAndNetPosition(
        sessionKey: String,
        dayAndNetPosition: DayAndNetPosition
    ): Observable<BaseResponse<DayAndNetPositionResponse>> {
        return restApi.getDayAndNetPosition(
            sessionKey,
            dayAndNetPosition.accountID,
            dayAndNetPosition.dayOrNet,
            dayAndNetPosition.source,
            dayAndNetPosition.entityType
        )
    }

    /**
     * squareOffPosition and squareOffPositionTrans both return SquareOffPositionResponse.
     */
    override fun squareOffPosition(
        sessionKey: String,
        squareOffPosition: SquareOffPosition
    ): Observable<BaseResponse<SquareOffPositionResponse>> {
        return restApi.squareOffPosition(sessionKey, squareOffPosition)
    }

    override fun squareOffPositionTrans(
        sessionKey: String,
        squareOffPositionTrans: SquareOffPositionTrans
    ): Observable<BaseResponse<SquareOffPositionResponse>> {
        return restApi.squareOffPositionTrans(sessionKey, squareOffPositionTrans)
    }

    /**
     * Returns BaseResponse<Any>, so callers receive no typed payload. The same holds for the
     * square-off-all calls, the SIP create and delete calls, alert creation and update, and the
     * other Any-typed methods.
     */
    override fun convertPosition(
        sessionKey: String,
        convertPositionRequest: ConvertPositionRequest
    ): Observable<BaseResponse<Any>> {
        return restApi.convertPosition(sessionKey, convertPositionRequest)
    }

    /**
     * The interface's plural name, squareOffAllPositions, maps onto restApi.squareOffAll.
     */
    override fun squareOffAllPositions(
        sessionKey: String,
        squareOffAllPosition: SquareOffAllPosition
    ): Observable<BaseResponse<Any>> {
        return restApi.squareOffAll(sessionKey, squareOffAllPosition)
    }

    override fun squareOffAllPositionsTrans(
        sessionKey: String,
        squareOffAllPositionTrans: SquareOffAllPositionTrans
    ): Observable<BaseResponse<Any>> {
        return restApi.squareOffAllTrans(sessionKey, squareOffAllPositionTrans)
    }

    /**
     * Uses a fixed RestApi method with an InstrumentById object. getMarketInstrumentsById below
     * instead takes a dynamicPath and a MarketInstrumentById object.
     */
    override fun getInstrumentsById(
        sessionKey: String,
        instrumentById: InstrumentById
    ): Observable<BaseResponse<List<InstrumentByIdResponse>>> {
        return restApi.searchInstrumentsById(sessionKey, instrumentById)
    }

    override fun getMarketInstrumentsById(
        dynamicPath: String,
        sessionKey: String,
        instrumentById: MarketInstrumentById
    ): Observable<BaseResponse<List<InstrumentByIdResponse>>> {
        return restApi.searchInstrumentsByIdDynamic(dynamicPath, sessionKey, instrumentById)
    }

    /**
     * Searching by ISIN returns the same list type, SearchInstrumentResponse, as the key and
     * filter searches.
     */
    override fun searchByIsin(
        sessionKey: String,
        instrumentByISIN: InstrumentByISIN
    ): Observable<BaseResponse<List<SearchInstrumentResponse>>> {
        return restApi.searchInstrumentsByIsin(sessionKey, instrumentByISIN)
    }

    /**
     * getMarketDataQuotes and getSeparateMarketDataQuotes both return MarketDataQuotesResponseStr.
     * The separate variant adds a leading dynamicPath and takes a SeparateMarketDataQuotes object.
     */
    override fun getMarketDataQuotes(
        sessionKey: String,
        marketDataQuotes: MarketDataQuotes
    ): Observable<BaseResponse<MarketDataQuotesResponseStr>> {
        return restApi.getMarketDataQuotes(sessionKey, marketDataQuotes)
    }

    override fun getSeparateMarketDataQuotes(
        dynamicPath: String,
        sessionKey: String,
        marketDataQuotes: SeparateMarketDataQuotes
    ): Observable<BaseResponse<MarketDataQuotesResponseStr>> {
        return restApi.getMarketDataQuotesDynamic(dynamicPath, sessionKey, marketDataQuotes)
    }

    /**
     * Eight positional arguments are sent: the session key, then exchangeSegment,
     * exchangeInstrumentID, fromDate, toDate, compressionType, barType and source.
     */
    override fun getOhlc(
        sessionKey: String,
        ohlcNewQuery: OHLCQuery
    ): Observable<BaseResponse<OHLCResponse>> {
        return restApi.getOhlc(
            sessionKey,
            ohlcNewQuery.exchangeSegment,
            ohlcNewQuery.exchangeInstrumentID,
            ohlcNewQuery.fromDate,
            ohlcNewQuery.toDate,
            ohlcNewQuery.compressionType,
            ohlcNewQuery.barType,
            ohlcNewQuery.source
        )
    }

    /**
     * Sends five TickOHLCQuery fields after the session key: exchangeSegment,
     * exchangeInstrumentID, startTime, endTime and compressionValue. No source argument is sent.
     */
    override fun getTickOhlc(
        sessionKey: String,
        tickOHLCQuery: TickOHLCQuery
    ): Observable<BaseResponse<TickOHLCResponse>> {
        return restApi.getTickOhlc(
            sessionKey,
            tickOHLCQuery.exchangeSegment,
            tickOHLCQuery.exchangeInstrumentID,
            tickOHLCQuery.startTime,
            tickOHLCQuery.endTime,
            tickOHLCQuery.compressionValue
        )
    }

    /**
     * Sends the same five fields in the same order as getTickOhlc, but prefixed by dynamicPath,
     * and calls restApi.getOhlcDynamic.
     */
    override fun getTickOhlcForSymbol(
        dynamicPath: String,
        sessionKey: String,
        tickOHLCQuery: TickOHLCQuery
    ): Observable<BaseResponse<TickOHLCResponse>> {
        return restApi.getOhlcDynamic(dynamicPath, sessionKey, tickOHLCQuery.exchangeSegment, tickOHLCQuery.exchangeInstrumentID, tickOHLCQuery.startTime, tickOHLCQuery.endTime, tickOHLCQuery.compressionValue)
    }

    /**
     * subscribe and unSubscribe use the fixed RestApi instrument methods. subscribeMarketData and
     * unSubscribeMarketData use the dynamic-path methods with their own request types, while
     * sharing the same SubscribeResult and UnSubscribeResponse result types.
     */
    override fun subscribe(
        sessionKey: String,
        subscribe: Subscribe
    ): Observable<BaseResponse<SubscribeResult>> {
        return restApi.subscribeInstruments(sessionKey, subscribe)
    }

    override fun unSubscribe(
        sessionKey: String,
        unsubscribe: UnSubscribe
    ): Observable<BaseResponse<UnSubscribeResponse>> {
        return restApi.unsubscribeInstruments(sessionKey, unsubscribe)
    }

    override fun subscribeMarketData(
        dynamicPath: String,
        sessionKey: String,
        subscribe: SubscribeMarketData
    ): Observable<BaseResponse<SubscribeResult>> {
        return restApi.subscribeMarketDataDynamic(dynamicPath, sessionKey, subscribe)
    }

    override fun unSubscribeMarketData(
        dynamicPath: String,
        sessionKey: String,
        unsubscribe: UnSubscribeMarketData
    ): Observable<BaseResponse<UnSubscribeResponse>> {
        return restApi.unsubscribeMarketDataDynamic(dynamicPath, sessionKey, unsubscribe)
    }

    /**
     * Only accountID and source are sent from TradeBook.
     */
    override fun getTradeBook(
        sessionKey: String,
        tradeBook: TradeBook
    ): Observable<BaseResponse<TradeBookResponse>> {
        return restApi.getTradeBook(sessionKey, tradeBook.accountID, tradeBook.source)
    }

    /**
     * Only userID and source are read from ProfileData, and they are passed to restApi.getProfile
     * after the session key.
     */
    override fun updateProfile(
        sessionKey: String,
        profileData: ProfileData
    ): Observable<BaseResponse<ProfileDataResponse>> {
        return restApi.getProfile(sessionKey, profileData.userID, profileData.source)
    }

    /**
     * Menus are requested with source alone and no session key.
     */
    override fun getMenus(source: String): Observable<BaseResponse<MenusResponse>> {
        return restApi.getMenus(source)
    }

    /**
     * Runs without a session key. newsSource, newsCategory and source are all Strings passed
     * positionally in that order.
     */
    override fun getNews(newsSource: String, newsCategory: String, source: String): Observable<BaseResponse<NewsResponse>> {
        return restApi.getNews(newsSource, newsCategory, source)
    }

    /**
     * Six Strings are forwarded in order after dynamicPath, and recordCountsToReturn stays text
     * rather than a number. Because every argument is a String, any reordering would still
     * compile.
     */
    override fun getNewsByCategory(
        dynamicPath: String,
        sessionKey: String,
        newsCategory: String,
        recordCountsToReturn: String,
        range: String,
        orderBy: String
    ): Observable<BaseResponse<NewsByCategoryResponse>> {
        return restApi.getNewsByCategoryDynamic(dynamicPath, sessionKey, newsCategory, recordCountsToReturn, range, orderBy)
    }

    /**
     * exchangeSegment is typed Any and passed through untouched. The call carries no session key,
     * and the remaining five Strings keep their declared order.
     */
    override fun getScannerTypes(
        exchangeSegment: Any,
        source: String,
        scannerType: String,
        segmentGroup: String,
        scannerSubType: String,
        period: String
    ): Observable<BaseResponse<ScannerTypeResponse>> {
        return restApi.getScanner(exchangeSegment, source, scannerType, segmentGroup, scannerSubType, period)
    }

    /**
     * The three payment calls, client details, payout and payment history, each forward their
     * request object whole after the session key.
     */
    override fun getClientDetails(
        sessionKey: String,
        clientDetailRequest: ClientDetailRequest
    ): Observable<BaseResponse<ClientDetailResponse>> {
        return restApi.getClientDetails(sessionKey, clientDetailRequest)
    }

    override fun requestPayout(
        sessionKey: String,
        payoutRequest: PayoutRequest
    ): Observable<BaseResponse<PayoutResponse>> {
        return restApi.requestPayout(sessionKey, payoutRequest)
    }

    override fun getPaymentHistory(
        sessionKey: String,
        paymentHistoryRequest: PaymentHistoryRequest
    ): Observable<BaseResponse<PaymentHistoryResponse>> {
        return restApi.getPaymentHistory(sessionKey, paymentHistoryRequest)
    }

    /**
     * Sends the same restApi.createSipOrder call as modifySipOrder.
     */
    override fun placeSipOrder(
        sessionKey: String,
        placeSIPOrderRequest: PlaceSIPOrderRequest
    ): Observable<BaseResponse<Any>> {
        return restApi.createSipOrder(sessionKey, placeSIPOrderRequest)
    }

    /**
     * Deletion takes the same PlaceSIPOrderRequest type that placement uses, and forwards it to
     * restApi.deleteSipOrder.
     */
    override fun deleteSipOrder(
        sessionKey: String,
        deleteSIPOrderRequest: PlaceSIPOrderRequest
    ): Observable<BaseResponse<Any>> {
        return restApi.deleteSipOrder(sessionKey, deleteSIPOrderRequest)
    }

    /**
     * The status is looked up by clientID, not by a request object.
     */
    override fun getReferAndEarnStatus(
        sessionKey: String,
        clientID: String
    ): Observable<BaseResponse<ReferAndEarnStatusResponse>> {
        return restApi.getReferAndEarnStatus(sessionKey, clientID)
    }

    override fun referAndEarn(sessionKey: String, referAndEarn: ReferAndEarn): Observable<BaseResponse<Any>> {
        return restApi.referAndEarn(sessionKey, referAndEarn)
    }

    /**
     * setPin and changePin both return SetPinResponse.
     */
    override fun setPin(sessionKey: String, setPinMember: SetPinMember): Observable<BaseResponse<SetPinResponse>> {
        return restApi.setPin(sessionKey, setPinMember)
    }

    override fun changePin(sessionKey: String, changePin: ChangePin): Observable<BaseResponse<SetPinResponse>> {
        return restApi.changePin(sessionKey, changePin)
    }

    /**
     * Fingerprint login calls restApi.loginWithFingerprint, whose name uses a lowercase p. Its
     * result type is ValidateAnswerResponse.
     */
    override fun loginWithFingerPrint(
        sessionKey: String,
        loginWithFingerPrint: LoginWithFingerPrint
    ): Observable<BaseResponse<ValidateAnswerResponse>> {
        return restApi.loginWithFingerprint(sessionKey, loginWithFingerPrint)
    }

    override fun loginWithPin(
        sessionKey: String,
        loginWithPinMember: LoginWithPinMember
    ): Observable<BaseResponse<ValidateAnswerResponse>> {
        return restApi.loginWithPin(sessionKey, loginWithPinMember)
    }

    /**
     * Creates a subscription through restApi.createBrokerSubscription, which pairs with
     * getBrokerSubscription's read.
     */
    override fun subscribeBroker(
        sessionKey: String,
        brokerSubscriptionRequest: BrokerSubscriptionRequest
    ): Observable<BaseResponse<Any>> {
        return restApi.createBrokerSubscription(sessionKey, brokerSubscriptionRequest)
    }

    /**
     * The parameter named exchangeSegment holds a ScannerGroupRequest and is forwarded as the last
     * argument, after source and userId. This is the only method here whose payload is typed as
     * BaseResponse<String>.
     */
    override fun createScannerGroup(
        sessionKey: String,
        source: String,
        userId: String,
        exchangeSegment: ScannerGroupRequest
    ): Observable<BaseResponse<String>> {
        return  restApi.saveScannerGroup(sessionKey, source, userId, exchangeSegment)
    }

    /**
     * Creates an alert via restApi.createSecurityAlert with the same SetSecurityAlert type that
     * updateSecurityAlert sends.
     */
    override fun setSecurityAlert(
        sessionKey: String,
        setSecurityAlert: SetSecurityAlert
    ): Observable<BaseResponse<Any>> {
        return  restApi.createSecurityAlert(sessionKey, setSecurityAlert)
    }

    /**
     * Five Strings are sent in order: the session key, marketAlertType, userID, accountID and
     * source.
     */
    override fun getAlerts(
        sessionKey: String,
        marketAlertType: String,
        userID: String,
        accountID: String,
        source: String
    ): Observable<BaseResponse<AlertsResponse>> {
        return  restApi.getAlerts(sessionKey, marketAlertType, userID, accountID, source)
    }

    /**
     * Forwards marketAlertType, the Long messageCode and source to restApi.deleteAlert, after the
     * session key.
     */
    override fun sendTimedRequest(
        sessionKey: String,
        marketAlertType: String,
        messageCode: Long,
        source: String
    ): Observable<BaseResponse<Any>> {
        return  restApi.deleteAlert(sessionKey, marketAlertType, messageCode, source)
    }

    /**
     * Creates an index alert through restApi.createIndexAlert. updateIndexAlert sends the same
     * SetIndexAlert type to the update method.
     */
    override fun setIndexAlert(
        sessionKey: String,
        setIndexAlert: SetIndexAlert
    ): Observable<BaseResponse<Any>> {
        return  restApi.createIndexAlert(sessionKey, setIndexAlert)
    }

    /**
     * The NotificationToken object is forwarded whole to restApi.updateNotificationToken.
     */
    override fun registerNotificationToken(
        sessionKey: String,
        notificationToken: NotificationToken
    ): Observable<BaseResponse<Any>> {
        return  restApi.updateNotificationToken(sessionKey, notificationToken)
    }

    /**
     * Forwards the whole Acknowledgement object, and the result is typed BaseResponse<Any>.
     */
    override fun acknowledgeHolding(
        sessionKey: String,
        acknowledgement: Acknowledgement
    ): Observable<BaseResponse<Any>> {
        return  restApi.acknowledgeHolding(sessionKey, acknowledgement)
    }
}
