/*
 * Declares, as a Retrofit service interface, the HTTP calls the app makes to its backend for
 * sign-in and recovery, watchlist groups, orders, positions, holdings, market data, alerts,
 * payments and news. Each method only describes a request. The annotations give the verb and path,
 * @Header carries the authorization token, @Query values are appended to the URL in parameter
 * order, and @Body objects are serialized by the converter configured on the Retrofit instance.
 * Every method returns an RxJava Observable of BaseResponse wrapping the endpoint's typed payload,
 * so callers subscribe and unwrap it. Several paths are shared by two methods that differ only in
 * verb or body type, and the Dynamic methods put a caller-chosen segment in front of the path.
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
import com.solnonex.xts.data.models.balances.BalanceListResponse
import com.solnonex.xts.data.models.brokerSubscription.BrokerSubscriptionRequest
import com.solnonex.xts.data.models.brokerSubscription.BrokerSubscriptionResponse
import com.solnonex.xts.data.models.group.AddGroup
import com.solnonex.xts.data.models.group.AddGroupSymbol
import com.solnonex.xts.data.models.group.DefaultGroup
import com.solnonex.xts.data.models.group.DefaultGroupResponse
import com.solnonex.xts.data.models.group.GroupLiveResponse
import com.solnonex.xts.data.models.group.GroupResponse
import com.solnonex.xts.data.models.group.GroupSymbolResponse
import com.solnonex.xts.data.models.group.GuestGroupResponse
import com.solnonex.xts.data.models.group.GuestGroupSymbolResponse
import com.solnonex.xts.data.models.group.IndexListResponse
import com.solnonex.xts.data.models.group.SymbolLiveResponse
import com.solnonex.xts.data.models.holdings.Acknowledgement
import com.solnonex.xts.data.models.holdings.HoldingResponse
import com.solnonex.xts.data.models.holiday.HolidayResponse
import com.solnonex.xts.data.models.instruments.OHLCResponse
import com.solnonex.xts.data.models.instruments.TickOHLCResponse
import com.solnonex.xts.data.models.marketMover.MarketMoverByValueResponse
import com.solnonex.xts.data.models.marketMover.MarketMoverByVolumeResponse
import com.solnonex.xts.data.models.marketMover.TopGainersResponse
import com.solnonex.xts.data.models.marketMover.TopLoserResponse
import com.solnonex.xts.data.models.marketMover.YearlyHighResponse
import com.solnonex.xts.data.models.marketMover.YearlyLowResponse
import com.solnonex.xts.data.models.message.ExchangeMessage
import com.solnonex.xts.data.models.message.ExchangeMessageResponse
import com.solnonex.xts.data.models.news.NewsByCategoryResponse
import com.solnonex.xts.data.models.news.NewsResponse
import com.solnonex.xts.data.models.notification.NotificationToken
import com.solnonex.xts.data.models.order.BracketOrder
import com.solnonex.xts.data.models.order.BracketOrderResponse
import com.solnonex.xts.data.models.order.ExitCoverOrder
import com.solnonex.xts.data.models.order.ExitCoverOrderResponse
import com.solnonex.xts.data.models.order.ModifyBracketOrder
import com.solnonex.xts.data.models.order.ModifyGTTOrder
import com.solnonex.xts.data.models.order.ModifyOrder
import com.solnonex.xts.data.models.order.ModifyOrderTrans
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
import com.solnonex.xts.data.models.tradeBook.TradeBookResponse
import com.solnonex.xts.data.models.users.BackOfficeURLResponse
import com.solnonex.xts.data.models.users.ProfileDataResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths come in two forms. Paths without a leading slash resolve beneath the base URL's path: with
 * a base path of api/, "order" becomes api/order. Paths with a leading slash, such as "/alert",
 * resolve from the host root and drop that base path. Parameters typed Any, such as most tokens
 * and exchangeSegment, are written with toString() unless a converter factory supplies a string
 * converter. So an Int segment of 1 is sent as "1".
 */
interface RestApi {


    /**
     * Sends no authorization header, so it can run without a token. The CreateGuest body is its
     * only input, and the guest payload comes back inside BaseResponse.
     */
    @POST("auth/guest")
    fun createGuest(@Body request:CreateGuest):Observable<BaseResponse<GuestResponse>>

    /**
     * The leading slash makes this path absolute from the host root, unlike the relative
     * auth/guest above. The explicit Content-Type header overrides whatever media type the body
     * converter reports for the serialized body.
     */
    @Headers("Content-Type: application/json")
    @POST("/auth/forgotpassword")
    fun forgotPassword(@Body forgotPasswordMember : ForgotPasswordMember):Observable<BaseResponse<ForgotPasswordResponse>>

    /**
     * No token is sent, so the SaveAnswersMember body is the only data that identifies the user
     * for this call.
     */
    @Headers("Content-Type: application/json")
    @POST("/auth/saveanswers")
    fun saveAnswers(@Body saveAnswersMember : SaveAnswersMember):Observable<BaseResponse<SaveAnswersResponse>>


    /**
     * Like saveAnswers, this is unauthenticated and absolute-pathed. The server receives only the
     * SaveImagesMember body.
     */
    @Headers("Content-Type: application/json")
    @POST("/auth/saveimage")
    fun saveImages(@Body saveImagesMember : SaveImagesMember):Observable<BaseResponse<SaveImagesResponse>>

