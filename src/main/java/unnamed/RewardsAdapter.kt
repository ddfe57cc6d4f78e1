/*
 * Lists referral rewards, or a single empty-state row when there are none. The item count is never
 * 0: an empty list still reports one row, and getItemViewType returns 0 for it so
 * onCreateViewHolder builds the empty holder. addRewards appends and refreshes the whole list;
 * each bind fills a row's name, contact and status from the matching ReferAndEarnDetail.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnonex.xts.data.models.referAndEarn.ReferAndEarnDetail

class RewardsAdapter(context: Context?, rewardsList: ArrayList<ReferAndEarnDetail>, rewardsViewModel: RewardsViewModel) : RecyclerView.Adapter<BaseOptionHolder>() {
    /**
     * Kept as the caller's list, so changes made by this adapter are seen by whoever passed it in.
     */
    private val rewardsList: ArrayList<ReferAndEarnDetail> = rewardsList
    fun addRewards(list: List<ReferAndEarnDetail>) {
        rewardsList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Empties the backing list without a notify call; rows change on the next notify, such as from
     * addRewards.
     */
    fun clear() {
        rewardsList.clear()
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends on whether the list is empty, not on the position, so with data every
        // row is a reward row.
        return if (rewardsList.isNotEmpty()) 1 else 0
    }

    /**
     * Each holder binds the row first, then refreshes.
     */
    override fun onBindViewHolder(holder: BaseOptionHolder, i: Int) {
        holder.bind(i)
        holder.refresh()
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BaseOptionHolder {
        val baseOptionHolder: BaseOptionHolder
        // Type 1 builds a reward row; 0 and any other value build the empty-state row.
        when (i) {
            1 -> baseOptionHolder = RewardViewHolder(ItemRewardsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            0 -> baseOptionHolder = EmptyViewHolder(EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> baseOptionHolder = EmptyViewHolder(EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
        return baseOptionHolder
    }

    override fun getItemCount(): Int {
        return if (rewardsList.size > 0) rewardsList.size else 1
    }

    inner class RewardViewHolder(val mBinding: ItemRewardsBinding) : BaseOptionHolder(mBinding.root) {
        override fun bind(position: Int) {
            try {
                val detail = rewardsList[position]
                mBinding.executePendingBindings()
                // Name and contact are set only when non-empty, so otherwise the layout keeps its
                // existing text.
                if (detail.referalName != null && detail.referalName!!.length > 0) mBinding.txtNameRowRedeemRewards.text = detail.referalName
                if (detail.mobileNumber.length > 0) mBinding.txtContactRowRedeemRewards.text = detail.mobileNumber
                // The status code is turned into display text through
                // SettingsCache.exchangeNameFor.
                mBinding.txtStatusRowRedeemRewards.text = SettingsCache.exchangeNameFor(detail.referalStatus)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Empty-state row; it has no data to bind.
     */
    inner class EmptyViewHolder(val mBinding: EmptyViewBinding) : BaseOptionHolder(mBinding.root) {
        override fun bind(position: Int) {
            mBinding.executePendingBindings()
        }

    }

    companion object

}
