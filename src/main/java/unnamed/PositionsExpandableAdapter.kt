/*
 * Shows trading positions as expandable rows, with a position summary in each group row and buy,
 * sell, convert and edit actions in its child row. Counts, ids and row data all come from
 * positionsViewModel.expandableDataProvider, so it must be set before the list lays out, though
 * group binding and getGroupId tolerate null. The bind methods and the click handler store the
 * group they last read in currentGroup. A tap on a group either expands it, is sent to the view
 * model as an add-more action, or is refused on the drag handle. updateMarketData rewrites a
 * position's profit fields from live prices and keeps the running total in step.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.position.PositionList
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter

/**
 * Adapter for the two-level position list; the view model supplies both the data provider and the
 * action callbacks used by the rows.
 */
class PositionsExpandableAdapter(private val positionsViewModel: PositionsViewModel, private val context: Context) : AbstractExpandableItemAdapter<PositionsExpandableAdapter.ParentViewHolder, PositionsExpandableAdapter.ChildViewHolder>() {
    /**
     * Told when a group row is clicked; when null, clicks only refresh currentGroup.
     */
    var listener: OnGroupExpandListener? = null
    /**
     * Group most recently read by a bind or by a click.
     */
    private var currentGroup: AbstractExpandableDataProvider.Companion.GroupData? = null

    /**
     * Stable ids let the expandable list keep expand state per position across data changes, which
     * relies on the provider giving each group and child a distinct id.
     */
    init {
        setHasStableIds(true)
    }

    override fun getGroupCount(): Int {
        return positionsViewModel.expandableDataProvider!!.groupCount
    }

    override fun getChildCount(groupPosition: Int): Int {
        return positionsViewModel.expandableDataProvider!!.getChildCount(groupPosition)
    }

    /**
     * Only one row layout exists for groups and one for children, so both view types are 0.
     */
    override fun getGroupItemViewType(groupPosition: Int): Int {
        return 0
    }

