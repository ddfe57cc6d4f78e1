/*
 * Shows the position view model's expandable data provider as a two-level list. Each group row
 * shows a PositionList summary, and its child row holds buy, sell, convert and edit buttons whose
 * state and labels follow the product type and open quantities. Counts, ids and items are read
 * from childPositionsViewModel.dataProvider on every call, so the provider must be set before the
 * list asks for counts. updateMarketData writes new prices and MTM figures into matching group
 * items and adjusts the running totalMTM.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.position.PositionList
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter

class ParentPositionAdapter(var childPositionsViewModel: PositionViewModel, val context: Context) : AbstractExpandableItemAdapter<ParentPositionAdapter.ParentRowHolder, ParentPositionAdapter.ChildRowHolder>() {

    /**
     * Receives group-row clicks through handleClick; when null, a click only updates
     * selectedGroupData.
     */
    var listener: OnItemClickListener? = null
    /**
     * Overwritten by every group or child bind and by handleClick, so it holds whichever group was
     * last bound or clicked.
     */
    var selectedGroupData: AbstractExpandableDataProvider.Companion.GroupData? = null

    interface OnItemClickListener {
        fun onItemClick(view: View, selected: Boolean)
    }

    /**
     * Both row holders expose the container as the swipeable view, and
     * onCheckCanExpandOrCollapseGroup uses the container's position for hit-testing offsets.
     */
    abstract class BaseRowHolder(v: View) : ViewHolderBase(v), Expandable {
        val container: ConstraintLayout = v.findViewById(R.id.container)
        override fun getSwipeableContainerView(): View {
            return container
        }
    }

    class ParentRowHolder(v: View, val binding: PositionRowBinding) : BaseRowHolder(v) {
        /**
         * Touches that land on this view are excluded from expand and collapse in
         * onCheckCanExpandOrCollapseGroup.
         */
        val dragHandle: View = v.findViewById(R.id.drag_handle1)
        val divider: ConstraintLayout = v.findViewById(R.id.divider)

        /**
         * executePendingBindings applies the item at once, so the views that onBindGroupViewHolder
         * then sets directly are not overwritten by a later binding pass.
         */
        fun bindItem(item: AbstractExpandableDataProvider.Companion.GroupData) {
            binding.setItem(item)
            binding.executePendingBindings()
        }
    }

    class ChildRowHolder(v: View, val binding: ChildPositionRowBinding) : BaseRowHolder(v) {
        fun bindItem(item: AbstractExpandableDataProvider.Companion.GroupData) {
            binding.setItem(item)
            binding.executePendingBindings()
        }
    }

    init {
        // With stable ids, getGroupId and getChildId must return ids that stay the same for an
        // item across data changes.
        setHasStableIds(true)
    }

    /**
     * Every group and child uses view type 0, so one holder class per level covers all rows.
     */
    override fun getGroupItemViewType(groupPosition: Int): Int {
        return 0
    }

    override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
        return 0
    }

    /**
     * Throws NullPointerException if the provider is not yet set; only getGroupId falls back to 0
     * in that case.
     */
    override fun getChildCount(groupPosition: Int): Int {
        return childPositionsViewModel.dataProvider!!.getChildCount(groupPosition)
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPositionsViewModel.dataProvider!!.getChildItem(groupPosition, childPosition).childId
    }

    override fun getGroupCount(): Int {
        return childPositionsViewModel.dataProvider!!.getGroupCount()
    }

    override fun getGroupId(groupPosition: Int): Long {
        return if (childPositionsViewModel.dataProvider != null) (childPositionsViewModel.dataProvider!!.getGroupItem(groupPosition).groupId) else 0L
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): ParentRowHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = PositionRowBinding.inflate(inflater, parent, false)

        return ParentRowHolder(itemBinding.getRoot(), itemBinding)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChildRowHolder {
        val binding = ChildPositionRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Gives the child binding the view model so the child layout's expressions can refer to
        // it; group rows get no view model.
        binding.setViewModel(childPositionsViewModel)

        return ChildRowHolder(binding.getRoot(), binding)
    }

    override fun onBindGroupViewHolder(holder: ParentRowHolder, groupPosition: Int, viewType: Int) {
        try {
            if (childPositionsViewModel.dataProvider == null) return
            selectedGroupData = childPositionsViewModel.dataProvider?.getGroupItem(groupPosition)
            holder.bindItem(selectedGroupData!!)

            // data must be a PositionList. Any other type throws ClassCastException, which is
            // caught below and leaves the row partly bound.
            holder.binding.txtSymbolName.text = (selectedGroupData!!.data as PositionList).tradingSymbol

            // The lambda captures groupPosition as bound, and it stays that value until the row is
            // bound again.
            holder.itemView.setOnClickListener {
                handleClick(holder.itemView, groupPosition)
            }

            val expandState = holder.expandStateFlags
            // only restyle when the expand state has been updated
            if (expandState and Int.MIN_VALUE != 0) {
                val bgResId: Int
                // the group is expanded
                if (expandState and 4 != 0) {
                    bgResId = R.drawable.rounded_corner_item_position_parent_expand
                    holder.divider.visibility = View.VISIBLE
                } else {
                    bgResId = R.drawable.rounded_corner_item_parent_collapse
                    holder.divider.visibility = View.GONE
                }

                // Lollipop and later get the state-specific rounded drawable; older versions get
                // the theme's flat expand colour for both states.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    holder.container.setBackgroundResource(bgResId)
                } else {
                    holder.container.setBackgroundColor(ThemeUtils.getThemeColor(context, R.attr.elvExpandBg))
                }
            }
        } catch (e: Exception) {
            // Any failure while binding, such as a null item or data that is not a PositionList,
            // is printed, and the row keeps whatever was set before the throw.
            e.printStackTrace()
        }
    }

    @SuppressLint("ResourceType")
    override fun onBindChildViewHolder(holder: ChildRowHolder, groupPosition: Int, childPosition: Int, viewType: Int) {
        try {

            holder.container.setBackgroundColor(ThemeUtils.getThemeColor(context, R.attr.elvExpandBg))
            selectedGroupData = childPositionsViewModel.dataProvider?.getGroupItem(groupPosition)

            holder.bindItem(selectedGroupData!!)
            // Children show the group's PositionList; childPosition is not used to pick the data.
            val data = selectedGroupData?.data as PositionList

            // Each button is first reset to enabled with its normal colour because holders are
            // recycled; without this, a row once bound to a CO or BO position would keep its
            // disabled buttons.
            holder.binding.tradeBlockIcEdit.isEnabled = true
            holder.binding.lblBuy.setTextColor(ThemeUtils.getThemeColor(context, R.attr.textColorIconChildRow))
            DrawableCompat.setTint(holder.binding.icBuy.drawable, ContextCompat.getColor(context, R.color.gain))

            holder.binding.blockIcSell.isEnabled = true
            holder.binding.lblSell.setTextColor(ThemeUtils.getThemeColor(context, R.attr.textColorIconChildRow))
            DrawableCompat.setTint(holder.binding.icSell.drawable, ContextCompat.getColor(context, R.color.loss))

            holder.binding.blockIcConvert.isEnabled = true
            holder.binding.lblConvert.setTextColor(ThemeUtils.getThemeColor(context, R.attr.textColorIconChildRow))
            DrawableCompat.setTint(holder.binding.icConvert.drawable, ThemeUtils.getThemeColor(context, R.attr.ladderButton))

            // CO and BO disable the edit block and grey the buy label and icon; CO also disables
            // convert, while BO leaves it with its ladder tint.
            if (data.productType == "CO" || data.productType == "BO") {
                holder.binding.tradeBlockIcEdit.isEnabled = false
                holder.binding.lblBuy.setTextColor(ThemeUtils.getThemeColor(context, R.attr.elvDisableIconColor))
                DrawableCompat.setTint(holder.binding.icBuy.drawable, ThemeUtils.getThemeColor(context, R.attr.elvDisableIconColor))

                holder.binding.blockIcSell.isEnabled = false
                holder.binding.lblSell.setTextColor(ThemeUtils.getThemeColor(context, R.attr.elvDisableIconColor))
                DrawableCompat.setTint(holder.binding.icSell.drawable, ThemeUtils.getThemeColor(context, R.attr.elvDisableIconColor))

                if (data.productType == "CO") {
                    holder.binding.blockIcConvert.isEnabled = false
                    holder.binding.lblConvert.setTextColor(ThemeUtils.getThemeColor(context, R.attr.elvDisableIconColor))
                    DrawableCompat.setTint(holder.binding.icConvert.drawable, ThemeUtils.getThemeColor(context, R.attr.elvDisableIconColor))
                }
            }

            holder.binding.blockIcSell.isEnabled = true
            holder.binding.lblSell.isEnabled = true
            holder.binding.lblSell.setTextColor(ThemeUtils.getThemeColor(context, R.attr.textColorIconChildRow))
            DrawableCompat.setTint(holder.binding.icSell.drawable, ContextCompat.getColor(context, R.color.loss))

            // MTF positions get a disabled sell block and label; other types get their buy and
            // sell labels from the open quantities.
            if (data.productType == "MTF") {
                holder.binding.blockIcSell.isEnabled = false
                holder.binding.lblSell.isEnabled = false
                holder.binding.lblSell.setTextColor(ThemeUtils.getThemeColor(context, R.attr.elvDisableIconColor))
                DrawableCompat.setTint(holder.binding.icSell.drawable, ThemeUtils.getThemeColor(context, R.attr.elvDisableIconColor))
            } else {
                // openBuyQuantity is asserted non-null; a null throws, is caught below, and leaves
                // the labels as they were.
                val openBuyQuantity = (data.openBuyQuantity!!).toInt()
                val openSellQuantity = data.openSellQuantity.toInt()
                // Ties go to the first branch: buy 10 with sell 4, or 0 with 0, labels buy addMore
                // and sell exit, while buy 3 with sell 5 swaps them.
                if (openBuyQuantity >= openSellQuantity) {
                    holder.binding.lblBuy.text = context.resources.getString(R.string.addMore)
                    holder.binding.lblSell.text = context.resources.getString(R.string.exit)
                } else {
                    holder.binding.lblBuy.text = context.resources.getString(R.string.exit)
                    holder.binding.lblSell.text = context.resources.getString(R.string.addMore)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun handleClick(view: View, position: Int) {
        if (listener != null)
            // The listener runs before selectedGroupData is updated, so reading that field inside
            // onItemClick gives the previously bound or clicked group.
            listener!!.onItemClick(view, true)

        selectedGroupData = childPositionsViewModel.dataProvider?.getGroupItem(position)
    }

    override fun onCheckCanExpandOrCollapseGroup(holder: ParentRowHolder, groupPosition: Int, x: Int, y: Int, expand: Boolean): Boolean {

        if (!holder.itemView.isEnabled || !holder.itemView.isClickable) {
            return false
        }

        val containerView = holder.container
        val dragHandleView = holder.dragHandle

        // Converts the touch point to container coordinates, rounding translation to the nearest
        // pixel: left 16 and translationX 3.6 give 16 + (4.1).toInt() = 20, so a touch at x 50
        // becomes 30.
        val offsetX = containerView.left + (containerView.translationX + 0.5f).toInt()
        val offsetY = containerView.top + (containerView.translationY + 0.5f).toInt()

        // Returns false when the touch falls on the drag handle, so grabbing the handle never
        // toggles the group.
        return !TouchHitTester().hitTest(dragHandleView, x - offsetX, y - offsetY)
    }


    /**
     * Does nothing until the provider is set; the provider is cast to
     * PositionExpandableDataProvider, so any other provider type throws ClassCastException.
     */
    fun updateMarketData(marketData: MarketData) {

        val exchangeSegment = marketData.exchangeSegment
        val exchangeInstrumentID = marketData.exchangeInstrumentID
        var decimalDisplace: Int
        var unRealizedMTM: Double
        var lastRealizedMtm: Double
        var realizedMTM: Double
        var mTM: Double

        if (childPositionsViewModel.dataProvider != null) {
            // Several groups can match one segment and instrument, so each matching index is
            // updated and the total is adjusted once per group.
            val list = (childPositionsViewModel.dataProvider as PositionExpandableDataProvider).findGroupPositions(exchangeSegment, exchangeInstrumentID)
            for (i in list) {
                val positionList = childPositionsViewModel.dataProvider?.getGroupItem(i)?.data as PositionList
                decimalDisplace = positionList.decimalDisplace

                // The previous MTM is computed with lastPrice before lastPrice is overwritten
                // below, so the difference from the new MTM reflects the price move.
                lastRealizedMtm = (ThemeUtils.getRealizedPnl(positionList) + ThemeUtils.getHoldingsPnl(positionList, positionList.lastPrice))

                val updatedPositionList = childPositionsViewModel.dataProvider?.getGroupItem(i)?.data as PositionList

                realizedMTM = ThemeUtils.getRealizedPnl(updatedPositionList)
                // Only the unrealized part is recomputed against the incoming last traded price.
                unRealizedMTM = ThemeUtils.getHoldingsPnl(updatedPositionList, marketData.touchline.lastTradedPrice)

                // Stored through Double.toString, so these fields hold unformatted values such as
                // 1250.5.
                updatedPositionList.unrealizedMTM = (unRealizedMTM).toString()
                updatedPositionList.realizedMTM = (realizedMTM).toString()
                updatedPositionList.lastPrice = marketData.touchline.lastTradedPrice

                mTM = realizedMTM + unRealizedMTM

                updatedPositionList.mtm = mTM.toString()

                childPositionsViewModel.dataProvider?.getGroupItem(i)?.data = updatedPositionList
                childPositionsViewModel.dataProvider?.getGroupItem(i)?.marketData = marketData
                childPositionsViewModel.dataProvider?.getGroupItem(i)?.notifyChange()

                // totalMTM is adjusted, not re-summed: a total of 1000 with previous MTM 200 and
                // new MTM 250 becomes 1000 - 200 + 250 = 1050; the stored text must parse as a
                // Double, and a null throws.
                var totalMtm = childPositionsViewModel.totalMTM.get()!!.toDouble()
                totalMtm -= lastRealizedMtm
                totalMtm += mTM

                childPositionsViewModel.totalMTM.set(ThemeUtils.formatPrice(totalMtm.toString(), decimalDisplace.toDouble()))
            }
        }
    }
}
