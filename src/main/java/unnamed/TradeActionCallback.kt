/*
 * Callback contract for trading events: market data updates, submitted orders with an optional
 * extra string, messages, results and loaded details; every method must be implemented.
 */
package unnamed

import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.order.PlaceOrder

interface TradeActionCallback {

    fun onMarketDataUpdate(marketData: MarketData)
    fun onOrderSubmitted(placeOrder: PlaceOrder, oa: String?)
    fun onMessage(message: String)
    fun onResult(s: String, s1: String)
    fun onDetailsLoaded(body: DetailsModel)
}
