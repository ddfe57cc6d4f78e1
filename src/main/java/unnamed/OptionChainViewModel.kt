/*
 * Drives an option-chain screen: each request picks the logged-in or public source of
 * MarketDataService, runs on the io scheduler, delivers results on the ui scheduler to the
 * attached OptionChainView, and turns failures into messages through ErrorParser. Every request is
 * added to disposables, which initDisposables must create first. searchInstruments finds option
 * instruments named like symbol, loadInstrumentDetails fetches details for a chosen set,
 * subscribeMarketData takes a quote snapshot and then starts streaming, and sendPendingInstruments
 * unsubscribes the last snapshot. Live open-interest messages arrive through loadOptionChainList
 * and are read by parseLiveMessages.
 */
package unnamed

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.ErrorResponse
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.optionChain.OptionChain
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.SearchInstrumentResponse
import com.solnonex.xts.data.models.subscription.MarketDataQuotes
import com.solnonex.xts.data.models.subscription.SeparateMarketDataQuotes
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class OptionChainViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) : BaseViewModel<OptionChainView?>(dataManager, schedulerProvider) {
    /**
     * Bound list of chain rows; setOptionChains replaces its contents in place.
     */
    val optionChains: ObservableList<OptionChain> = ObservableArrayList<OptionChain>()
    val optionChainLiveData = MutableLiveData<List<OptionChain>>()


    var lastTradedPrice = 0.0
    var threshold = 0.0
    /**
     * Null until initDisposables. While it is null, every load and subscribe method does nothing,
     * because ?. skips evaluating the request passed to add.
     */
    var disposables: CompositeDisposable? = null

    /**
     * Instruments last given to loadInstrumentDetails; subscribeMarketData snapshots them into
     * previousInstruments.
     */
    var selectedInstruments = ArrayList<Instrument>()
    var mode = 2
    /**
     * searchInstruments keeps only results whose name equals this value exactly, so it must be set
     * before search results arrive.
     */
    var searchText = ""

    /** The underlying's symbol (loadArguments); the option search keeps the instruments of this name. */
    var symbol: String
        get() = searchText
        set(value) {
            searchText = value
        }

    /** Decimal places of the chain's prices: the underlying's decimalDisplace. */
    var decimalDisplace = 2

    /** The adapter's name for decimalDisplace. */
    val decimalPoints: Int
        get() = decimalDisplace

    /** Forgets the symbol until loadArguments sets it again. */
    fun clearSearchText() {
        searchText = ""
    }
    /**
     * Snapshot taken in subscribeMarketData; sendPendingInstruments unsubscribes it.
     */
    private var previousInstruments = ArrayList<Instrument>()
    /**
     * Starts at 1502 and is replaced by the configured open-interest port on each
     * subscribeMarketData call; sendPendingInstruments acts only when it is 1510.
     */
    private var openInterestEventId = 1502

    /**
     * Shows a toast through the attached view; with no view attached nothing happens.
     */
    fun showMessage(message: String) {
        view?.showToast(message)
    }

    /**
     * Disposes every subscription in the container but keeps the container usable, so later loads
     * can still add to it and isDisposed stays false.
     */
    fun clearDisposables() {
        disposables?.clear()
    }

    /**
     * Streams market data from the live source when logged in and from the public one otherwise;
     * each non-null item goes straight to the view. The success path leaves the loading flag as it
     * is, and only the error path resets it.
     */
    fun loadLiveMarketData() {
        disposables?.add((if (isUserLoggedIn()) dataManager.liveMarketData() else dataManager.marketData())
                .subscribeOn(schedulerProvider?.io())
                .observeOn(schedulerProvider?.ui())
                .subscribe(Consumer<MarketData?> { data: MarketData? ->
                    if (data != null) {
                        view?.onMarketData(data)
                    }
                },
                        Consumer<Throwable> { e: Throwable ->
                            run {
                                setLoading(false)
                                // Uses the server's error description when parseResponse yields
                                // one, and otherwise falls back to ErrorParser's plain message;
                                // both cases are logged.
                                val error: ErrorResponse? = ErrorParser(e).parseResponse()
                                if (error != null) {
                                    view?.showError(error.description)
                                    AppLogger.logMessage("Error" + error.description)
                                } else {
                                    val message = ErrorParser(e).parseMessage()
                                    AppLogger.logMessage("Error in getLiveMarketData = $message")
                                    view?.showError(message)
                                }
                            }
                        }))
    }


    fun loadOptionChainList() {
        // Logged-in users get the live stream and others the stub. Errors clear the loading flag
        // and are shown on the view.
        disposables?.add((if (isUserLoggedIn()) dataManager.liveOptionChains() else dataManager.liveOptionChainsStub())
                .subscribeOn(schedulerProvider?.io())
                .observeOn(schedulerProvider?.ui())
                .subscribe( { message ->
                    setLoading(false)
                    // Empty strings are skipped. A malformed message reaches the view as an empty
                    // list rather than as an error.
                    if (message.isNotEmpty()){
                        val marketData = parseLiveMessages(message)
                        view?.onMarketData(marketData)
                    }
                },
                        Consumer<Throwable> { e: Throwable ->
                            run {
                                setLoading(false)
                                val error: ErrorResponse? = ErrorParser(e).parseResponse()
                                if (error != null) {
                                    view?.showError(error.description)
                                } else {
                                    view?.showError(ErrorParser(e).parseMessage())
                                }
                            }
                        }))
    }

    /**
     * Replaces the container without disposing the previous one, so call clearDisposables first if
     * older subscriptions must stop.
     */
    fun initDisposables() {
        disposables = CompositeDisposable()
    }

    /**
     * False before initDisposables and after clearDisposables; only a dispose() on the container
     * makes it true.
     */
    fun isDisposed(): Boolean = disposables?.isDisposed ?: false

    fun sendPendingInstruments() {
        if (null != previousInstruments && previousInstruments.isNotEmpty()) {
            // Unsubscribes the last snapshot only when it is non-empty and the last
            // subscribeMarketData read port 1510; after a port of 1502, for example, the
            // subscription stays in place.
            if (openInterestEventId == 1510) dataManager.unsubscribe(previousInstruments, openInterestEventId)
        }
    }

    fun subscribeMarketData(instruments: ArrayList<Instrument>) {
        // Throws NullPointerException if the openInterestEvent port is missing from SettingsCache,
        // or NumberFormatException if it is not an integer, before any request is made.
        val openInterestMarketDataPort = SettingsCache.getMarketDataPort("openInterestEvent")!!
        openInterestEventId = openInterestMarketDataPort.toInt()

        // This keeps a copy of the list, so a later clear() in loadInstrumentDetails leaves
        // previousInstruments intact.
        previousInstruments = ArrayList(this.selectedInstruments)
        // Logged-in users send SeparateMarketDataQuotes in JSON format, and others send
        // MarketDataQuotes with userId and publicKey; both carry the same instruments and port.
        disposables?.add((if (isUserLoggedIn()) {
            val quotesSeparateMarketDataObj = SeparateMarketDataQuotes(instruments, openInterestMarketDataPort.toInt(), "JSON")
            dataManager.getSeparateMarketDataQuotes("marketdata", dataManager.accessToken, quotesSeparateMarketDataObj)
        } else {
          val quotesMarketDataObj = MarketDataQuotes(dataManager.userId, dataManager.publicKey, instruments, openInterestMarketDataPort.toInt(), "MobileAndroid")
            dataManager.getMarketDataQuotes(dataManager.accessToken, quotesMarketDataObj)
        })
                .subscribeOn(schedulerProvider?.io())
                .observeOn(schedulerProvider?.ui())
                .subscribe( { response ->
                    setLoading(false)
                    val gson = Gson()
                    // listQuotes is turned into a string and read back by Gson as a JSON array of
                    // MarketData. A null result throws inside the success lambda, which RxJava's
                    // lambda observer hands to the error consumer.
                    val marketData = gson.fromJson(response.result!!.listQuotes.toString(), Array<MarketData>::class.java)
                    val marketDatas = marketData.toList()
                    // Streaming starts only after the snapshot has been parsed, so a failed
                    // snapshot leaves the instruments unsubscribed. It subscribes the instruments
                    // argument, while sendPendingInstruments later unsubscribes the
                    // selectedInstruments snapshot; they are the same set only when the caller
                    // passes selectedInstruments.
                    dataManager.subscribe(instruments, openInterestMarketDataPort.toInt())
                    view?.onMarketData(marketDatas)
                },
                        Consumer<Throwable> { e: Throwable ->
                            run {
                                setLoading(false)
                                val error: ErrorResponse? = ErrorParser(e).parseResponse()
                                if (error != null) {
                                    view?.showError(error.description)
                                } else {
                                    view?.showError(ErrorParser(e).parseMessage())
                                }
                            }
                        }))
    }

    /**
     * Clears and refills the same ObservableList, so bound observers see the change on the object
     * they already hold.
     */
    fun setOptionChains(lists: List<OptionChain>) {
        optionChains.clear()
        optionChains.addAll(lists)
    }

    @SuppressLint("CheckResult")
    fun loadInstrumentDetails(instruments: ArrayList<Instrument>) {
        // Turns loading on. In this method only the error path turns it off again, and the success
        // path leaves it on.
        setLoading(true)
        // This clears the old list object before the caller's list takes its place.
        this.selectedInstruments.clear()
        // Stores the caller's list itself, not a copy, so later changes the caller makes show up
        // here. If the caller passes selectedInstruments itself, the clear() above has already
        // emptied it.
        this.selectedInstruments = instruments
        // The quote fetch is started directly on the data manager, outside disposables, alongside
        // the details request below.
        dataManager.fetchQuotesList(this.selectedInstruments)
        disposables?.add(dataManager.fetchDetails(this.selectedInstruments)!!
                .subscribeOn(schedulerProvider?.io())
                .observeOn(schedulerProvider?.ui())
                .subscribe(Consumer<DetailsModel?> { details: DetailsModel? ->
                    if (details != null) {
                        // Details are cached with storeDetails before the view sees them. A null
                        // marketDataQuotes throws and is reported through the error consumer
                        // instead.
                        dataManager.storeDetails(details.instrument, details.marketDataQuotes!!)
                        view?.onInstrumentDetails(details)
                    }
                },
                        Consumer<Throwable> { e: Throwable ->
                            run {
                                setLoading(false)
                                val error: ErrorResponse? = ErrorParser(e).parseResponse()
                                if (error != null) {
                                    view?.showError(error.description)
                                } else {
                                    val message = ErrorParser(e).parseMessage()
                                    view?.showError(message)
                                }
                            }
                        }))
    }

    fun searchInstruments(companyName: String, mode: Int) {
        setLoading(true)
        // Builds the search key from companyName: its first word when it contains a space,
        // otherwise its first two characters, so "NIFTY BANK" gives "NIFTY" and "RELIANCE" gives
        // "RE". A companyName shorter than two characters throws StringIndexOutOfBoundsException
        // here, after loading has already been switched on.
        var name = companyName.substring(0, 2)
        if (companyName.contains(" ")) {
            name = companyName.split(" ")[0]
        }
        // Logged in, the request is a filter search on the marketdata route; otherwise it is a key
        // search with the user id.
        disposables?.add((if (isUserLoggedIn()) dataManager.searchInstrumentsByFilter("marketdata", dataManager.accessToken, name, "MobileAndroid")
        else dataManager.searchInstrumentsByKey(dataManager.accessToken, dataManager.userId, name, "MobileAndroid"))
                .subscribeOn(schedulerProvider?.io())
                .observeOn(schedulerProvider?.ui())
                .subscribe(Consumer<BaseResponse<out List<SearchInstrumentResponse>>> { response ->
                    if (response.result != null && response.result.isNotEmpty()) {
                        val instrumentTypeOptions = SettingsCache.getInstrumentTypeCode("Options")
                        var instruments: List<SearchInstrumentResponse> = ArrayList()
                        // keep the option instruments named like searchText in the segments that belong to mode
                        instruments = when (mode) {
                            // Modes 1, 2 and 3 keep options in segment 2 or 3, so mode 2 also
                            // keeps a segment 3 option. The name test compares against searchText,
                            // not companyName.
                            1, 2, 3 -> Linq.stream(response.result).filter(Predicate<SearchInstrumentResponse> { searchInstrumentResponse: SearchInstrumentResponse -> searchInstrumentResponse.instrumentType == instrumentTypeOptions && (searchInstrumentResponse.exchangeSegment == 2 || searchInstrumentResponse.exchangeSegment == 3) && searchInstrumentResponse.name == searchText }).toList()
                            1, 2, 3 -> Linq.stream(response.result).filter(Predicate<SearchInstrumentResponse> { searchInstrumentResponse: SearchInstrumentResponse -> searchInstrumentResponse.instrumentType == instrumentTypeOptions && (searchInstrumentResponse.exchangeSegment == 2 || searchInstrumentResponse.exchangeSegment == 3) && searchInstrumentResponse.name == searchText }).toList()
                            // Modes 11, 12 and 13 keep options in segment 12 or 13; any other mode
                            // keeps only options whose exchangeSegment equals the mode itself.
                            11, 12, 13 -> Linq.stream(response.result).filter(Predicate<SearchInstrumentResponse> { searchInstrumentResponse: SearchInstrumentResponse -> searchInstrumentResponse.instrumentType == instrumentTypeOptions && (searchInstrumentResponse.exchangeSegment == 12 || searchInstrumentResponse.exchangeSegment == 13) && searchInstrumentResponse.name == searchText }).toList()
                            else -> Linq.stream(response.result).filter(Predicate<SearchInstrumentResponse> { searchInstrumentResponse: SearchInstrumentResponse -> searchInstrumentResponse.instrumentType == instrumentTypeOptions && searchInstrumentResponse.exchangeSegment == mode && searchInstrumentResponse.name == searchText }).toList()
                        }
                        // Matches go to the view with the original companyName and loading stays
                        // on; here loading is turned off only when nothing matched.
                        if (instruments.isNotEmpty()) {
                            view?.onSearchResults(instruments, companyName)
                        } else {
                            view?.showNotTradableDialog()
                            setLoading(false)
                        }
                    } else {
                        view?.showNotTradableDialog()
                        setLoading(false)
                    }
                },
                        Consumer<Throwable> { throwable: Throwable ->
                            run {
                                setLoading(false)
                                val error: ErrorResponse? = ErrorParser(throwable).parseResponse()
                                if (error != null) {
                                    view?.showError(error.description)
                                } else {
                                    val message = ErrorParser(throwable).parseMessage()
                                    view?.showError(message)
                                }
                            }
                        }))
    }

    // Reads "<key>:<segment>_<instrumentId>,<key>:<openInterest>" into one open interest entry
    private fun parseLiveMessages(result: String): List<MarketData> {
        // For "a:2_43210,b:1500.5" this yields one MarketData with exchangeSegment 2,
        // exchangeInstrumentID 43210 and openInterest 1500.5. Blocks after the second are ignored.
        // A missing block, colon or underscore, or a non-numeric part, throws and is caught, which
        // leaves the list empty.
        val marketDataList: MutableList<MarketData> = ArrayList()
        try {
            val result_blocks = result.split(",")
            val exchInstIDBlock = result_blocks[0].split(":")[1].split('_')
            val exchSegment = exchInstIDBlock[0].toInt()
            val marketData = MarketData()
            marketData.exchangeSegment = exchSegment
            marketData.exchangeInstrumentID = exchInstIDBlock[1].toLong()
             val oi = result_blocks[1]
            marketData.openInterest = oi.split(":")[1].toDouble()
            marketDataList.add(marketData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return marketDataList
    }

    /**
     * Passes the arguments unchanged to the view's navigateToBuyOrder; with no view attached
     * nothing happens.
     */
    fun confirmOrderAction(exchangeSegment: Int, exchangeInstrumentID: Long, action: String) {
        view?.navigateToBuyOrder(exchangeSegment, exchangeInstrumentID, action)
    }

    /**
     * Passes the arguments unchanged to the view's navigateToSellOrder; with no view attached
     * nothing happens.
     */
    fun dispatchOrderAction(exchangeSegment: Int, exchangeInstrumentID: Long, action: String) {
        view?.navigateToSellOrder(exchangeSegment, exchangeInstrumentID, action)
    }

    /**
     * Passes the arguments unchanged to the view's navigateToOptionDetail; with no view attached
     * nothing happens.
     */
    fun notifyUpdate(exchangeSegment: Int, exchangeInstrumentID: Long) {
        view?.navigateToOptionDetail(exchangeSegment, exchangeInstrumentID)
    }
}
