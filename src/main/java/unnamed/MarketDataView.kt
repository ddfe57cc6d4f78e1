/*
 * Callback contract for a screen that receives OHLC and market data, plus messages and coded
 * errors.
 */
package unnamed

import com.solnonex.xts.data.models.instruments.OHLCResponse
import com.solnonex.xts.data.models.marketData.MarketData

interface MarketDataView {

    fun onOhlcReceived(ohlc: OHLCResponse)
    fun onMarketDataReceived(marketData: MarketData)

    fun showMessage(message: String)
    fun showError(message: String, code: String)
}
