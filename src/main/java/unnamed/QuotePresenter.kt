/*
 * Loads quotes, OHLC history and instrument details for a MarketDataCallback3 view. Each fetch
 * builds an observable from dataManager, subscribes on the io scheduler and delivers on the ui
 * scheduler, adding its subscription to compositeDisposable. Results go straight to the view and
 * clear the loading flag. Errors are split into parsed error responses with a code and plain
 * messages, either in handleError or in an inline copy in fetchOhlc. The view must be attached
 * before any callback fires, since each one dereferences it with view!!.
 */
package unnamed

import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.instruments.OHLCQuery
import com.solnonex.xts.data.models.instruments.OHLCResponse
import com.solnonex.xts.data.models.search.Instrument
import java.util.Calendar

class QuotePresenter(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) : BaseViewModel<MarketDataCallback3>(dataManager,schedulerProvider) {


    /**
     * Uses the streaming source when isUserLoggedIn() is true and getMarketData otherwise. Each
     * emission clears loading, although this method never sets it to true.
     */
    fun fetchQuotes() {
            compositeDisposable.add(
            (if (isUserLoggedIn())
                dataManager.getMarketDataStream()
             else
                dataManager.getMarketData())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { data->
                        setLoading(false)
                        // Null emissions are dropped silently; only non-null data is logged and
                        // passed on.
                        if (data != null) {
                            AppLogger.log("in Quote Live Market Data = "+ data)
                            view!!.onMarketDataUpdate(data)
                        }

                    }, { error ->
                handleError(error)
            }
                )
        )

    }


            //fetches historical data from the API
    fun fetchOhlc(exchangeSegment: String, exchangeInstrumentID: String) {
                setLoading(true)
                // Both calendars start from the current moment, get an hour offset added, and have
                // minutes, seconds and milliseconds zeroed, so each lands on a whole hour.
                var calNine: Calendar = Calendar.getInstance()
                calNine.add(Calendar.HOUR_OF_DAY, 9)
                calNine[Calendar.MINUTE] = 0
                calNine[Calendar.SECOND] = 0
                calNine[Calendar.MILLISECOND] = 0
                val nineClock = calNine.time
                var calThree: Calendar = Calendar.getInstance()
                calThree.add(Calendar.HOUR_OF_DAY, 15)
                calThree[Calendar.MINUTE] = 0
                calThree[Calendar.SECOND] = 0
                calThree[Calendar.MILLISECOND] = 0
                val threeClock = calThree.time
                // exchangeSegment must parse as an integer, or parseInt throws
                // NumberFormatException before any request is sent.
                val startTime = ThemeUtils.secondsSince(Integer.parseInt(exchangeSegment), nineClock)
                val endTime = ThemeUtils.secondsSince(Integer.parseInt(exchangeSegment), threeClock)
                val ohlcQuery = OHLCQuery(
                    exchangeSegment,
                    exchangeInstrumentID,
                    fromDate = 0L,
                    toDate = endTime,
                    compressionType = 2,
                    4,
                    source = "MobileAndroid",
                )
                // The query is posted to the URL returned by getOhlcUrl().
                compositeDisposable.add(
                    dataManager.getOhlc(dataManager.getOhlcUrl(),ohlcQuery)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(
                            { response: BaseResponse<OHLCResponse> ->
                                setLoading(false)
                                // A response with a null result makes result!! throw inside this
                                // success callback.
                                view!!.onOhlcLoaded(response.result!!)
                            }, { error ->
                                setLoading(false)
                                // Same split as handleError: a parsed error response goes to
                                // onStatusUpdate with its code and is logged; otherwise the
                                // parser's plain message goes to onError.
                                val err = ErrorParser(error).errorResponse()
                                if (err != null) {
                                    view!!.onStatusUpdate(err.description, err.code)
                                    AppLogger.logMessage("Error" + err.description)
                                } else {
                                    val msg = ErrorParser(error).errorMessage()
                                    view!!.onError(msg)
                                }
                            }
                        )
                )
            }


        fun fetchInstrumentDetails(instrumentList : ArrayList<Instrument>)
        {
            setLoading(true)
            // fetchQuotesList receives the same list before the details request is built.
            // fetchDetails must not return null, or the !! that follows throws.
            dataManager.fetchQuotesList(instrumentList)
            compositeDisposable.add(
                dataManager.fetchDetails(instrumentList)!!
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    ({ detailsModel->
                        setLoading(false)
                        // Details are stored before the view is notified, so they are kept even if
                        // onDetailsLoaded fails. marketDataQuotes must be non-null.
                        dataManager.storeDetails(detailsModel.instrument,detailsModel.marketDataQuotes!!)
                        // Exceptions from the view callback are caught and printed here, so they
                        // never reach handleError.
                        try {
                            view!!.onDetailsLoaded(detailsModel)
                        }
                        catch (e : Exception)
                        {
                            e.printStackTrace()
                        }
                     }),
                    ({ error ->
                        handleError(error)
                    })


                ))
        }

        /**
         * Shared error path for fetchQuotes and fetchInstrumentDetails. It clears loading first,
         * then prefers the structured error (description and code) and falls back to the parser's
         * message.
         */
        fun handleError(e: Throwable)
        {
            setLoading(false)
            val err = ErrorParser(e).errorResponse()
            if (err != null) {
                view!!.onStatusUpdate(err.description, err.code)
                AppLogger.logMessage("Error" + err.description)
            } else {
                val msg = ErrorParser(e).errorMessage()
                view!!.onError(msg)
            }

        }


}
