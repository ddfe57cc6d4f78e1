/*
 * Implementers receive three kinds of result: error messages, per-order update messages keyed by
 * unique ID, and whole order histories.
 */
package unnamed

import com.solnonex.xts.data.models.order.OrderHistory

public interface OrderHistoryCallback {
    fun onError(message: String)
    fun onOrderUpdate(orderUniqueId: String, message: String)
    fun onOrderHistory(orderHistory: OrderHistory)
}
