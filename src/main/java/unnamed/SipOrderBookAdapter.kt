/*
 * Shows SIP orders in a RecyclerView, with a single empty-state row when there are none.
 * getItemCount and getItemViewType both depend on whether sipOrderList is empty. An empty list
 * gives one row of type 0 bound by EmptyViewHolder; otherwise each order gets a type 1
 * OrderViewHolder row. Orders arrive through clearItems and addItems, and each row's details
 * button passes its order to the view model's showOrderDetail.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnonex.xts.data.models.order.SIPOrderDetail

class SipOrderBookAdapter(
    private val sipOrderList: MutableList<SIPOrderDetail>,
    val context: Context,
    private val sipOrderBookViewModel: SipOrderViewModel
) : RecyclerView.Adapter<BaseOptionHolder>(), TextBindingAdapters.BindableAdapter<SIPOrderDetail> {

    /** The SIP order book's binding hands the view model's orders over through clearItems and addItems. */
    override fun clearItems() = clearOrders()

    override fun addItems(items: List<SIPOrderDetail>) = addOrders(items)

    companion object

    /**
     * Does not notify the adapter; the display updates only once addOrders calls
     * notifyDataSetChanged.
     */
    fun clearOrders() {
        sipOrderList.clear()
    }

    /**
     * The type depends on whether the list is empty, not on position. With 3 orders every row is
     * type 1; with none, the single row is type 0.
     */
    override fun getItemViewType(position: Int): Int {
        return if (sipOrderList.isNotEmpty()) 1 else 0
    }

    override fun onBindViewHolder(holder: BaseOptionHolder, position: Int) {
        holder.bind(position)
        holder.refresh()
    }

    fun addOrders(list: List<SIPOrderDetail>) {
        sipOrderList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseOptionHolder {
        ResourceHelper.getTypeface(ResourceHelper.getIconTypefaceName(), context)
        // Any other type also falls back to the empty layout.
        return when (viewType) {
            0 -> {
                val itemBinding = EmptyViewBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                EmptyViewHolder(itemBinding)
            }
            1 -> {
                val itemBinding = ItemSipOrderBookBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                OrderViewHolder(itemBinding)
            }
            else -> {
                val itemBinding = EmptyViewBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                EmptyViewHolder(itemBinding)
            }
        }
    }

    override fun getItemCount(): Int {
        return if (sipOrderList.size > 0) sipOrderList.size else 1
    }

    /**
     * Ignores position and binds a BindingContract that wraps this holder.
     */
    inner class EmptyViewHolder(val mBinding: EmptyViewBinding) :
        BaseOptionHolder(mBinding.root), BindingContract.Bindable {
        override fun bind(position: Int) {
            val bindingContract = BindingContract(this)
            mBinding.bindingContract = bindingContract
        }

    }

    inner class OrderViewHolder(val mBinding: ItemSipOrderBookBinding) :
        BaseOptionHolder(mBinding.root) {
        override fun bind(position: Int) {
            // This holder is only created for type 1, which requires a non-empty list, so position
            // indexes a real order.
            val item = sipOrderList[position]
            mBinding.txtSymbolName.text = item.tradingSymbol
            // Start and end dates are parsed with parseMonthDayDateTime and then formatted with
            // formatTime24.
            mBinding.txtStartDate.text =
                DateFormatter.formatTime24(DateFormatter.parseMonthDayDateTime(item.startDate))
            mBinding.txtEndDate.text = DateFormatter.formatTime24(DateFormatter.parseMonthDayDateTime(item.endDate))
            mBinding.txtFrequency.text = item.sipFrequency
            mBinding.txtAction.text = item.sipRequestType
            mBinding.txtAmtQty.text = (item.sipValue)
            // Each bind creates a new listener that captures this row's item, so a recycled row
            // opens the order it currently shows.
            mBinding.detailsButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    sipOrderBookViewModel.showOrderDetail(item)
                }
            })

            // Applies the binding immediately, so the row is complete within this bind pass.
            mBinding.executePendingBindings()
        }
    }
}
