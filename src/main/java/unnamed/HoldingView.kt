/*
 * Defines the callbacks a presenter uses to drive a holdings screen. These cover lists of groups,
 * single items, titled and plain messages, error codes and market data updates, along with
 * selection, expansion, removal and click events on groups from an expandable data provider.
 */
package unnamed

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.marketData.MarketData

interface HoldingView {
    fun setPosition(position: Int)
    fun showEmpty()
    /**
     * The message may be null, so an implementation needs a fallback, such as using the error
     * code.
     */
    fun showErrorMessage(errorCode: Int, message: String?)
    fun showGroupDetails(it: AbstractExpandableDataProvider.Companion.GroupData)
    fun showMarketData(data: MarketData)
    fun showMessage(message: String)
    fun showTitledMessage(title:String,message: String)
    fun showList(body:List<GroupEntity>)
    fun showItem(body:HoldingExpandableDataProvider)
    fun showItemWithLabel(body:ScripInfo,label:String)
    fun onGroupSelected(data: AbstractExpandableDataProvider.Companion.GroupData)
    fun onGroupExpanded(data: AbstractExpandableDataProvider.Companion.GroupData)
    fun showTitle(it:String)
    fun removeAt(position: Int)
    fun onGroupRemoved(groupData: AbstractExpandableDataProvider.Companion.GroupData)
    fun onItemClicked(groupData: AbstractExpandableDataProvider.Companion.GroupData)

}
