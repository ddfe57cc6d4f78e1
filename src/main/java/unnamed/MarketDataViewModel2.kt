/*
 * Loads market data and intraday tick candles for a MarketDataView. Each request runs on the io
 * scheduler, is delivered on the ui scheduler and is tracked in compositeDisposable. Logged-in
 * users get the authenticated market data call and others the public one. Tick results are
 * converted to an OHLCResponse before delivery. Failures become either a structured error with a
 * code, which is also logged, or a plain message.
 */
package unnamed

import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.instruments.OHLCQuery
import com.solnonex.xts.data.models.instruments.OHLCResponse
import com.solnonex.xts.data.models.instruments.TickOHLCQuery
import com.solnonex.xts.data.models.instruments.TickOHLCResponse
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.Instrument
import io.reactivex.functions.Consumer
import java.util.Calendar

class MarketDataViewModel2(dataManager: MarketDataService,
                          schedulerProvider: SchedulerProvider) : BaseViewModel<MarketDataView>(dataManager, schedulerProvider) {


    fun fetchMarketData() {
        // The return after the logged-in request keeps the public request from also being sent.
        if (this.isUserLoggedIn()) {
            compositeDisposable.add(
                dataManager.getMarketDataAuthenticated()
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(
                        Consumer<MarketData> { response ->
                            setLoading(false)

                            // A null response switches loading off without notifying the view.
                            if (response != null) {
                               view!!.onMarketDataReceived(response)
                            }
                        },
                        Consumer<Throwable> { throwable ->
                            handleError(throwable)
                        }
                    )
            )

            return
        }

        compositeDisposable.add(
            dataManager.getMarketData()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    Consumer<MarketData> { response ->
                        setLoading(false)

                        if (response != null) {
                            view!!.onMarketDataReceived(response)
                        }
                    },
                    Consumer<Throwable> { throwable ->
                        handleError(throwable)
                    }
                )
        )
    }

    fun fetchOhlcData(exchangeSegment: String, exchangeInstrumentID: String) {
        this.setLoading(true)

        val startCal = Calendar.getInstance()
        startCal.add(Calendar.HOUR_OF_DAY, 9)
        startCal.set(Calendar.MINUTE, 0)
        startCal.set(Calendar.SECOND, 0)
        startCal.set(Calendar.MILLISECOND, 0)
        val startTime: Long = ThemeUtils.secondsSince(exchangeSegment.toInt(), startCal.time)

        val endCal = Calendar.getInstance()

        endCal.add(Calendar.HOUR_OF_DAY, 15)
        endCal.set(Calendar.MINUTE, 0)
        endCal.set(Calendar.SECOND, 0)
        endCal.set(Calendar.MILLISECOND, 0)
        val endTime: Long = ThemeUtils.secondsSince(exchangeSegment.toInt(), endCal.time)

        val ohlcQuery =
            OHLCQuery(exchangeSegment, exchangeInstrumentID, 0L, endTime, 2, 4, "MobileAndroid")


        // One Calendar supplies both bounds. It is formatted as the end before being reset to
        // 09:00:00.000 of the same day for the start, so at 10:37 the range runs from 09:00 to
        // 10:37 today. Swapping these steps would make both bounds 09:00.
        val startDate: Calendar = Calendar.getInstance()

        val endDate: String = DateTimeUtils.instance.formatMonthDayCompactTime(startDate.getTime())

        startDate[Calendar.HOUR_OF_DAY] = 9
        startDate[Calendar.MINUTE] = 0
        startDate[Calendar.SECOND] = 0
        startDate[Calendar.MILLISECOND] = 0

        val startDateWithTime: String = DateTimeUtils.instance.formatMonthDayCompactTime(startDate.getTime())

        // The !! on getSegmentOrNull throws NullPointerException when the segment string is not
        // recognised. The value 60 is sent as text.
        val tickOhlcQuery = TickOHLCQuery(
            AppSettings.getSegmentOrNull(exchangeSegment)!!,
            exchangeInstrumentID,
            startDateWithTime,
            endDate,
            60.toString(),
            "MobileAndroid"
        )

        val query = dataManager.getTickOhlc(dataManager.getSessionToken(), tickOhlcQuery)

        compositeDisposable.add(
            query.subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    Consumer<BaseResponse<TickOHLCResponse>> { response ->
                        this.setLoading(false)


                         val tier1Result: TickOHLCResponse? = response.result

                         // The tick result must be present, because a null result throws here.
                         // ThemeUtils turns it into an OHLCResponse before onOhlcReceived.
                         val tier2Result: OHLCResponse = ThemeUtils.getOHLCResponse(tier1Result!!)

                        this.view!!.onOhlcReceived(tier2Result)

                    },
                    Consumer<Throwable> { throwable ->
                        setLoading(false)

                        // Follows the same steps as handleError, but return@Consumer leaves only
                        // this lambda.
                        val errorResponse = ErrorParser(throwable).getErrorResponse()
                        if (errorResponse != null) {
                           this.view!!.showError(errorResponse.description, errorResponse.code)

                            AppLogger.instance.logMessage("Error" + errorResponse.description)
                            return@Consumer
                        }

                        val errorMessage = ErrorParser(throwable).getErrorMessage()
                        view!!.showMessage(errorMessage)
                    }
                )
        )
    }

    fun onInstrumentsLoaded(instrumentList: ArrayList<Instrument>) {
        this.setLoading(true)
    }


    private fun handleError(throwable: Throwable) {
        this.setLoading(false)

        // A structured error goes to showError with its code and is logged with an "Error" prefix.
        // Otherwise the plain message parsed from the same throwable goes to showMessage.
        val errorResponse = ErrorParser(throwable).getErrorResponse()
        if (errorResponse != null) {
           view!!.showError(errorResponse.description, errorResponse.code)

            AppLogger.instance.logMessage("Error" + errorResponse.description)
            return
        }

        val errorMessage = ErrorParser(throwable).getErrorMessage()

        view!!.showMessage(errorMessage)
    }
}
