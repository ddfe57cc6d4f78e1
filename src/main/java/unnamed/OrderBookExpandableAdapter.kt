/*
 * Shows orders as an expandable list: each group row is one order with its instrument name, series
 * and a colored status badge, and its child rows show edit and cancel actions for that order.
 * Counts, ids and items all come from the presenter's dataProvider, which must be set before the
 * adapter is queried, and each bind also overwrites the shared currentGroup field. Group binding
 * reads the expand-state flags stored on the view holder to pick the row background. A selected
 * but collapsed order keeps its expanded look until a delayed Handler callback reverts it.
 * updateOrder either replaces a matching order in place, or fetches quotes for a new order,
 * prepends it to the presenter's parallel lists and rebuilds the provider.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.orderBook.OrderBookDetailsModel
import com.solnonex.xts.data.models.orderBook.OrderBookResponse
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import com.solnonex.xts.ui.textView.IconTextView
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter

/**
 * Adapter over the presenter's dataProvider. The presenter is also handed to every child row
 * binding, so actions in those rows reach the same presenter that feeds this adapter.
 */
class OrderBookExpandableAdapter(
    private val context: Context,
    private val orderBookViewModel: OrderBookPresenter
) :
    AbstractExpandableItemAdapter<OrderBookExpandableAdapter.ParentViewHolder, OrderBookExpandableAdapter.ChildViewHolder>() {

    /**
     * Ids come from the provider's groupId and childId, so each group and child must keep a unique
     * id that does not change while it is shown.
     */
    init {
        setHasStableIds(true)
    }

    /**
     * The no-argument Handler uses the looper of the thread that builds the adapter, and the
     * delayed collapse callbacks run there.
     */
    private val handler = Handler()

    /**
     * Each of these counts and ids dereferences dataProvider with !!, so a null provider throws
     * here rather than showing an empty list.
     */
    override fun getChildCount(groupPosition: Int): Int =
        orderBookViewModel.dataProvider!!.getChildCount(groupPosition)

    override fun getChildId(groupPosition: Int, childPosition: Int): Long =
        orderBookViewModel.dataProvider!!.getChildItem(groupPosition, childPosition).childId

    override fun getGroupCount(): Int = orderBookViewModel.dataProvider!!.groupCount

    override fun getGroupId(groupPosition: Int): Long = orderBookViewModel.dataProvider!!.getGroupItem(groupPosition).groupId

    /**
     * Inflated without attaching to the parent, because the RecyclerView attaches the row itself.
     */
    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): ParentViewHolder {
        val v = RowParentOrderTradeBookBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ParentViewHolder(v.root, v)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        val v = RowChildOrderBookBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The child layout binds to the presenter, so its buttons call the presenter directly.
        v.viewModel = orderBookViewModel
        return ChildViewHolder(v.root, v)
    }

    override fun onBindGroupViewHolder(
        holder: ParentViewHolder, groupPosition: Int, viewType: Int
    ) {
        // A recycled holder may still have a collapse callback pending for the order it showed
        // before. Removing it stops that callback from resetting this row's background and
        // clearing the old order's isSelected later.
        try {
            holder.collapseRunnable?.let { handler.removeCallbacks(it) }
            holder.collapseRunnable = null
            // currentGroup is a single adapter-wide field, so after a pass of binding it holds
            // whichever group was bound last, not a chosen one.
            currentGroup = orderBookViewModel.dataProvider?.getGroupItem(groupPosition)
            holder.bind(currentGroup!!)
            // If the group data is not an Order, this cast throws and the catch below skips the
            // rest of the binding.
            val order = currentGroup?.data as Order
            // For futures the display name is split at spaces into symbol and expiry, e.g. "AAA
            // 28MAR" shows "AAA" and "28MAR". Only parts[0] and parts[1] are used.
            if (SettingsCache.getInstrumentType(currentGroup?.instrumentData?.instrumentType.toString()) == "Futures" && currentGroup?.instrumentData?.displayName!!.contains(
                    " "
                )) {
                val parts = currentGroup?.instrumentData?.displayName!!.split(" ")
                holder.binding.txtSymbolName.text = parts[0]
                holder.binding.verticalBar.visibility = View.VISIBLE
                holder.binding.txtScripExpire.visibility = View.VISIBLE
                holder.binding.txtScripExpire.text = parts[1]
            } else if (SettingsCache.getInstrumentType(currentGroup?.instrumentData?.instrumentType.toString()) == "Options" && currentGroup?.instrumentData?.displayName!!.contains(" ")) {
                val parts = currentGroup?.instrumentData?.displayName!!.split(" ")
                var symbolName = ""
                for (i in parts.indices) {
                    if (i != 1) {
                        symbolName += " " + parts[i]
                    }
                }
                holder.binding.txtSymbolName.text = symbolName
                holder.binding.verticalBar.visibility = View.VISIBLE
                holder.binding.txtScripExpire.visibility = View.VISIBLE
                holder.binding.txtScripExpire.text = parts[1]
            } else {
                // This branch only sets the name and leaves the vertical bar and expiry views as
                // they were on the holder.
                holder.binding.txtSymbolName.text = currentGroup?.instrumentData?.displayName
            }
            if (orderBookViewModel.isFiltered) {
                if (!orderBookViewModel.holdingsList.isNullOrEmpty()) {
                    // The key is "<exchangeInstrumentID>_<segment>", and only the first holding
                    // whose symbol equals it is used.
                    val listHolding = Linq.stream(orderBookViewModel.holdingsList)
                        .filter(SymbolMatchPredicate((currentGroup?.instrumentData?.exchangeInstrumentID.toString() + "_" + SettingsCache.getSegmentOrEmpty(currentGroup?.instrumentData?.exchangeSegment.toString()))))
                        .firstOrNull()
                    // The presenter labels are shared by all rows, so they end up holding the
                    // values from the last bound group that had a matching holding.
                    listHolding?.let {
                        // authorizeQuantity is written to primaryLabel and usedQty to secondaryLabel,
                        // both on the presenter.
                        orderBookViewModel.primaryLabel = it.authorizeQuantity.toString()
                        orderBookViewModel.secondaryLabel = it.usedQty
                    }
                }
            }
            holder.binding.txtSeries.text = currentGroup?.instrumentData?.series
            // The listener is replaced on every bind and captures the groupPosition from this
            // bind.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    handleItemClick(holder.itemView, groupPosition)
                }
            })
            bindGroupRow(holder, currentGroup!!)
            // get the expansion state and retrieve the expansion
            // (RecyclerView item behaves weird if not set)
            // highest bit: flags are set, bit 4: group is expanded
            val expandState = holder.getExpandStateFlags()
            // When the high flag bit is clear the library has not set any state yet, and the
            // background is left untouched.
            if (expandState and Int.MIN_VALUE != 0) {
                var bgResId = R.drawable.rounded_corner_item_position_parent_expand
                // An expanded group shows the divider and keeps the expand background chosen
                // above.
                if (expandState and 4 != 0) {
                    holder.divider.visibility = View.VISIBLE
                } else if (order.isSelected) {
                    // a selected order keeps its expanded look for ten seconds
                    holder.collapseRunnable = object : Runnable {
                        override fun run() {
                            holder.divider.visibility = View.GONE
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                holder.container
                                    .setBackgroundResource(R.drawable.rounded_corner_item_parent_collapse)
                            } else {
                                holder.container.setBackgroundColor(
                                    ThemeUtils.instance.getThemeColor(
                                        context,
                                        R.attr.elvCollapseBg
                                    )
                                )
                            }
                            order.isSelected = (false)
                        }
                    }
                    handler.postDelayed(holder.collapseRunnable!!, 10000)
                } else {
                    // Collapsed and not selected: no divider and the collapse background.
                    holder.divider.visibility = View.GONE
                    bgResId = R.drawable.rounded_corner_item_parent_collapse
                }
                // Below Lollipop the expand theme color is applied whatever bgResId was chosen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.container.setBackgroundResource(bgResId)
                } else {
                    holder.container.setBackgroundColor(
                        ThemeUtils.instance.getThemeColor(
                            context,
                            R.attr.elvExpandBg
                        )
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Optional observer. It is told about each group row click with isMoved set to true.
     */
    var listener: ItemStateListener? = null

    /**
     * Called from the group row's click listener. It notifies the listener, then points
     * currentGroup at the clicked group.
     */
    private fun handleItemClick(itemView: View, position: Int) {
        try {
            if (listener != null) {
                listener?.onItemStateChanged(itemView, true)
            }
            currentGroup = orderBookViewModel.dataProvider?.getGroupItem(position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Callback for a group row click, giving the row's view and a flag.
     */
    interface ItemStateListener {
        fun onItemStateChanged(itemView: View, isMoved: Boolean)
    }
    /**
     * childPosition is not used: every child row binds the whole group item, so it shows the
     * actions for that group's order.
     */
    override fun onBindChildViewHolder(
        holder: ChildViewHolder, groupPosition: Int, childPosition: Int, viewType: Int
    ) {
        holder.container.setBackgroundColor(
            ThemeUtils.instance.getThemeColor(
                context,
                R.attr.elvExpandBg
            )
        )
        currentGroup = orderBookViewModel.dataProvider!!.getGroupItem(groupPosition)
        holder.bind(currentGroup!!)
    }

    /**
     * One view type for groups and one for children, so holders are shared across all rows of each
     * kind.
     */
    override fun getGroupItemViewType(groupPosition: Int): Int = 0

    override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int =0

    @SuppressLint("SetTextI18n")
     fun bindGroupRow(holder: ParentViewHolder, data: GroupData) {
        val shape = GradientDrawable()
        shape.cornerRadius = 16.0f
        shape.setSize(
            context.resources.getDimensionPixelOffset(R.dimen._65sdp),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val order = data.data as Order
        holder.binding.txtOrderStatus.gravity = Gravity.CENTER
        holder.binding.txtOrderStatus.setTextColor(Color.WHITE)
        // Only "BUY" and "SELL" set a color. Any other action keeps whatever color the recycled
        // view already had.
        if (order.action == "BUY") {
            holder.binding.txtOrderType.setTextColor(context.resources.getColor(R.color.gain))
        } else if (order.action == "SELL") {
            holder.binding.txtOrderType.setTextColor(context.resources.getColor(R.color.loss))
        }
        // Exact status matching: Complete uses the completed color, the reject and cancel statuses
        // use rejected, and the open, pending, trigger and AMO-request statuses use open.
        if (order.nowOrderStatus == "Complete") {
            shape.setColor(context.resources.getColor(R.color.completed))
            holder.binding.txtOrderStatus.background = shape
        } else if (order.nowOrderStatus == "Rejected") {
            shape.setColor(context.resources.getColor(R.color.rejected))
            holder.binding.txtOrderStatus.background = shape
        } else if (order.nowOrderStatus == "CancelReject") {
            shape.setColor(context.resources.getColor(R.color.rejected))
            holder.binding.txtOrderStatus.background = shape
        } else if (order.nowOrderStatus == "ReplaceReject") {
            shape.setColor(context.resources.getColor(R.color.rejected))
            holder.binding.txtOrderStatus.background = shape
        } else if (order.nowOrderStatus == "Open") {
            shape.setColor(context.resources.getColor(R.color.open))
            holder.binding.txtOrderStatus.background = shape
        } else if (order.nowOrderStatus == "OpenPending") {
            shape.setColor(context.resources.getColor(R.color.open))
            holder.binding.txtOrderStatus.background = shape
        } else if (order.nowOrderStatus == "AMORequestReceived") {
            shape.setColor(context.resources.getColor(R.color.open))
            holder.binding.txtOrderStatus.background = shape
        } else if (order.nowOrderStatus == "TriggerPending") {
            shape.setColor(context.resources.getColor(R.color.open))
            holder.binding.txtOrderStatus.background = shape
        } else if (order.nowOrderStatus == "ModifyAfterMarketOrderReqReceived") {
            shape.setColor(context.resources.getColor(R.color.open))
            holder.binding.txtOrderStatus.background = shape
        } else if (order.nowOrderStatus == "Cancelled") {
            shape.setColor(context.resources.getColor(R.color.rejected))
            holder.binding.txtOrderStatus.background = shape
        } else if (order.nowOrderStatus == "CancelledAfterMarketOrder") {
            shape.setColor(context.resources.getColor(R.color.rejected))
            holder.binding.txtOrderStatus.background = shape
        } else {
            // Any other status gets a transparent badge with a 1-pixel outline.
            shape.setStroke(1, Color.parseColor("#3c3d3d"))
            shape.setColor(Color.TRANSPARENT)
            holder.binding.txtOrderStatus.background = shape
        }
        // Two long status names are shortened for display, matched ignoring case, e.g.
        // "ModifyAfterMarketOrderReqReceived" shows as "ModifyAMOReqRec". Every other status is
        // shown as it is.
        if (order.nowOrderStatus
                .equals("ModifyAfterMarketOrderReqReceived", ignoreCase = true)
        ) holder.binding.txtOrderStatus.text =
            "ModifyAMOReqRec" else if (order.nowOrderStatus.equals(
                "CancelledAfterMarketOrder",
                ignoreCase = true
            )
        ) holder.binding.txtOrderStatus.text =
            "CancelledAMO" else holder.binding.txtOrderStatus.text = order.nowOrderStatus
        holder.binding.txtOrderType.visibility = View.VISIBLE
    }

    /**
     * Base holder that stores the expand flags the library reads and writes, and exposes the
     * container as the swipeable view.
     */
    abstract class ExpandableViewHolder(v: View) : ViewHolderBase(
        v
    ), Expandable {
        var expandState = 0
        /**
         * Both row layouts must contain a view with id container, or this lookup fails when a
         * holder is created.
         */
        val container: ConstraintLayout = v.findViewById(R.id.container)
        override fun getExpandStateFlags(): Int {
            return expandState
        }

        override fun setExpandStateFlags(flags: Int) {
            expandState = flags
        }

        override fun getSwipeableContainerView(): View = container
    }

    /**
     * Written by each group bind, child bind and row click. Its value reflects the latest of those
     * calls.
     */
    var currentGroup: GroupData? = null

     /**
      * Group row holder. It keeps its binding, the drag handle and divider views, and any pending
      * collapse callback.
      */
     class ParentViewHolder(v: View, val binding: RowParentOrderTradeBookBinding) : ExpandableViewHolder(
        v
    ) {
        val dragHandle: View
        val divider: ConstraintLayout
        /**
         * Set only while a delayed collapse is posted for this holder, and cleared at the start of
         * every group bind.
         */
        var collapseRunnable: Runnable? = null
        fun bind(item: GroupData) {
            binding.item = item
            // Applies the binding now rather than on the next frame, so the row has its values
            // before it is measured.
            binding.executePendingBindings()
        }

        init {
            dragHandle = v.findViewById(R.id.drag_handle1)
            divider = v.findViewById(R.id.divider)
        }


    }

    /**
     * Child row holder that enables or disables the edit and cancel actions from the order's flags
     * and status.
     */
    class ChildViewHolder(v: View, val binding: RowChildOrderBookBinding) : ExpandableViewHolder(v) {
        val context: Context
        /**
         * The layout's own cancel text, read once at creation, so a reused holder can put it back
         * after showing "Exit".
         */
        private val cancelLabel: CharSequence = binding.root.findViewById<TextView>(R.id.lbl_cancel).text

        init {
            context = v.context
        }

        fun bind(item: GroupData) {
            try {
                binding.item = item
                val order = item.data as Order
                // Editing is disabled when the order is not editable or its status is
                // "OpenPending". Both cases grey out the icon and label.
                if (!order.editable) {
                    binding.root.findViewById<ConstraintLayout>(R.id.order_block_ic_edit).isEnabled = false
                    binding.root.findViewById<IconTextView>(R.id.ic_edit)
                        .setTextColor(
                            ThemeUtils.instance.getThemeColor(
                                context,
                                R.attr.elvDisableIconColor
                            )
                        )
                    binding.root.findViewById<TextView>(R.id.lbl_edit).setTextColor(
                        ThemeUtils.instance.getThemeColor(
                            context,
                            R.attr.elvDisableIconColor
                        )
                    )
                } else {
                    if (order.nowOrderStatus == "OpenPending") {
                        binding.root.findViewById<ConstraintLayout>(R.id.order_block_ic_edit).isEnabled = false
                        binding.root.findViewById<IconTextView>(R.id.ic_edit)
                            .setTextColor(
                                ThemeUtils.instance.getThemeColor(
                                    context,
                                    R.attr.elvDisableIconColor
                                )
                            )
                        binding.root.findViewById<TextView>(R.id.lbl_edit).setTextColor(
                            ThemeUtils.instance.getThemeColor(
                                context,
                                R.attr.elvDisableIconColor
                            )
                        )
                    } else {
                        binding.root.findViewById<ConstraintLayout>(R.id.order_block_ic_edit).isEnabled = true
                        binding.root.findViewById<IconTextView>(R.id.ic_edit)
                            .setTextColor(
                                ThemeUtils.instance.getThemeColor(
                                    context,
                                    R.attr.textColorIconChildRow
                                )
                            )
                        binding.root.findViewById<TextView>(R.id.lbl_edit).setTextColor(
                            ThemeUtils.instance.getThemeColor(
                                context,
                                R.attr.textColorIconChildRow
                            )
                        )
                    }
                }
                // Orders with product type CO or BO label the cancel action "Exit". Others get the
                // original layout text back.
                if ((order.productType == "CO") || (order.productType == "BO")) {
                    binding.root.findViewById<TextView>(R.id.lbl_cancel).text = "Exit"
                } else {
                    binding.root.findViewById<TextView>(R.id.lbl_cancel).text = cancelLabel
                }
                // Cancel is enabled only when order.cancelable is set. The block, icon and label
                // colors are all changed together.
                if (!order.cancelable) {
                    binding.root.findViewById<ConstraintLayout>(R.id.block_cancel)
                        .isEnabled = false
                    binding.root.findViewById<IconTextView>(R.id.ic_cancel)
                        .setTextColor(
                            ThemeUtils.instance.getThemeColor(
                                context,
                                R.attr.elvDisableIconColor
                            )
                        )
                    binding.root.findViewById<TextView>(R.id.lbl_cancel).setTextColor(
                        ThemeUtils.instance.getThemeColor(
                            context,
                            R.attr.elvDisableIconColor
                        )
                    )
                } else {
                    binding.root.findViewById<ConstraintLayout>(R.id.block_cancel).isEnabled = true
                    binding.root.findViewById<IconTextView>(R.id.ic_cancel)
                        .setTextColor(
                            ThemeUtils.instance.getThemeColor(
                                context,
                                R.attr.textColorIconChildRow
                            )
                        )
                    binding.root.findViewById<TextView>(R.id.lbl_cancel).setTextColor(
                        ThemeUtils.instance.getThemeColor(
                            context,
                            R.attr.textColorIconChildRow
                        )
                    )
                }
                binding.executePendingBindings()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCheckCanExpandOrCollapseGroup(
        holder: ParentViewHolder,
        position: Int,
        x: Int,
        y: Int,
        isUpAction: Boolean
    ): Boolean {
        // Rows that are disabled or not clickable never toggle.
        if (holder.itemView.isEnabled && holder.itemView.isClickable) {
            val containerView = holder.container
            val dragHandleView = holder.dragHandle
            // Translation is rounded to the nearest pixel, e.g. left 10 and translationX 3.6 give
            // offset 14, so a touch at x = 50 is tested at 36 inside the container.
            val offsetX = containerView.left + (containerView.translationX + 0.5f).toInt()
            val offsetY = containerView.top + (containerView.translationY + 0.5f).toInt()
            // a touch on the drag handle does not toggle the group
            return !TouchHitTester().hitTest(dragHandleView, x - offsetX, y - offsetY)
        }
        // Non-interactive rows report that they cannot be expanded or collapsed.
        return false
    }


    /**
     * Merges one order update into the list by orderID. A group showing that order gets the new
     * data and is refreshed. Otherwise the order is added as a new first row, along with freshly
     * fetched instrument details and quotes.
     */
    fun updateOrder(order: Order) {
        try {
            var found = false
            for (i in 0 until orderBookViewModel.dataProvider!!.groupCount) {
                if ((orderBookViewModel.dataProvider!!.getGroupItem(i).data as Order).orderID == order.orderID) {
                    orderBookViewModel.dataProvider!!.getGroupItem(i).data = order
                    // notifyChange refreshes the item's bindings, and the full refresh afterwards
                    // rebinds every row.
                    orderBookViewModel.dataProvider!!.getGroupItem(i).notifyChange()
                    found = true
                    notifyDataSetChanged()
                    break
                }
            }
            if (!found) {
                // A new order needs a symbol of the form "<instrument>_<segment>" whose segment
                // resolves to a number, e.g. "1234_SEG". Otherwise an element 0 read below throws
                // and the insert is dropped in the catch.
                val instrumentID = ArrayList<Instrument>()
                var instrumentType = ""
                var exchangeSegment = ""
                if (order.symbol.isNotEmpty()) {
                    val s = order.symbol.split("_").toTypedArray()
                    instrumentType = s[0]
                    exchangeSegment = s[1]
                    if (SettingsCache.getSegmentName(exchangeSegment) != null) {
                        instrumentID.add(Instrument(SettingsCache.getSegmentName(exchangeSegment)!!.toInt(), instrumentType))
                    }
                }
                // Both fetches run synchronously on the calling thread before any list is changed.
                val instrumentDetails =
                    orderBookViewModel.dataManager.fetchQuotes(instrumentID)
                val marketDataQuotesResponse = orderBookViewModel.dataManager.fetchMarketDataQuotes(instrumentID)
                // Every parallel list gets the new entry at index 0, so instrument details,
                // quotes, market data and orders stay aligned with the new order as the first row.
                orderBookViewModel.instrumentDetails.add(
                    0,
                    instrumentDetails!![0]
                )
                // These lists are cast to ArrayList and changed in place, so the presenter's
                // marketDataQuotes sees the inserts too.
                val quotesList = orderBookViewModel.marketDataQuotes?.quotesList as ArrayList<Instrument>
                quotesList.add(
                    0,
                    instrumentID[0]
                )
                val listQuotes = orderBookViewModel.marketDataQuotes?.listQuotes as ArrayList<MarketData?>
                listQuotes.add(
                    0,
                    marketDataQuotesResponse.listQuotes.get(
                        0
                    )
                )
                val marketDataQuoteResponse = MarketDataQuotesResponse(
                    marketDataQuotesResponse.mdp,
                    quotesList,
                    listQuotes
                )
                orderBookViewModel.allOrders.add(0, order)
                // Under "ALL" the shown list is rebuilt from allOrders. Otherwise the order is
                // added only if it matches the selected status, where "ModifyAMOReqRec" and
                // "CancelledAMO" stand for the full status names, matched ignoring case.
                if ((orderBookViewModel.selectedStatus == "ALL")) {
                    orderBookViewModel.orderList =
                        OrderBookResponse(orderBookViewModel.allOrders)
                } else if (((orderBookViewModel.selectedStatus == "ModifyAMOReqRec") && order.nowOrderStatus.equals("ModifyAfterMarketOrderReqReceived", true)) || ((orderBookViewModel.selectedStatus == "CancelledAMO") && order.nowOrderStatus.equals("CancelledAfterMarketOrder", true)) || (order.nowOrderStatus == orderBookViewModel.selectedStatus)
                ) {
                    val orderList = orderBookViewModel.orderList.orderList as ArrayList<Order>
                    orderList.add(
                        0,
                        order
                    )
                    orderBookViewModel.orderList = OrderBookResponse(
                        orderList
                    )
                }
                // The provider is rebuilt from the updated lists and replaces the old one, and
                // then the whole list is redrawn.
                val state = OrderBookState(
                    OrderBookDetailsModel(
                        orderBookViewModel.instrumentDetails,
                        marketDataQuoteResponse,
                        orderBookViewModel.orderList
                    )
                )
                orderBookViewModel.dataProvider = state
                notifyDataSetChanged()
            } else {
                // Keeps allOrders in step with the replaced row. This assumes the order is also
                // present in allOrders, since indexOfFirst gives -1 when it is not.
                val index = Linq.stream(orderBookViewModel.allOrders).indexOfFirst { it.orderID == order.orderID }
                orderBookViewModel.allOrders[index] = order
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
