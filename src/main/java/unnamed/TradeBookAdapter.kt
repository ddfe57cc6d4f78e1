/*
 * Feeds an expandable trade book list from tradeBookViewModel.bookState. Group rows show a trade's
 * symbol, expiry, series and a buy/sell badge, and child rows show that trade's actions. Every
 * count, id and item lookup reads bookState, so it must be non-null before the list asks for data.
 * Group binding reads the expand flags the library stores on each holder to choose the background
 * and divider, and it may post a delayed collapse. Taps on a group row reach expandListener
 * through notifyExpandClick, and onCheckCanExpandOrCollapseGroup stops drag-handle touches from
 * toggling a group.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.arhamshare.xts.R
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.tradeBook.TradeList
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter

class TradeBookAdapter(private val context: Context, private val tradeBookViewModel: TradeBookViewModel) :

    AbstractExpandableItemAdapter<TradeBookAdapter.ParentViewHolder, TradeBookAdapter.ChildViewHolder>() {

    /**
     * Holds the last group that was bound or clicked. Every bind of either holder type overwrites
     * it, so it holds a given row's data only during the current call.
     */
    private var selectedGroup: AbstractExpandableDataProvider.Companion.GroupData? = null

    /**
     * Set by the owner to hear group row taps. When it is null, a tap still updates selectedGroup
     * but notifies no one.
     */
    var expandListener: ExpandListener? = null

    init {
        // Stable ids, provided by getGroupId()/getChildId()
        setHasStableIds(true)
    }

    /**
     * Throws if bookState is null, and the same holds for every lookup below.
     */
    override fun getGroupCount(): Int {
        return tradeBookViewModel.bookState!!.groupCount
    }

    override fun getChildCount(groupPosition: Int): Int {
        return tradeBookViewModel.bookState!!.getChildCount(groupPosition)
    }

    /**
     * Group and child ids must be unique and must not change for an item, because stable ids are
     * turned on in init.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return tradeBookViewModel.bookState!!.getGroupItem(groupPosition).groupId
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return tradeBookViewModel.bookState!!.getChildItem(groupPosition, childPosition).childId
    }

    /**
     * There is one view type for groups and one for children, so any holder of a kind can be
     * recycled for any row of that kind.
     */
    override fun getGroupItemViewType(groupPosition: Int): Int {
        return 0
    }

    override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
        return 0
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): ParentViewHolder {

        val itemBinding = RowParentTradeBookBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val v = itemBinding.root
        return ParentViewHolder(v, itemBinding)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {

        val itemBinding = RowChildTradeBookBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Child rows bind the view model itself, so the child layout's binding expressions can
        // reach tradeBookViewModel.
        itemBinding.setViewModel(tradeBookViewModel)
        val view = itemBinding.root
        return ChildViewHolder(view, parent.context, itemBinding)
    }

    override fun onBindGroupViewHolder(holder: ParentViewHolder, groupPosition: Int, viewType: Int) {

        val item = tradeBookViewModel.bookState!!.getGroupItem(groupPosition)

        selectedGroup = item

        holder.bindItem(selectedGroup!!)


        val instrumentDataModel = selectedGroup!!.instrumentData
        // instrumentData must be non-null. SettingsCache maps the instrument type code to a name
        // before the Futures and Options checks.
        val instrumentType = SettingsCache.getInstrumentType(instrumentDataModel!!.instrumentType.toString())

        val displayName = instrumentDataModel.displayName


        // For Futures, the first word becomes the symbol and the second the expiry, and any later
        // words are not shown; "ABC X" shows symbol "ABC" and expiry "X".
        if (instrumentType == "Futures" && displayName!!.contains(" ")) {
            val splitted = displayName.split(" ")
            holder.rowItemBinding.txtSymbolName.text = splitted[0]
            holder.rowItemBinding.verticalBar.visibility = View.VISIBLE
            holder.rowItemBinding.txtScripExpire.visibility = View.VISIBLE
            holder.rowItemBinding.txtScripExpire.text = splitted[1]

        } else if (instrumentType == "Options" && displayName!!.contains(" ")) {
            // For Options, the symbol keeps every word except the second, each with a space before
            // it; "ABC X 100 CE" gives symbol " ABC 100 CE" and expiry "X".
            var strVal: String? = ""
            val splitted = displayName.split(" ")
            val sizeVal = splitted.size - 1
            for (j in 0..sizeVal) {
                if (j != 1) {
                    strVal += " " + splitted[j]
                }
            }
            holder.rowItemBinding.txtSymbolName.text = strVal
            holder.rowItemBinding.verticalBar.visibility = View.VISIBLE
            holder.rowItemBinding.txtScripExpire.visibility = View.VISIBLE
            holder.rowItemBinding.txtScripExpire.text = splitted[1]
        } else {
            // Other types, and names without a space, show the whole name. This branch does not
            // change the vertical bar or expiry visibility.
            holder.rowItemBinding.txtSymbolName.text = displayName
        }


        holder.rowItemBinding.txtSeries.text = instrumentDataModel.series

        val data = selectedGroup!!.data as TradeList
        // The listener captures this bind's groupPosition and reports that position until the row
        // is bound again.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val view = holder.itemView
                notifyExpandClick(view, groupPosition)
            }
        })

        setTradeStatus(holder, selectedGroup!!)
        // Cancels a collapse that an earlier bind of this recycled holder posted, so it cannot
        // change the row now shown.
        holder.pendingCollapse?.let { holder.itemView.removeCallbacks(it) }
        holder.pendingCollapse = null
        val expandState = holder.getExpandStateFlags()

        // top flag bit: expand state is known, bit 4: group is expanded
        if ((expandState and 0x80000000.toInt()) != 0) {
            var background = R.drawable.rounded_corner_item_position_parent_expand


            // When expanded, the divider shows and the expand background stays.
            if ((expandState and 4) != 0) {
                holder.divider.visibility = View.VISIBLE
            } else if (data.isSelected) {
                val collapse = Runnable {
                    // Clearing the reference tells a later rebind that there is nothing left to
                    // cancel.
                    holder.pendingCollapse = null
                    holder.divider.visibility = View.GONE
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.container.setBackgroundResource(R.drawable.rounded_corner_item_parent_collapse)
                    } else {
                        holder.container.setBackgroundColor(ThemeUtils.getThemeColor(context, R.attr.elvCollapseBg))

                    }
                    data.isSelected = false
                }
                holder.pendingCollapse = collapse
                holder.itemView.postDelayed(collapse, 10000)

            } else {
                // When collapsed and not selected, the divider is hidden and the collapse
                // background is used.
                holder.divider.visibility = View.GONE
                background = R.drawable.rounded_corner_item_parent_collapse
            }
            // Below Lollipop, a theme colour replaces the drawable, and that colour is the expand
            // colour in every state here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.container.setBackgroundResource(background)
            } else {
                holder.container.setBackgroundColor(ThemeUtils.getThemeColor(context, R.attr.elvExpandBg))
            }


        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindChildViewHolder(holder: ChildViewHolder, groupPosition: Int, childPosition: Int, viewType: Int) {
        // Any exception during binding is printed and dropped, which leaves the row partly bound.
        try {
            holder.container.setBackgroundColor(ThemeUtils.getThemeColor(context, R.attr.elvExpandBg))

            val item = tradeBookViewModel.bookState!!.getGroupItem(groupPosition)

            this.selectedGroup = item

            holder.bindItem(selectedGroup!!)

            val data = this.selectedGroup!!.data as TradeList

            // Only BO trades show the sell divider and conversion block. Every other product type
            // hides both, so recycled rows get reset.
            if (data.productType == "BO") {
                holder.container.findViewById<View>(R.id.sellDivider).visibility = View.VISIBLE
                holder.container.findViewById<ConstraintLayout>(R.id.conversionLayout).visibility = View.VISIBLE
            } else {
                holder.container.findViewById<View>(R.id.sellDivider).visibility = View.GONE
                holder.container.findViewById<ConstraintLayout>(R.id.conversionLayout).visibility = View.GONE
            }
            // First resets the sell block to enabled, with its normal colour and loss tint,
            // because a recycled holder may still carry the disabled look of an MTF row.
            run {
                holder.container.findViewById<ConstraintLayout>(R.id.block_ic_sell).isEnabled = true
                holder.container.findViewById<TextView>(R.id.lbl_sell).isEnabled = true
                holder.container.findViewById<TextView>(R.id.lbl_sell).setTextColor(ThemeUtils.getThemeColor(context, R.attr.textColorIconChildRow))
                val sellDrawable = holder.container.findViewById<ImageView>(R.id.ic_sell).drawable
                DrawableCompat.setTint(sellDrawable, ContextCompat.getColor(context, R.color.loss))
            }
            // MTF trades get a disabled sell block, and this bind does not set their buy or sell
            // labels.
            if (data.productType == "MTF") {
                holder.container.findViewById<ConstraintLayout>(R.id.block_ic_sell).isEnabled = false
                holder.container.findViewById<TextView>(R.id.lbl_sell).isEnabled = false
                holder.container.findViewById<TextView>(R.id.lbl_sell).setTextColor(ThemeUtils.getThemeColor(context, R.attr.elvDisableIconColor))
                val sellDrawable1 = holder.container.findViewById<ImageView>(R.id.ic_sell).drawable
                DrawableCompat.setTint(sellDrawable1, ThemeUtils.getThemeColor(context, R.attr.elvDisableIconColor))
            } else {
                // BUY trades, in any case, label buy as add-more and sell as exit. Any other
                // action, SELL included, swaps the two labels.
                if (data.action.equals("BUY", ignoreCase = true)) {
                    holder.container.findViewById<TextView>(R.id.lbl_buy).text = context.getString(R.string.addMore)
                    holder.container.findViewById<TextView>(R.id.lbl_sell).text = context.getString(R.string.exit)
                } else {
                    holder.container.findViewById<TextView>(R.id.lbl_buy).text = context.getString(R.string.exit)
                    holder.container.findViewById<TextView>(R.id.lbl_sell).text = context.getString(R.string.addMore)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }


    /**
     * Disabled or non-clickable rows never toggle.
     */
    override fun onCheckCanExpandOrCollapseGroup(holder: ParentViewHolder, position: Int, x: Int, y: Int, isActive: Boolean): Boolean {
        if (!holder.itemView.isEnabled || !holder.itemView.isClickable) {
            return false
        }
        val container = holder.container
        val dragHandleWidth = holder.dragHandle

        // Rounds the translation by adding 0.5 and truncating, so 2.6f becomes 3. Subtracting it
        // with the container's left and top makes the touch point relative to the container.
        val translationX = (container.translationX + 0.5f).toInt()
        val translationY = (container.translationY + 0.5f).toInt()

        // The group toggles only when TouchHitTester's hitTest against the drag handle returns
        // false for that point.
        return !TouchHitTester().hitTest(dragHandleWidth, x - (container.left + translationX), y - (container.top + translationY))
    }


    @SuppressLint("SetTextI18n")
    fun setTradeStatus(holder: ParentViewHolder, item: AbstractExpandableDataProvider.Companion.GroupData) {
        // Each bind makes a new rounded shape, so the badge colours of different rows never share
        // drawable state.
        val shape = GradientDrawable()
        shape.cornerRadius = 16f
        shape.setSize(-2, -2)
        val data = item.data as TradeList
        run {
            holder.rowItemBinding.txtTradeStatus.gravity = Gravity.CENTER
            holder.rowItemBinding.txtTradeStatus.setTextColor(Color.WHITE)
            // Only BUY and SELL, in any case, get a colour. Any other action sets no new
            // background, so the badge keeps its earlier one.
            if (data.action.equals("BUY", ignoreCase = true)) {
                shape.setColor(context.resources.getColor(R.color.buyTradeBook))
                holder.rowItemBinding.txtTradeStatus.background = shape
            } else if (data.action.equals("SELL", ignoreCase = true)) {
                shape.setColor(context.resources.getColor(R.color.sellTradeBook))
                holder.rowItemBinding.txtTradeStatus.background = shape
            }
        }
    }


    /**
     * Reports every tap as an expand change with true, whatever the group's state, then records
     * that group as selectedGroup.
     */
    fun notifyExpandClick(view: View, groupPosition: Int) {
        val mListener = this.expandListener
        mListener?.onExpandChanged(view, true)
        this.selectedGroup = tradeBookViewModel.bookState!!.getGroupItem(groupPosition)
    }

    /**
     * Keeps the expand state flags the library sets on each holder, and onBindGroupViewHolder
     * reads them back.
     */
    abstract class BaseViewHolder(v: View) : ExpandableViewHolder(v), ExpandableItemViewHolder {

        val container: ConstraintLayout

        private var itemFlags: Int = 0

        init {
            container = v.findViewById(R.id.container)
        }

        override fun setExpandStateFlags(flags: Int) {
            itemFlags = flags
        }

        override fun getExpandStateFlags(): Int {
            return itemFlags
        }

        /**
         * The container serves as the swipeable view and as the origin for the drag-handle hit
         * test.
         */
        override fun getSwipeableContainerView(): View {
            return container
        }
    }

    /**
     * pendingCollapse holds the delayed collapse posted for this holder, so a rebind can cancel
     * it.
     */
    class ParentViewHolder(v: View, val rowItemBinding: RowParentTradeBookBinding) : BaseViewHolder(v) {

        val dragHandle: View
        val divider: ConstraintLayout
        var pendingCollapse: Runnable? = null

        init {
            dragHandle = v.findViewById(R.id.drag_handle1)
            divider = v.findViewById(R.id.divider)
        }


        /**
         * executePendingBindings applies the new item at once, so views read later in the same
         * bind already show it.
         */
        fun bindItem(item: AbstractExpandableDataProvider.Companion.GroupData) {

            rowItemBinding.setItem(item)
            rowItemBinding.executePendingBindings()
        }
    }

    class ChildViewHolder(v: View, context: Context, val binding: RowChildTradeBookBinding) : BaseViewHolder(v) {
        /**
         * Applies the item at once, the same way as the group holder does.
         */
        fun bindItem(item: AbstractExpandableDataProvider.Companion.GroupData) {

            binding.setItem(item)
            binding.executePendingBindings()

        }

    }

    /**
     * Implemented by the list's owner, and notifyExpandClick calls onExpandChanged.
     */
    interface ExpandListener {
        fun onExpandChanged(view: View, b: Boolean)
    }
}
