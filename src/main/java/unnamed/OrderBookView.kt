/*
 * Callback contract for an order book screen: order lists with a replace flag, balances, single
 * order updates, messages, coded errors and an empty state.
 */
package unnamed

import com.solnonex.xts.data.models.balances.BalanceListResponse
import com.solnonex.xts.data.models.orderBook.Order

interface OrderBookView {

    fun showOrders(orders: List<Order>, replace: Boolean)

    fun showBalances(response: BalanceListResponse)

    fun onOrderUpdated(order: Order)

    fun showMessage(message: String)

    fun showError(message: String, code: String)

    fun showEmptyState()

}
