package unnamed

import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

/**
 * What the option chain screen shows for OptionChainViewModel: the underlying's and the window's
 * details, the option search results, live quotes and open interest, messages, and the order and
 * detail screens a row opens.
 */
interface OptionChainView {
    fun onInstrumentDetails(d: DetailsModel?)
    fun onSearchResults(searchInstrumentResponse: ArrayList<SearchInstrumentResponse>, companyName: String)
    /** The symbol has no options in the segment. */
    fun showNotTradableDialog()
    fun onMarketData(openInterestList: List<MarketData>)
    fun onMarketData(marketData: MarketData)
    fun showToast(message: String)
    fun showError(message: String)
    fun navigateToBuyOrder(exchangeSegment: Int, exchangeInstrumentID: Long, action: String)
    fun navigateToSellOrder(exchangeSegment: Int, exchangeInstrumentID: Long, action: String)
    fun navigateToOptionDetail(exchangeSegment: Int, exchangeInstrumentId: Long)
}
