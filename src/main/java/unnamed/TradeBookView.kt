/*
 * Callbacks a trade book screen implements for its presenter: showing and hiding progress, an
 * empty state, messages and error dialogs, and opening order or trade details for a
 * TradeBookGroupProvider. It can also show, hide, expand, collapse or update a single group of
 * expandable trade book data.
 */
package unnamed

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.tradeBook.TradeBookResponse

interface TradeBookView {
    fun showProgress()

    fun showGroupDetails(data: AbstractExpandableDataProvider.Companion.GroupData)

    fun showMessage(message: String)
    fun showErrorDialog(title: String?, description: String?)

    fun openOrderDetails(state: TradeBookGroupProvider)

    fun openTradeDetails(state: TradeBookGroupProvider, tradeBookDetailsViewResponse: TradeBookResponse)

    fun hideProgress()

    fun hideGroup(tradeBookData: AbstractExpandableDataProvider.Companion.GroupData)

    fun showEmptyState()

    fun expandGroup(group: AbstractExpandableDataProvider.Companion.GroupData)

    fun collapseGroup(group: AbstractExpandableDataProvider.Companion.GroupData)

    fun updateGroup(tempData: AbstractExpandableDataProvider.Companion.GroupData)
}
