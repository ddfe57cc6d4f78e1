/*
 * Shows alerts in a RecyclerView, with a single empty-state row when there are none. The binding
 * refills the shared alertList through clearItems and then addItems. getItemViewType and
 * getItemCount together pick either one row of type 0 or one row of type 1 per alert.
 * AlertViewHolder fills each row from alertList by position and forwards detail and delete taps to
 * the presenter.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnonex.xts.data.models.alert.AlertDetails

class AlertListAdapter(private val alertList: ArrayList<AlertDetails>, var alertListViewModel: AlertsPresenter) :
    RecyclerView.Adapter<BaseViewHolder>(), TextBindingAdapters.BindableAdapter<AlertDetails> {

    /**
     * The alert list's binding hands the loaded alerts over through clearItems and addItems.
     */
    override fun clearItems() = clearAlerts()

    override fun addItems(items: List<AlertDetails>) = addAlerts(items)

    /**
     * Appends to the existing list without clearing it, then redraws every row, which also swaps
     * the empty row for real rows.
     */
    fun addAlerts(list: List<AlertDetails>) {
        this.alertList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Does not notify the RecyclerView itself; the redraw comes from the notifyDataSetChanged in
     * the addAlerts that follows.
     */
    fun clearAlerts(){
        alertList.clear()
    }


    /**
     * The type depends only on whether the list is empty, never on position, so all rows share one
     * type at a time.
     */
    override fun getItemViewType(position: Int): Int {
        return if (alertList.isNotEmpty())
            1
        else
            0
    }

    /**
     * With 0 alerts this returns 1 for the empty row; with 3 alerts it returns 3.
     */
    override fun getItemCount(): Int {
        return if (alertList.size > 0) {
            alertList.size
        } else {
            1
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val baseViewHolder: BaseViewHolder = when (viewType) {
            1 -> {
                val orderBinding =
                    ItemAlertDetailBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                AlertViewHolder(orderBinding)
            }

            0 -> {
                val emptyBinding =
                    EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EmptyViewHolder(emptyBinding)
            }

            else -> {
                // Any unknown view type falls back to the empty view, the same as type 0.
                val emptyBinding =
                    EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EmptyViewHolder(emptyBinding)
            }
        }
        return baseViewHolder

    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
        holder.executePendingBindings()
    }

    inner class EmptyViewHolder(private val mBinding: EmptyViewBinding) :
        BaseViewHolder(mBinding.root) {

        override fun bind(position: Int) {
            mBinding.executePendingBindings()
        }
    }

    inner class AlertViewHolder(private val mBinding: ItemAlertDetailBinding) :
        BaseViewHolder(
            mBinding.root
        ) {

        override fun bind(position: Int) {

            // Any exception thrown while filling the row is caught and printed, so one bad alert
            // does not crash the list.
            try {
                val alert = alertList[position]
                mBinding.executePendingBindings()
                mBinding.scripName.text = alert.description
                // The segment value is looked up as a string, and the !! throws if the lookup
                // returns null; that exception lands in the catch below.
                mBinding.exchangeSegment.text =
                    SettingsCache.getSegmentOrEmpty(alert.exchangeSegment.toString())!!
                mBinding.remark.text = alert.remarks

                // A null or empty remark hides the remark view entirely rather than leaving a
                // blank line.
                if (alert.remarks.isNullOrEmpty()) {
                    mBinding.remark.visibility = View.GONE
                } else {
                    mBinding.remark.visibility = View.VISIBLE
                }

                mBinding.alertValue.text = alert.alertPrice.toString()
                mBinding.expireDateValue.text = DateUtils.isoToDashedDate(alert.expiryDate)


                // Both listeners capture this row's alert and are set again on every bind, so a
                // recycled view acts on its current alert.
                mBinding.detailButton.setOnClickListener {
                    alertListViewModel.displayAlertDetail(alert)
                }

                mBinding.deleteButton.setOnClickListener {
                    // Alert type 3 is a security alert, all others are index alerts
                    val source =
                        if (alert.marketAlertType == 3) "Security" else "Index"
                    alertListViewModel.removeAlert(source, alert.id)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }


    companion object
}
