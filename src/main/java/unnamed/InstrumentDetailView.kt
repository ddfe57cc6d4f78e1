/*
 * Callbacks for an instrument detail screen: titled messages, instrument details paired with
 * market data, GTT errors, standalone market data updates and snackbar text.
 */
package unnamed

import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.orderBook.GTTError
import com.solnonex.xts.data.models.search.InstrumentByIdResponse

interface InstrumentDetailView {
    fun showMessage(title: String, message: String)
    fun showInstrumentDetails(data: InstrumentByIdResponse, marketData: MarketData)
    fun showGttError(data: GTTError)
    fun showMarketData(marketData: MarketData)
    fun showSnackbar(message: String)
}
