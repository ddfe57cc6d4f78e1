/*
 * Callbacks a watchlist screen implements for loaded groups and symbols, live and market data,
 * group selection, expansion, editing and removal, guest-mode data, and user feedback such as
 * messages, errors, snackbars, progress and empty state. Several callbacks take nullable results
 * or group items, so implementers must handle an absent value.
 */
package unnamed

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.group.Group
import com.solnonex.xts.data.models.group.GroupLiveResponse
import com.solnonex.xts.data.models.group.GroupSymbolResponse
import com.solnonex.xts.data.models.group.GuestGroupResponse
import com.solnonex.xts.data.models.group.GuestGroupSymbolResponse
import com.solnonex.xts.data.models.group.SymbolLiveResponse
import com.solnonex.xts.data.models.marketData.MarketData

interface WatchListView {

    /**
     * Receives the Group the request concerned alongside the live response, which may be null.
     */
    fun onSymbolLiveLoaded(exchange: Group, result: SymbolLiveResponse?)

    fun onGroupSelected(item: GroupData?)

    fun onGroupSymbolLoaded(result: GroupSymbolResponse, exchangeName: String, groupName: String, scripId: Int)

    fun updateSelection(selected: Boolean, position: Int)

    fun onMarketDataUpdated(marketData: MarketData?)

    fun showMessage(heading: String, message: String)

    fun showGroups(mList: MutableList<GroupEntity>)

    fun onGroupExpanded(item: GroupData?)

    fun onGuestGroupLoaded(result: GuestGroupResponse?)

    /**
     * Pairs the Group with a guest symbol response that may be null.
     */
    fun onGuestSymbolsLoaded(exchange: Group, result: GuestGroupSymbolResponse?)

    fun hideProgress()

    fun showSymbols(groupNames: List<ScripInfo>?, group: GroupEntity)

    fun onRefresh()

    fun dismissDialog()

    fun showError(message: String)

    /**
     * The snackbar message may be null while the position is always given.
     */
    fun showSnackbar(position: Int, message: String?)

    fun onGroupDeleted(item: GroupData?)

    fun onGroupEdited(groupInfo: GroupData?)

    fun showGuestGroups(mList: MutableList<GroupEntity>)

    fun onGroupRemoved(item: GroupData?)

    fun showEmptyState()

    fun onGroupLiveLoaded(result: GroupLiveResponse?)


}
