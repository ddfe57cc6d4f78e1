/*
 * Declares the callbacks a group screen implements: the result of a group insert, messages, group
 * data, symbol lists with or without a selected exchange entry, chosen scrips, live symbol and
 * group updates, and refresh requests.
 */
package unnamed

import com.solnonex.xts.data.models.group.GroupLiveResponse
import com.solnonex.xts.data.models.group.GroupResponse
import com.solnonex.xts.data.models.group.SymbolLiveResponse

interface GroupView {
    fun onGroupInserted(inserted: Boolean)
    fun showMessage(message: String)
    fun showGroup(data: GroupResponse, selectedGroup: String, string: String)
    fun showSymbols(symbols: List<GroupEntity>)
    fun showSymbolsWithSelection(symbols: List<GroupEntity>, exchange: GroupEntity)
    fun onScripSelected(symbols: List<ScripInfo>)
    fun updateSymbolLive(symbolLiveResponse: SymbolLiveResponse)
    fun updateGroupLive(symbolLiveResponse: GroupLiveResponse)
    fun onRefresh()
}
