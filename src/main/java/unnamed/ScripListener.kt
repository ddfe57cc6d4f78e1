/*
 * Callbacks for watchlist events: refresh, selecting, editing, deleting and opening a group,
 * market data updates, selecting and renaming a scrip, and actions on a row's market data.
 */
package unnamed

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.marketData.MarketData

interface ScripListener {
    fun onRefresh()
    fun onGroupSelected(group: GroupData)
    fun onMarketData(data: MarketData?)

    fun onScripSelected(selectedScrip: String)
    fun onScripRenamed(oldFileName: String, updatedScripName: String)

    fun onItemAction(scrip: MarketDataModel)
    fun onGroupEdited(groupData: GroupData)

    fun onGroupDeleted(groupData: GroupData)
    fun onGroupOpened(groupData: GroupData)
}