    /**
     * This path is relative, with no leading slash, unlike the neighbouring auth calls, so it
     * resolves beneath the base URL's path. ValidateAnswerResponse is also the payload of
     * loginWithFingerprint and loginWithPin.
     */
    @Headers("Content-Type: application/json")
    @POST("auth/validateanswer")
    fun validateAnswer(@Body validateMemberAnswer : ValidateMemberAnswer):Observable<BaseResponse<ValidateAnswerResponse>>

    /**
     * Unauthenticated. Only the ValidateMemberPassword body is sent, and the result is read from
     * the BaseResponse wrapper.
     */
    @Headers("Content-Type: application/json")
    @POST("/auth/validatepassword")
    fun validatePassword(@Body validateMemberPassword : ValidateMemberPassword): Observable<BaseResponse<ValidatePasswordResponse>>

    /**
     * Unauthenticated and absolute-pathed. The ValidateMemberUser body is the whole request.
     */
    @Headers("Content-Type: application/json")
    @POST("/auth/validateuser")
    fun validateUser(@Body validateMemberUser : ValidateMemberUser):Observable<BaseResponse<ValidateUserResponse>>

    /**
     * The token is typed Any and is written into the authorization header as a string. No
     * Content-Type header is declared here, so the body's media type is whatever the converter
     * reports.
     */
    @POST("auth/changepassword")
    fun changePassword(@Header("authorization")token:Any, @Body changePassword: ChangePassword): Observable<BaseResponse<ChangePasswordResponse>>

//    Holding API's............................................................

    @GET("holdings/getholdings")
    fun getHoldings(
        @Header("authorization")token:Any,
        @Query("accountID") accountID:String,
        @Query("memberID") memberID:String,
        @Query("productCode") productCode:String,
        @Query("source") source:String
    ): Observable<BaseResponse<HoldingResponse>>

    /**
     * Writes answers with PUT and needs a token, whereas saveAnswers uses POST without one.
     * getUser2FAQuestions reads the matching questions.
     */
    @Headers("Content-Type: application/json")
    @PUT("auth/user2faanswers")
    fun saveUser2FAAnswers(@Header("authorization")token: Any,
                           @Body user2FAAnswers: User2FAAnswers): Observable<BaseResponse<User2FAAnswersResponse>>


    /**
     * Creates a group from the AddGroup body. deleteGroup removes one through the same "group"
     * path using DELETE and query parameters, and both return GroupResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("group")
    fun addGroup(@Header("authorization")token: Any,
        @Body addGroup: AddGroup
    ):Observable<BaseResponse<GroupResponse>>

    /**
     * Adds a symbol to a group. deleteGroupSymbol removes one through the same path with DELETE,
     * identifying the symbol by query values instead of a body.
     */
    @Headers("Content-Type: application/json")
    @POST("group/symbol")
    fun addGroupSymbol(@Header("authorization")token: Any,
                       @Body addGroupSymbol: AddGroupSymbol
    ):Observable<BaseResponse<GroupSymbolResponse>>

    /**
     * Marks a group as default. No Content-Type header is declared, so the body's media type comes
     * from the converter.
     */
    @POST("group/setdefault")
    fun setDefaultGroup(@Header("authorization")token: Any,
                        @Body defaultGroup: DefaultGroup
    ):Observable<BaseResponse<DefaultGroupResponse>>

    /**
     * Needs no token. The Int segment is written as decimal text, so segment 1 with a given source
     * produces exchangeSegment=1&source=<source>.
     */
    @GET("group/indexlist")
    fun getIndexList(
        @Query("exchangeSegment") exchangeSegment: Int,
        @Query("source") source: String
    ):Observable<BaseResponse<IndexListResponse>>



    /**
     * The payload is typed Any, so callers have no declared structure to read beyond the
     * BaseResponse wrapper.
     */
    @Headers("Content-Type: application/json")
    @POST("holdings/acknowledgement")
    fun acknowledgeHolding(@Header("authorization")token: Any,
                           @Body acknowledgement: Acknowledgement):Observable<BaseResponse<Any>>



    /**
     * Posts an ExchangeMessage under the caller's token and returns an ExchangeMessageResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("messages/exchange")
    fun postExchangeMessage(@Header("authorization")token: Any,
                            @Body exchangeMessage: ExchangeMessage):Observable<BaseResponse<ExchangeMessageResponse>>



    /**
     * Sends the NotificationToken body with the user's authorization. The payload is untyped, so
     * only the wrapper carries meaning for the caller.
     */
    @Headers("Content-Type: application/json")
    @POST("dashboard/notification/tokenUpdate")
    fun updateNotificationToken(@Header("authorization")token: Any,
                                @Body notificationToken: NotificationToken):Observable<BaseResponse<Any>>


    /**
     * "order/bracket" carries three operations chosen by verb: POST places, PUT modifies
     * (modifyBracketOrder) and DELETE cancels (cancelBracketOrder).
     */
    @POST("order/bracket")
    fun placeBracketOrder(@Header("authorization")token: Any,
                          @Body placeBracketOrder: BracketOrder):Observable<BaseResponse<BracketOrderResponse>>



    /**
     * PUT on "order/cover" exits a cover order, while POST on the same path places one
     * (placeCoverOrder, placeCoverOrderTrans). The verb is the only thing that separates exit from
     * placement.
     */
    @PUT("order/cover")
    fun exitCoverOrder(
        @Header("authorization")token: Any,
        @Body exitCoverOrder: ExitCoverOrder):
            Observable<BaseResponse<ExitCoverOrderResponse>>



