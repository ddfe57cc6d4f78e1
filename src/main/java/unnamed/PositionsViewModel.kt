/*
 * Drives a positions screen: it fetches day-wise or net-wise positions, turns them into
 * instruments, fetches quotes for those instruments, computes realized, unrealized and total MTM
 * per position, and passes the result to the view while caching it in DataManager. Data moves from
 * loadPositions to setPositionList, then to loadQuotes, then to calculateMtm. IO work runs on the
 * IO scheduler and results are handled on the UI scheduler. The fields positionMode, instruments
 * and positionLists carry state between these steps. Separate streams push live market data and
 * position updates to the view, and conversion and square-off requests report back through the
 * GroupActionCallback view. Every Rx subscription here is added to compositeDisposable.
 */
package unnamed

import androidx.databinding.ObservableField
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.position.ConvertPositionRequest
import com.solnonex.xts.data.models.position.DayAndNetPosition
import com.solnonex.xts.data.models.position.DayAndNetPositionResponse
import com.solnonex.xts.data.models.position.PositionDetailsModel
import com.solnonex.xts.data.models.position.PositionList
import com.solnonex.xts.data.models.position.SquareOffAllPosition
import com.solnonex.xts.data.models.position.SquareOffAllPositionTrans
import com.solnonex.xts.data.models.position.SquareOffPosition
import com.solnonex.xts.data.models.position.SquareOffPositionTrans
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.subscription.MarketDataQuotes
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import java.util.concurrent.TimeUnit

/**
 * Results and errors reach the screen only through view calls made with ?., so nothing is
 * delivered while view is null.
 */
class PositionsViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<GroupActionCallback>(dataManager, schedulerProvider) {


    /**
     * Set only by calculateMtm, and only when a non-empty cached provider already existed for the
     * current mode; reset sets it to null. When no such cache exists, the new provider goes to
     * view.onRequest and this field keeps its previous value.
     */
    var expandableDataProvider: AbstractExpandableDataProvider? = null

    /**
     * Holds the same list object as the last successful position response, after setPositionList
     * has removed entries with an unknown segment. getPositionLists returns it without copying,
     * and reset clears it in place.
     */
    private var positionLists: ArrayList<PositionList> = ArrayList()

    /**
     * Total MTM as text for binding. It is set from MtmUtils.resolve on both the cached provider
     * and each freshly computed one, and set back to "0.0" by reset.
     */
    private var totalMtm: ObservableField<String> = ObservableField<String>("0.0")

    /**
     * The cached path writes the provider's group count, but calculateMtm writes instruments.size.
     * Positions left out of instruments, because their exchange or instrument ID is empty, are
     * therefore not counted on that path.
     */
    private var positionCount: ObservableField<String> = ObservableField<String>("0")

    /**
     * Rebuilt by setPositionList from each position's segment and instrument ID, then reused by
     * loadQuotes, loadInstrumentList and calculateMtm. Reset does not clear it.
     */
    private var instruments: ArrayList<Instrument> = ArrayList()
    /**
     * Written by loadPositions and read later by calculateMtm when quotes arrive. The cache that
     * receives a result is therefore whichever mode the most recent loadPositions call chose.
     */
    private var positionMode = "DayWise"

    // Guards against overlapping position requests
    private var loading2 = false

