package unnamed

import androidx.databinding.ObservableField
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.position.DayAndNetPositionResponse
import com.solnonex.xts.data.models.position.PositionDetailsModel
import com.solnonex.xts.data.models.position.PositionList
import com.solnonex.xts.data.models.search.Instrument

/**
 * View model of the position details screen: the child positions of one position with their
 * quotes, the number of them and their total MTM, kept live from the market data stream.
 */
class PositionViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<PositionDetailsFragment>(dataManager, schedulerProvider) {

    var dataProvider: AbstractExpandableDataProvider? = null

    val totalMTM = ObservableField("0.0")

    /** The total MTM under the name the screen's binding reads. */
    val amountText: ObservableField<String>
        get() = totalMTM

    /** Number of positions listed. */
    val summaryText = ObservableField("0")

    private var listening = false

    /**
     * Loads the quotes of the positions and builds the rows; positions on an exchange without a
     * known segment are left out, as in the positions screen.
     */
    fun loadPositions(positions: List<PositionList>) {
        val listed = ArrayList<PositionList>()
        val instruments = ArrayList<Instrument>()
        positions.forEach {
            val segment = AppConstants.instance.getSegmentName(it.exchange)
            if (segment != null && it.instrumentID.isNotEmpty()) {
                listed.add(it)
                instruments.add(Instrument(segment.toInt(), it.instrumentID))
            }
        }
        if (instruments.isEmpty()) {
            view?.onPositionsLoaded()
            return
        }
        setLoading(true)
        dataManager.fetchQuotesList(instruments)
        compositeDisposable.add(dataManager.fetchDetails(instruments)!!
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ details ->
                setLoading(false)
                val provider = PositionExpandableDataProvider(PositionDetailsModel(details.marketDataQuotes!!, DayAndNetPositionResponse(listed)))
                dataProvider = provider
                summaryText.set(provider.getGroupCount().toString())
                totalMTM.set(MtmUtils.resolve(provider))
                view?.onPositionsLoaded()
                subscribeMarketData()
            }) {
                setLoading(false)
                val errorResponse = ErrorParser(it).getErrorResponse()
                view?.onMessage(errorResponse?.description ?: ErrorParser(it).getErrorMessage(), errorResponse?.code ?: "")
            })
    }

    private fun subscribeMarketData() {
        if (listening) return
        listening = true
        compositeDisposable.add(dataManager.liveMarketData
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ marketData -> if (marketData != null) view?.onMarketData(marketData) }) {
                listening = false
                AppLogger.instance.logMessage("Error" + ErrorParser(it).getErrorMessage())
            })
    }
}
