/*
 * Binds a two-level expandable list of scanner results. Each group row shows one instrument's
 * volume, price and change, plus two value columns whose content depends on the scanner type
 * string the view model reports. Each child row binds the same group data into a child layout.
 * Counts, ids and items are read from the view model's data provider on every call; the adapter
 * keeps only `groups`, the group data of rows currently attached to the window. `updateMarketData`
 * looks up that list, stores the new market data and asks `itemManager` to redraw the row, so live
 * updates reach only attached rows, and only when `itemManager` has been set.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.arhamshare.xts.R
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.scanner.ScannerInstrument

import java.util.ArrayList
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager

/**
 * The library calls the count, id and bind methods below; it also passes expand-state flags into
 * the holders.
 */
class ScannerDetailAdapter : AbstractExpandableItemAdapter<ScannerDetailAdapter.GroupScannerViewHolder, ScannerDetailAdapter.ChildScannerViewHolder>{
    /**
     * Used only to resolve theme colours for row backgrounds.
     */
    val context1 : Context
    var viewModel: ScannerDetailViewModel
    /**
     * Overwritten by every group bind, child bind and group click, so it holds the group touched
     * last, not the data of any particular row.
     */
    var currentGroup: AbstractExpandableDataProvider.Companion.GroupData?=null
    var listener: OnGroupSelectedListener? = null
    /**
     * Group data of group rows now attached to the window, added on attach and removed on detach;
     * `updateMarketData` searches only this list.
     */
    var groups = ArrayList<AbstractExpandableDataProvider.Companion.GroupData>()
    /** The manager attached to the list; the fragment sets the one it builds. */
    var itemManager: RecyclerViewExpandableItemManager? = null

    /** The group index of a group row (a list position counts child rows too); NO_POSITION for a child row. */
    private fun groupIndexOf(holder: RecyclerView.ViewHolder): Int {
        // Without a manager the adapter position is used as the group index as it is. With a
        // manager, a list where group 0 is expanded with two children maps position 3 to group 1.
        val packed = itemManager?.getExpandablePosition(holder.adapterPosition) ?: return holder.adapterPosition
        // Child rows are reported as NO_POSITION, so attach and detach ignore them.
        if (RecyclerViewExpandableItemManager.getPackedPositionChild(packed) != RecyclerView.NO_POSITION) return RecyclerView.NO_POSITION
        return RecyclerViewExpandableItemManager.getPackedPositionGroup(packed)
    }

    constructor(
        viewModel: ScannerDetailViewModel,
        context: Context
    ) : super() {
        this.viewModel = viewModel
        this.context1 = context
        // Stable ids come from `getGroupId` and `getChildId`, so the data provider must give
        // unique ids.
        setHasStableIds(true)
    }

    override fun getChildCount(groupPosition: Int): Int {
        // Every count, id and item call below uses `!!`, so it throws if the view model has no
        // data provider yet.
        return viewModel.getDataProvider()!!.getChildCount(groupPosition)
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return viewModel.getDataProvider()!!.getChildItem(groupPosition, childPosition).childId
    }

    override fun getGroupCount(): Int {
        return viewModel.getDataProvider()!!.getGroupCount()
    }

    override fun getGroupId(groupPosition: Int): Long {
        return viewModel.getDataProvider()!!.getGroupItem(groupPosition).groupId
    }