    /**
     * A call made while loading2 is true does nothing, even if dayOrNet differs from the running
     * request. Any dayOrNet other than "DayWise" is treated as net-wise. A non-empty cache for the
     * chosen mode is shown at once with its MTM and count, and the fresh response later flows
     * through setPositionList.
     */
    fun loadPositions(showLoading: Boolean, dayOrNet: String) {
        try {

            if (!loading2) {
                loading2 = true

                val dayAndNetPosition = DayAndNetPosition(
                    accountID = dataManager.getUserId(),
                    dayOrNet = dayOrNet,
                    source = "MobileAndroid",
                    entityType = "Client"
                )
                // showLoading only controls the first loader. A cache hit below turns the loader
                // off again straight away.
                setLoading(showLoading)
                // Show cached positions while fresh data is requested
                if (dayOrNet == "DayWise") {
                    this.positionMode = "DayWise"
                    val positions = dataManager.getPositionData()
                    if (positions != null && positions.groupCount > 0) {
                        view?.onRequest(positions)
                        setLoading(false)
                        totalMtm.set(MtmUtils.resolve(positions))
                        positionCount.set(positions.groupCount.toString())
                    }
                } else {
                    this.positionMode = "NetWise"
                    val netposition = dataManager.getNetPositionData()
                    if (netposition != null && netposition.groupCount > 0) {
                        view?.onRequest(netposition)
                        setLoading(false)
                        totalMtm.set(MtmUtils.resolve(netposition))
                        positionCount.set(netposition.groupCount.toString())
                    }
                }

                // The network request always runs, even after a cache hit, so shown cached values
                // are replaced once quotes arrive.
                compositeDisposable.add(
                    dataManager.getDayAndNetPosition(
                        token = dataManager.getAccessToken(),
                        request = dayAndNetPosition
                    )
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({
                            // A null result or an empty list skips the MTM chain and only asks the
                            // view to refresh. Any cached data already shown stays on screen.
                            if (it.result != null && !it.result.positionList.isEmpty()) {
                                setPositionList(it.result.positionList)
                            } else {
                                view?.onRefresh()
                            }
                            // Cleared once setPositionList has started the quote request. That
                            // quote request runs on its own and is not guarded by this flag.
                            loading2 = false
                        }, {
                            // When ErrorParser finds no structured response, its plain message
                            // goes to onMessage. A structured error with an empty description is
                            // dropped silently, and so is one whose description contains "Data Not
                            // Available" in any case. Any other error goes to onStatus with its
                            // code and is logged. The same triage appears in loadQuotes,
                            // convertPosition and both square-off methods.
                            try {
                                setLoading(false)
                                // Reset before any parsing, so an exception thrown inside
                                // ErrorParser and caught below still leaves new requests
                                // unblocked.
                                loading2 = false
                                val responseError = ErrorParser(it).getErrorResponse()
                                if (responseError == null) {
                                    val errorMessage = ErrorParser(it).getErrorMessage()
                                    view?.onMessage(errorMessage)
                                    return@subscribe
                                }

                                if (responseError.description.isNullOrEmpty()) {
                                    return@subscribe
                                }

                                if (!responseError.description!!.contains("Data Not Available", true)) {
                                    view?.onStatus(responseError.description!!, responseError.code)
                                    AppLogger.logMessage("Error" + responseError.description!!)
                                }
                            } catch (e: Exception) {
                                AppLogger.logMessage("Error" + e.message)
                            }
                        })
                )
            }
        } catch (e: Exception) {
            AppLogger.logMessage("Error" + e.message)

        }
    }

    /**
     * Forwards straight to view.onGroupChanged. Like the other group handlers below, it keeps no
     * state.
     */
    fun onGroupAction(item: AbstractExpandableDataProvider.Companion.GroupData) {

        view?.onGroupChanged(item)
    }

    /**
     * Forwards to view.onGroupEdited, not onGroupAdded, so callers must pick this method by the
     * view callback they need.
     */
    fun onGroupAdded(item: AbstractExpandableDataProvider.Companion.GroupData) {
        view?.onGroupEdited(item)
    }

    /**
     * Forwards to view.onGroupAdded. This method and onGroupAdded call each other's view
     * counterparts.
     */
    fun onGroupEditSelected(item: AbstractExpandableDataProvider.Companion.GroupData) {
        view?.onGroupAdded(item)
    }

    fun onGroupInfo(item: AbstractExpandableDataProvider.Companion.GroupData) {

        view?.onGroupInfo(item)
    }

    fun onGroupDetail(item: AbstractExpandableDataProvider.Companion.GroupData) {

        view?.onGroupDetails(item)
    }

    /**
     * Forwards to view.onGroupInstrumentInfo.
     */
    fun onGroupSelected(item: AbstractExpandableDataProvider.Companion.GroupData) {

        view?.onGroupInstrumentInfo(item)
    }



