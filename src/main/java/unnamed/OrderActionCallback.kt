/*
 * Callback contract for order events: placed, updated, modified and cancelled orders, exit-cover
 * responses, selection changes, messages and changes to expandable groups.
 */
package unnamed

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.order.ExitCoverOrderResponse
import com.solnonex.xts.data.models.order.OrderResponse
import com.solnonex.xts.data.models.orderBook.Order

interface OrderActionCallback {

    fun onExitCoverOrder(exitCoverOrderResponse: ExitCoverOrderResponse)
    fun onOrderPlaced(orderResponse: OrderResponse)
    fun onOrderUpdated(order: Order)
    fun onSelectionChanged(orderBookState: OrderBookState)
    fun onSelectionChangedWithIds(orderBookState: OrderBookState, hashSet: HashSet<String>)
    fun onMessage(message: String)
    fun onResult(s: String, s1: String)
    fun onOrderModified(it: OrderResponse)
    fun onCancelled(orderID : String)
    fun onGroupDeleted(groupData: AbstractExpandableDataProvider.Companion.GroupData)
    /**
     * These last four hooks default to doing nothing, so implementers override only the ones they
     * react to; onGroupDeleted above has no body and must be implemented.
     */
    fun onGroupCollapsed(groupData: AbstractExpandableDataProvider.Companion.GroupData) {}
    fun onGroupSelected(groupData: AbstractExpandableDataProvider.Companion.GroupData) {}
    fun onGroupUpdated(groupData: AbstractExpandableDataProvider.Companion.GroupData) {}
    fun onGroupRemoved(groupData: AbstractExpandableDataProvider.Companion.GroupData) {}

}
