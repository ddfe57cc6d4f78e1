/*
 * Callback contract that a market screen implements, so a presenter can push market data, lists,
 * order results and errors to it and end the progress display.
 */
package unnamed

import com.solnonex.xts.data.models.marketData.MarketData

interface MarketOverviewView {

    fun showMarketData(marketData: MarketData)

    fun showError(message: String)

    fun showOrderResult(orderId: String, message: String)

    fun showMarketDataList(marketDataList: java.util.ArrayList<MarketData>)

    fun hideProgress()

}
