/*
 * Shows payment history in a RecyclerView. Each row is inflated from the fund history item layout,
 * and its holder copies four string fields into TextViews. The adapter reads the very list it was
 * given, so clearItems followed by addItems replaces the rows.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.payment.FundHistory

/**
 * Rows of the payment history: time, type, amount and status of each payment. The list is the
 * caller's; the status screen's binding refills it through clearItems/addItems.
 */
class FundHistoryAdapter(private val fundHistoryList: ArrayList<FundHistory>) :
    RecyclerView.Adapter<FundHistoryAdapter.FundHistoryHolder>(),
    TextBindingAdapters.BindableAdapter<FundHistory> {

    /**
     * The change is not reported here; rows refresh only when addItems calls notifyDataSetChanged,
     * so pass an empty list to addItems to show a cleared list.
     */
    override fun clearItems() {
        fundHistoryList.clear()
    }

    override fun addItems(items: List<FundHistory>) {
        fundHistoryList.addAll(items)
        // Redraws every row, since the appended range is not reported by position.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = fundHistoryList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FundHistoryHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params resolve against it.
        return FundHistoryHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_fund_history_detail, parent, false)
        )
    }

    override fun onBindViewHolder(holder: FundHistoryHolder, position: Int) {
        holder.bind(fundHistoryList[position])
    }

    class FundHistoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder and then reused on every bind.
         */
        private val timeText: TextView = itemView.findViewById(R.id.timeText)
        private val modeValue: TextView = itemView.findViewById(R.id.transactionModeValue)
        private val amountValue: TextView = itemView.findViewById(R.id.amountValue)
        private val statusValue: TextView = itemView.findViewById(R.id.transactionStatusValue)

        fun bind(fundHistory: FundHistory) {
            timeText.text = fundHistory.transactionTime
            modeValue.text = fundHistory.paymentType
            amountValue.text = fundHistory.amount
            statusValue.text = fundHistory.status
        }
    }
}
