package unnamed

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData

/**
 * Callbacks of the GTT order book presenter to its screen. The group actions act on one GTT
 * order row.
 */
interface GttBookView {
    fun showMessage(message: String)

    fun showError(message: String, code: String)

    /** The book and its quotes are loaded: rebuild the list. */
    fun refreshData()

    fun openChart(item: GroupData)

    fun navigateToModifyOrder(item: GroupData)

    fun showOrderDialog(item: GroupData)

    /** Asks to cancel the GTT order of the row. */
    fun onOrderItemClick(item: GroupData)

    /** A pushed order update. */
    fun onOrderUpdated(orderData: Any)
}
