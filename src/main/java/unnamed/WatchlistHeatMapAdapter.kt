/*
 * Shows watchlist group items as a heat-map grid, with a single blank row when the view model's
 * listener is null or has no groups. Rows read their data by position from viewModel.listener, and
 * each row's background is shaded by where its percent change falls between the lowest and highest
 * change across all groups, which computeMinMax recalculates on every bind. Each row's menu opens
 * a popup whose entries forward the item to view-model callbacks or confirm a delete. The adapter
 * tracks which items are on screen through the attach and detach callbacks, and updateMarketData
 * changes only those tracked items.
 */
package unnamed

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.marketData.MarketData

class WatchlistHeatMapAdapter(
    private val context: Context?,
    watchListViewModel: WatchListViewModel
) :
    RecyclerView.Adapter<BaseViewHolder>() {


    /**
     * Row type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    companion object{
        private const val VIEW_ITEM = 1
        private const val VIEW_PROG = 0
    }


    private var viewModel: WatchListViewModel = watchListViewModel
    /**
     * Group items whose rows are currently attached to the window, kept in step by
     * onViewAttachedToWindow and onViewDetachedFromWindow; updateMarketData searches only this
     * list.
     */
    private var attachedItems = ArrayList<AbstractExpandableDataProvider.Companion.GroupData>()
    /**
     * Lowest and highest percent change from the last computeMinMax run. Both stay 0.0 until the
     * first run and keep their old values if the group count drops to zero.
     */
    var minPrice = 0.0
        private set
    var maxPrice = 0.0
        private set

    /**
     * Returns the item type when at least one group exists and the blank type otherwise. This
     * matches getItemCount, which reports one row in the blank case.
     */
    override fun getItemViewType(position: Int): Int {
        return if (viewModel.listener != null && viewModel.listener!!.groupCount > 0) {
            VIEW_ITEM
        } else {
            VIEW_PROG
        }
    }

    // Range of percent changes over all items, used to shade the heat map.
    fun computeMinMax() {
        // The first item seeds both bounds, so any group count above zero gives a range taken only
        // from real values. For example, changes 1.5, -2.0 and 3.0 give minPrice -2.0 and maxPrice
        // 3.0. A null listener throws here.
        val itemCount: Int = (viewModel.listener!!).groupCount
        for (pos in 0 until itemCount) {
            val item =
                viewModel.listener?.getGroupItem(pos)!!

            val change = ThemeUtils.getChangePercent(item)
            val value = change.toDouble()
            if (pos == 0) {
                minPrice = value
                maxPrice = value
            } else {
                if (value < minPrice) {
                    minPrice = value
                }
                if (value > maxPrice) {
                    maxPrice = value
                }
            }
        }
    }

    /**
     * Any view type other than VIEW_ITEM gets the blank holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == VIEW_ITEM) {

            return HeatMapViewHolder(ItemGridHeatMapWatchlistBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        } else {
            return ManageBlankViewHolder(
                ItemManageBlankViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }


    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
        if (holder.itemViewType == VIEW_ITEM) {
            // Heat-map holders are marked not recyclable, so RecyclerView keeps them out of its
            // reuse pool. The blank holder stays recyclable.
            holder.setIsRecyclable(false)
        }
    }

    /**
     * With no listener or zero groups there is still one row, so the blank view is shown. With 7
     * groups the count is 7.
     */
    override fun getItemCount(): Int {
        return if (viewModel.listener != null && viewModel.listener!!.groupCount > 0) {
            viewModel.listener!!.groupCount
        } else {
            1
        }


    }

    /**
     * Builds a popup anchored at a screen point. Its entries pass the same data item to view-model
     * callbacks, and its delete entry deletes through the server when the user is logged in or
     * from local scrips when they are not. position is passed on to the delete calls.
     */
    private fun showPopup(
        anchorView: Point,
        data: AbstractExpandableDataProvider.Companion.GroupData,
        position: Int
    ) {

        val layoutInflater =
            context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = layoutInflater.inflate(R.layout.watchlist_grid_popup, null)
        val popupWindow = PopupWindow(context)

        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.contentView = popupView

        popupWindow.width = context.resources.getDimensionPixelOffset(R.dimen._120sdp)
        // The delete row is shown only for editable groups, and the popup is made taller to fit
        // it. viewModel.group must be non-null here.
        if (viewModel.group!!.isEditable) {
            popupView.findViewById<ConstraintLayout>(R.id.deleteLayout).visibility = View.VISIBLE
            popupWindow.height = context.resources.getDimensionPixelOffset(R.dimen._235sdp)
        } else {
            popupView.findViewById<ConstraintLayout>(R.id.deleteLayout).visibility = View.GONE
            popupWindow.height = context.resources.getDimensionPixelOffset(R.dimen._190sdp)
        }

        popupWindow.isFocusable = true
        // Places the popup at absolute screen coordinates, 80 pixels below the anchor's y.
        popupWindow.showAtLocation(popupView, Gravity.NO_GRAVITY, anchorView.x, anchorView.y + 80)
        // Each entry dismisses the popup first and then calls its view-model method with the row's
        // data.
        popupView.findViewById<ConstraintLayout>(R.id.quoteLayout).setOnClickListener { v ->
            popupWindow.dismiss()
            viewModel.showItemRemoved(data)
        }
        popupView.findViewById<ConstraintLayout>(R.id.chartLayout).setOnClickListener { v ->
            popupWindow.dismiss()
            viewModel.showItemAdded(data)
        }

        popupView.findViewById<ConstraintLayout>(R.id.buyLayout).setOnClickListener { v ->
            popupWindow.dismiss()
            viewModel.showItemDeleted(data)
        }

        popupView.findViewById<ConstraintLayout>(R.id.sellLayout).setOnClickListener { v ->
            popupWindow.dismiss()
            viewModel.showItemEdit(data)
        }

        popupView.findViewById<ConstraintLayout>(R.id.ladderLayout).setOnClickListener { v ->
            popupWindow.dismiss()
            viewModel.showItemClicked(data)
        }
        // Delete asks for confirmation in an AlertDialog with a custom title view; the negative
        // button does nothing beyond closing the dialog.
        popupView.findViewById<ConstraintLayout>(R.id.deleteLayout).setOnClickListener { v ->
            popupWindow.dismiss()
            val inflater = LayoutInflater.from(context)
            val layout = inflater!!.inflate(R.layout.custom_alert_dailog_title, null)
            val tv = layout.findViewById<TextView>(R.id.customTitle)
            tv.setText(context.resources.getString(R.string.app_name))

            val dialog = AlertDialog.Builder(context)
                .setCustomTitle(layout)
                .setMessage(context.resources.getString(R.string.do_you_want_to_delete_the_script))
                .setPositiveButton(android.R.string.yes, DialogInterface.OnClickListener { dialog, which ->
                    if (viewModel.isUserLoggedIn()) {
                        if (data.instrumentData?.contractExpiration != null) {
                            val instrumentCreationDate = data.instrumentData?.contractExpiration?.substring(0, data.instrumentData?.contractExpiration?.indexOf("T")!!)!!
                        }

                        // The logged-in path needs non-null exchangeSegment, exchangeInstrumentID,
                        // viewModel.group and a non-null result from ThemeUtils.getDatePart, or it
                        // throws inside the click handler. It also passes the nearest expiry from
                        // the view model's instrument details, or from an empty list when details
                        // are null.
                        viewModel.deleteGroupSymbol(data.instrumentData!!.exchangeSegment!!,data.instrumentData!!.exchangeInstrumentID!!,position,
                            viewModel.group!!,
                            ThemeUtils.getDatePart(data.instrumentData?.contractExpiration)!!,
                            ThemeUtils.getNearestExpiry(viewModel.details?.instrument ?: emptyList())
                        )
                    } else {
                        var groupEntity: GroupEntity? = null
                        // The group is looked up by groupId among the local groups. With no
                        // group of that id, groupEntity stays null and the toast is shown.
                        if (viewModel.groups.isNotEmpty()) {
                            val holder = Linq.from(viewModel.groups)
                                .where(object : Predicate<GroupEntity> {
                                    override fun apply(t: GroupEntity): Boolean {
                                        return t.groupId == viewModel.groupId
                                    }


                                })
                            groupEntity = holder.firstOrNull()
                        }
                        // Only an editable local group allows deletion. A scrip is matched when
                        // its openPrice equals the group id, its lastPrice equals the instrument
                        // id and its segment matches. If no scrip matches, nothing is deleted and
                        // no toast is shown.
                        if (groupEntity != null && groupEntity!!.isEditable()) {
                            val holder = Linq.from(viewModel.selectedScrips)
                                .where(object : Predicate<ScripInfo> {
                                    override fun apply(s: ScripInfo): Boolean {
                                        return  s.openPrice == viewModel.groupId
                                                && s.lastPrice == data.instrumentData!!.exchangeInstrumentID!!
                                                && s.exchangeSegment == data.instrumentData!!.exchangeSegment!!

                                    }
                                })
                            val localScrip: ScripInfo? = holder.firstOrNull()
                            if (localScrip != null)
                                viewModel.deleteScrip(localScrip, position)
                        } else {
                            Toast.makeText(
                                context,
                                R.string.youCantDeleteScrip,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                })
                .setNegativeButton(android.R.string.no) { _: DialogInterface, _: Int ->
                }
                .create()
            dialog.show()
            // Called after show(), because the dialog's buttons exist only once it has been shown.
            DialogHelper.adjustButtonTextSize(dialog)
        }

        // The background is set after the popup is already shown. API 21 and above use the popup
        // drawable; older versions use a flat color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (popupWindow.contentView != null) {
                popupWindow.contentView.background = ContextCompat.getDrawable(
                    context, R.drawable.style_popup_window
                )
            }
        } else {

            if (popupWindow.contentView != null) {
                popupWindow.contentView.setBackgroundColor(ContextCompat.getColor(context, R.color.DPopupBg))
            }
        }

    }

    inner class HeatMapViewHolder : BaseViewHolder {


        private val binding: ItemGridHeatMapWatchlistBinding

        constructor(binding: ItemGridHeatMapWatchlistBinding) : super(binding.getRoot()) {
            this.binding = binding
        }

        /**
         * The whole bind runs in a try block, so an exception such as a null listener or null
         * instrumentData is printed and leaves the row partly bound, with no crash.
         */
        override fun bind(position: Int) {
            try {
                val data: AbstractExpandableDataProvider.Companion.GroupData =
                    viewModel.listener!!.getGroupItem(position)

                binding.setData(data)
                binding.executePendingBindings()
                val change =
                    ThemeUtils.getChangePercent(data)

                var quoteText = ThemeUtils.getHoldingsLastPriceText(data)
                // The label becomes the price text followed by the change in brackets, for example
                // "<price> (1.25%)".
                quoteText = "$quoteText ($change%)";
                binding.lblAmt.text = quoteText
                // The thin change indicator uses a color derived from the change alone, while the
                // full-row shade further down also depends on the min and max.
                val backgroundColor =
                    ThemeUtils.getColorForValue(
                        change.toDouble()
                    )
                binding.changeIndicator.setBackgroundColor(backgroundColor)


                // Strike price is shown only when it is non-null and its string form is not empty.
                if (data.instrumentData!!.strikePrice != null) {
                    if (data.instrumentData?.strikePrice.toString() != "") {
                        binding.strikePriceText.setVisibility(View.VISIBLE);
                        binding.strikePriceText.setText(data.instrumentData!!.strikePrice.toString());
                    } else {
                        binding.strikePriceText.setVisibility(View.GONE);
                    }
                } else {
                    binding.strikePriceText.setVisibility(View.GONE);
                }

                val expiry: String? = data.instrumentData!!.contractExpirationString

                if (expiry.isNullOrEmpty()) {
                    binding.lblSymbolExpiry.setVisibility(View.GONE);
                } else {
                    binding.lblSymbolExpiry.setVisibility(View.VISIBLE);
                    binding.lblSymbolExpiry.setText(expiry);
                }


                if (viewModel.isUserLoggedIn()) {

                    val holdings = viewModel.holdings
                    // Holdings are matched by a key built from the instrument id, an underscore
                    // and the result of SettingsCache.getSegmentOrEmpty for the segment. The key
                    // is compared with each holding's symbol, and the first match wins.
                    val tempKey =
                        data.instrumentData?.exchangeInstrumentID.toString() + "_" + SettingsCache.getSegmentOrEmpty(
                            data.instrumentData?.exchangeSegment.toString()
                        )
                    if (!holdings.isNullOrEmpty()) {
                        val holder = Linq.from(holdings)
                            .where(object : Predicate<HoldingsList> {
                                override fun apply(item: HoldingsList): Boolean {
                                    return  item.symbol.equals(tempKey)

                                }
                            })

                        val list: HoldingsList? = holder.firstOrNull()

                        if (list != null) {
                            binding.iconHolding.setVisibility(View.VISIBLE);
                            binding.txtHolding.setVisibility(View.VISIBLE);

                            // The displayed quantity is T1 quantity plus quantity minus used
                            // quantity; for example 5 + 10 - 3 shows 12. If there is no match, the
                            // holding views keep whatever visibility the layout gives them.
                            var qty: Int =
                                list!!.t1HoldingQty.toInt() + list!!.quantity.toInt() - list!!.usedQty.toInt()
                            binding.txtHolding.setText(qty.toString());

                            viewModel.acceptName(list.authorizeQuantity.toString())
                            viewModel.acceptTitle(list.usedQty)

                        }
                    }
                }
                // Recomputing the range here scans every group on each bind, so every row shades
                // against the current data. getHeatMapColor must return a string that
                // Color.parseColor accepts, or the exception is caught by the try block.
                computeMinMax()
                val colorCode = ThemeUtils.getHeatMapColor(change.toDouble(), minPrice, maxPrice)
                binding.heatMapLayout.setBackgroundColor(Color.parseColor(colorCode))
                binding.itemLayout.setOnClickListener(View.OnClickListener {

                    viewModel.showItemRemoved(data)

                })

                // The menu button's on-screen position becomes the popup anchor, which showPopup
                // then moves down by 80 pixels.
                binding.optionsMenu.setOnClickListener(View.OnClickListener {
                    val location = IntArray(2)
                    binding.optionsMenu.getLocationOnScreen(location)
                    val point = Point()
                    point.x = location[0]
                    point.y = location.get(1)
                    showPopup(point, data, position)
                })


            } catch (e: Exception) {
                e.printStackTrace()
            }

        }


    }

    inner class ManageBlankViewHolder(private val mBinding: ItemManageBlankViewBinding) :
        BaseViewHolder(mBinding.root) {
        /**
         * The blank row has no data to set; it only flushes pending bindings.
         */
        override fun bind(position: Int) {
            mBinding.executePendingBindings();
        }
    }

    /**
     * Removes the item at the holder's position, compared by equals. Unbound positions and
     * positions at or beyond the current group count are skipped.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            if (viewModel.listener != null && viewModel.listener!!.groupCount > holder.getAdapterPosition()) {
                attachedItems.remove(viewModel.listener!!.getGroupItem(holder.adapterPosition))
            }
        }

    }

    /**
     * Adds the item at the holder's position, with the same guards as the detach callback. If the
     * data changes between attach and detach, the removed item may differ from the one added.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)

        if (holder.adapterPosition != RecyclerView.NO_POSITION) {
            if (viewModel.listener != null && viewModel.listener!!.groupCount > holder.adapterPosition) {

                attachedItems?.add(viewModel.listener!!.getGroupItem(holder.adapterPosition))
            }
        }
    }

    /**
     * Scans the attached items for the first one whose segment and instrument id both equal the
     * incoming data's. It stores the market data on that item, notifies its observers, redraws the
     * whole list and stops. Ticks for items not on screen are ignored.
     */
    fun updateMarketData(item: MarketData) {
        val segment = item.exchangeSegment
        val instrumentId = item.exchangeInstrumentID
        val count = attachedItems.size
        for (i in 0 until count) {
            val id = attachedItems[i].instrumentData?.exchangeSegment
            if (id != null) {
                if (id == segment) {
                    val instrument = attachedItems[i].instrumentData?.exchangeInstrumentID
                    if (instrument != null) {
                        if (instrument==instrumentId) {
                            attachedItems[i].marketData = item
                            attachedItems[i].notifyChange()
                            notifyDataSetChanged()
                            break
                        }
                    }
                }
            }

        }

    }

}