    /**
     * Returns the generic OrderResponse rather than the BracketOrderResponse that placement
     * returns.
     */
    @PUT("order/bracket")
    fun modifyBracketOrder(@Header("authorization")token: Any,
                           @Body modifyBracketOrder: ModifyBracketOrder):Observable<BaseResponse<OrderResponse>>



    /**
     * GTT orders use their own paths: order/gttplaceorder to place, this one to modify, a DELETE
     * on order/gttcancelorder to cancel, and orderbook/gttorderbook to list.
     */
    @PUT("order/gttmodifyorder")
    fun modifyGttOrder(@Header("authorization")token: Any,
                       @Body modifyGTTOrder: ModifyGTTOrder):Observable<BaseResponse<OrderResponse>>



    /**
     * Shares PUT "order" with modifyOrderTrans. Only the serialized body differs, so the request
     * the server sees depends on which body type the caller builds.
     */
    @PUT("order")
    fun modifyOrder(@Header("authorization")token: Any,
                    @Body modifyOrder: ModifyOrder):Observable<BaseResponse<OrderResponse>>


    /**
     * Same verb, path and response as modifyOrder, but with a ModifyOrderTrans body.
     */
    @PUT("order")
    fun modifyOrderTrans(@Header("authorization")token: Any,
                         @Body modifyOrderTrans: ModifyOrderTrans):Observable<BaseResponse<OrderResponse>>


    /**
     * Reads logs with POST, with the filter carried in the OrderLogs body rather than in query
     * parameters.
     */
    @POST("order/orderlogs")
    fun getOrderLogs(@Header("authorization")token: Any,
                     @Body orderLogs: OrderLogs):Observable<BaseResponse<OrderLogsResponse>>


    /**
     * POST "order/cover" is shared with placeCoverOrderTrans. Both return PlaceCoverOrderReponse
     * and differ only in body type.
     */
    @POST("order/cover")
    fun placeCoverOrder(@Header("authorization")token: Any,
                        @Body placeCoverOrder: PlaceCoverOrder):Observable<BaseResponse<PlaceCoverOrderReponse>>

    /**
     * This is the same request as placeCoverOrder apart from the PlaceCoverOrderTrans body.
     */
    @POST("order/cover")
    fun placeCoverOrderTrans(@Header("authorization")token: Any,
                             @Body placeCoverOrderTrans: PlaceCoverOrderTrans):Observable<BaseResponse<PlaceCoverOrderReponse>>


    /**
     * Returns the same OrderResponse as regular order placement.
     */
    @Headers("Content-Type: application/json")
    @POST("order/gttplaceorder")
    fun placeGttOrder(@Header("authorization")token: Any,
                      @Body placeGTTOrder: PlaceGTTOrder):Observable<BaseResponse<OrderResponse>>

    /**
     * POST on "order" places an order. PUT on the same path modifies one, and DELETE with query
     * parameters cancels one (cancelOrder).
     */
    @Headers("Content-Type: application/json")
    @POST("order")
    fun placeOrder(@Header("authorization")token: Any,
                   @Body placeOrder: PlaceOrder):Observable<BaseResponse<OrderResponse>>

    /**
     * Same verb and path as placeOrder, with a PlaceOrderTrans body instead.
     */
    @Headers("Content-Type: application/json")
    @POST("order")
    fun placeOrderTrans(@Header("authorization")token: Any,
                        @Body placeOrder: PlaceOrderTrans):Observable<BaseResponse<OrderResponse>>


    /**
     * Like getOrderLogs, this reads with a POST body carrying the filter.
     */
    @Headers("Content-Type: application/json")
    @POST("order/tradelogs")
    fun getTradeLogs(@Header("authorization")token: Any,
                     @Body tradeLogs: TradeLogs):Observable<BaseResponse<TradeLogsResponse>>

    /**
     * The payload is untyped, so success has to be judged from the BaseResponse wrapper.
     */
    @POST("position/conversion")
     fun convertPosition(@Header("authorization")token: Any,
         @Body convertPositionRequest: ConvertPositionRequest ): Observable<BaseResponse<Any>>




    /**
     * Shares PUT "position/squareoffall" with squareOffAllTrans. Both return an untyped payload
     * and differ only in body type.
     */
    @Headers("Content-Type: application/json")
    @PUT("position/squareoffall")
    fun squareOffAll(@Header("authorization")token: Any,
                     @Body squareOffAllPosition: SquareOffAllPosition):Observable<BaseResponse<Any>>



    /**
     * Same request as squareOffAll, carrying a SquareOffAllPositionTrans body.
     */
    @Headers("Content-Type: application/json")
    @PUT("position/squareoffall")
    fun squareOffAllTrans(@Header("authorization")token: Any,
                          @Body squareOffAllPosition: SquareOffAllPositionTrans):Observable<BaseResponse<Any>>



    /**
     * Shares PUT "position/squareoff" with squareOffPositionTrans, and both return
     * SquareOffPositionResponse.
     */
    @Headers("Content-Type: application/json")
    @PUT("position/squareoff")
    fun squareOffPosition(@Header("authorization")token: Any,
                          @Body squareOffPosition: SquareOffPosition):Observable<BaseResponse<SquareOffPositionResponse>>



    /**
     * Identical to squareOffPosition apart from the SquareOffPositionTrans body.
     */
    @Headers("Content-Type: application/json")
    @PUT("position/squareoff")
    fun squareOffPositionTrans(@Header("authorization")token: Any,
                          @Body squareOffPosition: SquareOffPositionTrans):Observable<BaseResponse<SquareOffPositionResponse>>



