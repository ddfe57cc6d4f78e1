/*
 * Callbacks a sector screen implements to receive single quotes, quote lists, messages and
 * key-value results.
 */
package unnamed

import com.solnonex.xts.data.models.marketData.MarketData

interface SectorView {
    fun onMarketData(marketData: MarketData?)

    fun onMessage(message: String?)

    fun onResult(key: String?, value: String?)

    fun onMarketDataList(success: Boolean, type: Int, marketDataList: ArrayList<MarketData?>?)

}
