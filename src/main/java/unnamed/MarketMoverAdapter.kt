/*
 * Feeds an expandable RecyclerView list of market-mover groups from the presenter's dataProvider,
 * binding each group into a parent row and that same group into its child row. Holders that attach
 * to the window add their bound group to visibleGroups and remove it on detach, so
 * updateMarketData pushes live quotes only into groups currently on screen. Clicks on a parent row
 * go to toggleListener, and selectedGroup is overwritten by every bind and every click.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.marketData.MarketData
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter

/**
 * The presenter is kept in viewModel, and every count, id and item lookup goes through its
 * dataProvider with !!, so dataProvider must be set before the list asks for data.
 */
class MarketMoverAdapter(marketMoverViewModel: MarketMoverPresenter, private val context: Context) :
    AbstractExpandableItemAdapter<MarketMoverAdapter.ParentViewHolder, MarketMoverAdapter.ChildViewHolder>() {

    /**
     * Set to the group of the most recent bind or click, whichever came last.
     */
    var selectedGroup: AbstractExpandableDataProvider.Companion.GroupData? = null
    var toggleListener: ItemToggleListener? = null
    private var viewModel: MarketMoverPresenter = marketMoverViewModel
    /**
     * Groups of holders currently attached to the window; a group can appear twice when its parent
     * and child rows are both attached, and each detach removes one occurrence.
     */
    private val visibleGroups = ArrayList<AbstractExpandableDataProvider.Companion.GroupData>()

    init {
        // Stable ids come from groupId and childId, so these must be unique and unchanging for
        // each item.
        setHasStableIds(true)
    }

    override fun getGroupItemViewType(groupPosition: Int): Int = 0

    override fun getChildCount(groupPosition: Int): Int = viewModel.dataProvider!!.getChildCount(groupPosition)

    override fun getGroupId(groupPosition: Int): Long {
        return viewModel.dataProvider!!.getGroupItem(groupPosition).groupId
    }

    override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int = 0

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return viewModel.dataProvider!!.getChildItem(groupPosition, childPosition).childId
    }

    override fun getGroupCount(): Int {
        return viewModel.dataProvider!!.getGroupCount()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)

        // Skipped when the holder has no group bound to it.
        val data = boundGroup(holder)
        if (data != null) {
            // ArrayList.remove takes out only the first equal entry, which balances one add per
            // attach.
            visibleGroups.remove(data)
        }
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): MarketMoverAdapter.ParentViewHolder {
        val binding = ItemParentMarketMoverBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ParentViewHolder(binding.root, binding)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): MarketMoverAdapter.ChildViewHolder {
        val binding = ItemChildMarketMoverBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Child rows get the presenter as the binding's viewModel so the layout can use it; parent
        // rows do not.
        binding.viewModel = viewModel
        return ChildViewHolder(binding.root, binding)
    }


    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        // The item is read from the holder's binding at attach time; RecyclerView binds a row
        // before attaching it, so a freshly bound row already carries its group.
        val data = boundGroup(holder)
        if (data != null) {
            visibleGroups.add(data)
        }
    }

    /**
     * Parent and child holders both expose a GroupData through binding.item; any other holder type
     * yields null and is ignored by attach and detach.
     */
    private fun boundGroup(holder: RecyclerView.ViewHolder): AbstractExpandableDataProvider.Companion.GroupData? =
        when (holder) {
            is ParentViewHolder -> holder.binding.item
            is ChildViewHolder -> holder.binding.item
            else -> null
        }

    override fun onBindGroupViewHolder(holder: ParentViewHolder, groupPosition: Int, viewType: Int) {
        // Any exception in the steps below, such as a null hit by one of the !! lookups, is
        // printed and stops the remaining styling for this row.
        try {
            selectedGroup = viewModel.dataProvider!!.getGroupItem(groupPosition)

            holder.bindGroup(selectedGroup!!)

            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    onGroupClicked(holder.itemView, groupPosition)
                }
            })

            val group = selectedGroup!!
            // A non-zero percentChange colours both texts, so for example -1.5 is passed straight
            // to getColorForValue; exactly 0.0 falls back to ThemeUtils.getChangeValue converted
            // to Double.
            if (group.marketData!!.touchline.percentChange != 0.0) {
                holder.binding.changeText.setTextColor(ThemeUtils.getColorForValue(group.marketData!!.touchline.percentChange))
                holder.binding.percentChangeText.setTextColor(ThemeUtils.getColorForValue(group.marketData!!.touchline.percentChange))
            } else {
                val change = ThemeUtils.getChangeValue(group).toDouble()
                holder.binding.changeText.setTextColor(ThemeUtils.getColorForValue(change))
                holder.binding.percentChangeText.setTextColor(ThemeUtils.getColorForValue(change))
            }


            // set background resource (target view ID: container)
            val expandState = holder.getExpandStateFlags()

            // The background is set only when the Int.MIN_VALUE bit is present in the flags; bit
            // value 4 then selects the expanded colour over the collapsed one.
            if (expandState and Int.MIN_VALUE != 0) {
                val bgResId: Int

                if (expandState and 4 != 0) {
                    bgResId = ThemeUtils.getThemeColor(context, R.attr.elvExpandBg)
                } else {
                    bgResId = ThemeUtils.getThemeColor(context, R.attr.elvCollapseBg)
                }

                holder.container.setBackgroundColor(bgResId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBindChildViewHolder(holder: ChildViewHolder, groupPosition: Int, childPosition: Int, viewType: Int) {
        // Child rows always use the expanded background colour.
        holder.container.setBackgroundColor(ThemeUtils.getThemeColor(context, R.attr.elvExpandBg))
        // The child row binds its parent group's data, and childPosition is not used.
        selectedGroup = viewModel.dataProvider!!.getGroupItem(groupPosition)
        holder.bindGroup(selectedGroup!!)
    }

    /**
     * Handles the click event on a group in the list.
     *
     * @param view The clicked item view.
     * @param groupPosition The position of the clicked group.
     */
    fun onGroupClicked(view: View, groupPosition: Int) {
        // When a listener is set, it is always told toggled = true, whatever the current expand
        // state.
        if (toggleListener != null) {
            toggleListener!!.onItemToggled(view, true)
        }

        // set selected group
        selectedGroup = viewModel.dataProvider!!.getGroupItem(groupPosition)
    }

    override fun onCheckCanExpandOrCollapseGroup(
        holder: ParentViewHolder,
        groupPosition: Int,
        x: Int,
        y: Int,
        expand: Boolean
    ): Boolean {
        // Disabled or non-clickable rows never expand or collapse.
        if (!holder.itemView.isEnabled || !holder.itemView.isClickable) {
            return false
        }

        val containerView = holder.container
        val dragHandleView = holder.dragHandle

        // Translation is rounded by adding 0.5 and truncating, so translationX 3.6 gives 4;
        // subtracting these offsets turns the touch point into coordinates relative to the
        // container for the hit test.
        val offsetX = containerView.left + (containerView.translationX + 0.5f).toInt()
        val offsetY = containerView.top + (containerView.translationY + 0.5f).toInt()

        // Touches on the drag handle do not toggle the group; any other touch on an enabled,
        // clickable row does.
        return !TouchHitTester().hitTest(dragHandleView, x - offsetX, y - offsetY)
    }

    /**
     * Updates the market data of the visible groups with the given exchange segment and instrument ID.
     *
     * @param marketData The market data associated with a certain segment
     */
    fun updateMarketData(marketData: MarketData) {
        val segment = marketData.exchangeSegment
        val instrumentId = marketData.exchangeInstrumentID

        // An empty list gives a range of -1, so the loop does not run.
        val range = visibleGroups.size - 1

        var i = 0
        while (i <= range) {
            // Both segment and instrument id must match, and every matching entry is updated,
            // duplicates included; each visible group needs non-null instrumentData or the !!
            // throws here.
            if (visibleGroups[i].instrumentData!!.exchangeSegment == segment &&
                visibleGroups[i].instrumentData!!.exchangeInstrumentID == instrumentId
            ) {
                visibleGroups[i].marketData = marketData
                // notifyChange is called after the assignment so observers of the group see the
                // new marketData without the row being rebound.
                visibleGroups[i].notifyChange()
            }
            i++
        }

    }

    /**
     * Receives parent row clicks from onGroupClicked.
     */
    interface ItemToggleListener {
        fun onItemToggled(view: View, toggled: Boolean)
    }

    abstract class BaseGroupHolder(view: View) : ViewHolderBase(view), Expandable {
        /**
         * Holds whatever flags were last passed to setExpandStateFlags; onBindGroupViewHolder
         * tests bits of this value.
         */
        private var expandFlags: Int = 0
        val container: ConstraintLayout = view.findViewById(R.id.container)

        override fun setExpandStateFlags(expandedFlags: Int) {
            expandFlags = expandedFlags
        }

        override fun getExpandStateFlags(): Int {
            return expandFlags
        }

        /**
         * The container view is reported as the swipeable view and is also the view used for
         * background colours and hit-test offsets.
         */
        override fun getSwipeableContainerView(): View {
            return container
        }
    }

    class ParentViewHolder(v: View, val binding: ItemParentMarketMoverBinding) : BaseGroupHolder(v) {
        /**
         * Hit-tested in onCheckCanExpandOrCollapseGroup so that touches on it do not toggle the
         * group.
         */
        val dragHandle: View = v.findViewById(R.id.drag_handle1)

        fun bindGroup(item: AbstractExpandableDataProvider.Companion.GroupData) {
            binding.item = item
            // executePendingBindings applies the new item to the views immediately instead of
            // waiting for the next frame.
            binding.executePendingBindings()
        }
    }

    class ChildViewHolder(v: View, val binding: ItemChildMarketMoverBinding) : BaseGroupHolder(v) {
        fun bindGroup(item: AbstractExpandableDataProvider.Companion.GroupData) {
            binding.item = item
            binding.executePendingBindings()
        }
    }
}
