/*
 * Receives loaded details, live instrument and market data updates, and error or plain text
 * messages, with one callback for each.
 */
package unnamed

import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.InstrumentLiveData

interface PositionListener {

    fun onDetailsLoaded(details: DetailsModel)
    fun onInstrumentUpdate(instrumentLiveData: InstrumentLiveData)
    fun onMarketDataUpdate(marketData: MarketData)
    fun onError(message:String)
    fun onMessage(message:String)
}
