/*
 * Feeds an expandable list of holdings from the data provider held by HoldingViewModel. Each group
 * row shows one holding's net quantity, overall PnL, percent change and ISIN, and child rows are
 * bound to the same group data. Counts, stable ids and items are all read from
 * holdingViewModel.dataProvider, so it must be set before the list asks for them. Row taps go to
 * ItemExpandListener, and touch expansion is refused on the drag handle. updateHoldingValues
 * applies one market data tick: it writes the new price into the matching HoldingsList and shifts
 * the view model's day PnL, percent and market value totals by that holding's change.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.marketData.MarketData
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter

class HoldingExpandableAdapter(var holdingViewModel: HoldingViewModel, val context: Context) : AbstractExpandableItemAdapter<HoldingExpandableAdapter.HoldingParentHolder, HoldingExpandableAdapter.HoldingChildHolder>() {

    /**
     * Last group read during a group bind, a child bind or a tap; each of these overwrites it, so
     * it reflects the most recent call rather than a user selection alone.
     */
    var selectedGroup: AbstractExpandableDataProvider.Companion.GroupData? = null
    var listener: ItemExpandListener? = null

    init {
        // Stable ids come from the provider items' groupId and childId, so these must stay unique
        // and unchanged for an item across data updates.
        setHasStableIds(true)
    }

    override fun getChildCount(groupPosition: Int): Int {
        return holdingViewModel.dataProvider!!.getChildCount(groupPosition)
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): HoldingParentHolder {

        val itemBinding =
            RowParentHoldingBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return HoldingParentHolder(itemBinding.root, itemBinding)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): HoldingChildHolder {
        val itemBinding =
            RowChildHoldingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .also {
                    it.setViewModel(holdingViewModel)
                }

        return HoldingChildHolder(itemBinding.root, itemBinding)
    }

    /**
     * The !! throws if the provider is null or returns no item for the position; getGroupId
     * behaves the same way.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long =
        holdingViewModel.dataProvider?.getChildItem(groupPosition, childPosition)!!.childId

    override fun getGroupCount(): Int {
        return holdingViewModel.dataProvider!!.getGroupCount()
    }

    override fun getGroupId(groupPosition: Int): Long =
        holdingViewModel.dataProvider?.getGroupItem(groupPosition)!!.groupId

    override fun getGroupItemViewType(groupPosition: Int) = 0

    override fun onBindGroupViewHolder(
        holder: HoldingParentHolder,
        position: Int,
        viewType: Int
    ) {
        try {
            selectedGroup = holdingViewModel.dataProvider?.getGroupItem(position)
            // A failed cast, such as a null group or data that is not HoldingsList, jumps to the
            // catch and leaves the row partly bound.
            val holdingData = selectedGroup?.data as HoldingsList
            holder.apply {

                val selectedGroup = selectedGroup!!
                bind(selectedGroup)

                val holdingCalculator = ThemeUtils.getHoldingQuantities(holdingData, holdingViewModel.getHoldingDetails())
                // Net quantity is the sum of the two values from getHoldingQuantities less
                // usedQty, e.g. 10 + 5 − 3 gives 12; it feeds the PnL, percent and quantity texts.
                val quantity = holdingCalculator.first + holdingCalculator.second - holdingData.usedQty.toInt()

                rowHoldingBinding.txtPrice.text = ThemeUtils.getHoldingsOverallPnl(selectedGroup, quantity)

                rowHoldingBinding.txtPricePercent.text = ThemeUtils.getHoldingsPercentChange(selectedGroup, quantity)

                rowHoldingBinding.txtQty.text = quantity.toString()

                rowHoldingBinding.txtExchange.text = holdingData.isinNo

                // The click listener is set again on each bind, so it captures the position of the
                // current bind.
                itemView.setOnClickListener {
                    selectGroup(itemView, position)
                }
            }

            // set background resource (target view ID: container)
            holder.apply {
                val dragState = holder.expandStateFlags

                // expand state was updated
                if (dragState and Int.MIN_VALUE != 0) {
                    val bgResId: Int

                    // group is expanded
                    if (dragState and 4 != 0) {
                        divider.visibility = View.VISIBLE
                        bgResId = R.drawable.rounded_corner_item_position_parent_expand
                    } else {
                        divider.visibility = View.GONE
                        bgResId = R.drawable.rounded_corner_item_parent_collapse
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.container.setBackgroundResource(bgResId)
                    } else {
                        holder.container.setBackgroundColor(
                            ThemeUtils.getThemeColor(context, R.attr.elvExpandBg)
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBindChildViewHolder(
        holder: HoldingChildHolder,
        groupPosition: Int,
        childPosition: Int,
        viewType: Int
    ) {
        // Child rows always take the theme's elvExpandBg color, whatever the API level.
        holder.container.setBackgroundColor(
            ThemeUtils.getThemeColor(
                context,
                R.attr.elvExpandBg
            )
        )
        // Children are bound to their group's item, so every child of a group shows the same group
        // data; this also overwrites selectedGroup.
        selectedGroup = holdingViewModel.dataProvider!!.getGroupItem(groupPosition)
        holder.bind(selectedGroup!!)
    }

    private fun selectGroup(view: View, position: Int) {
        // The listener always receives expand = true, whichever state the group is in.
        listener?.onGroupToggle(view, true)
        selectedGroup = holdingViewModel.dataProvider!!.getGroupItem(position)
    }

    override fun onCheckCanExpandOrCollapseGroup(
        holder: HoldingParentHolder,
        groupPosition: Int,
        x: Int,
        y: Int,
        expand: Boolean
    ): Boolean {
        // Disabled or non-clickable rows never expand or collapse by touch.
        if (!holder.itemView.isEnabled || !holder.itemView.isClickable) {
            return false
        }
        val containerView = holder.container
        val dragHandleView = holder.dragHandle
        // The touch point is made relative to the container, rounding translation by adding 0.5
        // and truncating: left 10 with translationX 4.6 gives an offset of 15, so x = 40 becomes
        // 25.
        val offsetX =
            containerView.left + (containerView.translationX + 0.5f).toInt()
        val offsetY =
            containerView.top + (containerView.translationY + 0.5f).toInt()

        // Allows expand or collapse only when the touch misses the drag handle.
        return !TouchHitTester().hitTest(
            dragHandleView,
            x - offsetX,
            y - offsetY
        )
    }

    class HoldingParentHolder(v: View, binding: RowParentHoldingBinding) : BaseHolder(v) {
        var rowHoldingBinding: RowParentHoldingBinding = binding
        var dragHandle: View = v.findViewById(R.id.drag_handle1)
        var divider: View = v.findViewById<ConstraintLayout>(R.id.divider)

        fun bind(item: AbstractExpandableDataProvider.Companion.GroupData){
            rowHoldingBinding.setGroupData(item)
            rowHoldingBinding.executePendingBindings()
        }
    }

    class HoldingChildHolder(v: View, var binding: RowChildHoldingBinding) : BaseHolder(v) {
        fun bind(item: AbstractExpandableDataProvider.Companion.GroupData){
            binding.setGroupData(item)
            binding.executePendingBindings()
        }
    }

    abstract class BaseHolder(v: View) : ViewHolderBase(v), Expandable {

        var container: ConstraintLayout = v.findViewById(R.id.container)
        /**
         * Holds the value passed to setExpandStateFlags; getExpandStateFlags returns it unchanged.
         */
        private var position: Int = 0

        override fun setExpandStateFlags(flags: Int) {
            position = flags
        }

        override fun getSwipeableContainerView(): View {
            return container
        }

        override fun getExpandStateFlags(): Int {
            return position
        }
    }

    override fun getChildItemViewType(groupPosition: Int, childPosition: Int) = 0

    fun updateHoldingValues(marketData: MarketData) {
        try {
            val exchange = marketData.exchangeSegment
            val scriptCode = marketData.exchangeInstrumentID
            // Requires the provider to be a HoldingExpandableDataProvider; -1 means no holding
            // matches the tick's segment and instrument id, so nothing changes.
            val position = (holdingViewModel.dataProvider as HoldingExpandableDataProvider).positionOf(exchange, scriptCode)
            if (position == -1) return

            val groupData = holdingViewModel.dataProvider?.getGroupItem(position)

            val holdingData = groupData?.data as HoldingsList

            val calculator = ThemeUtils.getHoldingQuantities(holdingData, holdingViewModel.getHoldingDetails())
            val currentHoldingQuantity = calculator.first + calculator.second - holdingData.usedQty.toInt()

            // The old price comes from nseLTP when exchangeSegment is 1 and from bseLTP otherwise,
            // the same field written back below.
            val ltp = if (holdingData.exchangeSegment == 1) holdingData.nseLTP else holdingData.bseLTP

            // ltpValue and usedQtyValue are this holding's day PnL and market value at the old
            // price; they must be taken before the stored price is overwritten so the totals below
            // can subtract them.
            val ltpValue = ThemeUtils.getHoldingsDayPnl(
                groupData,
                currentHoldingQuantity,
                ltp.toDouble()
            ).toDouble()

            val usedQtyValue = (ltp.toDouble() * currentHoldingQuantity)

            val decimalDisplace =
                (holdingViewModel.dataProvider?.getGroupItem(position)?.data as HoldingsList).decimalDisplace
            var lastTradedPrice =
                ThemeUtils.formatPrice(marketData.touchline.lastTradedPrice.toString(), decimalDisplace)
                    .toDouble()
            // A zero tick price falls back to a non-empty, non-zero bseClosePrice when
            // SettingsCache.isBseOnlyMarket() is true, else to a non-empty, non-zero closePrice,
            // and finally to the tick's touchline close.
            if (lastTradedPrice == 0.00) {
                lastTradedPrice = if (SettingsCache.isBseOnlyMarket() && !holdingData.bseClosePrice.isNullOrEmpty() && holdingData.bseClosePrice.toDouble() != 0.00) {
                    holdingData.bseClosePrice.toDouble()
                } else if (!holdingData.closePrice.isNullOrEmpty() && holdingData.closePrice.toDouble() != 0.00) {
                    holdingData.closePrice.toDouble()
                } else {
                    marketData.touchline.close
                }
            }

            val holdingData2 = holdingViewModel.dataProvider?.getGroupItem(position)?.data as HoldingsList
            if (holdingData.exchangeSegment == 1) {
                holdingData2.nseLTP = lastTradedPrice.toString()
            } else {
                holdingData2.bseLTP = lastTradedPrice.toString()
            }

            // The tick is stored on the group item, and notifyChange refreshes views bound to it
            // before the whole list is redrawn.
            holdingViewModel.dataProvider?.getGroupItem(position)?.marketData = marketData

            holdingViewModel.dataProvider?.getGroupItem(position)?.notifyChange()
            notifyDataSetChanged()

            val groupData3 = holdingViewModel.dataProvider?.getGroupItem(position)
            // Day PnL is recomputed on the updated item with the new price and the same net
            // quantity.
            val newHoldLTPAmount = (ThemeUtils.getHoldingsDayPnl(
                groupData3!!,
                currentHoldingQuantity,
                lastTradedPrice
            )).toDouble()

            val lastTradedPrice2 =
                lastTradedPrice
            val newGroupData = (lastTradedPrice2 * currentHoldingQuantity)

            val oldDayGainAmount = holdingViewModel.dayPLValue.get()!!.toDouble()
            // Totals change by difference: old day PnL 100 minus the old holding PnL 20 plus the
            // new 30 gives 110.
            holdingViewModel.dayPLValue.set((ThemeUtils.formatPrice("${oldDayGainAmount - ltpValue + newHoldLTPAmount}", decimalDisplace)))

            val percentage = (holdingViewModel.dayPLValue.get()!!.toDouble() / holdingViewModel.investedValue.get()!!.toDouble())
            // Percent is day PnL over invested value times 100, e.g. 110 / 2200 gives 5.
            holdingViewModel.dayPLPercent.set((ThemeUtils.formatPrice("${percentage * 100}", decimalDisplace)))

            val oldValue = holdingViewModel.marketValue.get()!!.toDouble()
            // Market value swaps the holding's old value for the new one: 1000 − 10 × 50 + 10 × 52
            // gives 1020.
            holdingViewModel.marketValue.set((ThemeUtils.formatPrice("${(oldValue - usedQtyValue) + newGroupData}", decimalDisplace)))

        } catch (e: Exception) {
            // Any failure, such as a null provider or an unparsable number, stops the update at
            // that step; changes already made are kept.
            e.printStackTrace()
        }
    }

    interface ItemExpandListener {
        fun onGroupToggle(view: View, expand: Boolean)
    }
}