    /**
     * All group rows share one layout, so a single view type is enough.
     */
    override fun getGroupItemViewType(groupPosition: Int): Int {
        return 0
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): GroupScannerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = ItemParentScannerDetailBinding.inflate(inflater, parent, false)
        val view = itemBinding.root
        return GroupScannerViewHolder(view, itemBinding)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChildScannerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = ItemChildScannerDetailBinding.inflate(inflater, parent, false)
        // The child layout gets the view model so its binding expressions can reach it.
        itemBinding.setViewModel(viewModel)
        val view = itemBinding.root
        return ChildScannerViewHolder(view, itemBinding)
    }

    override fun onBindGroupViewHolder(holder: GroupScannerViewHolder, groupPosition: Int, viewType: Int) {
        // Any exception while filling the row is printed and ends the bind, and the background
        // step below is then skipped.
        try {
            bindGroupText(holder, groupPosition)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        try {

            // Flags are stored by `setExpandStateFlags` in the holder.
            val expandState = holder.getExpandStateFlags()
            // expand state was updated
            if (expandState and 0x80000000.toInt() != 0) {

                val bgResId: Int

                // group is expanded
                if (expandState and 4 != 0) {
                    // The returned value is passed straight to `setBackgroundColor`, so it is used
                    // as a colour, not a resource id.
                    bgResId = ThemeUtils.getThemeColor(context1, R.attr.elvExpandBg)
                } else {
                    bgResId = ThemeUtils.getThemeColor(context1, R.attr.elvCollapseBg)
                }
                holder.container.setBackgroundColor(bgResId)

            }
        } catch (e: Exception) {
            e.printStackTrace()
            return

        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindGroupText(holder: ScannerDetailAdapter.GroupScannerViewHolder, groupPosition: Int) {
        currentGroup = viewModel.getDataProvider()!!.getGroupItem(groupPosition)
        holder.bind(currentGroup!!)
        // The lambda captures `groupPosition` at bind time, so a click reports the position the
        // row had when it was last bound.
        holder.itemView.setOnClickListener({
            handleGroupClick(holder.itemView, groupPosition)
        })
        // Throws if the group's data is not a `ScannerInstrument`; the exception is caught in
        // `onBindGroupViewHolder`.
        val item = currentGroup?.data as ScannerInstrument
        val kk = currentGroup?.instrumentData?.decimalDisplace
        // `decimalDisplace` is required here (a null throws) and is passed as the second argument
        // to every `formatPrice` and `formatPercent` call below.
        val code = kk?.toDouble()!!

        // These views are reset on every bind because the branches below hide, show or recolour
        // them differently. Without the reset, a recycled row last used for Spread Change would
        // keep its LTP hidden.
        holder.binding.lblRupees.setVisibility(View.VISIBLE)
        holder.binding.txtLTP.setVisibility(View.VISIBLE)
        holder.binding.initialSpread.setVisibility(View.GONE)
        holder.binding.txtPricePercent.setVisibility(View.VISIBLE)
        holder.binding.txtValue.setTextColor(holder.defaultValueColors)

        // A missing touchline or quantity is shown as volume 0.
        val vol = ThemeUtils.formatVolume(currentGroup!!.marketData?.touchline?.totalTradedQuantity ?: 0L)
        holder.binding.txtVolume.text = vol
        val ltp = ThemeUtils.getHoldingsLastPriceText(currentGroup!!)
        holder.binding.txtLTP.text = ltp
        val price = ThemeUtils.getChangeValue(currentGroup!!)
        holder.binding.txtPrice.text = price
        // A null touchline or percent change becomes the text "null" before it is formatted.
        val pricePer = "${currentGroup?.marketData?.touchline?.percentChange}"
        holder.binding.txtPricePercent.text = ThemeUtils.formatPercent(pricePer, currentGroup?.instrumentData?.decimalDisplace!!.toDouble())

         // The price colour follows a type-specific field for two types. For all other types it
         // follows the touchline percent change, which throws when the touchline is null.
         if(viewModel.getScannerType() == "High/Low Build Up"){
            holder.binding.txtPrice.setTextColor(ThemeUtils.getColorForValue(item.pricePercentageChange))
         }else if(viewModel.getScannerType() == "Spread Change"){
            holder.binding.txtPrice.setTextColor(ThemeUtils.getColorForValue(item.percentageChange))
         }else{
             holder.binding.txtPrice.setTextColor(ThemeUtils.getColorForValue(currentGroup?.marketData?.touchline!!.percentChange))
             holder.binding.txtPricePercent.setTextColor(ThemeUtils.getColorForValue(currentGroup?.marketData?.touchline!!.percentChange))
         }

        // The scanner type is matched as an exact string. A type that matches no branch hides both
        // value columns.
        if(viewModel.getScannerType() == "Resistance & Support"){
            holder.binding.txtValue.visibility = View.INVISIBLE
            holder.binding.txtValue2.visibility = View.VISIBLE
            // The sub-type picks which resistance or support level to show. Any other sub-type,
            // including null, shows the pivot.
            if(viewModel.getScannerSubType() == "R3"){
                holder.binding.txtValue2.text = ThemeUtils.formatPrice(item.resistance3.toString(),code) + "  "
            }else if(viewModel.getScannerSubType() == "R2"){
                holder.binding.txtValue2.text = ThemeUtils.formatPrice(item.resistance2.toString(),code) + "  "
            }else if(viewModel.getScannerSubType() == "R1"){
                holder.binding.txtValue2.text = ThemeUtils.formatPrice(item.resistance1.toString(),code) + "  "
            }else if(viewModel.getScannerSubType() == "S1"){
                holder.binding.txtValue2.text = ThemeUtils.formatPrice(item.support1.toString(),code) + "  "
            }else if(viewModel.getScannerSubType() == "S2"){
                holder.binding.txtValue2.text = ThemeUtils.formatPrice(item.support2.toString(),code) + "  "
            }else if(viewModel.getScannerSubType() == "S3"){
                holder.binding.txtValue2.text = ThemeUtils.formatPrice(item.support3.toString(),code) + "  "
            }else{
                holder.binding.txtValue2.text = ThemeUtils.formatPrice(item.pivot.toString(),code) + "  "
            }
        }else if(viewModel.getScannerType() == "Rise/Fall"){
            // Each column is coloured by the sign-based colour of its own field, volume change and
            // price change.
            holder.binding.txtValue.setTextColor(ThemeUtils.getColorForValue(item.volumeChange))
            holder.binding.txtValue2.setTextColor(ThemeUtils.getColorForValue(item.priceChange))

            holder.binding.txtValue.visibility = View.VISIBLE
            holder.binding.txtValue.setText(ThemeUtils.formatPrice(item.volumeChange.toString(),code) + " % ")
            holder.binding.txtValue2.visibility = View.VISIBLE
            holder.binding.txtValue2.setText(ThemeUtils.formatPrice(item.priceChange.toString(),code) + " % ")
        }else if(viewModel.getScannerType() == "Circuit Breaker" || viewModel.getScannerType() == "Near Circuit Breaker"){
            holder.binding.txtValue.visibility = View.VISIBLE
            holder.binding.txtValue.setText(ThemeUtils.formatPrice("${currentGroup?.marketData?.touchline?.averageTradedPrice}", code)+ "  ")
            holder.binding.txtValue2.visibility = View.VISIBLE
            // The last traded time is adjusted by `addSecondsToDate` using the instrument's
            // exchange segment, which must be non-null, and is then shown in 24-hour form.
            holder.binding.txtValue2.setText(
                DateUtils.instance.formatTime24(
                    ThemeUtils.addSecondsToDate("${
                        currentGroup?.marketData?.touchline?.lastTradedTime
                    }", currentGroup?.instrumentData?.exchangeSegment!!.toInt())))
        }else if(viewModel.getScannerType() == "Open = High/Low"){
            holder.binding.txtValue.visibility = View.INVISIBLE
            holder.binding.txtValue2.visibility = View.VISIBLE
            // Any sub-type other than "Open = High" shows the session low.
            if(viewModel.getScannerSubType() == "Open = High"){
                holder.binding.txtValue2.text = "${currentGroup?.marketData?.touchline?.high}"
            }else{
                holder.binding.txtValue2.text = "${currentGroup?.marketData?.touchline?.low}"
            }
        }else if(viewModel.getScannerType() == "High/Low Breach"){
            holder.binding.txtValue.visibility = View.INVISIBLE
            holder.binding.txtValue2.visibility = View.VISIBLE
            holder.binding.txtValue2.setText(
                DateUtils.instance.formatTime24(
                    ThemeUtils.addSecondsToDate("${
                        currentGroup?.marketData?.touchline?.lastTradedTime
                    }", currentGroup?.instrumentData?.exchangeSegment!!.toInt())))
        }else if(viewModel.getScannerType() == "Near 52W High/Low"){
            holder.binding.txtValue.visibility = View.VISIBLE
            holder.binding.txtValue.setText(ThemeUtils.formatPrice("${currentGroup?.marketData?.touchline?.averageTradedPrice}", code)+ "  ")
            holder.binding.txtValue2.visibility = View.VISIBLE
            holder.binding.txtValue2.setText(
                DateUtils.instance.formatTime24(
                    ThemeUtils.addSecondsToDate("${
                        currentGroup?.marketData?.touchline?.lastTradedTime
                    }", currentGroup?.instrumentData?.exchangeSegment!!.toInt())))
        } else if(viewModel.getScannerType() == "Intraday Recovery/Fall"){
            holder.binding.txtValue.visibility = View.INVISIBLE
            holder.binding.txtValue2.visibility = View.VISIBLE
            // Replaces the price text and colour set above with this scanner's own price change.
            holder.binding.txtPrice.setText(ThemeUtils.formatPrice(item.priceChange.toString(),code))
            holder.binding.txtPrice.setTextColor(ThemeUtils.getColorForValue(item.priceChange))

            holder.binding.txtPricePercent.setTextColor(ThemeUtils.getColorForValue(item.priceChange))
            holder.binding.txtPricePercent.text = ThemeUtils.formatPercent(item.percentageChange.toString(),code)

            // A Double prints as "Infinity" or "NaN" after a division by zero. Such values show "
            // 0.00 " with no colour set, so the colour from the last bind stays.
            if(item.percentage.toString() == "Infinity" || item.percentage.toString() == "NaN" ) {
                holder.binding.txtValue2.setText(" 0.00 " )
            }else{
                holder.binding.txtValue2.text = ThemeUtils.formatPrice(item.percentage.toString(),code) + "%"
                holder.binding.txtValue2.setTextColor(ThemeUtils.getColorForValue(item.percentage))
            }
        }else if(viewModel.getScannerType() == "Volume Shocker"){
            holder.binding.txtValue.visibility = View.VISIBLE
            holder.binding.txtValue2.visibility = View.VISIBLE
            val currentVolume = currentGroup?.marketData?.touchline?.totalTradedQuantity!!.toDouble()
            val avgVolume = item.averageVolume
            // The shock is the relative change from the average volume. For a current 1500 and an
            // average 1000, (1500 − 1000) / 1000 = 0.5, and 0.5 × 100 = 50. An average of 0 yields
            // Infinity or NaN, which is passed on as is.
            val shock = (currentVolume - avgVolume.toDouble())/ avgVolume.toDouble()
            val Volumeshocker = shock*100.toDouble()
            holder.binding.txtValue.setText(ThemeUtils.formatPrice(item.averageVolume.toString(),code) + "  ")
            holder.binding.txtValue2.setText(ThemeUtils.formatPrice(Volumeshocker.toString(),code) + "  ")
        }else if(viewModel.getScannerType() == "Spread Change"){
            // Spread rows hide the LTP and percent and show the initial spread. The price column
            // shows the percentage change, the first value shows the price change and the second
            // shows the current spread.
            holder.binding.lblRupees.visibility = View.GONE
            holder.binding.txtLTP.visibility = View.GONE
            holder.binding.txtPricePercent.visibility = View.GONE
            holder.binding.initialSpread.visibility = View.VISIBLE
            holder.binding.txtValue.visibility = View.VISIBLE
            holder.binding.txtValue2.visibility = View.VISIBLE
            holder.binding.txtValue.setTextColor(ThemeUtils.getColorForValue(item.changeInPrice))
            holder.binding.initialSpread.setText(ThemeUtils.formatPrice(item.initialSpread.toString(),code))
            holder.binding.txtPrice.setText(ThemeUtils.formatPrice(item.percentageChange.toString(),code))
            holder.binding.txtValue.setText(ThemeUtils.formatPrice(item.changeInPrice.toString(),code))
            holder.binding.txtValue2.setText(ThemeUtils.formatPrice(item.currentSpread.toString(),code))

        }else if(viewModel.getScannerType() == "High/Low Build Up"){
            // The percent column is hidden because the price column already carries the price
            // percentage with a "%" suffix.
            holder.binding.txtPricePercent.visibility = View.GONE
            holder.binding.txtValue.visibility = View.VISIBLE
            holder.binding.txtValue2.visibility = View.VISIBLE
            holder.binding.txtValue.setText(ThemeUtils.formatPrice(item.oiPercentageChange.toString(),code) )
            holder.binding.txtPrice.setText(ThemeUtils.formatPrice(item.pricePercentageChange.toString(),code) + "%" )
            // Keeps the last eight characters of the exchange time, so a string ending in
            // "09:15:30" shows "09:15:30". A shorter string throws, and the exception is caught in
            // `onBindGroupViewHolder`.
            val time = item.exchangeTime.substring(item.exchangeTime.length - 8,item.exchangeTime.length)
            holder.binding.txtValue2.setText(time )

        }else{
            holder.binding.txtValue.visibility = View.GONE
            holder.binding.txtValue2.visibility = View.GONE
        }

    }

    override fun onBindChildViewHolder(
        holder: ChildScannerViewHolder,
        groupPosition: Int,
        childPosition: Int,
        viewType: Int
    ) {
        // A child row is only visible under an expanded group, so it always takes the expanded
        // background.
        holder.container.setBackgroundColor(ThemeUtils.getThemeColor(context1, R.attr.elvExpandBg))
        // The child binds the whole group item, not a child item; `childPosition` is not used.
        currentGroup = viewModel.getDataProvider()!!.getGroupItem(groupPosition)
        holder.bind(currentGroup!!)
    }

    fun handleGroupClick(v: View, position: Int) {
        if (listener != null) {
            // The listener is always told `true`, and it runs before `currentGroup` is updated.
            listener!!.onItemSelected(v, true)
        }
        // A safe call here, unlike the other provider calls, so a missing provider sets
        // `currentGroup` to null.
        currentGroup = viewModel.getDataProvider()?.getGroupItem(position)
    }

    interface OnGroupSelectedListener {
        fun onItemSelected(view: View, isSelected: Boolean)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Only group rows whose index is still within the provider's group count are added.
        var position = groupIndexOf(holder)
        if (position != RecyclerView.NO_POSITION) {
            if(viewModel.getDataProvider()!!.getGroupCount() > position){
                groups.add(viewModel.getDataProvider()!!.getGroupItem(position))
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val position = groupIndexOf(holder)
        if (position != RecyclerView.NO_POSITION) {
            if(viewModel.getDataProvider()!!.getGroupCount() > position){
                // Removal uses the equality of `GroupData` and drops the first matching entry.
                groups.remove(viewModel.getDataProvider()!!.getGroupItem(position))
            }
        }
    }

    override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
        return 0
    }

    override fun onCheckCanExpandOrCollapseGroup(
        holder: GroupScannerViewHolder,
        groupPosition: Int,
        x: Int,
        y: Int,
        expand: Boolean
    ): Boolean {
        // Disabled or non-clickable rows never expand or collapse.
        if (!holder.itemView.isEnabled() || !holder.itemView.isClickable) {
            return false
        }

        val container = holder.container
        val dragHandle = holder.dragHandle

        // Touch coordinates arrive relative to the item view, so the container's offset plus its
        // rounded translation is subtracted. For left 16 and translationX 4.6, (4.6 + 0.5).toInt()
        // = 5, the offset is 21, and x = 40 is tested as 19.
        val offsetX = container.left + (container.translationX + 0.5f).toInt()
        val offsetY = container.top + (container.translationY + 0.5f).toInt()

        // A touch on the drag handle does not toggle the group; a touch anywhere else does.
        return !TouchHitTester().hitTest(dragHandle, x - offsetX, y - offsetY)
    }

    fun updateMarketData(marketData: MarketData) {
        val exchangeSegment = marketData.exchangeSegment
        val exchangeInstrumentID = marketData.exchangeInstrumentID

        for (i in 0 until groups.size) {
            // An instrument matches only when both its segment and its instrument id are non-null
            // and equal to the incoming ones. Only the first match is updated, because of the
            // break below.
            if (groups[i].instrumentData?.exchangeSegment != null
                    && groups[i].instrumentData?.exchangeSegment == exchangeSegment
                    && groups[i].instrumentData?.exchangeInstrumentID != null
                    && groups[i].instrumentData?.exchangeInstrumentID == exchangeInstrumentID) {
                groups[i].marketData = marketData
                groups[i].notifyChange()
                // Refreshes the group's own row.
                val groupPosition = (0 until getGroupCount()).indexOfFirst { viewModel.getDataProvider()!!.getGroupItem(it) === groups[i] }
                if (groupPosition >= 0) itemManager?.notifyGroupItemChanged(groupPosition)
                break
            }
        }
    }

    /**
     * Stores the expand flags the manager sets. The layout must contain `R.id.container`, which
     * serves as both the swipeable view and the background target.
     */
    abstract class BaseScannerViewHolder(v: View) : ViewHolderBase(v), Expandable {
        val container : ConstraintLayout
        private var expandState : Int = 0

        init{
            container = v.findViewById(R.id.container)
        }

        override fun setExpandStateFlags(expandState: Int) {
            this.expandState = expandState
        }

        override fun getSwipeableContainerView(): View {
            return container
        }

        override fun getExpandStateFlags(): Int {
            return expandState
        }
    }

    class GroupScannerViewHolder(v: View, binding: ItemParentScannerDetailBinding) : BaseScannerViewHolder(v) {
        val binding : ItemParentScannerDetailBinding
        val dragHandle : View
        /**
         * The value column's colours at creation time, used to reset its colour on each bind.
         */
        val defaultValueColors : ColorStateList
        init{
            this.binding = binding
            // Group layouts must contain `drag_handle1`; touches on it are excluded from expand
            // and collapse.
            dragHandle = v.findViewById(R.id.drag_handle1)
            defaultValueColors = binding.txtValue.textColors
        }

        fun bind(groupData : AbstractExpandableDataProvider.Companion.GroupData){
             // Applies the binding at once, so views are filled before the adapter changes them
             // further in the same bind.
             binding.setItem(groupData)
             binding.executePendingBindings()
        }
    }

    class ChildScannerViewHolder(v: View, binding: ItemChildScannerDetailBinding) : BaseScannerViewHolder(v) {

        val binding : ItemChildScannerDetailBinding
        init{
            this.binding = binding
        }

        fun bind(groupData : AbstractExpandableDataProvider.Companion.GroupData){
            // Same immediate binding as the group holder, using the child layout.
            binding.setItem(groupData)
            binding.executePendingBindings()
        }
    }
}
