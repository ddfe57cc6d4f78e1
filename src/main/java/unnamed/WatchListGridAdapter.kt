/*
 * Shows a watchlist group's instruments as a RecyclerView grid, with a single blank row instead
 * when the view model's listener is missing or reports no groups. Each grid cell reads its item
 * from watchListViewModel.listener by position and shows price, change percent, strike, expiry
 * and, for logged-in users, available holding quantity. Its menu button opens a popup whose rows
 * call back into the view model. Attach, detach and recycle callbacks keep selectedGroups filled
 * with the items of cells on screen, and updateMarketData uses that list to push a live quote into
 * the first matching item and refresh the list.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.arhamshare.xts.R
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.marketData.MarketData

class WatchListGridAdapter(val context: Context?, var watchListViewModel: WatchListViewModel) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Items of cells currently attached to the window: added in onViewAttachedToWindow, removed on
     * detach or recycle, so only on-screen rows take updateMarketData quotes. Entries may be null
     * because getGroupItem is reached through a safe call.
     */
    val selectedGroups = ArrayList<AbstractExpandableDataProvider.Companion.GroupData?>()

    /**
     * Type 1 is a grid cell and type 0 the blank placeholder; the test matches getItemCount, so a
     * missing listener or zero groups gives exactly one row of type 0.
     */
    override fun getItemViewType(position: Int) : Int {
        return if (watchListViewModel.listener != null && watchListViewModel.listener!!.getGroupCount() > 0) {
            1
        } else
            0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        var viewHolder: BaseViewHolder

        when(viewType){
               0 -> {
                val itemViewBinding: ItemManageBlankViewBinding =
                    ItemManageBlankViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                viewHolder = BlankViewHolder(itemViewBinding)
                }

                1 -> {
                 val itemViewBinding: ItemGridWatchlistBinding =
                    ItemGridWatchlistBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                 viewHolder = GridViewHolder(itemViewBinding)
                }

            else -> {
                val itemViewBinding: ItemManageBlankViewBinding =
                    ItemManageBlankViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                viewHolder = BlankViewHolder(itemViewBinding)
            }
            }
        return viewHolder
    }

    /**
     * Returns the group count when there is at least one group, otherwise 1 for the placeholder
     * row; e.g. 0 groups gives 1 row, 5 groups give 5 rows.
     */
    override fun getItemCount(): Int {
        return if (watchListViewModel.listener != null && watchListViewModel.listener!!.getGroupCount() > 0) {
            watchListViewModel.listener!!.getGroupCount()
        } else
            1
    }

    /**
     * Drops the recycled cell's item from selectedGroups; the position is checked against
     * getGroupCount first, so a position past the current list is skipped rather than looked up.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        if (holder.adapterPosition != RecyclerView.NO_POSITION  ) {
            if (watchListViewModel.listener != null && watchListViewModel.listener!!.getGroupCount() > holder.adapterPosition)
                selectedGroups.remove(watchListViewModel.listener?.getGroupItem(holder.adapterPosition))
        }
    }

    /**
     * Binding goes through each holder's own bind; grid cells are then marked non-recyclable so
     * each keeps its own view, while blank rows stay recyclable.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
        when(holder.itemViewType){
                1 -> {
                    holder.setIsRecyclable(false)
                }
            }
    }


    inner class BlankViewHolder(private val binding: ItemManageBlankViewBinding) :
        BaseViewHolder(binding.root) {

        /**
         * The placeholder has no data to set; executePendingBindings only flushes the binding
         * right away.
         */
        override fun bind(position: Int) {

            binding.executePendingBindings()
        }
    }

    /**
     * Builds a new PopupWindow at the given screen point on each menu tap. Editable groups get the
     * delete row and the _235sdp height; other groups hide that row and use _190sdp. Each row
     * dismisses the popup before calling the view model with data.
     */
    fun showPopup(point: Point, data: AbstractExpandableDataProvider.Companion.GroupData, position: Int) {
        // Needs a non-null context; the assertion throws otherwise.
        val layoutInflater = context!!
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without a parent, so the popup's size comes from the dimension resources set
        // below, not from the layout root's params.
        val popupView = layoutInflater.inflate(R.layout.watchlist_grid_popup, null)
        val popupWindow = PopupWindow(context)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.contentView = popupView
        popupWindow.width = context.resources.getDimensionPixelOffset(R.dimen._120sdp)

        // group is non-null-asserted here and again in the logged-in delete path.
        val groupEditable = watchListViewModel.group!!.isEditable
        if (groupEditable) {
            popupView.findViewById<ConstraintLayout>(R.id.deleteLayout).visibility = View.VISIBLE
            popupWindow.height = context.resources.getDimensionPixelOffset(R.dimen._235sdp)
        } else {
            popupView.findViewById<ConstraintLayout>(R.id.deleteLayout).visibility = View.GONE
            popupWindow.height = context.resources.getDimensionPixelOffset(R.dimen._190sdp)
        }

        // Focusable lets the popup take key events such as back.
        popupWindow.isFocusable = true
        // Placed by raw screen coordinates with no gravity; the 80-pixel offset moves it below the
        // button's top edge, e.g. a button at y=500 puts the popup at y=580.
        popupWindow.showAtLocation(popupView, Gravity.NO_GRAVITY, point.x, point.y + 80)

        // Every row dismisses the popup first, so it is gone before the view model reacts to the
        // choice.
        popupView.findViewById<ConstraintLayout>(R.id.quoteLayout).setOnClickListener {
            popupWindow.dismiss()
            watchListViewModel.showItemRemoved(data)
        }
        popupView.findViewById<ConstraintLayout>(R.id.chartLayout).setOnClickListener {
            popupWindow.dismiss()
            watchListViewModel.showItemAdded(data)
        }
        popupView.findViewById<ConstraintLayout>(R.id.buyLayout).setOnClickListener {
            popupWindow.dismiss()
            watchListViewModel.showItemDeleted(data)
        }
        popupView.findViewById<ConstraintLayout>(R.id.sellLayout).setOnClickListener {
            popupWindow.dismiss()
            watchListViewModel.showItemEdit(data)
        }
        popupView.findViewById<ConstraintLayout>(R.id.ladderLayout).setOnClickListener {
            popupWindow.dismiss()
            watchListViewModel.showItemClicked(data)
        }
        // Logged-in users delete through deleteGroupSymbol. Otherwise the scrip is removed from
        // the locally kept groups, but only when the current group is editable.
        popupView.findViewById<ConstraintLayout>(R.id.deleteLayout).setOnClickListener {
            popupWindow.dismiss()


            if (watchListViewModel.isUserLoggedIn()) {
                // Each non-null assertion here throws if the instrument has no segment or ID, or
                // if getDatePart returns null; with no details, the nearest expiry is worked out
                // over an empty list.
                watchListViewModel.deleteGroupSymbol(
                    data.instrumentData?.exchangeSegment!!,
                    data.instrumentData?.exchangeInstrumentID!!,
                    position,
                    watchListViewModel.group!!,
                    ThemeUtils.getDatePart(data.instrumentData?.contractExpiration)!!,
                    ThemeUtils.getNearestExpiry(watchListViewModel.details?.instrument ?: emptyList())
                )

            } else {
                // Finds the current group by groupId; the result is null when groups is empty or
                // no id matches, and that case shows the youCantDeleteScrip toast.
                val groupEntity: GroupEntity? = when {
                    watchListViewModel.groups.isEmpty() -> null
                    else -> Linq.from(watchListViewModel.groups).where { group: GroupEntity ->
                        group.groupId == watchListViewModel.groupId
                    }.firstOrNull()
                }
                if (groupEntity != null && groupEntity.isEditable()) {
                    // Picks the stored scrip whose openPrice equals groupId, whose lastPrice
                    // equals the instrument ID and whose exchangeSegment matches; when none
                    // matches, nothing is deleted.
                    val selectedScrip = Linq.from(watchListViewModel.selectedScrips).where { s: ScripInfo ->
                        s.openPrice == watchListViewModel.groupId && s.lastPrice == data.instrumentData!!
                            .exchangeInstrumentID!! && s.exchangeSegment == data.instrumentData!!
                            .exchangeSegment!!
                    }.firstOrNull()
                    if (selectedScrip != null)
                        watchListViewModel.deleteScrip(selectedScrip, position)
                } else
                    Toast.makeText(
                        context,
                        R.string.youCantDeleteScrip,
                        Toast.LENGTH_SHORT
                    ) .show()
            }
        }

        // API levels below 21 get a flat DPopupBg color, 21 and above the style_popup_window
        // drawable; either way, the style is applied to the content view after the popup is
        // already showing.
        if(Build.VERSION.SDK_INT < 21) {
            popupWindow.contentView?.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.DPopupBg
                )
            )
        } else {
            popupWindow.contentView?.background = ContextCompat.getDrawable(
                context,
                R.drawable.style_popup_window
            )
        }
    }

    /**
     * The listener assertion in bind holds because this holder is only created for view type 1,
     * which requires a listener with at least one group.
     */
    inner class GridViewHolder(private val binding: ItemGridWatchlistBinding) :
        BaseViewHolder(binding.root) {

        override fun bind(position: Int) {
            val data = watchListViewModel.listener!!.getGroupItem(position)
            binding.data = (data)
            binding.executePendingBindings()

            // The change percent is appended after the last price, e.g. price 245.50 and 1.25 show
            // "245.50 (1.25%)". Its numeric value picks the color for both the label and the
            // change indicator.
            val percentage = ThemeUtils.getChangePercent(data)
            binding.lblAmt.text = ThemeUtils.getHoldingsLastPriceText(data) + " (" + percentage + "%)"
            binding.lblAmt.setTextColor(ThemeUtils.getColorForValue(percentage.toDouble()))

            // The strike label shows only when the strike is non-null and its text is non-empty;
            // instrumentData must itself be non-null or the assertion throws.
            if (data.instrumentData!!.strikePrice != null && data.instrumentData?.strikePrice.toString() != "") {
                binding.strikePriceText.visibility = View.VISIBLE
                binding.strikePriceText.text = data.instrumentData!!.strikePrice.toString()
            } else
                binding.strikePriceText.visibility =View.GONE

            binding.changeIndicator.setBackgroundColor(ThemeUtils.getColorForValue(percentage.toDouble()))

            // The expiry label is hidden when contractExpirationString is null or empty.
            if (data.instrumentData?.contractExpirationString.isNullOrEmpty())
                binding.lblSymbolExpiry.visibility =View.GONE
            else {
                binding.lblSymbolExpiry.visibility =View.VISIBLE
                binding.lblSymbolExpiry.text = data.instrumentData?.contractExpirationString
            }

            // Holding details are looked up only for logged-in users whose holdings list is
            // non-null and non-empty.
            if(watchListViewModel.isUserLoggedIn()) {
                if (watchListViewModel.holdings != null && watchListViewModel.holdings!!.isNotEmpty()) {
                    // Holding key is "<instrumentID>_<segment>" and must equal
                    // HoldingsList.symbol exactly.
                    val symbol = data.instrumentData?.exchangeInstrumentID.toString()+"_"+
                            SettingsCache.getSegmentOrEmpty(data.instrumentData?.exchangeSegment.toString())

                    // Takes the first holding whose symbol equals the key; a null instrument ID
                    // becomes the text "null" through toString and is kept in the key.
                    val holdingsList = Linq.from(watchListViewModel.holdings)
                        .where(HoldingSymbolPredicate(symbol))
                        .firstOrNull()
                    if (holdingsList != null) {
                        binding.iconHolding.visibility = View.VISIBLE
                        binding.txtHolding.visibility = View.VISIBLE
                        // Available quantity: T1 holdings plus held quantity minus used quantity
                        val availableQty =
                            (holdingsList.t1HoldingQty.toInt() +
                                    holdingsList.quantity.toInt() -
                                    holdingsList.usedQty.toInt())
                        // e.g. t1HoldingQty 10, quantity 50 and usedQty 15 show 45.
                        binding.txtHolding.text = availableQty.toString()
                        // These view model calls run again on every bind of a cell with a matching
                        // holding.
                        watchListViewModel.acceptName(holdingsList.authorizeQuantity.toString())
                        watchListViewModel.acceptTitle(holdingsList.usedQty)
                    }
                }
            }

            // Tapping the cell itself calls showItemRemoved, the same call as the popup's
            // quoteLayout row.
            binding.itemLayout.setOnClickListener {
                watchListViewModel.showItemRemoved(data)
            }
            // The button's screen position is read at tap time, so the popup lands by the button
            // wherever the grid has scrolled.
            binding.menuButton.setOnClickListener {
                val locationOfViewMenu = IntArray(2)
                binding.menuButton.getLocationOnScreen(locationOfViewMenu)
                val p = Point()
                p.x = locationOfViewMenu[0]
                p.y = locationOfViewMenu[1]

                showPopup(p, data, position)
            }
        }
        /**
         * Matches a holding only when its symbol equals the built key exactly, including case.
         */
        inner class HoldingSymbolPredicate(private val symbol: String) :
            Predicate<HoldingsList> {
            override fun apply(type: HoldingsList): Boolean {
                return type.symbol == symbol
            }
        }
    }

    /**
     * Adds the item only for a valid position inside getGroupCount, so the placeholder row, which
     * sits at position 0 when there are zero groups, is never tracked.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder.adapterPosition != RecyclerView.NO_POSITION) {
            if (watchListViewModel.listener != null && watchListViewModel.listener!!.getGroupCount() > holder.adapterPosition)
                selectedGroups.add(watchListViewModel.listener?.getGroupItem(holder.adapterPosition))
        }
    }

    /**
     * Mirrors the attach step, so a cell leaving the screen stops receiving quotes.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder.adapterPosition != RecyclerView.NO_POSITION) {
            if (watchListViewModel.listener != null && watchListViewModel.listener!!.getGroupCount() > holder.adapterPosition)
                selectedGroups.remove(watchListViewModel.listener?.getGroupItem(holder.adapterPosition))
        }
    }



    /**
     * Finds the first tracked item whose segment and instrument ID both match the quote. It stores
     * the quote there, fires notifyChange for bound fields, then notifies a change to the whole
     * data set and stops. Quotes for instruments not on screen are ignored.
     */
    fun updateMarketData(marketData: MarketData) {
        val exSegId = marketData.exchangeSegment
        val exInstId = marketData.exchangeInstrumentID
        for (i in selectedGroups.indices) {
            if (selectedGroups[i]?.instrumentData?.exchangeSegment == exSegId &&
                selectedGroups[i]?.instrumentData?.exchangeInstrumentID == exInstId) {
                selectedGroups[i]?.marketData = marketData
                selectedGroups[i]?.notifyChange()
                notifyDataSetChanged()
                return
            }
        }
    }

}
