/*
 * Receives the results of loading one instrument: OHLC and details once each has loaded, live
 * market data updates, status changes and errors.
 */
package unnamed

import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.instruments.OHLCResponse
import com.solnonex.xts.data.models.marketData.MarketData

interface MarketDataCallback3 {
    fun onOhlcLoaded(ohlcResponse: OHLCResponse)
    fun onMarketDataUpdate(marketData: MarketData)
    fun onError(message:String)
    fun onStatusUpdate(status:String,message:String)
    fun onDetailsLoaded(details: DetailsModel)
}
