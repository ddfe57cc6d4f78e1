package unnamed

import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData

/**
 * What the TradingView chart screen shows for TradingViewViewModel: the instrument's details, its
 * live quotes and errors.
 */
interface TradingViewNavigator {
    fun updateInstrumentDetails(detailsModel: DetailsModel)
    fun onMarketDataUpdate(marketData: MarketData)
    fun handleError(message: String, code: String)
    fun showMessage(message: String)
}
