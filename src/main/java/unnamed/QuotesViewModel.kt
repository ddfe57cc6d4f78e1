/*
 * Drives a quotes screen by subscribing instruments to streaming market data, forwarding live
 * instrument, market data and open-interest updates to the attached PositionListener, and
 * resubscribing after a socket reconnect. Each stream is picked by login state, with guest
 * variants used when the user is not logged in. The caller fills instruments, which
 * fetchInstrumentDetails and observeSocketConnection read, while subscribeOpenInterest sets
 * selectedInstruments, which fetchOpenInterest then uses to filter incoming messages. Each
 * subscription is held in compositeDisposable, with work on the io scheduler and results on the ui
 * scheduler.
 */
package unnamed

import com.google.gson.Gson
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.subscription.MarketDataQuotes
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import com.solnonex.xts.data.models.subscription.SeparateMarketDataQuotes
import javax.inject.Inject

class QuotesViewModel
@Inject constructor(dataManager: DataManager,
            schedulerProvider: SchedulerProvider) : BaseViewModel<PositionListener>(dataManager, schedulerProvider) {
    var exchangeSegment = 0
    var timeStamp: Long = 0
    // These are the instruments to subscribe; fetchInstrumentDetails and the reconnect handler
    // both read this list, so it must be filled before either of them runs.
    val instruments = ArrayList<Instrument>()
    // Holds the single instrument last chosen by subscribeOpenInterest, and extractMatchingValue
    // compares only its first entry.
    var selectedInstruments = ArrayList<Instrument>()


    var pollCount = 0
    var updateTime: Long = 0


    /**
     * extract value based on instrument information
     */
    private fun extractMatchingValue(message: String): String? {
        // Expects comma-separated key:value pairs whose first value is segment_instrumentId.
        // Example: "a:1_2600,b:55" gives segment 1 and id "2600", and if selectedInstruments[0]
        // matches, "55" is returned.
        val response = message.split(",")
        val instruments = response[0].split(":")[1].split('_')
        val suggestedExchangeSegment = instruments[0]
        val suggestedInstrumentId = instruments[1]
        // A mismatch returns null, so updates for other instruments are ignored, and
        // selectedInstruments must be non-empty because index 0 is read.
        return if (selectedInstruments[0].exchangeSegment == suggestedExchangeSegment.toInt() &&
                selectedInstruments[0].exchangeInstrumentID == suggestedInstrumentId) {
            response[1].split(":")[1]
        } else {
            null
        }
    }

    fun observeSocketConnection(){
        compositeDisposable.add(
                if (isUserLoggedIn()) {
                    dataManager.socketConnectionStatus()
                } else {
                    dataManager.guestSocketConnectionStatus()
                }
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({
                            setLoading(false)
                            // On each non-null status, the existing subscriptions are cleared and
                            // the whole instruments list is requested again, so the reconnected
                            // socket streams the same quotes.
                            if(it!=null){
                                if(!instruments.isNullOrEmpty()){
                                    AppLogger.debug("Socket is Reconnected ...$it")
                                    dataManager.clearSubscriptions()
                                    dataManager.fetchQuotesList(instruments)
                                }
                            }
                        }, { e ->
                            setLoading(false)
                            val errorResponse = ErrorParser(e).parseResponse()
                            if(errorResponse!=null){
                                AppLogger.error("Error" + errorResponse.description)
                            } else{
                                AppLogger.error("Error" + ErrorParser(e).parseMessage())
                            }
                        })
        )
    }

    fun fetchInstrumentDetails(){
        setLoading(true)
        // Clears earlier subscriptions before requesting quotes for the current instruments, and
        // then loads their details separately.
        dataManager.clearSubscriptions()
        dataManager.fetchQuotesList(instruments)
        compositeDisposable.add(
                dataManager.fetchDetails(instruments)!!
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({
                            setLoading(false)
                            var instruments = it.instrument
                            var marketDataQuotes = it.marketDataQuotes
                            // The details are stored in dataManager before the view is notified,
                            // and any exception thrown by the view is caught and only printed.
                            dataManager.storeDetails(instruments,marketDataQuotes!!)
                            try{
                                view?.onDetailsLoaded(it)
                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                        }, { e ->
                            handleError(e)
                        })
        )
    }


    fun fetchInstrumentLiveData(){
        compositeDisposable.add(
                dataManager.instrumentLiveData()
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({ it ->
                            setLoading(false)
                            it?.let {
                                // Each update is merged into dataManager's stored data before the
                                // view sees it.
                                dataManager.updateLiveData(it)
                                view?.onInstrumentUpdate(it)

                            }
                        }, { e ->
                            setLoading(false)
                            handleError(e)
                        })
        )
    }

    fun fetchMarketData(){
        compositeDisposable.add(
                if(isUserLoggedIn()){
                    dataManager.marketDataForUser()
                }else{
                    dataManager.guestMarketData()
                }
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({ it ->
                            setLoading(false)
                            it?.let {
                                view?.onMarketDataUpdate(it)
                            }
                        }, { e ->
                            handleError(e)
                        })
        )
    }

    fun fetchOpenInterest(){
        compositeDisposable.add(
                if(isUserLoggedIn()){
                    dataManager.openInterestUpdates()
                }else{
                    dataManager.guestOpenInterestUpdates()
                }
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({ it ->
                            setLoading(false)
                            // Empty messages are skipped, and the others are forwarded only when
                            // extractMatchingValue finds that they belong to the selected
                            // instrument.
                            if(it.isNotEmpty()){
                                val extractedValue = extractMatchingValue(it)
                                if (extractedValue != null) {
                                    view?.onMessage(extractedValue)
                                }
                            }
                        }, { e ->
                            handleError(e)
                        })
        )
    }
    fun subscribeOpenInterest(exchangeSegment:Int?,instrumentId:Long?) {
        // A fresh one-element list replaces selectedInstruments, so only this instrument's open
        // interest passes the later filter in fetchOpenInterest.
        val selectedInstruments = ArrayList<Instrument>()
        selectedInstruments.add(Instrument(exchangeSegment!!, instrumentId.toString()))
        this.selectedInstruments = selectedInstruments
        // The event type number is read from settings by name, and it is used both in the request
        // and in the later subscribe call.
        val type = SettingsCache.instance.getMarketDataPort("openInterestEvent")!!.toInt()
        val request =
                if(isUserLoggedIn()){
                    val quotes = SeparateMarketDataQuotes(selectedInstruments,type,"JSON")
                    dataManager.getSeparateMarketDataQuotes("marketdata",dataManager.getToken(),quotes)
                } else{
                    val clientId = dataManager.getClientId()
                    val userId = dataManager.getUserId()
                    val quotes = MarketDataQuotes(clientId,userId,selectedInstruments,type,"MobileAndroid")
                    dataManager.getMarketDataQuotes(dataManager.getToken(),quotes)
                }


        compositeDisposable.add(
                request.subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({

                            setLoading(false)

                            val gson = Gson()

                            val response = it


                            // listQuotes is re-parsed through its string form with Gson into
                            // MarketData objects, and a new response is built around them.
                            val marketDataList = gson.fromJson(response.result!!.listQuotes.toString(), Array<MarketData>::class.java).asList()
                            val modifiedResponse = MarketDataQuotesResponse(
                                    response.result.mdp,
                                    response.result.quotesList,
                                    marketDataList
                            )
                            // Only the first quote's open interest reaches the view, and the
                            // stream subscription is made only when the quote list is non-empty.
                            if (!modifiedResponse.listQuotes.isNullOrEmpty()) {
                                val data = modifiedResponse.listQuotes[0]!!
                                val message = data.openInterest.toString()
                                dataManager.subscribe(selectedInstruments, type)
                                view?.onMessage(message)
                            }
                        }, { error ->
                            handleError(error)
                        })
        )
    }



    // This is the shared error path: it clears loading, then reports the server description if the
    // error body parses, or otherwise the throwable's message, to both the view and the log.
    fun handleError(e: Throwable) {
        setLoading(false)
        val errorResponse = ErrorParser(e).parseResponse()
        if(errorResponse!=null){
            view?.onError(errorResponse.description)
            AppLogger.error("Error handleError = " + errorResponse.description)
        } else{
            val error = ErrorParser(e).parseMessage()
            view?.onError(error)
            AppLogger.error("Error handleError = $error")
        }
    }



}