    /**
     * Sends the Instrument body without an explicit Content-Type header and returns
     * COInstrumentResponse.
     */
    @POST("instruments/copercentage")
    fun getCoInstrumentPercentage(@Header("authorization")token: Any,@Body instrumentList: Instrument):Observable<BaseResponse<COInstrumentResponse>>

    /**
     * This path sits under marketdata/, while the by-id search below does not. The payload is a
     * list, which may be empty.
     */
    @Headers("Content-Type: application/json")
    @POST("marketdata/search/instrumentsbyisin")
    fun searchInstrumentsByIsin(@Header("authorization")token: Any,
                                @Body instrument:InstrumentByISIN):Observable<BaseResponse<List<SearchInstrumentResponse>>>

    /**
     * Searches by ID under the plain search/ path. searchInstrumentsByIdDynamic does the same with
     * a caller-chosen prefix and a MarketInstrumentById body.
     */
    @Headers("Content-Type: application/json")
    @POST("search/instrumentsbyid")
    fun searchInstrumentsById(@Header("authorization")token: Any,
        @Body instrument:InstrumentById):Observable<BaseResponse<List<InstrumentByIdResponse>>>

    /**
     * The payload is MarketDataQuotesResponseStr. getMarketDataQuotesDynamic returns the same type
     * for a prefixed path.
     */
    @Headers("Content-Type: application/json")
    @POST("instruments/quotes")
    fun getMarketDataQuotes(@Header("authorization")token: Any,
                            @Body marketDatQuotes: MarketDataQuotes):Observable<BaseResponse<MarketDataQuotesResponseStr>>



    /**
     * POST subscribes and PUT on the same path unsubscribes (unsubscribeInstruments), so the two
     * calls are told apart only by verb and body type.
     */
    @Headers("Content-Type: application/json")
    @POST("instruments/subscription")
    fun subscribeInstruments(@Header("authorization")token: Any,
                              @Body subscribe: Subscribe):Observable<BaseResponse<SubscribeResult>>

    /**
     * Undoes subscribeInstruments through the same path with PUT.
     */
    @Headers("Content-Type: application/json")
    @PUT("instruments/subscription")
    fun unsubscribeInstruments(@Header("authorization")token: Any,
        @Body Unsubscribe: UnSubscribe):Observable<BaseResponse<UnSubscribeResponse>>

    /**
     * userID is typed Any and written with toString(), while memberID and source are Strings. The
     * three query values are appended in that order.
     */
    @GET("auth/user2faquestions")
    fun getUser2FAQuestions(@Header("authorization")token: Any,
        @Query("userID") userID:Any,
        @Query("memberID") memberID:String,
        @Query("source") source:String):Observable<BaseResponse<User2FAQuestionsResponse>>

    /**
     * Lists SIP orders for one account. createSipOrder posts to the same path, and deleteSipOrder
     * posts the same request type to order/sip/delete.
     */
    @GET("order/sip")
    fun getSipOrders(@Header("authorization")token: Any,
        @Query("accountID") accountID:String):Observable<BaseResponse<SIPOrderResponse>>

    /**
     * Returns the live state of the user's groups for the given source.
     */
    @GET("group/groupslive")
    fun getGroupsLive(@Header("authorization")token: Any,
        @Query("userID") userID:String,
        @Query("source") source:String):Observable<BaseResponse<GroupLiveResponse>>

    /**
     * Shares "instruments/ohlc" with getTickOhlc, but sends fromDate and toDate as Long digits and
     * compressionType and barType as Ints. getTickOhlc sends startTime, endTime and
     * compressionValue instead, so the two calls differ only in which query names they send.
     */
    @GET("instruments/ohlc")
    fun getOhlc(@Header("authorization")token: Any,
        @Query("exchangeSegment") exchangeSegment:String,
        @Query("exchangeInstrumentID") exchInstId:String,
        @Query("fromDate") fromDate:Long,
        @Query("toDate") toDate:Long,
        @Query("compressionType") compressionType:Int,
        @Query("barType") barType:Int,
        @Query("source") source:String):Observable<BaseResponse<OHLCResponse>>

    /**
     * The parameter SearchString is sent under the query name searchString.
     * searchInstrumentsDynamic omits userID.
     */
    @GET("search/instruments")
    fun searchInstruments(@Header("authorization")token: Any,
        @Query("userID") userID:String,
        @Query("searchString") SearchString:String,
        @Query("source") source:String):Observable<BaseResponse<List<SearchInstrumentResponse>>>

    /**
     * Unauthenticated. The path keeps its trailing slash, so the query string follows "scanner/".
     * All six values are sent even when empty strings.
     */
    @GET("marketdata/scanner/")
    fun getScanner(
        @Query("exchangeSegment") exchangeSegment: Any,
        @Query("source") source: String,
        @Query("scannerType") scannerType: String,
        @Query("segmentGroup") segmentGroup:String,
        @Query("scannerSubType") scannerSubType: String,
        @Query("period")     period :String)
    : Observable<BaseResponse<ScannerTypeResponse>>

