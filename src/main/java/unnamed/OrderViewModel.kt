package unnamed

import androidx.databinding.ObservableField
import com.solnonex.xts.data.models.order.OrderHistory

/**
 * One row of the order history: the texts its binding shows for one state of the order.
 */
class OrderViewModel(orderHistory: OrderHistory) {

    /** The order's status at this state. */
    val title = ObservableField(orderHistory.nowOrderStatus)

    /** Filled out of ordered quantity, e.g. "5/10". */
    val subtitle = ObservableField(orderHistory.filledQuantity + "/" + orderHistory.quantity)

    /** BUY or SELL. */
    val header = ObservableField(orderHistory.action)

    /** Why the exchange rejected the order, empty otherwise. */
    val footer = ObservableField(orderHistory.rejectReason)

    val label = ObservableField(orderHistory.orderType)
}
