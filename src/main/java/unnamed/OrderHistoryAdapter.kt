/*
 * Shows order history entries in a RecyclerView, or a single placeholder row when the list is null
 * or empty. New entries arrive through addItems or addOrders, which append to the shared mutable
 * list and refresh the whole view. clearItems empties the list first. Each order row is bound by
 * OrderViewHolder, which feeds an OrderViewModel to data binding and then sets the symbol, expiry,
 * price, time and a coloured status badge directly on the views. Tapping a row forwards its order
 * to the screen's OrderHistoryViewModel.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.order.OrderHistory

/**
 * orders may be null, which yields only the placeholder row. addOrders, clearOrders, click
 * handling and binding all dereference it with !!, so it must be non-null once entries are added.
 */
class OrderHistoryAdapter(
    private val orders: MutableList<OrderHistory>?,
    private val context: Context,
    private val viewModel: OrderHistoryViewModel
) : RecyclerView.Adapter<BaseViewHolder>(), TextBindingAdapters.BindableAdapter<OrderHistory> {

    /** The order history's binding hands the view model's states over through clearItems and addItems. */
    override fun clearItems() = clearOrders()

    override fun addItems(items: List<OrderHistory>) = addOrders(items)

    /**
     * Appends after the existing entries and redraws every row, so the placeholder is replaced as
     * soon as the list becomes non-empty.
     */
    fun addOrders(orderHistories: List<OrderHistory>) {
        orders!!.addAll(orderHistories)
        notifyDataSetChanged()
    }

    /**
     * Empties the list without notifying the adapter. The view only refreshes on the
     * notifyDataSetChanged of the addOrders call that follows.
     */
    fun clearOrders() {
        orders!!.clear()
    }

    /**
     * The type depends only on whether the list has entries, so every position shares one type:
     * all EMPTY or all ORDER.
     */
    override fun getItemViewType(position: Int): Int {
        return if (orders.isNullOrEmpty()) EMPTY else ORDER
    }

    /**
     * Any type other than ORDER, which in practice means EMPTY, gets the placeholder holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        when (viewType) {
            ORDER -> {
                val orderBinding = ItemOrderHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return OrderViewHolder(orderBinding)
            }

            else -> {
                val emptyViewBinding = EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return EmptyViewHolder(emptyViewBinding)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
        // Only order rows get a click listener. It captures the position at bind time and passes
        // that entry to onOrderClicked.
        if (holder.itemViewType == ORDER) {
            holder.itemView.setOnClickListener { viewModel.onOrderClicked(orders!![position]) }
        }
    }

    override fun getItemCount(): Int {
        // The result is 1 for a null or empty list, so the placeholder row shows. Otherwise it
        // equals the list size, for example 5 orders give 1 + 5 - 1 = 5 rows.
        return if (orders != null && orders.size > 0) ITEM_COUNT + orders.size - 1 else ITEM_COUNT
    }

    internal inner class OrderViewHolder(private val binding: ItemOrderHistoryBinding) : BaseViewHolder(
        binding.root
    ) {

        /**
         * Replaced with a new OrderViewModel on each bind, so a recycled holder never keeps the
         * previous row's model.
         */
        private var itemModel: OrderViewModel? = null
        override fun bind(position: Int) {
            // Any exception from the !! dereferences or list indexing below is caught and printed.
            // The row then stays as far as it got bound.
            try {
                val orderHistory = orders!![position]
                itemModel = OrderViewModel(orderHistory)
                binding.setItemModel(itemModel)
                binding.executePendingBindings()
                val shape = GradientDrawable()

                shape.setSize(context.resources.getDimensionPixelOffset(R.dimen._65sdp), LinearLayout.LayoutParams.WRAP_CONTENT)
                // A fresh badge drawable is made per bind with 16-pixel corners. The status switch
                // below chooses its fill or outline.
                shape.cornerRadius = 16f

                // The symbol text comes from the view model's instrument, not from the order. If
                // the settings lookup of its type returns null, this code leaves the symbol
                // untouched.
                if (SettingsCache.instance.getInstrumentType(viewModel.instrument?.instrumentType.toString()) != null) {
                    val instrumentType = SettingsCache.instance.getInstrumentType(viewModel.instrument!!.instrumentType.toString())

                    // For Futures, a display name "A B C" shows "A" as the symbol and "B" as the
                    // expiry. Parts after the second are dropped.
                    if (instrumentType == "Futures" && viewModel.instrument!!.displayName!!.contains(" ")
                    ) {
                        val list = viewModel.instrument!!.displayName!!.split(" ")
                        binding.root.findViewById<TextView>(R.id.txtSymbolName).text = list[0]
                        binding.root.findViewById<View>(R.id.verticalBar).visibility = View.VISIBLE
                        binding.root.findViewById<TextView>(R.id.txtScripExpire).visibility = View.VISIBLE
                        binding.root.findViewById<TextView>(R.id.txtScripExpire).text = list[1]
                    } else if (instrumentType == "Options" && viewModel.instrument!!.displayName!!.contains(" ")
                    ) {

                        // For Options, a display name "A B C D" gives the symbol " A C D" with a
                        // leading space, since each kept part is prefixed by one, and the expiry
                        // "B".
                        val list = viewModel.instrument!!.displayName!!.split(" ")
                        // Every part except the expiry (index 1) goes into the symbol name
                        var displayName = ""
                        for (i in list.indices) {
                            if (i != 1) {
                                displayName = "$displayName ${list[i]}"
                            }
                        }
                        binding.root.findViewById<TextView>(R.id.txtSymbolName).text = displayName
                        binding.root.findViewById<View>(R.id.verticalBar).visibility = View.VISIBLE
                        binding.root.findViewById<TextView>(R.id.txtScripExpire).visibility = View.VISIBLE
                        binding.root.findViewById<TextView>(R.id.txtScripExpire).text = list[1]
                    } else {
                        // Other types, or names without a space, show the full display name with
                        // no expiry column change.
                        binding.root.findViewById<TextView>(R.id.txtSymbolName).text = viewModel.instrument?.displayName
                    }
                }

                val txtOrderStatus = binding.root.findViewById<TextView>(R.id.txtOrderStatus)
                txtOrderStatus.background = shape
                // The value -1 is the colour int for opaque white.
                txtOrderStatus.setTextColor(-1)
                txtOrderStatus.gravity = Gravity.CENTER

                val txtPrice = binding.root.findViewById<TextView>(R.id.txtPrice)
                val displayPrice = orderHistory.displayPrice
                // The price is formatted using the instrument's decimalDisplace, converted to a
                // Double.
                txtPrice.text =
                        ThemeUtils.formatPrice(displayPrice, viewModel.instrument!!.decimalDisplace!!.toDouble())

                val txtTime = binding.root.findViewById<TextView>(R.id.txtTime)
                txtTime.text = orderHistory.exchangeTransactTime

                // Statuses map onto three colours. Two after-market statuses also get shortened
                // labels, and any unlisted status gets an outlined transparent badge.
                when (orderHistory.nowOrderStatus) {
                    "Complete" -> {
                        shape.setColor(context.resources.getColor(R.color.completed))
                        txtOrderStatus.background = shape
                    }

                    "Rejected", "Cancelled", "CancelReject", "ReplaceReject" -> {
                        shape.setColor(context.resources.getColor(R.color.rejected))
                        txtOrderStatus.background = shape
                    }

                    "Open", "TriggerPending", "OpenPending", "AMORequestReceived" -> {
                        shape.setColor(context.resources.getColor(R.color.open))
                        txtOrderStatus.background = shape
                    }

                    "ModifyAfterMarketOrderReqReceived" -> {
                        shape.setColor(context.resources.getColor(R.color.open))
                        txtOrderStatus.background = shape
                        txtOrderStatus.text = "ModifyAMOReqRec"
                    }

                    "CancelledAfterMarketOrder" -> {
                        shape.setColor(context.resources.getColor(R.color.rejected))
                        txtOrderStatus.background = shape
                        txtOrderStatus.text = "CancelledAMO"
                    }

                    else -> {
                        // The outline is 1 pixel wide, and the transparent fill lets the row
                        // background show through.
                        shape.setStroke(1, Color.parseColor("#3c3d3d"))
                        shape.setColor(Color.TRANSPARENT)
                        txtOrderStatus.background = shape
                    }
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


    }

    internal inner class EmptyViewHolder(private val binding: EmptyViewBinding) :
        BaseViewHolder(binding.getRoot()), BindingContract.Bindable {
        /**
         * Each bind hands the layout a new BindingContract wrapping this holder as its Bindable.
         */
        override fun bind(position: Int) {
            val bindable = BindingContract(this)
            binding.setBindable(bindable)
        }
    }

    companion object {
        /**
         * EMPTY and ORDER are the two view types. ITEM_COUNT is the base row count that
         * getItemCount adjusts.
         */
        private const val EMPTY = 0
        private const val ORDER = 1
        private const val ITEM_COUNT = 1
    }
}