    override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
        return 0
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): ParentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        ResourceHelper.getTypeface(ResourceHelper.getIconTypefaceName(), parent.context)
        val itemBinding = RowParentPositionBinding.inflate(inflater, parent, false)
        return ParentViewHolder(itemBinding.root, itemBinding)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        val itemBinding: RowChildPositionBinding = RowChildPositionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The child layout reads the view model directly, so it is attached once when the holder
        // is made rather than on every bind.
        itemBinding.viewModel = positionsViewModel
        return ChildViewHolder(itemBinding.root, itemBinding)
    }

    /**
     * Fills a position header row; any failure, including a missing group, is caught and printed
     * so the row keeps its old content rather than crashing the list.
     */
    override fun onBindGroupViewHolder(holder: ParentViewHolder, groupPosition: Int, viewType: Int) {
        try {
            if (positionsViewModel.expandableDataProvider == null) return
            currentGroup = positionsViewModel.expandableDataProvider?.getGroupItem(groupPosition)
            if (currentGroup != null) {
                // Group data is cast to PositionList; a different type throws and lands in the
                // catch below.
                val item = currentGroup!!.data as PositionList
                holder.bindGroup(currentGroup ?: throw NullPointerException())
                // The add-more icon shows only for positions flagged as inter-op.
                if (item.isInterOpPosition) holder.rowPositionBinding.iconAddMore.visibility = View.VISIBLE else holder.rowPositionBinding.iconAddMore.visibility = View.GONE
                holder.rowPositionBinding.txtSymbolName.text = item.tradingSymbol
                // The listener is set again on each bind so it closes over the current
                // groupPosition of a recycled holder.
                holder.itemView.setOnClickListener { v: View? -> notifyGroupClicked(holder.itemView, groupPosition) }
                val expandState = holder.getExpandStateFlags()
                // Backgrounds change only when the highest bit of the expand flags is set, then
                // bit value 4 picks the expanded look. For example, flags 0x80000004 give the
                // visible divider and expanded drawable, while 0x80000000 gives the collapsed
                // drawable.
                if (expandState and 0x80000000.toInt() != 0) {
                    val bg: Int
                    if (expandState and 4 != 0) {
                        holder.divider.visibility = View.VISIBLE
                        bg = R.drawable.rounded_corner_item_position_parent_expand
                    } else {
                        holder.divider.visibility = View.GONE
                        bg = R.drawable.rounded_corner_item_parent_collapse
                    }
                    // Before Lollipop the rounded drawables are not used and a plain theme colour
                    // is set instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.container.setBackgroundResource(bg)
                    } else {
                        holder.container.setBackgroundColor(ThemeUtils.getThemeColor(context, R.attr.elvExpandBg))
                    }
                }
            } else {
                throw NullPointerException()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets up the action row under a position, enabling or greying each action by product type.
     */
    @SuppressLint("ResourceType")
    override fun onBindChildViewHolder(holder: ChildViewHolder, groupPosition: Int, childPosition: Int, viewType: Int) {
        try {
            // Holders are recycled, so every action is first re-enabled and recoloured; the checks
            // below then only turn things off.
            holder.container.setBackgroundColor(ThemeUtils.getThemeColor(context, R.attr.elvExpandBg))
            currentGroup = positionsViewModel.expandableDataProvider?.getGroupItem(groupPosition)
            if (currentGroup != null) {
                holder.bindGroup(currentGroup!!)
                val posItem = currentGroup?.data as PositionList
                holder.rowPositionBinding.tradeBlockIcEdit.isEnabled = true
                holder.rowPositionBinding.lblBuy.setTextColor(ThemeUtils.getThemeColor(context, R.attr.textColorIconChildRow))
                DrawableCompat.setTint(holder.rowPositionBinding.icBuy.drawable, ContextCompat.getColor(context, R.color.gain))
                holder.rowPositionBinding.blockIcSell.isEnabled = true
                holder.rowPositionBinding.lblSell.isEnabled = true
                holder.rowPositionBinding.lblSell.setTextColor(ThemeUtils.getThemeColor(context, R.attr.textColorIconChildRow))
                DrawableCompat.setTint(holder.rowPositionBinding.icSell.drawable, ContextCompat.getColor(context, R.color.loss))
                holder.rowPositionBinding.blockIcConvert.isEnabled = true
                holder.rowPositionBinding.lblConvert.setTextColor(ThemeUtils.getThemeColor(context, R.attr.textColorIconChildRow))
                DrawableCompat.setTint(holder.rowPositionBinding.icConvert.drawable, ThemeUtils.getThemeColor(context, R.attr.ladderButton))
                // CO and BO positions lose edit, buy and sell; CO loses convert as well, while BO
                // keeps convert enabled.
                if (posItem.productType == "CO" || posItem.productType == "BO") {
                    holder.rowPositionBinding.tradeBlockIcEdit.isEnabled = false
                    holder.rowPositionBinding.lblBuy.setTextColor(ThemeUtils.getThemeColor(context, R.attr.elvDisableIconColor))
                    DrawableCompat.setTint(holder.rowPositionBinding.icBuy.drawable, ThemeUtils.getThemeColor(context, R.attr.elvDisableIconColor))
                    holder.rowPositionBinding.blockIcSell.isEnabled = false
                    holder.rowPositionBinding.lblSell.setTextColor(ThemeUtils.getThemeColor(context, R.attr.elvDisableIconColor))
                    DrawableCompat.setTint(holder.rowPositionBinding.icSell.drawable, ThemeUtils.getThemeColor(context, R.attr.elvDisableIconColor))
                    if (posItem.productType == "CO") {
                        holder.rowPositionBinding.blockIcConvert.isEnabled = false
                        holder.rowPositionBinding.lblConvert.setTextColor(ThemeUtils.getThemeColor(context, R.attr.elvDisableIconColor))
                        DrawableCompat.setTint(holder.rowPositionBinding.icConvert.drawable, ThemeUtils.getThemeColor(context, R.attr.elvDisableIconColor))
                    }
                }
                // MTF positions lose sell and return here, so the buy/sell label swap below is
                // skipped for them.
                if (posItem.productType == "MTF") {
                    holder.rowPositionBinding.blockIcSell.isEnabled = false
                    holder.rowPositionBinding.lblSell.isEnabled = false
                    holder.rowPositionBinding.lblSell.setTextColor(ThemeUtils.getThemeColor(context, R.attr.elvDisableIconColor))
                    DrawableCompat.setTint(holder.rowPositionBinding.icSell.drawable, ThemeUtils.getThemeColor(context, R.attr.elvDisableIconColor))
                    return
                }
                // Whichever side holds the larger open quantity gets "add more" and the other side
                // "exit". With buy 10 and sell 4 the buy label reads add more; with equal
                // quantities, including 0 and 0, the buy side also reads add more.
                if (posItem.openBuyQuantity!!.toInt() >= posItem.openSellQuantity.toInt()) {
                    holder.rowPositionBinding.lblBuy.text = context.resources.getString(R.string.addMore)
                    holder.rowPositionBinding.lblSell.text = context.resources.getString(R.string.exit)
                } else {
                    holder.rowPositionBinding.lblBuy.text = context.resources.getString(R.string.exit)
                    holder.rowPositionBinding.lblSell.text = context.resources.getString(R.string.addMore)
                }
            } else {
                throw NullPointerException()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks the listener to close search (true) and records the clicked group.
     */
    private fun notifyGroupClicked(v: View, groupPosition: Int) {
        if (listener != null) listener!!.onExpandChanged(v, true)
        currentGroup = positionsViewModel.expandableDataProvider?.getGroupItem(groupPosition)
    }

    interface OnGroupExpandListener {
        fun onExpandChanged(view: View?, shouldCloseSearch: Boolean)
    }

    /**
     * Returns 0 when no provider is set, so ids stay defined before data arrives.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return if (positionsViewModel.expandableDataProvider != null) positionsViewModel.expandableDataProvider!!.getGroupItem(groupPosition).groupId else 0
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return positionsViewModel.expandableDataProvider!!.getChildItem(groupPosition, childPosition).childId
    }

    /**
     * Decides from a touch at (x, y) whether the group should toggle. A disabled or non-clickable
     * row never toggles. A touch on the add-more icon runs the view model's group action and
     * blocks the toggle.
     */
    override fun onCheckCanExpandOrCollapseGroup(holder: ParentViewHolder, groupPosition: Int, x: Int, y: Int, p: Boolean): Boolean {
        if (!holder.itemView.isEnabled || !holder.itemView.isClickable) return false
        val container: View = holder.container
        val isTouchedAddIcon = TouchHitTester().hitTest(holder.addMoreIcon, x, y)
        if (isTouchedAddIcon) {
            val item = positionsViewModel.expandableDataProvider?.getGroupItem(groupPosition)
            positionsViewModel.onGroupAction(item ?: throw NullPointerException())
            return false
        }
        // The drag-handle test needs the touch relative to the container, including any swipe
        // translation rounded by adding 0.5. With left 10 and translationX 2.6 this gives 10 + 3 =
        // 13.
        val containerX = container.left + (container.translationX + 0.50f).toInt()
        val containerY = container.top + (container.translationY + 0.50f).toInt()
        return !TouchHitTester().hitTest(holder.dragHandle, x - containerX, y - containerY)
    }

    /**
     * Applies a live price tick to every position that matches the tick's exchange segment and
     * instrument id, then updates the view model's total MTM by the change.
     */
    fun updateMarketData(marketData: MarketData) {
        val exchangeSegment = marketData.exchangeSegment
        val exchangeInstrumentID = marketData.exchangeInstrumentID

        if (positionsViewModel.expandableDataProvider != null) {

            // The provider is cast to PositionExpandableDataProvider to find the matching group
            // indexes; any other provider type throws here.
            val positionItemIndex = (positionsViewModel.expandableDataProvider as PositionExpandableDataProvider).findGroupPositions(exchangeSegment, exchangeInstrumentID)
            val it = positionItemIndex.iterator()
            while (it.hasNext()) {
                val index = it.next()
                val groupAfterMtm = positionsViewModel.expandableDataProvider?.getGroupItem(index)?.data as PositionList
                val dDisplace = groupAfterMtm.decimalDisplace

                /*calculate old mtm*/
                val realizedAfterMtm = ThemeUtils.getRealizedPnl(groupAfterMtm)
                // Old MTM is taken from the stored lastPrice, so it has to be computed before
                // lastPrice is overwritten below.
                val unrealizedAfterMtm = ThemeUtils.getHoldingsPnl(groupAfterMtm, groupAfterMtm.lastPrice)
                val rounded = realizedAfterMtm + unrealizedAfterMtm

                /*calculate new mtm*/

                val positionGroup = positionsViewModel.expandableDataProvider?.getGroupItem(index)?.data as PositionList

                val realized = ThemeUtils.getRealizedPnl(positionGroup)
                // Unrealized profit is recomputed at the tick's last traded price; the results are
                // stored back as strings.
                val unrealized = ThemeUtils.getHoldingsPnl(positionGroup, marketData.touchline.lastTradedPrice)
                positionGroup.unrealizedMTM = unrealized.toString()
                positionGroup.realizedMTM = realized.toString()
                positionGroup.lastPrice = marketData.touchline.lastTradedPrice
                val mtm = realized + unrealized
                positionGroup.mtm = mtm.toString()
                positionsViewModel.expandableDataProvider?.getGroupItem(index)?.data = positionGroup
                positionsViewModel.expandableDataProvider?.getGroupItem(index)?.marketData = marketData
                // notifyChange on the group lets bound rows observe the new values.
                positionsViewModel.expandableDataProvider?.getGroupItem(index)?.notifyChange()
                // The total moves by the difference between new and old MTM: a total of 1000 with
                // old 50 and new 70 becomes 1020. The stored total must be non-null and numeric,
                // and the result is formatted with this position's decimalDisplace.
                val totalMtm = (positionsViewModel.getTotalMtm().get()!!.toDouble() - rounded + mtm)
                positionsViewModel.getTotalMtm().set(ThemeUtils.formatPrice(totalMtm.toString(), dDisplace.toDouble()))
            }
        }

    }

    /**
     * Shared base for group and child holders that keeps the expand flags the expandable list sets
     * on it.
     */
    abstract class BaseGroupViewHolder(v: View) : ExpandableViewHolder(v), Expandable {
        val container: ConstraintLayout
        private var expandState = 0
        override fun getExpandStateFlags(): Int {
            return expandState
        }

        override fun setExpandStateFlags(newExpandState: Int) {
            expandState = newExpandState
        }

        override fun getSwipeableContainerView(): View {
            return container
        }

        init {
            // Each row layout must contain a view with id container; it serves as the swipeable
            // part of the row.
            container = v.findViewById(R.id.container)
        }
    }

    /**
     * Holder for a position header; it also finds the drag handle, add-more icon and divider used
     * in touch tests and background changes.
     */
    class ParentViewHolder(v: View, binding: RowParentPositionBinding) : BaseGroupViewHolder(v) {
        val rowPositionBinding: RowParentPositionBinding = binding
        var dragHandle: View = v.findViewById(R.id.drag_handle1)
        var addMoreIcon: ImageView = v.findViewById(R.id.iconAddMore)
        var divider: ConstraintLayout = v.findViewById(R.id.divider)
        fun bindGroup(currentGroup: AbstractExpandableDataProvider.Companion.GroupData?) {
            rowPositionBinding.item = currentGroup
            // Immediate Binding
            // When a variable or observable changes, the binding will be scheduled to change before
            // the next frame. There are times, however, when binding must be executed immediately.
            // To force execution, use the executePendingBindings() method.
            rowPositionBinding.executePendingBindings()
        }

    }

    /**
     * Holder for the action row under a position; it binds the same group data as the header.
     */
    class ChildViewHolder(v: View, binding: RowChildPositionBinding) : BaseGroupViewHolder(v) {
        val rowPositionBinding: RowChildPositionBinding = binding
        fun bindGroup(item: AbstractExpandableDataProvider.Companion.GroupData) {
            rowPositionBinding.item = item
            rowPositionBinding.executePendingBindings()
        }

    }
}
