/*
 * Callback contract for an order screen: the holder of an OrderView reports loading, clears data,
 * and pushes details, market data, positions, orders, order responses, errors and titled messages
 * into it.
 */
package unnamed

import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.order.OrderResponse
import com.solnonex.xts.data.models.order.PlaceOrder
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.position.PositionList

interface OrderView {
    fun showLoading()
    /** The ladder rows are built: loading ends and the live updates start. */
    fun showLadder()
    fun clearData()

    /**
     * modifyOrder and placeOrder hand the view a PlaceOrder with its exchange and a form type
     * string to act on, rather than something to display.
     */
    fun modifyOrder(exchange: String, exchangeAppOrderID: String, orderItem: PlaceOrder, type: String)
    fun showDetails(detail: DetailsModel)
    fun showOrderResponse(response: OrderResponse, code: String, type: Int)
    fun showMarketData(data: MarketData)
    fun showError(error: String)
    fun showPositions(positionList: List<PositionList>)
    fun showMessage(title: String, body: String)
    fun showOrder(order: Order)

    fun placeOrder(symbol: String, exchange: String, orderItem: PlaceOrder, orderFomType: String)
}