    /**
     * The query names are sent exactly as capitalized here (AppOrderID, ClientID, LoginID and so
     * on), unlike the lower camel case used by cancelOrder.
     */
    @DELETE("order/gttcancelorder")
    fun cancelGttOrder(@Header("authorization")token: Any,
        @Query("AppOrderID") AppOrderID:String,
        @Query("ClientID") ClientID:String,
        @Query("LoginID") LoginID:String,
        @Query("ExchangeSegment") ExchangeSegment:String,
        @Query("ExchangeInstrumentID") ExchangeInstrumentID:String,
        @Query("source") source:String):Observable<BaseResponse<OrderResponse>>

    /**
     * Identifies the symbol to remove through seven query values, including symbolExpiry and
     * leastExpiry, rather than a body.
     */
    @DELETE("group/symbol")
    fun deleteGroupSymbol(@Header("authorization")token: Any,
        @Query("userID") userID:String,
        @Query("groupName") groupName:String,
        @Query("exchangeSegment") exchangeSegment:String,
        @Query("exchangeInstrumentID") exchInstId:String,
        @Query("source") source:String,
        @Query("symbolExpiry") symbolExpiry:String,
        @Query("leastExpiry") leastExpiry:String):Observable<BaseResponse<GroupSymbolResponse>>

    /**
     * DELETE on "order" cancels using eight query values, including transPass and participantCode.
     * Because these are query parameters, they are part of the request URL.
     */
    @DELETE("order")
    fun cancelOrder(@Header("authorization")token: Any,
        @Query("userID") userID:String,
        @Query("accountID") accountID:String,
        @Query("orderID") orderID:String,
        @Query("symbol") symbol:String,
        @Query("memberID") memberID:String,
        @Query("transPass") transPass:String,
        @Query("participantCode") participantCode:String,
        @Query("source") source:String):Observable<BaseResponse<OrderResponse>>

    /**
     * Needs no token and only the source.
     */
    @GET("common/menus")
    fun getMenus(
        @Query("source") source:String
    ):Observable<BaseResponse<MenusResponse>>


    /**
     * "/alert" is absolute and serves four verbs: GET lists, POST creates, PUT updates and DELETE
     * removes. Index and security alerts share POST and PUT and are told apart only by body type
     * (SetIndexAlert or SetSecurityAlert).
     */
    @PUT("/alert")
    fun updateIndexAlert(
        @Header("authorization") token: String,
        @Body setIndexAlert: SetIndexAlert):Observable<BaseResponse<Any>>

    /**
     * Same POST "/alert" as createIndexAlert, carrying a SetSecurityAlert body.
     */
    @POST("/alert")
    fun createSecurityAlert(
        @Header("authorization") token: String,
        @Body setSecurityAlert: SetSecurityAlert):Observable<BaseResponse<Any>>

    /**
     * Returns SetPinResponse, the same payload as setPin. The path is absolute from the host root.
     */
    @POST("/auth/changePin")
    fun changePin(
        @Header("authorization") token: String,
        @Body changePin: ChangePin):Observable<BaseResponse<SetPinResponse>>

    /**
     * Sends an authorization header alongside the fingerprint body, so a token must already be
     * held when this is called. The result type matches validateAnswer.
     */
    @POST("/auth/validatefingerprint")
    fun loginWithFingerprint(
        @Header("authorization") token: String,
        @Body loginWithFingerPrint: LoginWithFingerPrint):Observable<BaseResponse<ValidateAnswerResponse>>

    /**
     * Like loginWithFingerprint, this needs an existing token and returns ValidateAnswerResponse.
     */
    @POST("/auth/loginwithpin")
    fun loginWithPin(
        @Header("authorization") token: String,
        @Body loginWithPinMember: LoginWithPinMember):Observable<BaseResponse<ValidateAnswerResponse>>

    /**
     * Sends a SetPinMember body under the caller's token. changePin returns the same payload type.
     */
    @POST("/auth/setpin")
    fun setPin(
        @Header("authorization") token: String,
        @Body setPinMember: SetPinMember):Observable<BaseResponse<SetPinResponse>>

    /**
     * Creates a subscription from the request body. getBrokerSubscription reads it back through
     * GET on the same absolute path.
     */
    @POST("/brokersubscription")
    fun createBrokerSubscription(
        @Header("authorization") token: String,
        @Body brokerSubscriptionRequest: BrokerSubscriptionRequest):Observable<BaseResponse<Any>>

    /**
     * Deletion goes through POST on a separate path and reuses PlaceSIPOrderRequest, the same body
     * type createSipOrder sends.
     */
    @POST("order/sip/delete")
    fun deleteSipOrder(
        @Header("authorization") token: String,
        @Body placeSIPOrderRequest: PlaceSIPOrderRequest):Observable<BaseResponse<Any>>

    /**
     * Reads client details with POST, with the filter in the ClientDetailRequest body.
     */
    @POST("payment/clientdetails")
    fun getClientDetails(
        @Header("authorization") token: String,
        @Body clientDetailRequest: ClientDetailRequest):Observable<BaseResponse<ClientDetailResponse>>

    /**
     * History is requested with a PaymentHistoryRequest body rather than query parameters.
     */
    @POST("payment/history")
    fun getPaymentHistory(
        @Header("authorization") token: String,
        @Body paymentHistoryRequest: PaymentHistoryRequest):Observable<BaseResponse<PaymentHistoryResponse>>

    /**
     * Sends a PayoutRequest body and returns a PayoutResponse.
     */
    @POST("payment/payout")
    fun requestPayout(
        @Header("authorization") token: String,
        @Body payoutRequest: PayoutRequest):Observable<BaseResponse<PayoutResponse>>

