package unnamed

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.position.PositionList

/**
 * Callbacks for group screens. Most arguments are nullable, so implementations must cope with null
 * group data, messages, statuses and requests.
 */
interface GroupActionCallback {
    fun onRefresh()

    fun onMarketData(marketData: MarketData)

    fun onPositions(positionList: PositionList)

    fun onMessage(message: String?)

    fun onStatus(status: String?, statusMessage: String?)

    fun onRequest(request: td4?)

    fun onClear()

    fun onGroupSelected(groupData: GroupData?)

    fun onCancel()

    fun onGroupRemoved(groupData: GroupData?)

    fun onDismiss()

    fun onReset()

    fun onGroupEdited(groupData: GroupData?)

    fun onError(error: String?)

    fun onGroupAdded(groupData: GroupData?)

    fun onGroupInfo(groupData: GroupData?)

    fun onGroupQueried(groupData: GroupData?)

    fun onShow()
}
