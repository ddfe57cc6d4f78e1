/*
 * Backs the GTT order screen. It fetches instrument details, the GTT order book and market data,
 * and places and modifies GTT orders. Each request is an Rx stream that subscribes on the io
 * scheduler, delivers on the ui scheduler and is added to compositeDisposable. Each success or
 * error callback clears the loading flag before it touches the view. The loading flag, the
 * instrument token and the last DetailsModel are kept here. The instruments list must be filled
 * before loadDetails runs, because that call reads it.
 */
package unnamed

import android.app.Dialog
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.order.ModifyGTTOrder
import com.solnonex.xts.data.models.order.OrderResponse
import com.solnonex.xts.data.models.order.PlaceGTTOrder
import com.solnonex.xts.data.models.orderBook.GTTError
import com.solnonex.xts.data.models.search.Instrument
import java.util.ArrayList
import io.reactivex.functions.Consumer

class GttOrderPresenter(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<InstrumentDetailView>(dataManager, schedulerProvider) {

    /**
     * Holds the loading state as an Int. setLoading stores any value as given, and getLoading
     * returns it unchanged.
     */
    private var loading4 = 0
    private var details: DetailsModel? = null
    private var instrumentToken = 0L

    fun setLoading(loading: Int) {
        loading4 = loading
    }

    fun getInstrumentToken() = instrumentToken

    fun getLoading() = loading4

    /**
     * Maps an exchange segment string to the default order type saved in dataManager, and any
     * unlisted segment gets "Limit". The !! makes a null exchange throw NullPointerException, so
     * callers must pass a non-null value.
     */
    fun getDefaultOrderType(exchange: String?) = when (exchange!!) {
        "NSECM" -> dataManager.getNseCmOrderType()
        "NSEFO" -> dataManager.getNseFoOrderType()
        "NSECD" -> dataManager.getNseCdOrderType()
        "BSECM" -> dataManager.getBseCmOrderType()
        "BSEFO" -> dataManager.getBseFoOrderType()
        "BSECD" -> dataManager.getBseCdOrderType()
        "MCXFO" -> dataManager.getMcxFoOrderType()
        "NCDEX" -> dataManager.getNcdexOrderType()
        else -> "Limit"
    }

    /**
     * Works like getDefaultOrderType, but for product type, with "NRML" as the fallback for
     * unlisted segments. A null exchange throws here too.
     */
    fun getDefaultProductType(exchange: String?) = when (exchange!!) {
        "NSECM" -> dataManager.getNseCmProductType()
        "NSEFO" -> dataManager.getNseFoProductType()
        "NSECD" -> dataManager.getNseCdProductType()
        "BSECM" -> dataManager.getBseCmProductType()
        "BSEFO" -> dataManager.getBseFoProductType()
        "BSECD" -> dataManager.getBseCdProductType()
        "MCXFO" -> dataManager.getMcxFoProductType()
        "NCDEX" -> dataManager.getNcdexProductType()
        else -> "NRML"
    }

    /**
     * The same list object is passed to dataManager.setInstruments and to fetchDetails, so callers
     * add instruments here before calling loadDetails.
     */
    val instruments: ArrayList<Instrument> = arrayListOf()

    /**
     * Raises the loading flag, registers the instruments, fetches their details and caches the
     * result. It then shows the first instrument with its first quote. A stream error only clears
     * the loading flag.
     */
    fun loadDetails() {
        setLoading(true)

        dataManager.setInstruments(instruments)

        compositeDisposable.add(dataManager.fetchDetails(instruments)!!
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                Consumer<DetailsModel> { k ->
                    setLoading(false)

                    setDetails(k)

                    // The details are cached in dataManager before the view is updated. The !!
                    // throws if the response has no marketDataQuotes.
                    dataManager.saveInstrumentDetails(k.instrument, k.marketDataQuotes!!)

                    if (k != null) {
                        try {
                            // Only element 0 of each list is shown, and both lists must be
                            // non-empty. The try catches failures such as a null first quote
                            // hitting !!. It only prints the stack trace, so the view gets
                            // nothing.
                            if (k.instrument.isNotEmpty() && k.marketDataQuotes.listQuotes.isNotEmpty()) {
                                view?.showInstrumentDetails(
                                    k.instrument[0],
                                    k.marketDataQuotes.listQuotes[0]!!
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }, Consumer<Throwable> { _ -> setLoading(false) })
        )
    }

    fun loadGttOrderBook() {

        compositeDisposable.add(dataManager.getGttOrderBook()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(Consumer<GTTError> { gttError ->
                setLoading(false)

                // A non-null GTTError payload is handed to the view. Otherwise only the loading
                // flag changes.
                if (gttError != null)
                    view?.showGttError( gttError)
            }, Consumer<Throwable> { t ->
                setLoading(false)

                // The error is parsed into a structured response first. If none is found, the
                // plain message is parsed from a new ErrorParser. Either way the error is only
                // logged and the view is not told.
                val errorResponse = ErrorParser(t).parseErrorResponse()
                if (errorResponse != null) {
                    AppLogger.instance.logMessage("Error" + errorResponse.description)
                } else {
                    AppLogger.instance.logMessage("Error" + ErrorParser(t).parseErrorMessage())
                }
            })
        )
    }

    fun loadMarketData() {
        // Logged-in users get the authenticated market data stream, and everyone else gets the
        // public one.
        val marketDataDisposable = if (isUserLoggedIn()) dataManager.getMarketData() else dataManager.getPublicMarketData()

        compositeDisposable.add(marketDataDisposable
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(Consumer<MarketData> { marketData ->
                setLoading(false)
                // Non-null market data goes to the view, and failures are only logged, as in
                // loadGttOrderBook.
                if (marketData != null)
                    view?.showMarketData(marketData)

            }, Consumer<Throwable> { t ->
                setLoading(false)

                val errorResponse = ErrorParser(t).parseErrorResponse()
                if (errorResponse != null) {
                    AppLogger.instance.logMessage("Error" + errorResponse.description)
                } else {
                    AppLogger.instance.logMessage("Error" + ErrorParser(t).parseErrorMessage())
                }
            })
        )
    }


    fun setInstrumentToken(instrumentToken: Long) {
        this.instrumentToken = instrumentToken
    }

    fun setDetails(details: DetailsModel?) {
        this.details = details
    }

    /**
     * The dialog is dismissed on both success and failure. On success the response body is ignored
     * and a fixed snackbar is shown. On failure a structured error shows its description and code.
     * An unstructured error shows the parsed message with an empty code.
     */
    fun placeGttOrder(alertDialog: Dialog?, placeGTTOrder: PlaceGTTOrder) {
        setLoading(true)
        compositeDisposable.add(
            dataManager.placeGttOrder(dataManager.getAuthToken(), placeGTTOrder)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(Consumer<BaseResponse<OrderResponse>> {
                    setLoading(false)
                    alertDialog?.dismiss()
                    view?.showSnackbar("Order Placed Successfully")
                }, Consumer<Throwable> {
                    setLoading(false)
                    alertDialog?.dismiss()
                    val errorResponse = ErrorParser(it).parseErrorResponse()
                    if (errorResponse != null) {
                        view?.showMessage(errorResponse.description, errorResponse.code)
                        AppLogger.instance.logMessage("Error" + errorResponse.description)
                    } else {
                        alertDialog?.dismiss()
                        val message = ErrorParser(it).parseErrorMessage()
                        view?.showMessage(message, "")
                    }
                })
        )
    }

    /**
     * Follows the same flow as placeGttOrder with the modify endpoint. Only the success snackbar
     * text differs.
     */
    fun modifyGttOrder(alertDialog: Dialog?, modifyGTTOrder: ModifyGTTOrder) {
        setLoading(true)

        compositeDisposable.add(
            dataManager.modifyGttOrder(dataManager.getAuthToken(), modifyGTTOrder)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(Consumer<BaseResponse<OrderResponse>> {
                    setLoading(false)
                    alertDialog?.dismiss()
                    view?.showSnackbar("Modify GTT Order request send")
                }, Consumer<Throwable> {

                    setLoading(false)
                    alertDialog?.dismiss()

                    val errorResponse = ErrorParser(it).parseErrorResponse()
                    if (errorResponse != null) {
                        view?.showMessage(errorResponse.description, errorResponse.code)
                        AppLogger.instance.logMessage("Error" + errorResponse.description)
                    } else {
                        val message = ErrorParser(it).parseErrorMessage()
                        view?.showMessage(message, "")
                    }
                })
        )
    }

}