    /**
     * Quotes are requested again only when the instrument file loads with a non-null result and
     * setPositionList has already filled instruments. With no positions yet, this only clears the
     * loader. Existing subscriptions are cleared before fetchQuotesList is called with the current
     * instruments. Errors are only logged and never shown to the view.
     */
    fun loadInstrumentList() {

        compositeDisposable.add(
            dataManager.loadInstrumentFile()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({

                    setLoading(false)

                    if (it != null && instruments.isNotEmpty()) {
                        dataManager.clearSubscriptions()
                        dataManager.fetchQuotesList(instruments)
                    }

                }, {

                    setLoading(false)
                    val responseError = ErrorParser(it).getErrorResponse()
                    if (responseError != null) {
                        AppLogger.logMessage("Error" + responseError.description)
                    } else {
                        AppLogger.logMessage("Error" + ErrorParser(it).getErrorMessage())
                    }

                })
        )
    }

    /**
     * The stream is chosen once, at call time, from the login state, so a later login does not
     * switch an existing subscription. Each tick is delayed 200 ms before it is observed on the UI
     * scheduler; RxJava's delay does not hold back the error signal by default. Errors clear the
     * loader and are only logged.
     */
    fun loadMarketData() {

        val observable =
            if (isUserLoggedIn()) {
                dataManager.loggedInMarketDataStream()
            } else {
                dataManager.marketDataStream()
            }

        compositeDisposable.add(
            observable
                .subscribeOn(schedulerProvider.io())
                .delay(200, TimeUnit.MILLISECONDS)
                .observeOn(schedulerProvider.ui())
                .subscribe({

                    // A null tick is skipped.
                    it?.let { marketData ->
                        view?.onMarketData(marketData)
                    }

                }, {

                    setLoading(false)
                    val responseError = ErrorParser(it).getErrorResponse()
                    if (responseError != null) {
                        AppLogger.logMessage("Error" + responseError.description)
                    } else {
                        AppLogger.logMessage("Error" + ErrorParser(it).getErrorMessage())
                    }

                })
        )
    }

    /**
     * The loader is cleared on every emission, including null ones that are not passed on. Errors
     * clear the loader and are only logged.
     */
    fun loadPositionDetails() {

        compositeDisposable.add(
            dataManager.positionStream()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({

                    setLoading(false)

                    // instrumentID becomes the text before the first underscore of symbol; for
                    // example "ABC_XYZ" gives "ABC", and a symbol with no underscore keeps its
                    // whole value.
                    it?.let { position ->
                        position.instrumentID = position.symbol.split("_")[0]
                        view?.onPositions(position)
                    }

                }, {

                    setLoading(false)
                    val responseError = ErrorParser(it).getErrorResponse()
                    if (responseError != null) {
                        AppLogger.logMessage("Error" + responseError.description)
                    } else {
                        AppLogger.logMessage("Error" + ErrorParser(it).getErrorMessage())
                    }

                })
        )
    }


    /**
     * Builds one quote request for the current instruments and sends it. The response is stored in
     * DataManager and then drives calculateMtm, which publishes the positions. fetchQuotesList
     * receives the same instruments before the request object is built.
     */
    fun loadQuotes() {
        try {

            dataManager.fetchQuotesList(instruments)

            var marketDataQuotes = MarketDataQuotes(
                clientCode = dataManager.getClientId(),
                accessToken = dataManager.getSessionToken(),
                instruments = instruments,
                xtsMessageCode = 1502,
                source = "MobileAndroid"
            )

            // The first request is always built and then replaced when logged in. Only the client
            // code differs: the alternate client ID replaces the plain one, and both requests use
            // the session token.
            if (isUserLoggedIn()) {
                marketDataQuotes = MarketDataQuotes(
                    clientCode = dataManager.getAlternateClientId(),
                    accessToken = dataManager.getSessionToken(),
                    instruments = instruments,
                    xtsMessageCode = 1502,
                    source = "MobileAndroid"
                )
            }

            compositeDisposable.add(
                dataManager.fetchQuotes(marketDataQuotes)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({

                        // The raw response is stored before calculateMtm works on it. The loader
                        // is cleared only after the MTM pass has finished.
                        dataManager.storeQuotes(it)
                        calculateMtm(it)
                        setLoading(false)

                    }, {
                        try {
                            setLoading(false)
                            // Unlike loadPositions, every quote error first calls onRefresh and
                            // then runs the common triage.
                            view?.onRefresh()
                            val responseError = ErrorParser(it).getErrorResponse()
                            if (responseError == null) {
                                val errorMessage = ErrorParser(it).getErrorMessage()
                                view?.onMessage(errorMessage)
                                return@subscribe
                            }

                            if (responseError.description.isNullOrEmpty()) {
                                return@subscribe
                            }

                            if (!responseError.description!!.contains("Data Not Available", true)) {
                                view?.onStatus(responseError.description!!, responseError.code)
                                AppLogger.logMessage("Error" + responseError.description!!)
                            }

                        } catch (e: Exception) {
                            AppLogger.logMessage("Error" + e.message)
                        }
                    })
            )
        } catch (e: Exception) {
            AppLogger.logMessage("Error" + e.message)
        }
    }