    /**
     * Posts to "/referandearn", and getReferAndEarnStatus reads the same absolute path with GET.
     * This call's payload is untyped.
     */
    @POST("/referandearn")
    fun referAndEarn(
        @Header("authorization") token: String,
        @Body referAndEarn: ReferAndEarn):Observable<BaseResponse<Any>>

    /**
     * dynamicPath fills the first segment: "marketdata" yields marketdata/search/instrumentsbyid
     * beneath the base URL. The value is percent-encoded as a single segment, so "a/b" is sent as
     * a%2Fb and cannot add path levels.
     */
    @Headers("Content-Type: application/json")
    @POST("{dynamicPath}/search/instrumentsbyid")
    fun searchInstrumentsByIdDynamic(@Path("dynamicPath") dynamicPath: String,
                                     @Header("authorization")token: Any,
                                     @Body instrument:MarketInstrumentById):Observable<BaseResponse<List<InstrumentByIdResponse>>>

    /**
     * Prefixed counterpart of getMarketDataQuotes. It takes a SeparateMarketDataQuotes body but
     * returns the same MarketDataQuotesResponseStr.
     */
    @Headers("Content-Type: application/json")
    @POST("{dynamicPath}/instruments/quotes")
    fun getMarketDataQuotesDynamic(@Path("dynamicPath") dynamicPath: String,
                                   @Header("authorization")token: Any,
                                   @Body marketDatQuotes: SeparateMarketDataQuotes):Observable<BaseResponse<MarketDataQuotesResponseStr>>

    /**
     * Prefixed subscription using POST. unsubscribeMarketDataDynamic undoes it with PUT on the
     * same prefixed path.
     */
    @Headers("Content-Type: application/json")
    @POST("{dynamicPath}/instruments/subscription")
    fun subscribeMarketDataDynamic(@Path("dynamicPath") dynamicPath: String,
                               @Header("authorization")token: Any,
                               @Body subscribeMarketData: SubscribeMarketData):Observable<BaseResponse<SubscribeResult>>

    /**
     * Must be given the same dynamicPath as the matching subscribe call to reach the same
     * endpoint.
     */
    @Headers("Content-Type: application/json")
    @PUT("{dynamicPath}/instruments/subscription")
    fun unsubscribeMarketDataDynamic(@Path("dynamicPath") dynamicPath: String,
                                     @Header("authorization")token: Any,
            @Body unSubscribeMarketData: UnSubscribeMarketData):Observable<BaseResponse<UnSubscribeResponse>>

    /**
     * Unlike searchInstruments, this sends no userID. The search text goes out as searchString.
     */
    @GET("{dynamicPath}/search/instruments")
    fun searchInstrumentsDynamic(
        @Path("dynamicPath") dynamicPath: String,
        @Header("authorization")token: Any,
        @Query("searchString") SearchString:String,
        @Query("source") source:String
    ):Observable<BaseResponse<List<SearchInstrumentResponse>>>

    /**
     * category is sent as newsCategory and limit as recordCountsToReturn. All four values are
     * strings, so a count of 20 travels as the text "20".
     */
    @GET("{dynamicPath}/news")
    fun getNewsByCategoryDynamic(
        @Path("dynamicPath") dynamicPath: String,
        @Header("authorization") token:Any,
        @Query("newsCategory") category:String,
        @Query("recordCountsToReturn") limit:String,
        @Query("range") range:String,
        @Query("orderBy") orderBy: String):Observable<BaseResponse<NewsByCategoryResponse>>

    /**
     * Uses the same query names as getTickOhlc (startTime, endTime, compressionValue), but under
     * the caller-chosen prefix.
     */
    @GET("{dynamicPath}/instruments/ohlc")
    fun getOhlcDynamic(
        @Path("dynamicPath") dynamicPath: String,
        @Header("authorization") token:Any,
        @Query("exchangeSegment") exchangeSegmentId:String,
        @Query("exchangeInstrumentID") exchangeInstrumentId:String,
        @Query("startTime") startTime:String,
        @Query("endTime") endTime:String,
        @Query("compressionValue") compressionValue: String):
            Observable<BaseResponse<TickOHLCResponse>>

    /**
     * Reads status for one clientID from the same absolute path that referAndEarn posts to.
     */
    @GET("/referandearn")
    fun getReferAndEarnStatus(
        @Header("authorization") token: String,
        @Query("clientID") clientID: String):Observable<BaseResponse<ReferAndEarnStatusResponse>>

    /**
     * Removes one alert identified by marketAlertType and the Long ID. The ID is written as
     * decimal digits.
     */
    @DELETE("/alert")
    fun deleteAlert(
        @Header("authorization") token: String,
        @Query("marketAlertType") marketAlertType: String,
        @Query("ID") ID: Long,
        @Query("source") source: String):Observable<BaseResponse<Any>>

    /**
     * Unauthenticated. The provider argument travels as newsSource, separate from the source query
     * value.
     */
    @GET("news")
    fun getNews(
        @Query("newsSource") provider: String,
        @Query("newsCategory") newsCategory:String,
        @Query("source") source: String):Observable<BaseResponse<NewsResponse>>

    /**
     * Sends the source and userID as query parameters together with a ScannerGroupRequest body.
     * The payload comes back as a plain String.
     */
    @POST("marketdata/scanner/scannerGroup")
    fun saveScannerGroup(@Header("authorization") authorization: String,
                         @Query("source") source: String,
                         @Query("userID") userId:String,
                         @Body scannerGroupRequest: ScannerGroupRequest ):Observable<BaseResponse<String>>

