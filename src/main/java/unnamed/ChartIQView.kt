package unnamed

import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData

/**
 * What the ChartIQ chart screen shows for ChartIQViewModel: the instrument's details, its live
 * quotes and errors.
 */
interface ChartIQView {
    fun onDetailsModelReceived(detailsModel: DetailsModel)
    fun onMarketData(marketData: MarketData)
    fun onError(message: String, code: String)
    fun showMessage(message: String)
}
