/*
 * Shows the funds screen. On view creation it either renders the balances passed in the arguments
 * or asks BalanceViewModel to fetch them, and the view model answers through showBalances or
 * showMessage. showBalances fills a spinner with limit headers and shows the limits of the
 * selected entry, so spinner positions must stay aligned with balanceList indices. All four
 * add-fund and withdraw buttons open the fund transfer tab and are visible only when payments are
 * enabled.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.balances.BalanceListResponse
import com.solnonex.xts.data.models.balances.LimitObject
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject

/**
 * Funds: the balances of each limit header (picked in the spinner), from the dashboard's
 * "BalanceList" argument or loaded here; a pull reloads them.
 */
class BalanceFragment : BaseFragment<BalanceBinding, BalanceViewModel>() {

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    lateinit var balanceViewModel: BalanceViewModel

    override fun getBindingVariable(): Int = 8

    override fun getLayoutRes(): Int = R.layout.fragment_balance

    override fun createViewModel(): BalanceViewModel {
        balanceViewModel = ViewModelProviders.of(this, mViewModelFactory).get(BalanceViewModel::class.java)
        return balanceViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // createViewModel runs again here, and ViewModelProviders returns the same instance for
        // this fragment. Setting this fragment as its view is what routes the callbacks to
        // showBalances and showMessage.
        createViewModel().view = this
        ToolbarHelper.instance.setTitle(getString(R.string.funds), activity)
        val binding = requireBinding()
        // A pull passes false, which skips setLoading(true), because the swipe layout already
        // shows its own spinner.
        binding.swipeRefreshLayout.setOnRefreshListener { balanceViewModel.fetchBalance(false) }
        val openFundTransfer = View.OnClickListener {
            replaceFragment(R.id.container, FundTransferTabFragment(), FundTransferTabFragment::class.java.name, true)
        }
        listOf(binding.btnAddFund, binding.btnAddFund1, binding.btnWithdraw, binding.btnWithdraw1).forEach {
            it.setOnClickListener(openFundTransfer)
            it.visibility = if (SettingsCache.instance.isPaymentOptionEnabled()) View.VISIBLE else View.GONE
        }
        val balances = arguments?.getParcelable<BalanceListResponse>("BalanceList")
        // The dashboard's data is reused when present; if either the arguments or the entry is
        // missing, a fetch runs with the loading indicator.
        if (balances != null) showBalances(balances) else balanceViewModel.fetchBalance(true)
    }

    fun showBalances(response: BalanceListResponse) {
        // A callback can arrive with no binding, and then nothing is shown.
        val binding = binding ?: return
        binding.swipeRefreshLayout.isRefreshing = false
        val headers = response.balanceList.map { it.limitHeader }
        val adapter = ArrayAdapter(requireContext(), R.layout.spinner_drop_down_item_selected, headers)
        adapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
        binding.spinnerBalanceList.adapter = adapter
        binding.spinnerBalanceList.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                showLimits(response.balanceList[position].limitObject)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // The first entry is shown at once; an empty list leaves the spinner empty and the value
        // labels unchanged.
        if (response.balanceList.isNotEmpty()) showLimits(response.balanceList[0].limitObject)
    }

    private fun showLimits(limitObject: LimitObject) {
        val binding = binding ?: return
        binding.lblCashAvailableValue.text = ThemeUtils.formatPriceTwoDecimals(limitObject.rMSSubLimits.cashAvailable)
        binding.lblNetMarginAvailableValue.text = ThemeUtils.formatPriceTwoDecimals(limitObject.rMSSubLimits.netMarginAvailable)
        binding.lblMarginUtilizeValue.text = ThemeUtils.formatPriceTwoDecimals(limitObject.rMSSubLimits.marginUtilized)
        binding.lblCashMarginAvailableValue.text = ThemeUtils.formatPriceTwoDecimals(limitObject.marginAvailable.cashMarginAvailable)
    }

    fun showMessage(message: String, code: String) {
        binding?.swipeRefreshLayout?.isRefreshing = false
        // These two codes end the session: it is cleared and the activity shows an error dialog.
        // Any other non-empty message goes to a snackbar, and an empty one, which BalanceViewModel
        // sends for a null result, only stops the refresh.
        if (code == "e-session-0007" || code == "e-rds-0002") {
            balanceViewModel.dataManager.clearSession()
            (activity as MainActivity).showErrorDialog(message)
        } else if (message.isNotEmpty()) {
            SnackbarHelper.show(context, binding?.coordinatorLayoutBalance, message)
        }
    }
}