    /**
     * Lists alerts filtered by type, user and account, using the absolute "/alert" path.
     */
    @GET("/alert")
    fun getAlerts(
        @Header("authorization") token: String,
        @Query("marketAlertType") marketAlertType: String,
        @Query("userID") userID: String,
        @Query("accountID") accountID: String,
        @Query("source") source: String):Observable<BaseResponse<AlertsResponse>>

    /**
     * Takes the same ForgotPasswordMember body and returns the same response type as
     * forgotPassword and unblockUser. Only the path differs.
     */
    @Headers("Content-Type: application/json")
    @POST("/auth/forgotpin")
    fun forgotPin(@Body forgotPasswordMember : ForgotPasswordMember):Observable<BaseResponse<ForgotPasswordResponse>>


    /**
     * Market mover calls need no token. exchangeSegment is typed Any and written with toString().
     */
    @GET("marketmover/toplosers")
    fun getTopLosers(
        @Query("exchangeSegment")exchangeSegment: Any,
        @Query("source") source: String):
            Observable<BaseResponse<TopLoserResponse>>

    /**
     * Fetches the trade book for one account with the caller's token.
     */
    @GET("tradebook/gettradebook")
    fun getTradeBook(
        @Header("authorization")token: Any,
        @Query("accountID") accountID:String,
        @Query("source") source:String):Observable<BaseResponse<TradeBookResponse>>

    /**
     * Sends userID before accountID and source in the query string.
     */
    @GET("balances/getbalance")
    fun getBalances(
        @Header("authorization")token: Any,
        @Query("userID") userID:String,
        @Query("accountID") accountID:String,
        @Query("source") source:String
    ):Observable<BaseResponse<BalanceListResponse>>

    /**
     * type is sent as dayOrNet and entity as entityType, so the Kotlin parameter names do not
     * appear in the URL.
     */
    @GET("position/getposition")
    fun getDayAndNetPosition(
        @Header("authorization")token: Any,
        @Query("accountID") accountID:String,
        @Query("dayOrNet") type:String,
        @Query("source") source:String,
        @Query("entityType") entity: String
    ):Observable<BaseResponse<DayAndNetPositionResponse>>

    /**
     * The parameter named toDate is sent as endTime. This matches the query names of
     * getOhlcDynamic rather than those of getOhlc.
     */
    @GET("instruments/ohlc")
    fun getTickOhlc(
        @Header("authorization")token: Any,
        @Query("exchangeSegment") exchangeSegment:String,
        @Query("exchangeInstrumentID") exchInstId:String,
        @Query("startTime") startTime:String,
        @Query("endTime") toDate:String,
        @Query("compressionValue") compressionValue:String
            ):Observable<BaseResponse<TickOHLCResponse>>

    /**
     * Unlike cancelOrder, this sends clientID but no participantCode.
     */
    @DELETE("order/bracket")
    fun cancelBracketOrder(@Header("authorization")token: Any,
                        @Query("userID") userID:String,
                        @Query("accountID") accountID:String,
                        @Query("clientID") clientID:String,
                        @Query("orderID") orderID:String,
                        @Query("symbol") symbol:String,
                        @Query("memberID") memberID:String,
                        @Query("transPass") transPass:String,
                        @Query("source") source:String):Observable<BaseResponse<OrderResponse>>

    /**
     * Needs no token, only the source.
     */
    @GET("common/holiday")
    fun getHolidays(
        @Query("source") source:String
    ):Observable<BaseResponse<HolidayResponse>>

    /**
     * POST "/alert" with a SetIndexAlert body. createSecurityAlert uses the same verb and path
     * with a different body type.
     */
    @POST("/alert")
    fun createIndexAlert(
        @Header("authorization") token: String,
        @Body setIndexAlert: SetIndexAlert):Observable<BaseResponse<Any>>

    /**
     * PUT "/alert" with a SetSecurityAlert body. updateIndexAlert shares the verb and path.
     */
    @PUT("/alert")
    fun updateSecurityAlert(
        @Header("authorization") token: String,
        @Body setSecurityAlert: SetSecurityAlert):Observable<BaseResponse<Any>>

    /**
     * Creates a SIP order with POST on the path that getSipOrders reads with GET.
     */
    @POST("order/sip")
    fun createSipOrder(
        @Header("authorization") token: String,
        @Body placeSIPOrderRequest: PlaceSIPOrderRequest):Observable<BaseResponse<Any>>

    /**
     * Reuses the ForgotPasswordMember body type and needs no token.
     */
    @Headers("Content-Type: application/json")
    @POST("/auth/unblockuser")
    fun unblockUser(@Body unblockUser : ForgotPasswordMember):Observable<BaseResponse<ForgotPasswordResponse>>


    /**
     * Unauthenticated, with exchangeSegment written with toString().
     */
    @GET("marketmover/yearlyhigh")
    fun getYearlyHigh(
        @Query("exchangeSegment")exchangeSegment: Any,
        @Query("source") source: String):
            Observable<BaseResponse<YearlyHighResponse>>

    /**
     * Returns OrderBookResponse, the same payload type as getGttOrderBook.
     */
    @GET("orderbook/getorderbook")
    fun getOrderBook(
        @Header("authorization")token: Any,
        @Query("accountID") accountID:String,
        @Query("source") source:String):Observable<BaseResponse<OrderBookResponse>>