    /**
     * Splits the response into quotable instruments and dropped entries, trims the response list
     * in place, keeps it as positionLists and then requests quotes. Entries with an empty exchange
     * or instrument ID are neither quoted nor dropped, so they stay in positionLists without a
     * matching instrument. The casts require the list to be an ArrayList. Any exception here,
     * including a non-numeric segment name in toInt, is only printed, and loadQuotes is then not
     * called.
     */
    private fun setPositionList(it: List<PositionList>) {
        try {

            val itemPairs = ArrayList<PositionList>()
            // Cleared first so that instruments reflects only this response and not earlier ones.
            instruments.clear()

            // Positions on an exchange without a known segment are dropped from the list
            it.forEach { positionList ->
                if (positionList.exchange.length > 0 && positionList.instrumentID.length > 0) {
                    val segmentName = AppConstants.instance.getSegmentName(positionList.exchange)
                    if (segmentName != null) {
                        // The segment name must parse as an Int; for example "1" gives
                        // Instrument(1, instrumentID).
                        instruments.add(Instrument(segmentName.toInt(), positionList.instrumentID))
                    } else {

                        itemPairs.add(positionList)
                    }
                }
            }

            // removeAll drops every element equal to one in itemPairs, so duplicates of a dropped
            // position are removed too.
            if (!itemPairs.isEmpty()) {
                (it as ArrayList<PositionList>).removeAll(itemPairs)
            }


            // No copy is made: positionLists and the response share one list object.
            positionLists = it as ArrayList<PositionList>

            loadQuotes()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds a provider from the quotes and positionLists, fills in each group's realized,
     * unrealized and total MTM, then publishes the provider and caches it for the current
     * positionMode. Nothing happens when listQuotes is null or empty; loadQuotes clears the loader
     * right after.
     */
    private fun calculateMtm(quotes: MarketDataQuotesResponse) {

        val list = ArrayList<MarketData>()

        quotes.listQuotes?.let { marketDataQuotesList ->
            if (marketDataQuotesList.isNotEmpty()) {
                // Collect the first quote matching each instrument and segment
                quotes.listQuotes.forEach { marketData ->
                    for (i in 0 until quotes.listQuotes.size) {
                        // For each quote, the inner scan stops at the first entry with the same
                        // exchangeInstrumentID and exchangeSegment. The list therefore has one
                        // entry per quote, and repeats map to their first occurrence: quotes [A,
                        // B, A2], where A2 shares A's IDs, give [A, B, A].
                        if (quotes.listQuotes[i]!!.exchangeInstrumentID == marketData!!.exchangeInstrumentID && quotes.listQuotes[i]!!.exchangeSegment == marketData.exchangeSegment) {
                            list.add(quotes.listQuotes[i]!!)
                            break
                        }
                    }
                }

                // The rebuilt response carries instruments as its quote list and the matched
                // quotes. PositionExpandableDataProvider is built from these together with
                // positionLists.
                val marketDataQuotes = MarketDataQuotesResponse(
                    mdp = 1502,
                    quotesList = instruments,
                    listQuotes = list
                )

                val positionLisResponse = DayAndNetPositionResponse(
                    positionList = positionLists
                )

                val expandableDataProvider = PositionExpandableDataProvider(model = PositionDetailsModel(marketDataQuotes, positionLisResponse)
                )


                // Each group must carry market data with a last traded price, as the !! requires.
                // Realized and unrealized MTM come from ThemeUtils and are stored as strings, then
                // parsed back and summed into mtm: realized 120.5 and unrealized -20.5 give mtm
                // "100.0".
                for (index in 0 until expandableDataProvider.groupCount) {

                    val positionItem = expandableDataProvider.getGroupItem(index).data as PositionList
                    val realizedMtm = ThemeUtils.getRealizedPnl(positionItem)
                    val unrealizedMtm = ThemeUtils.getHoldingsPnl(positionItem, expandableDataProvider.getGroupItem(index).marketData?.touchline?.lastTradedPrice!!)
                    positionItem.unrealizedMTM = unrealizedMtm.toString()
                    positionItem.realizedMTM = realizedMtm.toString()
                    positionItem.mtm = (positionItem.realizedMTM!!.toDouble() + positionItem.unrealizedMTM!!.toDouble()).toString()

                    // Writes the item back and calls notifyChange so that bound rows show the new
                    // MTM values.
                    expandableDataProvider.getGroupItem(index).data = positionItem
                    expandableDataProvider.getGroupItem(index).notifyChange()
                }
                // The total comes from the whole provider, while the count is the number of quoted
                // instruments.
                totalMtm.set(MtmUtils.resolve(expandableDataProvider))
                positionCount.set(instruments.size.toString())
                // The branch only decides how the view is told. If a non-empty cache for this mode
                // already exists, the new provider is kept in expandableDataProvider and the view
                // gets onShow. Otherwise the view receives the provider through onRequest. In both
                // cases the cache is then replaced, so the next loadPositions call shows these
                // values at once.
                if (positionMode == "DayWise") {
                    val positions = dataManager.getPositionData()
                    if (positions != null && positions.groupCount > 0) {
                        this.expandableDataProvider = expandableDataProvider
                        view?.onShow()
                    } else {
                        view?.onRequest(expandableDataProvider)
                    }
                    dataManager.setPositionData(expandableDataProvider)
                } else {
                    val netposition = dataManager.getNetPositionData()
                    if (netposition != null && netposition.groupCount > 0) {
                        this.expandableDataProvider = expandableDataProvider
                        view?.onShow()
                    } else {
                        view?.onRequest(expandableDataProvider)
                    }
                    dataManager.setNetPositionData(expandableDataProvider)
                }
                setLoading(false)
            }
        }
    }

    /**
     * Clears the shared positionLists in place, resets the bound totals and drops the held
     * provider. instruments, positionMode, loading2 and DataManager's caches are left as they are,
     * and subscriptions in compositeDisposable keep running.
     */
    fun reset() {
        positionLists.clear()
        totalMtm.set("0.0")
        positionCount.set("0")
        expandableDataProvider = null
    }

    /**
     * Returns the live list, not a copy. Changes made by the caller show up here, and reset also
     * empties the caller's reference.
     */
    fun getPositionLists(): ArrayList<PositionList> {
        return positionLists
    }

    /**
     * Returns the same ObservableField instance each time, so a binding made once keeps receiving
     * updates.
     */
    fun getPositionCount(): ObservableField<String> {
        return positionCount
    }

    fun getTotalMtm(): ObservableField<String> {
        return totalMtm
    }

    /**
     * Sends the conversion request as given. Only the exact response code
     * "s-positionsConversion-0001" counts as success and calls onClear; any other code calls
     * onReset and is logged. This method only ever turns the loader off, never on.
     */
    fun convertPosition(convertPositionRequest: ConvertPositionRequest) {

        try {

            compositeDisposable.add(
                dataManager.convertPosition(
                    token = dataManager.getAccessToken(),
                    request = convertPositionRequest
                )
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({

                        setLoading(false)
                        if (it.code == "s-positionsConversion-0001") {
                            view?.onClear()
                        } else {
                            view?.onReset()
                            AppLogger.logMessage("convert Position Not Send")
                        }
                    }, {
                        try {
                            setLoading(false)
                            val responseError = ErrorParser(it).getErrorResponse()
                            if (responseError == null) {
                                val errorMessage = ErrorParser(it).getErrorMessage()
                                view?.onMessage(errorMessage)
                                return@subscribe
                            }

                            if (responseError.description.isNullOrEmpty()) {
                                return@subscribe
                            }

                            if (!responseError.description!!.contains("Data Not Available", true)) {
                                view?.onStatus(responseError.description!!, responseError.code)
                                AppLogger.logMessage("Error" + responseError.description!!)
                            }
                        } catch (e: Exception) {
                            AppLogger.logMessage("Error" + e.message)
                        }
                    })
            )
        } catch (e: Exception) {
            AppLogger.logMessage("Error" + e.message)
        }
    }

    /**
     * Only the exact string "Day Wise", with a space, selects DayWise. Anything else, including
     * the "DayWise" that loadPositions uses, sends NetWise. When loaderShown is true the loader is
     * left as the caller set it. Both request paths pass the success response's description to
     * view.onError, whatever the outcome.
     */
    fun squareOffAll(loaderShown: Boolean, dayOrNet: String) {
        try {

            var positionWise = "NetWise"
            if (dayOrNet == "Day Wise") {
                positionWise = "DayWise"
            }

            // Used only when the transaction password setting is enabled. It is the only one of
            // the two requests that carries DataManager's inter-op flag.
            val squareOffAllPosition = SquareOffAllPosition(
                clientCode = dataManager.getClientId(),
                userID = dataManager.getUserId(),
                positionWise = positionWise,
                source = "MobileAndroid",
                isInterOpPosition = dataManager.getInterOpFlag()
            )

            if (!loaderShown) {
                setLoading(true)
            }

            compositeDisposable.add(
                if (AppConstants.instance.isTransactionPasswordEnabled()) {
                    dataManager.squareOffAllPositions(token = dataManager.getAccessToken(), request = squareOffAllPosition)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({

                            setLoading(false)
                            view?.onError(it.description)

                        }, {
                            try {
                                setLoading(false)
                                val responseError = ErrorParser(it).getErrorResponse()
                                if (responseError == null) {
                                    val errorMessage = ErrorParser(it).getErrorMessage()
                                    view?.onMessage(errorMessage)
                                    return@subscribe
                                }

                                if (responseError.description.isNullOrEmpty()) {
                                    return@subscribe
                                }

                                if (!responseError.description!!.contains("Data Not Available", true)) {
                                    view?.onStatus(responseError.description!!, responseError.code)
                                    AppLogger.logMessage("Error" + responseError.description!!)
                                }
                            } catch (e: Exception) {
                                AppLogger.logMessage("Error" + e.message)
                            }
                        })
                } else {

                    // Same client, user, mode and source as squareOffAllPosition, but without
                    // isInterOpPosition.
                    val squareOffAllPosition1 = SquareOffAllPositionTrans(
                        clientCode = dataManager.getClientId(),
                        userID = dataManager.getUserId(),
                        positionWise = positionWise,
                        source = "MobileAndroid"
                    )

                    dataManager.squareOffAllPositionsTrans(token = dataManager.getAccessToken(), request = squareOffAllPosition1)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({

                            setLoading(false)
                            view?.onError(it.description)

                        }, {
                            try {
                                setLoading(false)
                                val responseError = ErrorParser(it).getErrorResponse()
                                if (responseError == null) {
                                    val errorMessage = ErrorParser(it).getErrorMessage()
                                    view?.onMessage(errorMessage)
                                    return@subscribe
                                }

                                if (responseError.description.isNullOrEmpty()) {
                                    return@subscribe
                                }

                                if (!responseError.description!!.contains("Data Not Available", true)) {
                                    view?.onStatus(responseError.description!!, responseError.code)
                                    AppLogger.logMessage("Error" + responseError.description!!)
                                }
                            } catch (e: Exception) {
                                AppLogger.logMessage("Error" + e.message)
                            }
                        })
                })
        } catch (e: Exception) {
            AppLogger.logMessage("Error" + e.message)
        }
    }

    /**
     * Follows the squareOffAll pattern for one position: the same "Day Wise" rule, the same loader
     * rule and the same choice between a plain and a Trans request. Numeric arguments become text:
     * a null exchangeSegment becomes "null", and exchangeNSEToken 1234.0 becomes "1234.0".
     */
    fun squareOffPosition(loaderShown: Boolean, exchange: String, exchangeSegment: Long?, productType: String, selectedItem: String, exchangeNSEToken: Double, dayOrNet: String, statisticsLevel: String, isInterOpPosition: Boolean) {
        try {

            var positionWise = "NetWise"
            if (dayOrNet == "Day Wise") {
                positionWise = "DayWise"
            }

            // Positional arguments, so their order must match SquareOffPosition's constructor. The
            // two literal false values are the same for every call.
            val squareOffPostion = SquareOffPosition(
                dataManager.getClientId(),
                dataManager.getUserId(),
                exchange,
                exchangeSegment.toString(),
                productType,
                selectedItem,
                exchangeNSEToken.toString(),
                "MobileAndroid",
                positionWise,
                false,
                false,
                dataManager.getInterOpFlag(),
                statisticsLevel,
                isInterOpPosition
            )

            if (!loaderShown) {
                setLoading(true)
            }

            compositeDisposable.add(
                if (AppConstants.instance.isTransactionPasswordEnabled()) {
                    dataManager.squareOffPosition(token = dataManager.getAccessToken(), request = squareOffPostion)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({

                            setLoading(false)
                            // A null result counts as failure, the same as isOperationSuccess
                            // being false.
                            if (it.result != null && it.result.isOperationSuccess) {

                                view?.onSquareOffRequested()
                            } else {

                                view?.onSquareOffFailed()
                            }
                        }, {
                            try {
                                setLoading(false)
                                val responseError = ErrorParser(it).getErrorResponse()
                                if (responseError == null) {
                                    val errorMessage = ErrorParser(it).getErrorMessage()
                                    view?.onMessage(errorMessage)
                                    return@subscribe
                                }

                                if (responseError.description.isNullOrEmpty()) {
                                    return@subscribe
                                }

                                if (!responseError.description!!.contains("Data Not Available", true)) {
                                    view?.onStatus(responseError.description!!, responseError.code)
                                    AppLogger.logMessage("Error" + responseError.description!!)
                                }
                            } catch (e: Exception) {
                                AppLogger.logMessage("Error" + e.message)
                            }
                        })
                } else {

                    // Leaves out DataManager's inter-op flag and reads statisticsLevel and
                    // isInterOpPosition back from squareOffPostion.
                    val squareOffPostion1 = SquareOffPositionTrans(
                        dataManager.getClientId(),
                        dataManager.getUserId(),
                        exchange,
                        exchangeSegment.toString(),
                        productType,
                        selectedItem,
                        exchangeNSEToken.toString(),
                        "MobileAndroid",
                        positionWise,
                        false,
                        false,
                        squareOffPostion.statisticsLevel,
                        squareOffPostion.isInterOpPosition
                    )

                    dataManager.squareOffPositionTrans(token = dataManager.getAccessToken(), request = squareOffPostion1)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({

                            setLoading(false)
                            if (it.result != null && it.result.isOperationSuccess) {

                                view?.onSquareOffRequested()
                            } else {

                                view?.onSquareOffFailed()
                            }
                        }, {
                            try {
                                setLoading(false)
                                val responseError = ErrorParser(it).getErrorResponse()
                                if (responseError == null) {
                                    val errorMessage = ErrorParser(it).getErrorMessage()
                                    view?.onMessage(errorMessage)
                                    return@subscribe
                                }

                                if (responseError.description.isNullOrEmpty()) {
                                    return@subscribe
                                }

                                if (!responseError.description!!.contains("Data Not Available", true)) {
                                    view?.onStatus(responseError.description!!, responseError.code)
                                    AppLogger.logMessage("Error" + responseError.description!!)
                                }
                            } catch (e: Exception) {
                                AppLogger.logMessage("Error" + e.message)
                            }
                        })
                })
        } catch (e: Exception) {
            AppLogger.logMessage("Error" + e.message)
        }
    }
}
