/*
 * Lists index market data in a RecyclerView and picks one row layout for the whole list from
 * indexType: a grid cell when it is null, a row with a chart button for the "Indian Indices"
 * label, a global row for the "Gobal Indices" label, and a no-data row for any other label or an
 * empty list. Each holder's bind builds an IndexItemViewModel over the item at its position.
 * addMarketData appends items and redraws, and clear empties the backing list without notifying.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.view.tradingView.TradingViewActivity

/**
 * indexMarketData is changed in place by clear and addMarketData, so the caller's list changes
 * too.
 */
class IndicesAdapter(private val indexType: String?, private val context: Context, private val indexMarketData: ArrayList<MarketData>, indicesViewModel: IndicesViewModel) : RecyclerView.Adapter<BaseViewHolder>() {

    fun clear() {
        // Nothing is notified here, so the view keeps its old rows until the next refresh, such as
        // an addMarketData call.
        indexMarketData.clear()
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // The type depends only on list emptiness and indexType, so every row in one list
            // shares a type. For example, five items with indexType null give type 1 for all five.
            indexMarketData.isNotEmpty() && indexType == null -> 1
            indexMarketData.isNotEmpty() && indexType == "Indian Indices" -> 2
            indexMarketData.isNotEmpty() && indexType == "Gobal Indices" -> 3

            else -> 0
        }

    }

    fun addMarketData(list: List<MarketData>) {
        indexMarketData.addAll(list)
        // Redraws the whole list, not only the inserted range.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Loads the icon font the rows draw with.
        ResourceHelper.getTypeface(ResourceHelper.getIconTypefaceName(), context)
        // The cases mirror getItemViewType: 1 is the grid, 2 the Indian row, 3 the global row, and
        // anything else the blank row.
        when (viewType) {
            1 -> return GridViewHolder(ItemIndicesGridBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            2 -> return IndianIndicesViewHolder(ItemIndianIndicesBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            3 -> {
                return GlobalViewHolder(ItemGlobalCurrencyCommodityBinding
                        .inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> {
                return BlankViewHolder(ItemManageBlankViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

        }

    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
        holder.executePendingBindings()

    }

    override fun getItemCount(): Int {
        // An empty list still reports one row so the no-data holder gets a slot, and
        // getItemViewType returns 0 for it.
        return if (indexMarketData.isNotEmpty()) {
            indexMarketData.size
        } else {
            1
        }
    }

    private inner class GridViewHolder internal constructor(private val binding: ItemIndicesGridBinding
    ) : BaseViewHolder(binding.root), IndexItemViewModel.ItemListener {
        private var itemViewModel: IndexItemViewModel? = null

        override fun bind(position: Int) {
            val marketData = indexMarketData[position]
            // Each bind makes a new item view model and passes this holder as its listener.
            itemViewModel = IndexItemViewModel(this, marketData)
            binding.itemViewModel = itemViewModel
            binding.executePendingBindings()
        }


    }

    private inner class IndianIndicesViewHolder internal constructor(internal val binding: ItemIndianIndicesBinding
    ) : BaseViewHolder(binding.root), IndexItemViewModel.ItemListener {
        private var itemViewModel: IndexItemViewModel? = null

        override fun bind(position: Int) {
            // Any exception while binding, such as an index past the list end, is printed and the
            // row keeps its previous content.
            try {

                val marketData = indexMarketData[position]
                itemViewModel = IndexItemViewModel(this, marketData)
                binding.itemViewModel = itemViewModel
                binding.executePendingBindings()

                // The item bound here is kept, so the chart opens for the item this row shows.
                binding.chartButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {


                        // Opens the chart screen with chart source 900 and the bound item's
                        // instrument ID and segment as extras.
                        val i = Intent(context, TradingViewActivity::class.java)
                        i.putExtra("CHARTSOURCE", 900)
                        i.putExtra("exchangeInstrumentID", marketData.exchangeInstrumentID)
                        i.putExtra("exchangeSegment", marketData.exchangeSegment)
                        context.startActivity(i)


                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }


    }

    private inner class GlobalViewHolder internal constructor(private val binding: ItemGlobalCurrencyCommodityBinding
    ) : BaseViewHolder(binding.root), IndexItemViewModel.ItemListener {
        private var itemViewModel: IndexItemViewModel? = null

        override fun bind(position: Int) {
            try {
                val marketData = indexMarketData[position]
                itemViewModel = IndexItemViewModel(this, marketData)
                binding.itemViewModel = itemViewModel
                binding.executePendingBindings()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    private inner class BlankViewHolder internal constructor(internal val binding: ItemManageBlankViewBinding) : BaseViewHolder(binding.root), BindingContract.Bindable {

        override fun bind(position: Int) {
            // Only shows the no-data text; the position is ignored.
            binding.noDataFound.visibility = View.VISIBLE
        }

    }

}
