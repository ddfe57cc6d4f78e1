/*
 * Drives an expandable list of GTT orders in which each group row shows one Order and its child
 * row offers edit and cancel actions for that same Order. The adapter keeps no list of its own:
 * counts, stable ids and row data are all read from the presenter's orderBookDetails. Group binds,
 * child binds and clicks each fetch the GroupData for their position into currentGroup and hand it
 * to a data-binding view holder. Group binding splits the instrument name for futures and options,
 * colours the status badge through bindGroupRow, and restyles the container from the expand flags.
 * updateOrder either swaps a known order in place or, for a new order ID, fetches its instrument
 * and quote, prepends them to the presenter's lists, rebuilds orderBookDetails and redraws the
 * whole list.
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
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.orderBook.OrderBookDetailsModel
import com.solnonex.xts.data.models.orderBook.OrderBookResponse
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import com.solnonex.xts.ui.textView.IconTextView
import java.util.ArrayList
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter

class GttOrderBookAdapter(private val context: Context,
                          private val viewModel: GttOrderBookPresenter)
    : AbstractExpandableItemAdapter<GttOrderBookAdapter.ParentViewHolder, GttOrderBookAdapter.ChildViewHolder>() {

    init {
        // Stable ids come from getGroupId and getChildId, so the list can keep expand state and
        // animations attached to the same rows across notifyDataSetChanged.
        setHasStableIds(true)
    }

    /**
     * Receives onItemExpandChanged from onItemClicked; while it is null, a group click only
     * refreshes currentGroup.
     */
    private var itemClickListener: OnItemClickListener? = null

    /**
     * Shared by every bind and click, so it only describes the row of the call that most recently
     * assigned it.
     */
    private var currentGroup: AbstractExpandableDataProvider.Companion.GroupData? = null

    override fun getChildCount(groupPosition: Int): Int {
        // Counts come straight from orderBookDetails; the `!!` throws if the presenter has no
        // details yet.
        return this.viewModel?.orderBookDetails!!.getChildCount(groupPosition)
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // The child's childId becomes its stable id.
        return this.viewModel?.orderBookDetails!!.getChildItem(groupPosition, childPosition).childId
    }

    override fun getGroupCount(): Int {
        return this.viewModel?.orderBookDetails!!.getGroupCount()
    }

    override fun getGroupId(groupPosition: Int): Long {
        // The group's groupId becomes its stable id, matched across redraws.
        return this.viewModel?.orderBookDetails!!.getGroupItem(groupPosition).groupId
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): ParentViewHolder {

        // The binding is passed into the holder so later binds reach the named views through it.
        val rootView = RowParentOrderTradeBookBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        val view = rootView.root
        return ParentViewHolder(view,rootView)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {

        val chidlView =  RowChildGttOrderBookBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        // The presenter is set as a binding variable once per holder, not on every bind, so the
        // child layout's own expressions can reach it.
        chidlView.viewModel = this.viewModel
        val view = chidlView.root

        return ChildViewHolder(view,chidlView)
    }

    override fun onBindGroupViewHolder(holder: ParentViewHolder, groupPosition: Int, viewType: Int) {
        try {
            // Safe calls here still lead to `!!` below, so a missing group throws and ends in the
            // catch at the bottom.
            this.currentGroup = this.viewModel?.orderBookDetails?.getGroupItem(groupPosition)
            holder.bind(this.currentGroup!!)
                // The group's data is cast to Order; any other type throws ClassCastException,
                // which the catch swallows, leaving the row partly bound.
                var ordersDetails = this.currentGroup?.data as Order
                var isSplit = false;
                // For futures, the first space-separated token becomes the symbol and the second
                // the expiry; for example "AAA BBB CCC" shows symbol "AAA" and expiry "BBB", and
                // "CCC" is not shown.
                if (SettingsCache.instance.getInstrumentType(this.currentGroup?.instrumentData?.instrumentType.toString())  == "Futures") {
                    if(this.currentGroup?.instrumentData?.displayName?.contains(" ")!!){
                        val splitedString = this.currentGroup?.instrumentData?.displayName!!.split(" ")
                        holder.binding.txtSymbolName.text = splitedString[0]
                        holder.binding.verticalBar.visibility= View.VISIBLE
                        holder.binding.txtScripExpire.visibility  = View.VISIBLE
                        holder.binding.txtScripExpire.text = splitedString[1]
                        isSplit = true
                    }
                }
                // For options, every token except index 1 is appended with a leading space, so
                // "AAA BBB 100 CE" gives symbol " AAA 100 CE" and expiry "BBB".
                if (!isSplit && SettingsCache.instance.getInstrumentType(this.currentGroup?.instrumentData?.instrumentType.toString())  == "Options") {
                    if(this.currentGroup?.instrumentData?.displayName?.contains(" ")!!){
                        val splitedString = this.currentGroup?.instrumentData?.displayName!!.split(" ")
                        var symbol = ""
                        for (i in splitedString.indices){
                            if (i != 1){
                                symbol = "$symbol ${splitedString[i]}"
                            }
                        }
                        holder.binding.txtSymbolName.text = symbol
                        holder.binding.verticalBar.visibility= View.VISIBLE
                        holder.binding.txtScripExpire.visibility  = View.VISIBLE
                        holder.binding.txtScripExpire.text = splitedString[1]
                        isSplit = true
                    }
                }
               // Names without a space, and any other instrument type, are shown whole.
               if (!isSplit) {
                   holder.binding.txtSymbolName.text = this.currentGroup?.instrumentData?.displayName
               }
                holder.binding.txtSeries.text = this.currentGroup?.instrumentData?.series

                // The listener is set again on each bind and captures the groupPosition of that
                // bind.
                holder.itemView.setOnClickListener( View.OnClickListener { onItemClicked(holder.itemView, groupPosition) })
                bindGroupRow(holder, this.currentGroup!!)

                // These flags are written onto the holder by the base adapter through
                // setExpandStateFlags.
                val expandState = holder.getExpandStateFlags()

                // highest bit: state was updated, 4: group is expanded
                if (expandState and Int.MIN_VALUE != 0) {
                    var backgroundRes = R.drawable.rounded_corner_item_position_parent_expand
                    when {
                        // An expanded group shows the divider and keeps the expand background.
                        expandState and 4 != 0 -> holder.divider.visibility = View.VISIBLE
                        // A selected but collapsed group first gets the expand background; 10000
                        // ms later it switches to the collapsed look only if the holder still
                        // shows the same Order, since it may have been recycled, and isSelected is
                        // cleared either way.
                        ordersDetails.isSelected -> {
                            // Handler() with no looper posts to the looper of the calling thread,
                            // the one running this bind.
                            Handler().postDelayed( {
                                if (holder.binding.item?.data === ordersDetails) {
                                holder.divider.visibility = View.GONE
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                    holder.container.setBackgroundResource(R.drawable.rounded_corner_item_parent_collapse)
                                else
                                    holder.container.setBackgroundColor(ThemeUtils.getThemeColor(context!!, R.attr.elvCollapseBg))
                                }
                                ordersDetails.isSelected = false
                        }
                            ,10000) }
                        else -> {
                            // Any other collapsed group hides the divider and takes the collapse
                            // background.
                            holder.divider.visibility = View.GONE
                            backgroundRes = R.drawable.rounded_corner_item_parent_collapse
                        }
                    }
                    // Lollipop and later use the drawable; older versions get a flat themed colour
                    // chosen to match the same expand or collapse choice.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        holder.container.setBackgroundResource(backgroundRes)
                    else
                        holder.container.setBackgroundColor(ThemeUtils.getThemeColor(context!!, if (backgroundRes == R.drawable.rounded_corner_item_parent_collapse) R.attr.elvCollapseBg else R.attr.elvExpandBg))
                }



        } catch (ex:Exception){
            // Any failure during binding is printed and the row keeps whatever was set before it.
            ex.printStackTrace()
        }

    }

    override fun onBindChildViewHolder(holder: ChildViewHolder, groupPosition: Int, childPosition: Int, viewType: Int) {
        // Child containers always take the expand colour, as they only show under an open group.
        holder.container.setBackgroundColor(ThemeUtils.getThemeColor(context!!, R.attr.elvExpandBg))
        // The child row is bound with the group's item rather than a child item, so it acts on the
        // same Order as its parent.
        this.currentGroup = this.viewModel?.orderBookDetails!!.getGroupItem(groupPosition)
        holder.bind(this.currentGroup!!)
    }

    @SuppressLint("SetTextI18n")
    private fun bindGroupRow(holder: ParentViewHolder, groupData: AbstractExpandableDataProvider.Companion.GroupData) {
        // A new drawable on each bind keeps badge colours from being shared between rows.
        val gradientDrawable = GradientDrawable()
        gradientDrawable.cornerRadius = 16.0f
        // The width comes from the _65sdp dimension; WRAP_CONTENT is passed as the height value.
        gradientDrawable.setSize(context!!.resources.getDimensionPixelOffset(R.dimen._65sdp), ViewGroup.LayoutParams.WRAP_CONTENT)
        val ordersDetails = groupData.data as Order
        holder.binding.txtOrderStatus.gravity = Gravity.CENTER
        holder.binding.txtOrderStatus.setTextColor(Color.WHITE)
        holder.binding.txtOrderStatus.text = ordersDetails.status

        // BUY uses the gain colour and SELL the loss colour; any other action leaves the text
        // colour as it was.
        if (ordersDetails.action == "BUY") {
            holder.binding.txtOrderType.setTextColor(context!!.resources.getColor(R.color.gain))
        } else if (ordersDetails.action == "SELL") {
            holder.binding.txtOrderType.setTextColor(context!!.resources.getColor(R.color.loss))
        }

        when {
            // Status matching is exact and case-sensitive: FILLED uses completed; Rejected,
            // CancelReject, ReplaceReject, Cancelled and CancelledAfterMarketOrder use rejected;
            // the remaining named states use open.
            ordersDetails.status == "FILLED" -> {
                gradientDrawable.setColor(context!!.resources.getColor(R.color.completed))
                holder.binding.txtOrderStatus.background = gradientDrawable
            }
            ordersDetails.status == "Rejected" -> {
                gradientDrawable.setColor(context!!.resources.getColor(R.color.rejected))
                holder.binding.txtOrderStatus.background = gradientDrawable
            }
            ordersDetails.status == "CancelReject" -> {
                gradientDrawable.setColor(context!!.resources.getColor(R.color.rejected))
                holder.binding.txtOrderStatus.background = gradientDrawable
            }

            ordersDetails.status == "ReplaceReject" -> {
                gradientDrawable.setColor(context!!.resources.getColor(R.color.rejected))
                holder.binding.txtOrderStatus.background = gradientDrawable
            }
            ordersDetails.status == "Triggered" -> {
                gradientDrawable.setColor(context!!.resources.getColor(R.color.open))
                holder.binding.txtOrderStatus.background = gradientDrawable
            }
            ordersDetails.status == "Replaced" -> {
                gradientDrawable.setColor(context!!.resources.getColor(R.color.open))
                holder.binding.txtOrderStatus.background = gradientDrawable
            }
            ordersDetails.status == "New" -> {
                gradientDrawable.setColor(context!!.resources.getColor(R.color.open))
                holder.binding.txtOrderStatus.background = gradientDrawable
            }
            ordersDetails.status == "Partially Filled" -> {
                gradientDrawable.setColor(context!!.resources.getColor(R.color.open))
                holder.binding.txtOrderStatus.background = gradientDrawable
            }
            ordersDetails.status == "PendingCancel" -> {
                gradientDrawable.setColor(context!!.resources.getColor(R.color.open))
                holder.binding.txtOrderStatus.background = gradientDrawable
            }
            ordersDetails.status == "AMORequestReceived" -> {
                gradientDrawable.setColor(context!!.resources.getColor(R.color.open))
                holder.binding.txtOrderStatus.background = gradientDrawable
            }
            ordersDetails.status == "TriggerPending" -> {
                gradientDrawable.setColor(context!!.resources.getColor(R.color.open))
                holder.binding.txtOrderStatus.background = gradientDrawable
            }
            ordersDetails.status == "ModifyAfterMarketOrderReqReceived" -> {
                gradientDrawable.setColor(context!!.resources.getColor(R.color.open))
                holder.binding.txtOrderStatus.background = gradientDrawable
            }
            ordersDetails.status == "Cancelled" -> {
                gradientDrawable.setColor(context!!.resources.getColor(R.color.rejected))
                holder.binding.txtOrderStatus.background = gradientDrawable
            }
            ordersDetails.status == "CancelledAfterMarketOrder" -> {
                gradientDrawable.setColor(context!!.resources.getColor(R.color.rejected))
                holder.binding.txtOrderStatus.background = gradientDrawable
            }
            else -> {
                // Any unlisted status, including null, gets a transparent fill with a one-pixel
                // outline of a fixed colour.
                gradientDrawable.setStroke(1, Color.parseColor("#3c3d3d"))
                gradientDrawable.setColor(Color.TRANSPARENT)
                holder.binding.txtOrderStatus.background = gradientDrawable
            }
        }

        // The order type label is made visible on every bind.
        holder.binding.txtOrderType.visibility = View.VISIBLE

    }

    /**
     * Callback for group clicks; the adapter invokes it from onItemClicked.
     */
    interface OnItemClickListener {
        fun onItemExpandChanged(view: View, state: Boolean)
    }

    /**
     * The listener always receives true, whatever the group's current expand state.
     */
    private fun onItemClicked(view: View, groupPosition: Int) {
        try {
            if (itemClickListener != null) {
                itemClickListener?.onItemExpandChanged(view, true)
            }
            // currentGroup is refreshed after the listener runs, so the listener sees the value
            // from the last bind.
            this.currentGroup = this.viewModel?.orderBookDetails?.getGroupItem(groupPosition)
        } catch (ex:Exception){
            ex.printStackTrace()
        }
    }

    override fun getGroupItemViewType(groupPosition: Int): Int {
        // Groups and children each use a single view type, so one holder class serves every row.
        return 0
    }

    override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
        return 0
    }

    /**
     * Disabled or non-clickable rows never toggle.
     */
    override fun onCheckCanExpandOrCollapseGroup(holder: ParentViewHolder, groupPosition: Int, x: Int, y: Int, expand: Boolean): Boolean {
        val itemView = holder.itemView
        if (!itemView.isEnabled || !itemView.isClickable) {
            return false
        }

        val container = holder.container
        val dragHandle = holder.dragHandle

        // Touch points are moved into container coordinates, with translation rounded to the
        // nearest pixel by adding 0.5 and truncating; for example, left 10 and translationX 2.6
        // give 13, so a touch at x 50 is tested at 37.
        val left = container.left + (container.translationX + 0.5f).toInt()
        val top = container.top + (container.translationY + 0.5f).toInt()

        // touches on the drag handle do not toggle the group
        val hitTest = TouchHitTester()
        return !hitTest.hitTest(dragHandle, x - left, y - top)
    }
    /**
     * Updates the presenter's data for one order pushed from outside, then redraws the whole list.
     */
    fun updateOrder(order: Order){
        try {
            var isFound = false;
            var instruments: ArrayList<Instrument>? = null
            // Linear scan by orderID: the first match gets the new Order, its GroupData is told of
            // the change, and the scan stops.
            for (i in 0 until this.viewModel?.orderBookDetails!!.getGroupCount()) {
                if ((this.viewModel?.orderBookDetails!!.getGroupItem(i).data as Order).orderID == order.orderID) {
                    this.viewModel?.orderBookDetails!!.getGroupItem(i).data = order
                    this.viewModel?.orderBookDetails!!.getGroupItem(i).notifyChange()
                    this.notifyDataSetChanged()
                    isFound = true;
                    break
                }
            }
            try {

                // An unknown orderID is treated as a new order and added at the top of the list.
                if (!isFound) {
                    instruments = ArrayList<Instrument>()
                    if (order.symbol.isNotEmpty()) {
                        // The symbol is split on "_" into a trading symbol and a segment name, so
                        // "AAA_SEG" gives "AAA" and "SEG"; a symbol with no "_" throws at index 1,
                        // which the inner catch handles.
                        val symbolData =  order.symbol.split("_").toTypedArray()
                        val tradingSymbol = symbolData[0]
                        val segmentName = symbolData[1]
                        // The segment name is looked up in SettingsCache and its value parsed as
                        // the Int exchange segment; an unknown segment leaves instruments empty.
                        if (SettingsCache.instance.getSegmentName(segmentName) != null) {
                            val exchangeSegment: Int =  (SettingsCache.instance.getSegmentName(segmentName) )!!.toInt()
                            instruments.add(Instrument(exchangeSegment, tradingSymbol))
                        }
                    }
                    // Both fetches get the same list, and the code below reads index 0 of each
                    // result, so it relies on exactly one instrument having been added.
                    val fetchedInstruments =  this.viewModel?.dataManager!!.fetchInstruments(instruments)
                    val data = this.viewModel?.dataManager!!.fetchMarketDataQuotes(instruments)

                    // All four lists are prepended at index 0 so that position k in each refers to
                    // the same order, with the new order shown first.
                    val list = this.viewModel?.instrumentDetails
                    list!!.add(0,fetchedInstruments!![0])
                    (this.viewModel?.marketDataQuotes?.quotesList as ArrayList<Instrument>).add(0,instruments[0])
                    (this.viewModel?.marketDataQuotes?.listQuotes as ArrayList<MarketData?>).add(0,data.listQuotes[0] )
                    (this.viewModel?.gttOrderList?.orderList as ArrayList<Order>).add(0,order )
                    // The order book and the details model are rebuilt around the same mutated
                    // lists and stored in orderBookDetails before the redraw.
                    this.viewModel?.gttOrderList = OrderBookResponse(this.viewModel?.gttOrderList?.orderList as ArrayList<Order>)
                    // The quotes response reuses the mutated lists together with the mdp from the
                    // fresh quote fetch.
                    var marketDataQuotesResponse =  MarketDataQuotesResponse(data.mdp,this.viewModel?.marketDataQuotes?.quotesList as ArrayList<Instrument>,this.viewModel?.marketDataQuotes?.listQuotes as ArrayList<MarketData?>)
                    // OrderBookState wraps the rebuilt details model, with instruments, quotes and
                    // orders given in the same order.
                    val state = OrderBookState(
                        OrderBookDetailsModel(this.viewModel?.instrumentDetails!!, marketDataQuotesResponse,this.viewModel?.gttOrderList!!)
                    )
                    // Replacing orderBookDetails changes what every count and id method reads;
                    // notifyDataSetChanged then rebinds all rows.
                    this.viewModel?.orderBookDetails = state
                    this.notifyDataSetChanged()
                }
            } catch (ex:Exception){
                ex.printStackTrace()
            }
        }catch (ex:Exception){
            ex.printStackTrace()
        }

    }
    /**
     * Holds the expand flags the adapter writes. getSwipeableContainerView returns the container, which is the
     * part that is hit-tested and restyled.
     */
    abstract class BaseExpandableViewHolder(v: View) : ViewHolderBase(v), Expandable {
        /**
         * Starts at 0, meaning no state has been written yet.
         */
        private var expandStateFlags: Int = 0
        /**
         * Both row layouts must contain a ConstraintLayout with the id container, or construction
         * fails.
         */
        val container: ConstraintLayout = v.findViewById(R.id.container)

        override fun setExpandStateFlags(flags: Int) {
            expandStateFlags = flags
        }

        override fun getExpandStateFlags(): Int {
            return expandStateFlags
        }

        override fun getSwipeableContainerView(): View {
            return container
        }
    }

    class ParentViewHolder(v: View,val binding: RowParentOrderTradeBookBinding) : BaseExpandableViewHolder(v) {
        /**
         * onCheckCanExpandOrCollapseGroup hit-tests this view so that touches on it do not toggle
         * the group.
         */
        val dragHandle: View = v.findViewById(R.id.drag_handle1)
        val divider: ConstraintLayout = v.findViewById(R.id.divider)

        /**
         * executePendingBindings applies the new item at once instead of on the next frame.
         */
        fun bind(item: AbstractExpandableDataProvider.Companion.GroupData) {
            this.binding.item = item
            this.binding.executePendingBindings()
        }
    }

    class ChildViewHolder(v: View,val binding: RowChildGttOrderBookBinding) : BaseExpandableViewHolder(v) {
        private val context: Context = v.context!!
        /**
         * The layout's initial cancel label is saved when the holder is created, so it can be
         * restored after a CO or BO row has set the label to "Exit" and the holder is reused.
         */
        private val cancelLabel: CharSequence = binding.root.findViewById<TextView>(R.id.lbl_cancel).text


        fun bind(item: AbstractExpandableDataProvider.Companion.GroupData) {
            try {
                this.binding.item = item
                val ordersDetails:Order = item.data as Order
                // Edit is disabled and greyed when the order is not editable or is PendingCancel;
                // otherwise it is re-enabled, which matters because holders are reused between
                // orders.
                if (!ordersDetails.editable) {
                    binding.root.findViewById<ConstraintLayout>(R.id.order_block_ic_edit).isEnabled = false
                    binding.root.findViewById<IconTextView>(R.id.ic_edit).setTextColor(ThemeUtils.getThemeColor(context, R.attr.elvDisableIconColor))
                    binding.root.findViewById<TextView>(R.id.lbl_edit).setTextColor(ThemeUtils.getThemeColor(context, R.attr.elvDisableIconColor))
                } else if(ordersDetails.status == "PendingCancel"){
                    binding.root.findViewById<ConstraintLayout>(R.id.order_block_ic_edit).isEnabled = false
                    binding.root.findViewById<IconTextView>(R.id.ic_edit).setTextColor(ThemeUtils.getThemeColor(context, R.attr.elvDisableIconColor))
                    binding.root.findViewById<TextView>(R.id.lbl_edit).setTextColor(ThemeUtils.getThemeColor(context, R.attr.elvDisableIconColor))
                }else {
                    binding.root.findViewById<ConstraintLayout>(R.id.order_block_ic_edit).isEnabled = true
                    binding.root.findViewById<IconTextView>(R.id.ic_edit).setTextColor(ThemeUtils.getThemeColor(context, R.attr.textColorIconChildRow))
                    binding.root.findViewById<TextView>(R.id.lbl_edit).setTextColor(ThemeUtils.getThemeColor(context, R.attr.textColorIconChildRow))
                }

                // CO and BO product types show "Exit" on the cancel action; all others show the
                // saved label.
                if (ordersDetails.productType == "CO" || ordersDetails.productType == "BO"){
                    binding.root.findViewById<TextView>(R.id.lbl_cancel).text = "Exit"
                } else {
                    binding.root.findViewById<TextView>(R.id.lbl_cancel).text = cancelLabel
                }

                // The cancel block follows the cancelable flag, enabling or disabling it on each
                // bind for the same reuse reason.
                if (!ordersDetails.cancelable) {
                    binding.root.findViewById<ConstraintLayout>(R.id.block_cancel).isEnabled = false
                    binding.root.findViewById<IconTextView>(R.id.ic_cancel).setTextColor(ThemeUtils.getThemeColor(context, R.attr.elvDisableIconColor))
                    binding.root.findViewById<TextView>(R.id.lbl_cancel).setTextColor(ThemeUtils.getThemeColor(context, R.attr.elvDisableIconColor))
                } else {
                    binding.root.findViewById<ConstraintLayout>(R.id.block_cancel).isEnabled = true
                    binding.root.findViewById<IconTextView>(R.id.ic_cancel).setTextColor(ThemeUtils.getThemeColor(context, R.attr.textColorIconChildRow))
                    binding.root.findViewById<TextView>(R.id.lbl_cancel).setTextColor(ThemeUtils.getThemeColor(context, R.attr.textColorIconChildRow))
                }

                // Pushes the new item into the views before the bind returns.
                this.binding.executePendingBindings()
            } catch (ex:Exception){
                // A failed cast or missing view is printed, and the child row keeps whatever state
                // it had reached.
                ex.printStackTrace()
            }

        }
    }
}
