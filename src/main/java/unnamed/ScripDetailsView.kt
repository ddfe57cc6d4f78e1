/*
 * Callbacks for one scrip's screen: its details model, market data, a message, bid and ask price
 * text, and change with percent.
 */
package unnamed

import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData

interface ScripDetailsView {
    fun showDetails(data: DetailsModel)

    fun showMarketData(masterData: MarketData)

    fun showMessage(msg: String)
    fun showBidAsk(bidPriceList: String,askPriceList:String)
    fun showChange(change: String, changePercent: String)
}
