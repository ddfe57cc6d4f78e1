/*
 * Loads one scanner page. loadScanner asks the scanner endpoint for matching instruments, then
 * fetches details for those instruments, and buildProvider joins both into rows stored in
 * dataProvider. The fragment is then told whether any rows exist, or is shown an error. The
 * scannerRequest counter lets only the newest load change state. addScripToGroup adds an
 * instrument to a watchlist group on the server and then saves it locally, reporting only errors.
 */
package unnamed

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.group.AddGroupSymbol
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.marketMover.MarketMoversDetailsModel
import com.solnonex.xts.data.models.scanner.ScannerInstrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse

/**
 * One scanner page: the instruments a scanner finds (GET marketdata/scanner/) for a segment, with
 * their details and quotes, as expandable rows whose data is the scanner's values.
 */
class ScannerDetailViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<ScannerDetailFragment>(dataManager, schedulerProvider) {

    /**
     * Null until a load succeeds, and set back to null when the current load fails.
     */
    private var dataProvider: AbstractExpandableDataProvider? = null
    private var scannerType = ""
    private var scannerSubType = ""
    /**
     * Raised once per load; each subscription keeps its own copy to compare against.
     */
    private var scannerRequest = 0

    fun getDataProvider(): AbstractExpandableDataProvider? = dataProvider

    /**
     * The scanner heading, e.g. "Top Gainers/Losers".
     */
    fun getScannerType(): String = scannerType

    /**
     * The page within the heading, e.g. "Gainers".
     */
    fun getScannerSubType(): String = scannerSubType

    /**
     * period is the heading's filter (scanner type spinner, or the near-circuit flag), segmentGroup
     * the exchange group chosen in the tabs.
     */
    fun loadScanner(
        exchangeSegment: Int,
        scannerType: String,
        scannerSubType: String,
        segmentGroup: String,
        period: String
    ) {
        this.scannerType = scannerType
        this.scannerSubType = scannerSubType
        // If load 2 starts before load 1 finishes, load 1's callbacks see 2 here and return
        // without touching loading or data.
        val request = ++scannerRequest
        setLoading(true)
        compositeDisposable.add(
            dataManager.getScannerTypes(
                exchangeSegment.toString(), "MobileAndroid", scannerType, segmentGroup, scannerSubType, period
            )
                .flatMap { response ->
                    val scanned = response.result?.scannerInstruments ?: emptyList()
                    // Each scanned entry becomes an instrument key with its id as a string; an
                    // empty scan sends an empty list.
                    val instruments = ArrayList(scanned.map { Instrument(it.exchangeSegment, it.exchangeInstrumentID.toString()) })
                    // The details request starts only after the scanner answers; a failure in
                    // either reaches the error callback.
                    dataManager.fetchDetails(instruments).map { details -> buildProvider(scanned, details) }
                }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ provider ->
                    if (request != scannerRequest) return@subscribe
                    setLoading(false)
                    dataProvider = provider
                    // With no view attached the rows are still stored, but nothing is shown.
                    view?.showScanner(provider.getGroupCount() > 0)
                }, { throwable ->
                    if (request != scannerRequest) return@subscribe
                    setLoading(false)
                    // A failed current load drops the previous page's rows.
                    dataProvider = null
                    val errorResponse = ErrorParser(throwable).getErrorResponse()
                    view?.showError(errorResponse?.description ?: ErrorParser(throwable).getErrorMessage())
                })
        )
    }

    /**
     * One row per scanned instrument that has details and a quote, in the scanner's order.
     */
    private fun buildProvider(scanned: List<ScannerInstrument>, details: DetailsModel): AbstractExpandableDataProvider {
        // The three lists grow in lockstep, so index i names the same instrument in each.
        val rows = ArrayList<ScannerInstrument>()
        val instruments = ArrayList<InstrumentByIdResponse>()
        val quotes = ArrayList<MarketData>()
        for (item in scanned) {
            // Matched on segment and exchange instrument id, first match wins; an entry without
            // details is skipped.
            val instrument = details.instrument.firstOrNull {
                it.exchangeSegment == item.exchangeSegment && it.exchangeInstrumentID == item.exchangeInstrumentID
            } ?: continue
            // Null quotes are skipped; an entry with details but no quote is dropped too, so five
            // scanned entries with one quote missing give four rows.
            val quote = details.marketDataQuotes.listQuotes.firstOrNull {
                it != null && it.exchangeSegment == item.exchangeSegment && it.exchangeInstrumentID == item.exchangeInstrumentID
            } ?: continue
            rows.add(item)
            instruments.add(instrument)
            quotes.add(quote)
        }
        // Replaces the quote list with the filtered one so it lines up with the instrument list.
        val quotesResponse = MarketDataQuotesResponse(details.marketDataQuotes.mdp, details.marketDataQuotes.quotesList, quotes)
        val provider = MarketDataModel(MarketMoversDetailsModel(instruments, quotesResponse))
        for (i in rows.indices) {
            // Group i gets rows[i] as its data, the scanner entry whose details and quote were
            // stored at index i.
            provider.getGroupItem(i).data = rows[i]
        }
        return provider
    }

    /**
     * Adds the instrument of scrip (segment, exchange instrument id in lastPrice) to the watchlist
     * group named groupName (POST group/symbol) and keeps it on the device.
     */
    fun addScripToGroup(scrip: ScripEntity, clientId: String, groupName: String) {
        setLoading(true)
        compositeDisposable.add(
            dataManager.addGroupSymbol(
                dataManager.getAccessToken(),
                AddGroupSymbol(scrip.exchangeSegment, scrip.lastPrice, clientId, groupName, "MobileAndroid", null, null)
            )
                .flatMap { dataManager.saveScrip(scrip) }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    // Success only clears loading; the view gets no callback.
                    setLoading(false)
                }, { throwable ->
                    setLoading(false)
                    val errorResponse = ErrorParser(throwable).getErrorResponse()
                    view?.showError(errorResponse?.description ?: ErrorParser(throwable).getErrorMessage())
                })
        )
    }
}
