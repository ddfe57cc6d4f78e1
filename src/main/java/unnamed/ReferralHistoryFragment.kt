/*
 * Wires a RewardsViewModel, obtained through the injected factory, to a list screen. onViewCreated
 * registers the fragment as the model's view, hides the activity's filter icon and retitles its
 * toolbar, then attaches a vertical RecyclerView backed by rewardsList and starts a fetch. Each
 * list of details emitted by the model's LiveData is handed back to the model and replaces the
 * adapter's contents. Counts and failures arrive through the RewardsView callbacks, which write
 * into views found under the fragment's root.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.BR
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.referAndEarn.ReferAndEarnDetail
import com.solnonex.xts.ui.textView.IconTextView
import javax.inject.Inject

/**
 * The referral history opened from refer-and-earn: the client's referrals with their status
 * (GET /referandearn) and the rewarded, pending and activated counts.
 */
class ReferralHistoryFragment : BaseFragment<FragmentRedeemReferralRewardsBinding, RewardsViewModel>(),
    RewardsView {

    lateinit var rewardsViewModel: RewardsViewModel

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    private val rewardsList = ArrayList<ReferAndEarnDetail>()
    private lateinit var rewardsAdapter: RewardsAdapter

    override fun getBindingVariable(): Int = BR.viewModel

    override fun getLayoutRes(): Int = R.layout.fragment_redeem_referral_rewards

    override fun createViewModel(): RewardsViewModel {
        rewardsViewModel = ViewModelProviders.of(this, mViewModelFactory).get(RewardsViewModel::class.java)
        return rewardsViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With the same owner and factory, ViewModelProviders returns the instance already held in
        // the fragment's ViewModelStore. setView, the adapter and the observer therefore all share
        // one model.
        createViewModel().setView(this)
        activity?.findViewById<IconTextView>(R.id.icon_filter)?.visibility = View.GONE
        activity?.findViewById<TextView>(R.id.toolbar_title_basic)?.text =
            resources.getString(R.string.referral_history)
        rewardsAdapter = RewardsAdapter(context, rewardsList, rewardsViewModel)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerViewRewards)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = rewardsAdapter
        // Bound to the view's lifecycle, so the observer is removed when the view is destroyed and
        // a recreated view does not add a second one.
        rewardsViewModel.detailsLiveData.observe(viewLifecycleOwner, Observer { details ->
            rewardsViewModel.replaceDetails(details)
            rewardsAdapter.clear()
            rewardsAdapter.addRewards(details)
        })
        rewardsViewModel.fetchReferAndEarn(true)
    }

    override fun showCounts(rewarded: String, pending: String, activated: String, earnings: String) {
        // Returns without effect if the fragment has no view, as when results arrive after
        // onDestroyView.
        val root = view ?: return
        root.findViewById<TextView>(R.id.txtRewardedCount).text = rewarded
        root.findViewById<TextView>(R.id.txtPendingCount).text = pending
        root.findViewById<TextView>(R.id.txtActivatedCount).text = activated
        root.findViewById<TextView>(R.id.txtEarnings).text = earnings
    }

    /**
     * The code is ignored, and errors show the same snackbar as failures.
     */
    override fun showError(message: String, code: String) {
        showFailure(message)
    }

    override fun showFailure(message: String) {
        val layout = view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutRewards) ?: return
        SnackbarHelper.showSnackbar(requireContext(), layout, message)
    }
}
