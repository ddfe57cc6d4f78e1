/*
 * Declares the callbacks a market-data consumer implements, one per kind of result: quotes,
 * instrument lookups, live instrument data, order status, orders, event messages and group
 * details, plus an error hook. onDateRange alone declares ParseException, so Java callers must
 * handle it.
 */
package unnamed

import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.order.OrderStatus
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.search.InstrumentLiveData
import java.text.ParseException

interface MarketDataCallback {
    fun onMarketData(marketData: MarketData)
    fun onInstrumentById(instrument: InstrumentByIdResponse, marketData: MarketData)
    fun onInstrumentLiveData(data: InstrumentLiveData)
    fun onError(errorMessage: String)
    /**
     * Receives the message along with start and end ints, and may throw the checked
     * ParseException.
     */
    @Throws(ParseException::class)
    fun onDateRange(errorMessage: String, start: Int, end: Int)
    fun onOrderStatus(reason: String, orderStatus: OrderStatus)
    fun onMessage(eventCode: String, eventMessage: String)
    fun onOrder(order: Order)
    fun onGroupDetails(result: DetailsModel)
}