    /**
     * userId is sent under the query name userID, alongside groupName.
     */
    @GET("group/symbolslive")
    fun getSymbolsLive(
        @Header("authorization")token: Any,
        @Query("userID") userId:String,
        @Query("groupName") groupName:String,
        @Query("source") source:String):Observable<BaseResponse<SymbolLiveResponse>>

    /**
     * Identifies the order by segment, instrument ID and orderID.
     */
    @GET("order/gethistory")
    fun getOrderHistory(
        @Header("authorization")token: Any,
        @Query("exchangeSegment") exchangeSegment:String,
        @Query("exchangeInstrumentID") exchangeInst:String,
        @Query("orderID") orderID:String,
        @Query("source") source:String
    ):Observable<BaseResponse<OrderHistoryResponse>>

    /**
     * Sends only the authorization header, with no query values. The absolute path resolves from
     * the host root.
     */
    @GET("/common/backoffice")
    fun getBackOfficeUrl(
        @Header("authorization")token: String
    ):Observable<BaseResponse<BackOfficeURLResponse>>

    /**
     * Like the other market mover calls, this sends no authorization header.
     */
    @GET("marketmover/activebyvolume")
    fun getActiveByVolume(
        @Query("exchangeSegment")exchangeSegment: Any,
        @Query("source") source: String):
            Observable<BaseResponse<MarketMoverByVolumeResponse>>

    /**
     * Asks the server to delete the session for userID. The payload is untyped, so the wrapper is
     * all the caller gets.
     */
    @DELETE("auth/session")
    fun deleteSession(@Header("authorization")token: Any,
                     @Query("userID") userID:String,
                     @Query("source") source:String)
            :Observable<BaseResponse<Any>>

    /**
     * Removes a group by userID and groupName. It returns the same GroupResponse as addGroup.
     */
    @DELETE("group")
    fun deleteGroup(@Header("authorization")token: Any,
        @Query("userID") userID:String,
        @Query("groupName") groupName:String,
        @Query("source") source:String)
    :Observable<BaseResponse<GroupResponse>>

    /**
     * Unauthenticated. source is appended before userID.
     */
    @GET("/auth/allquestions")
    fun getAllQuestions(
        @Query("source") source: String,
        @Query("userID") userID: String
    ):Observable<BaseResponse<AllQuestionsResponse>>

    /**
     * Market mover list, needing no token.
     */
    @GET("marketmover/topgainers")
    fun getTopGainers(
        @Query("exchangeSegment")exchangeSegment: Any,
        @Query("source") source: String):
            Observable<BaseResponse<TopGainersResponse>>

    /**
     * Needs a token and sends source before userID.
     */
    @GET("status/exchange")
    fun getExchangeStatus(
        @Header("authorization")token: Any,
        @Query("source") source: String,
        @Query("userID") userID: String
    ):Observable<BaseResponse<ExchangeStatusResponse>>

    /**
     * Reads the subscription created by createBrokerSubscription. Only the header is sent.
     */
    @GET("/brokersubscription")
    fun getBrokerSubscription(@Header("authorization") token: String
    ):Observable<BaseResponse<BrokerSubscriptionResponse>>

    /**
     * Unauthenticated, with userID appended before source.
     */
    @GET("/auth/allimages")
    fun getAllImages(
        @Query("userID") userID: String,
        @Query("source") source: String
    ):Observable<BaseResponse<AllImagesResponse>>

    /**
     * Market mover list, needing no token.
     */
    @GET("marketmover/activebyvalue")
    fun getActiveByValue(
        @Query("exchangeSegment")exchangeSegment: Any,
        @Query("source") source: String):
            Observable<BaseResponse<MarketMoverByValueResponse>>

    /**
     * Fetches the profile for userID, sent under the query name userID.
     */
    @GET("users/profile")
    fun getProfile(
        @Header("authorization")token: Any,
        @Query("userID") userId:String,
        @Query("source") source:String
    ):Observable<BaseResponse<ProfileDataResponse>>

    /**
     * Market mover list, needing no token.
     */
    @GET("marketmover/yearlylow")
    fun getYearlyLow(
        @Query("exchangeSegment")exchangeSegment: Any,
        @Query("source") source: String):
            Observable<BaseResponse<YearlyLowResponse>>

    /**
     * The path uses a capital E ("common/Enums"), and the path is sent exactly as written.
     */
    @GET("common/Enums")
    fun getEnums(
        @Header("authorization")token: Any,
        @Query("userID") userID:String,
        @Query("source") source:String
    ):Observable<BaseResponse<EnumsResponse>>

    /**
     * Takes a token even though it serves guest groups, so guest callers need one, such as the
     * token from a createGuest result.
     */
    @GET("group/guest")
    fun getGuestGroups(
        @Header("authorization")token: Any,
        @Query("source") source: String
    ): Observable<BaseResponse<GuestGroupResponse>>

    /**
     * Lists the symbols of one guest group by name.
     */
    @GET("group/symbols/guest")
    fun getGuestGroupSymbols(
        @Header("authorization")token: Any,
        @Query("groupName") groupName: String,
        @Query("source") source: String
    ):Observable<BaseResponse<GuestGroupSymbolResponse>>

    /**
     * Lists GTT orders for an account, returning the same OrderBookResponse type as getOrderBook.
     */
    @GET("orderbook/gttorderbook")
    fun getGttOrderBook(
        @Header("authorization")token: Any,
        @Query("accountID") accountID:String,
        @Query("source") source:String
    ):Observable<BaseResponse<OrderBookResponse>>


}
