/*
 * Shows MarketData quotes in a RecyclerView, tinting each row with a heat-map colour. The colour
 * comes from the row's touchline percent change, placed between the quotes that come first and
 * last when the list is ordered by that value. An empty list shows one blank row instead.
 * addQuotes appends and refreshes the whole list, while clearQuotes empties it without notifying,
 * so the caller must trigger the redraw. Each SectorViewHolder bind recomputes the two extremes
 * over the current list before it colours its row.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.solnonex.xts.data.models.marketData.MarketData
import com.arhamshare.xts.R

class MarketDataAdapter(val context: Context, private val listQuotes: ArrayList<MarketData>) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Both extremes are written only by updateExtremes, so they stay null until the first sector
     * row binds.
     */
    var firstQuote: MarketData? = null
        private set
    var lastQuote: MarketData? = null
        private set

    fun addQuotes(quotes: List<MarketData>) {
        listQuotes.addAll(quotes)
        notifyDataSetChanged()
    }

    /**
     * firstQuote and lastQuote take the first and last elements of the stream after orderBy is keyed on
     * touchline percentChange. They bound the colour scale used in bind.
     */
    fun updateExtremes() {
        firstQuote =
            Linq.stream(listQuotes).orderBy { it!!.touchline.percentChange }.first()
        lastQuote =
            Linq.stream(listQuotes).orderBy { it!!.touchline.percentChange }.last()
    }

    /**
     * No notifyDataSetChanged here, so the RecyclerView keeps showing old rows until a later
     * notify, such as the one addQuotes makes.
     */
    fun clearQuotes() {
        listQuotes.clear()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
        holder.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Creating any view holder loads the icon font first.
        val appColors = ResourceHelper.getTypeface(ResourceHelper.getIconTypefaceName(), context)
        return when (viewType) {
            VIEW_TYPE_SECTOR -> {
                val sectorItemBinding =
                    ItemSectorBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                SectorViewHolder(sectorItemBinding)
            }
            else -> {
                val blankItemBinding =
                    ItemManageBlankViewBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                BlankViewHolder(blankItemBinding)
            }
        }
    }

    /**
     * The check is made for the whole list, not per position: any quote makes every row a sector
     * row, and an empty list gives the blank type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (listQuotes.isNotEmpty())
            VIEW_TYPE_SECTOR
        else
            VIEW_TYPE_BLANK
    }

    /**
     * An empty list reports one item so the blank row can appear. For example, 0 quotes gives 1
     * item at position 0, and getItemViewType returns VIEW_TYPE_BLANK for it.
     */
    override fun getItemCount(): Int {
        return if (listQuotes.size > 0)
            listQuotes.size
        else
            1
    }

    inner class SectorViewHolder(private val binding: ItemSectorBinding) :
        BaseViewHolder(binding.root) {
        var sectorItemViewModel: SectorItemViewModel? = null

        override fun bind(position: Int) {
            try {
                val item =
                    listQuotes[position]
                // Runs on every bind, re-ordering the whole list twice, so the colour scale
                // follows quotes added since the last bind.
                updateExtremes()
                sectorItemViewModel = SectorItemViewModel(item)
                binding.viewModel = sectorItemViewModel
                binding.executePendingBindings()
                val layoutCell =
                    binding.root.findViewById<LinearLayout>(R.id.gridLayout)
                // A null extreme is turned into an exception that the catch below absorbs, leaving
                // the cell's background as it was.
                layoutCell.setBackgroundColor(
                    Color.parseColor(
                        ThemeUtils.getHeatMapColor(
                            item.touchline.percentChange,
                            firstQuote?.touchline?.percentChange
                                ?: throw NullPointerException(),
                            lastQuote?.touchline?.percentChange
                                ?: throw NullPointerException()
                        )
                    )
                )
            } catch (e: Exception) {
                // Any failure in binding or colour parsing is only printed, so the row stays as
                // far as it got.
                e.printStackTrace()
            }
        }
    }

    inner class BlankViewHolder(mBinding: ItemManageBlankViewBinding) :
        BaseViewHolder(mBinding.root), IndexNameHolder.Listener {
        /**
         * The blank row needs no data, so binding does nothing.
         */
        override fun bind(position: Int) {}
    }

    companion object {
        private const val VIEW_TYPE_SECTOR = 1
        private const val VIEW_TYPE_BLANK = 0
    }

}
