/*
 * Receiver of market data ticks, error messages and titled informational messages.
 */
package unnamed

import com.solnonex.xts.data.models.marketData.MarketData

interface MarketDataListener {

    fun onError(message : String)
    fun onMarketData(data : MarketData)
    fun onMessage(title: String,message : String)
}
