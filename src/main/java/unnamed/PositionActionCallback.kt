/*
 * Callback contract for position-list events: loading start, market data updates, loaded
 * positions, messages and results, plus optional hooks for filters, refresh, clearing, emptiness,
 * retry and expandable groups.
 */
package unnamed

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.position.PositionList

interface PositionActionCallback {
	
	fun onLoadStarted()
	fun onMarketData(marketData: MarketData)
	fun onPositionsLoaded(positionList: PositionList?)
	/**
	 * From here down every hook has an empty default body except onMessage and onResult, which
	 * implementers must supply.
	 */
	fun onFilterChanged(dataProvider: PositionExpandableDataProvider?) {}
	fun onMessage(message: String?)
	fun onResult(s: String, s1: String)
	fun onRefresh() {}
	fun onGroupChanged(groupData: AbstractExpandableDataProvider.Companion.GroupData?) {}
	fun onClear() {}
	fun onGroupAdded(groupData: AbstractExpandableDataProvider.Companion.GroupData?) {}
	fun onEmpty() {}
	fun onRetry() {}
	fun onGroupExpanded(groupData: AbstractExpandableDataProvider.Companion.GroupData?) {}
	fun onGroupSelected(groupData: AbstractExpandableDataProvider.Companion.GroupData?) {}
	fun onGroupDeleted(groupData: AbstractExpandableDataProvider.Companion.GroupData?) {}
}
