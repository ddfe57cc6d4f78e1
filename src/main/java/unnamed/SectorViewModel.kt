/*
 * Loads index quotes for an exchange segment, keeps a working list of market data up to date from
 * pushed ticks, and builds a filtered list for the view. fetchIndexQuotes gets the segment's index
 * names, turns each into an instrument, requests quotes through the logged-in or guest path, and
 * passes labeled quotes to the view. setMarketDataItems must be called before ticks arrive,
 * because updateMarketData only merges into items already in that list. Each tick rebuilds
 * filteredMarketData and posts it on the LiveData. Subscribe and unsubscribe requests are sent on
 * the io scheduler outside compositeDisposable, and their results are only logged.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.group.IndexListResponse
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.subscription.MarketDataQuotes
import com.solnonex.xts.data.models.subscription.SeparateMarketDataQuotes
import com.solnonex.xts.data.models.subscription.Subscribe
import com.solnonex.xts.data.models.subscription.SubscribeMarketData
import com.solnonex.xts.data.models.subscription.SubscribeResult
import com.solnonex.xts.data.models.subscription.UnSubscribe
import com.solnonex.xts.data.models.subscription.UnSubscribeMarketData
import com.solnonex.xts.data.models.subscription.UnSubscribeResponse
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class SectorViewModel(
    dataManager: MarketDataService,
    schedulerProvider: SchedulerProvider,
) : BaseViewModel<SectorView>(dataManager, schedulerProvider) {

    /**
     * A bindable list changed only by replaceMarketDataList. It is separate from marketDataItems
     * and filteredMarketData, which feed the LiveData.
     */
    val marketDataList: ObservableList<MarketData> = ObservableArrayList()

    /**
     * updateMarketData posts filteredMarketData itself, not a copy. A later clear and addAll in
     * updateFilteredList therefore changes the same list object that observers received.
     */
    private val marketDataLiveData: MutableLiveData<ArrayList<MarketData>> =
        MutableLiveData<ArrayList<MarketData>>()

    /**
     * Holds the keys from the last subscribeInstruments call, and resubscribeInstruments reads
     * them. The list is public and mutable, so changes made from outside also change what gets
     * unsubscribed.
     */
    val instrumentKeys: ArrayList<Instrument> = ArrayList<Instrument>()
    /**
     * This one code is sent with every subscribe, unsubscribe and quote request made by this
     * class.
     */
    private var touchlineMessageCode = 1502
    private var filteredMarketData = ArrayList<MarketData>()
    private var marketDataItems = ArrayList<MarketData>()


    /**
     * Replaces instrumentKeys with one Instrument per item, built from the segment and the
     * instrument id as a string; duplicate items give duplicate keys. It then subscribes a copy,
     * so a later clear of instrumentKeys doesn't change the request already built. Empty input
     * clears the keys and sends nothing.
     */
    fun subscribeInstruments(finalMarketData: ArrayList<MarketData>) {
        instrumentKeys.clear()
        for (item in finalMarketData) {
            instrumentKeys.add(Instrument(item.exchangeSegment, item.exchangeInstrumentID.toString()))
        }
        subscribeInstrumentList(ArrayList(instrumentKeys), touchlineMessageCode)
    }




    /**
     * Returns the live field, not a copy. After an all-fetch rebuild the field points to a new
     * list, so a list obtained earlier no longer receives updates.
     */
    fun getFilteredMarketData(): ArrayList<MarketData> {
        return this.filteredMarketData
    }



    /**
     * Chooses the member or guest endpoint from the login state at call time, and clears loading
     * on both success and error. A null response is dropped. On error, a parsed server description
     * goes to the view and the log; otherwise the parser's generic message goes to the view only.
     */
    fun fetchMarketData() {
        val single =
            if (isUserLoggedIn()) dataManager.getMarketDataUpdates() else dataManager.getGuestMarketDataUpdates()

        compositeDisposable.add(
            single.subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { response: MarketData? ->
                        setLoading(false)
                        response?.let { it -> view?.onMarketData(it) }
                    },
                    { e: Throwable ->
                        setLoading(false)
                        val errorMessage = ErrorParser(e).getErrorResponse()
                        if (errorMessage != null) {
                            view?.onMessage(errorMessage.description)
                            AppLogger.error("Error" + errorMessage.description)
                        } else {
                            val errorMsg = ErrorParser(e).getErrorMessage()
                            view?.onMessage(errorMsg)
                        }
                    }
                )
        )
    }

    fun getMarketDataLiveData() = this.marketDataLiveData

    /**
     * Sends an unsubscribe for a copy of instrumentKeys using the touchline code. It leaves
     * instrumentKeys unchanged and does not subscribe again itself.
     */
    fun resubscribeInstruments() {
        unsubscribeInstruments(ArrayList(instrumentKeys), touchlineMessageCode)
    }

    /**
     * Keeps the caller's list by reference. updateMarketData edits those MarketData objects in
     * place, so the caller's list shows the merged values.
     */
    fun setMarketDataItems(m: ArrayList<MarketData>) {
        this.marketDataItems = m
    }


    /**
     * Clearing and then adding raises two separate change notifications on the ObservableList, so
     * bound views briefly see it empty.
     */
    fun replaceMarketDataList(lists: List<MarketData>) {
        marketDataList.clear()
        marketDataList.addAll(lists)
    }

    /**
     * Logged-in users send the marketdata unsubscribe with only the keys and the code. Guests also
     * send the user id, the client code and "MobileAndroid". The request is not tracked in
     * compositeDisposable, and its outcome is only logged.
     */
    @SuppressLint("CheckResult")
    fun unsubscribeInstruments(
        instrumentKeysToUnSubscribe: ArrayList<Instrument>,
        touchlinePushedInMessageCode: Int
    ) {
        if (instrumentKeysToUnSubscribe.isNotEmpty() && instrumentKeysToUnSubscribe.size > 0) {
            AppLogger.debug("instrumentKeysToUnSubscribe = ${instrumentKeysToUnSubscribe.size}")
            val single: Observable<BaseResponse<UnSubscribeResponse>> = if (isUserLoggedIn()) {
                val unsubscribeMarketData =
                    UnSubscribeMarketData(
                        instrumentKeysToUnSubscribe,
                        touchlinePushedInMessageCode
                    )
                dataManager.unsubscribeMarketData("marketdata", dataManager.getAccessToken(), unsubscribeMarketData)
            } else {
                val unsubscribe =
                    UnSubscribe(
                        dataManager.getUserId(),
                        dataManager.getClientCode(),
                        "MobileAndroid",
                        instrumentKeysToUnSubscribe,
                        touchlinePushedInMessageCode
                    )
                dataManager.unsubscribe(dataManager.getAccessToken(), unsubscribe)
            }
            single.subscribeOn(Schedulers.io())
                .subscribe(
                    UnsubscribeSuccessHandler, UnsubscribeErrorHandler
                )
        }
    }

    /**
     * A stateless singleton shared by every unsubscribe call. On success it writes a debug log and
     * does nothing else.
     */
    private object UnsubscribeSuccessHandler : Consumer<BaseResponse<UnSubscribeResponse>> {
        override fun accept(t: BaseResponse<UnSubscribeResponse>) {
            onUnsubscribeSuccess(t)
        }

        private fun onUnsubscribeSuccess(it: BaseResponse<UnSubscribeResponse>) {
            AppLogger.debug("On UnSubscribe Successfully Called $it")
        }


    }

    /**
     * Logs the parsed server description if there is one, and the generic message otherwise. The
     * view is never told about the failure.
     */
    private object UnsubscribeErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            val errorMessage = ErrorParser(t).getErrorResponse()
            if (errorMessage != null) {
                AppLogger.error("Error" + errorMessage.description)
            } else {
                val errorMsg = ErrorParser(t).getErrorMessage()
                AppLogger.error("Error = $errorMsg")
            }
        }

    }

    /**
     * Matches on exchangeInstrumentID only, and the first match wins. A zero in the tick counts as
     * no value. For example, a tick with lastTradedPrice 101.5, percentChange 0.0 and close 0.0
     * updates only the price and keeps the old change and close. A tick for an unknown id changes
     * nothing, but the list is still rebuilt and posted. setValue must run on the main thread.
     */
    fun updateMarketData(marketData: MarketData, isAllFetch: Boolean) {
        for (i in 0 until marketDataItems.size) {
            if (marketDataItems[i].exchangeInstrumentID == marketData.exchangeInstrumentID) {
                if (marketData.touchline.lastTradedPrice != 0.0)
                    marketDataItems[i].touchline.lastTradedPrice =
                        marketData.touchline.lastTradedPrice
                if (marketData.touchline.percentChange != 0.0)
                    marketDataItems[i].touchline.percentChange = marketData.touchline.percentChange
                if (marketData.touchline.close != 0.0)
                    marketDataItems[i].touchline.close = marketData.touchline.close
                break
            }
        }
        updateFilteredList(isAllFetch)
        marketDataLiveData.value = filteredMarketData
    }

    /**
     * Turns each index name into an Instrument using the second piece of split("_"); for example,
     * "Alpha_101" gives id "101". indexNames is reassigned inside flatMap so that the success
     * handler labels quotes with the names from this same response.
     */
    fun fetchIndexQuotes(isAllFetch: Boolean, exchSegment: Int) {
        setLoading(true)

        var indexNames = ArrayList<String>()

            compositeDisposable.add(
                dataManager.getIndexList(
                    exchSegment,
                    "MobileAndroid"
                )
                    .flatMap { it: BaseResponse<IndexListResponse> ->
                        val marketInstruments =
                            ArrayList<com.solnonex.xts.data.models.search.Instrument>()
                        if (!indexNames.isNullOrEmpty()) {
                            indexNames.clear()
                        }
                        indexNames =
                            it.result!!.indexList as ArrayList<String>

                        for (indexName in it.result!!.indexList) {
                            val instrument = indexName.split("_")

                            marketInstruments.add(
                                com.solnonex.xts.data.models.search.Instrument(
                                    exchSegment,
                                    instrument[1]
                                )
                            )

                        }
                        // The login state is checked when the index list arrives, not when
                        // fetchIndexQuotes is called. Logged-in users use the marketdata
                        // separate-quotes request with "JSON", and guests use the client quotes
                        // request.
                        return@flatMap if (isUserLoggedIn()) {
                            val separateMarketDataQuotes =
                                SeparateMarketDataQuotes(
                                    marketInstruments,
                                    getTouchlineMessageCode(),
                                    "JSON"
                                )
                            dataManager.getSeparateQuotes(
                                "marketdata",
                                dataManager.getAccessToken(),
                                separateMarketDataQuotes
                            )
                        } else {
                            val marketDataQuotes =
                                MarketDataQuotes(
                                    dataManager.getUserId(),
                                    dataManager.getClientCode(),
                                    marketInstruments,
                                    getTouchlineMessageCode(),
                                    "MobileAndroid"
                                )
                            dataManager.getQuotes(dataManager.getAccessToken(), marketDataQuotes)
                        }
                    }
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(
                        { marketDataQuotesResult ->
                            setLoading(false)
                            // listQuotes is turned back into its string form and parsed again by
                            // Gson into an array of MarketData.
                            val gson = Gson()
                            val listQuotes =
                                (mutableListOf(*gson.fromJson(
                                    marketDataQuotesResult.result!!.listQuotes.toString(),
                                    Array<MarketData>::class.java
                                )))
                            // Each name labels the quote whose ID equals the name's ID part, using
                            // the text before the first "_". Quote 101 with "Alpha_101" gets
                            // indexName "Alpha". Quotes matched by no name keep their indexName.
                            for (indexName in indexNames) {
                                for (i in 0 until listQuotes.size) {
                                    if (indexName.split("_").getOrNull(1) ==
                                            listQuotes[i].exchangeInstrumentID.toString()
                                    ) {
                                        listQuotes[i].indexName =
                                            indexName.split("_")[0]
                                        break
                                    }
                                }
                            }
                            // The view gets a new ArrayList. This method does not touch
                            // marketDataItems or any subscriptions.
                            view?.onMarketDataList(
                                isAllFetch,
                                exchSegment,
                                ArrayList(listQuotes)
                            )
                        },
                        { throwable: Throwable ->
                            handleError(
                                throwable
                            )
                        }
                    )
            )
    }

    /**
     * When isAllFetch is false, takes six items from orderByDescending and six from orderBy, puts
     * the second group in descending order, and appends both groups to the existing list. With
     * fewer than twelve items the groups overlap; with four items, each item appears twice. When
     * isAllFetch is true, the field is replaced by the whole list ordered by percentChange.
     */
    fun updateFilteredList(isAllFetch: Boolean) {
        val items = marketDataItems
        if (!isAllFetch) {

            val gainers = Linq.of(items).orderByDescending(PercentChangeGainers).take(6).toList()
            val losers =
                Linq.of(Linq.of(items).orderBy(PercentChangeLosers).take(6).toList())
                    .orderByDescending(PercentChangeSortKey).take(6).toList()
            filteredMarketData.clear()
            filteredMarketData.addAll(gainers)
            filteredMarketData.addAll(losers)
        } else {
            val records = Linq.of(items)
                .orderByDescending(PercentChangeSelector).toList()
            filteredMarketData = records
        }

    }

    /**
     * Mirrors unsubscribeInstruments: empty input sends nothing, there is a logged-in path and a
     * guest path, and the result is not tracked and only logged.
     */
    @SuppressLint("CheckResult")
    fun subscribeInstrumentList(
        instrumentKeysToSubscribe: ArrayList<Instrument>,
        touchlinePushedInMessageCode: Int
    ) {
        if (instrumentKeysToSubscribe.isNotEmpty()) {

            AppLogger.debug("instrumentKeysToSubscribe = ${instrumentKeysToSubscribe.size}")
            val single: Observable<BaseResponse<SubscribeResult>> = if (isUserLoggedIn()) {
                val subscribeMarketData =
                    SubscribeMarketData(instrumentKeysToSubscribe, touchlinePushedInMessageCode)
                dataManager.subscribeMarketData("marketdata", dataManager.getAccessToken(), subscribeMarketData)
            } else {
                val subscribe =
                    Subscribe(
                        dataManager.getUserId(),
                        dataManager.getClientCode(),
                        "MobileAndroid",
                        instrumentKeysToSubscribe,
                        touchlinePushedInMessageCode
                    )
                dataManager.subscribe(dataManager.getAccessToken(), subscribe)
            }
            single.subscribeOn(Schedulers.io())
                .subscribe(
                    SubscribeSuccessHandler, SubscribeErrorHandler
                )
        }
    }

    /**
     * A stateless singleton shared by every subscribe call. On success it only writes a debug log.
     */
    private object SubscribeSuccessHandler : Consumer<BaseResponse<SubscribeResult>> {
        override fun accept(t: BaseResponse<SubscribeResult>) {
            onSubscribeSuccess(t)
        }

        private fun onSubscribeSuccess(it: BaseResponse<SubscribeResult>) {
            AppLogger.debug("instrumentKeysToSubscribe success = $it")
        }


    }

    /**
     * Uses the same parsing as UnsubscribeErrorHandler and also only logs.
     */
    private object SubscribeErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            val errorMessage = ErrorParser(t).getErrorResponse()
            if (errorMessage != null) {
                AppLogger.error("Error" + errorMessage.description)
            } else {
                val errorMsg = ErrorParser(t).getErrorMessage()
                AppLogger.error("Error = $errorMsg")
            }
        }

    }

    /**
     * A parsed server error goes to onResult together with its code, unlike fetchMarketData's
     * error path, which only sends onMessage. Otherwise the generic message goes to the view.
     */
    private fun handleError(throwable: Throwable) {
        setLoading(false)
        val errorResponse = ErrorParser(throwable).getErrorResponse()
        if (errorResponse != null) {
            view?.onResult(errorResponse.description, errorResponse.code)
            AppLogger.error("Error" + errorResponse.description)
        } else {
            val errorMsg = ErrorParser(throwable).getErrorMessage()
            view?.onMessage(errorMsg)
        }
    }

    /**
     * All four selectors return touchline.percentChange boxed as Any. Each one casts its argument
     * to MarketData, so the sorted items must be MarketData.
     */
    private object PercentChangeSelector : ItemFilter {
        override fun apply(o: Any): Any {
            o as MarketData
            return o.touchline.percentChange
        }
    }

    private object PercentChangeSortKey : ItemFilter {
        override fun apply(o: Any): Any {
            o as MarketData
            return o.touchline.percentChange
        }
    }

    private object PercentChangeGainers : ItemFilter {
        override fun apply(o: Any): Any {
            o as MarketData
            return o.touchline.percentChange
        }
    }

    private object PercentChangeLosers : ItemFilter {
        override fun apply(o: Any): Any {
            o as MarketData
            return o.touchline.percentChange
        }
    }

    /**
     * Used by fetchIndexQuotes, so quote requests carry the same code as subscribe and unsubscribe
     * requests.
     */
    private fun getTouchlineMessageCode() = this.touchlineMessageCode
}
