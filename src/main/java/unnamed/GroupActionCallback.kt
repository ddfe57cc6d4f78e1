package unnamed

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.position.PositionList

/**
 * Callbacks of the positions view model to its screen: loaded positions and quotes, the results of
 * square-off and conversion requests, and the actions on one position row.
 */
interface GroupActionCallback {
    fun onRefresh()

    fun onMarketData(marketData: MarketData?)

    fun onPositions(positionList: PositionList)

    fun onMessage(message: String)

    fun onStatus(status: String, statusMessage: String)

    fun onRequest(request: PositionExpandableDataProvider?)

    fun onClear()

    fun onGroupDetails(groupData: GroupData)

    fun onSquareOffFailed()

    fun onGroupInstrumentInfo(groupData: GroupData)

    fun onSquareOffRequested()

    fun onReset()

    fun onGroupEdited(groupData: GroupData)

    fun onError(error: String)

    fun onGroupAdded(groupData: GroupData)

    fun onGroupInfo(groupData: GroupData)

    fun onGroupChanged(groupData: GroupData)

    fun onShow()
}
