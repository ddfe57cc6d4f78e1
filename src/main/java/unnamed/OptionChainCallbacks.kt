/*
 * Declares the callbacks a screen implements to receive group list events, symbol or scrip
 * selection, option-chain selection changes, incoming market data and group or watchlist contents,
 * and to show loading, error and message states. Every method returns Unit, so the implementer
 * reacts only through side effects. Group events identify the group either by an adapter position
 * or by an AbstractExpandableDataProvider GroupData.
 */
package unnamed

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.group.Group
import com.solnonex.xts.data.models.group.GroupLiveResponse
import com.solnonex.xts.data.models.group.SymbolLiveResponse
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.optionChain.OptionChain

interface OptionChainCallbacks {

    fun onRefresh()

    fun onDeleteGroupListItem(groupPosition: Int)

    fun onGroupAction(groupPosition: Int, action: String)

    fun onGroupClicked(group: AbstractExpandableDataProvider.Companion.GroupData)

    fun updateMarketData(marketData: MarketData)

    fun showError(message: String)

    /**
     * Both symbol and segment may be null.
     */
    fun onSymbolSelected(symbol: String?,segment: String?)

    fun showItems(items: List<WatchlistItem>)

    fun onSelectionChanged(selection: OptionChain?)

    fun onScripSelected(scrip: ScripInfo?,segment: String?)

    fun onGroupLongClicked(group: AbstractExpandableDataProvider.Companion.GroupData)

    fun onSymbolAction(group: Group, symbol: SymbolLiveResponse, action: String)

    fun showGroups(response: GroupLiveResponse)

    fun onGroupEdit(group: AbstractExpandableDataProvider.Companion.GroupData)

    fun onGroupRename(group: AbstractExpandableDataProvider.Companion.GroupData)

    fun hideLoading()

    fun showMessage(message: String)

    fun onGroupMenu(group: AbstractExpandableDataProvider.Companion.GroupData)

}
