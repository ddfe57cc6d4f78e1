/*
 * Shows an account dashboard of balance figures per limit header and order counts by status, plus
 * tiles that open positions, order status, trade book, holdings, fund transfer and balance
 * screens. On view creation it registers itself as the view of a HoldingsViewModel and, only for a
 * logged-in user, wires the tiles and swipe-to-refresh and starts four fetches plus summary
 * refreshes and order-update subscription. The view model answers through showBalances,
 * showOrders, onOrderUpdated, showMessage and showError. showBalances, showOrders, showMessage and
 * showError all end in showEmptyState, which stops the refresh spinner only once all four loaded
 * flags are set. showBalances fills limitHeaders and limitObjects for the limits spinner, and
 * orderList keeps the last order book so single updates can be merged and recounted.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.arhamshare.xts.R
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.data.models.balances.BalanceListResponse
import com.solnonex.xts.data.models.balances.LimitObject
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity

import javax.inject.Inject

class DashboardFragment : BaseFragment<DashboardBindingBase, HoldingsViewModel>(), OrderBookView {

    /**
     * Assigned only in createViewModel, so any callback or click that reads it before
     * onViewCreated has run throws UninitializedPropertyAccessException.
     */
    lateinit var dashBoardViewModel: HoldingsViewModel
    /**
     * Cleared and rebuilt on every showBalances call; the spinner's ArrayAdapter is built over
     * this same list.
     */
    var limitHeaders = ArrayList<String>()

/**
 * Keeps the last header that is not the text "null" and is never reset between calls, so an entry
 * headed "null" appends the previous header again, e.g. headers A then null give limitHeaders [A,
 * A]; if the first entry is "null", nothing is added for it.
 */
var selectedLimitHeader: String? = null
    /**
     * Last non-empty balance response, handed to BalanceFragment as a parcelable; stays null until
     * one arrives and is kept when a later response is empty.
     */
    private var balanceListResponse: BalanceListResponse? = null
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    /**
     * Current order book; replaced wholesale when showOrders gets onlyNew = true, edited in place
     * by onOrderUpdated.
     */
    private val orderList = ArrayList<Order>()
    /**
     * Maps limit header to its limit object, stored as Any and cast back in showLimitsFor; entries
     * are added but never removed, so headers from earlier responses stay mapped.
     */
    private var limitObjects : HashMap<String, Any> = HashMap()
    companion object {}

    /**
     * Hides the host's notification layout that onViewCreated makes visible; the cast fails unless
     * the host is MainActivity.
     */
    override fun onPause() {
        super.onPause()
        val layoutNotification = (activity as MainActivity).findViewById<ConstraintLayout>(R.id.layoutNotification)
        layoutNotification.visibility = View.GONE
    }

    /**
     * Works as a barrier across the four fetches: nothing happens until positions, balance, orders
     * and holdings all report loaded, then loading is switched off, all four flags reset for the
     * next round, and the pull-to-refresh spinner stops.
     */
    override fun showEmptyState() {
        if (dashBoardViewModel.isPositionsLoaded() && dashBoardViewModel.isBalanceLoaded() && dashBoardViewModel.isOrdersLoaded() && dashBoardViewModel.isHoldingsLoaded()) {
            dashBoardViewModel.setLoading(false)
            dashBoardViewModel.setPositionsLoaded(false)
            dashBoardViewModel.setBalanceLoaded(false)
            dashBoardViewModel.setOrdersLoaded(false)
            dashBoardViewModel.setHoldingsLoaded(false)
            view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayout)?.isRefreshing = false
        }
    }

    // data binding variable id of the view model
    override fun getBindingVariable(): Int {
        return 15
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_dashboard
    }

/**
 * Shared by both holdings tiles so they open the same screen through the base class's
 * replaceFragment with the class name as tag.
 */
private fun showHoldingsFragment(){
    val fragment = HoldingFragment()
    replaceFragment(R.id.container, fragment, HoldingFragment::class.java.name, true)
}

    /**
     * Builds the adapter over limitHeaders, tints the spinner background with the theme's
     * spinnerItemSelectedTextColor and attaches the listener; a Spinner with a fresh adapter
     * reports its initial selection, so the first header's limits replace the figures written by
     * the showBalances loop.
     */
    private fun setupLimitsSpinner(){
        val adapter = ArrayAdapter<String>(requireContext(), R.layout.spinner_drop_down_item_selected, limitHeaders)

        val spinner =  requireView().findViewById<DynamicWidthSpinner>(R.id.spinnerLimitsAvailable)
        spinner.getBackground().setColorFilter(ThemeUtils.getThemeColor(requireContext(), R.attr.spinnerItemSelectedTextColor), PorterDuff.Mode.SRC_ATOP)

        requireView().findViewById<DynamicWidthSpinner>(R.id.spinnerLimitsAvailable).adapter = adapter
        adapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
        requireView().findViewById<DynamicWidthSpinner>(R.id.spinnerLimitsAvailable).onItemSelectedListener = limitSpinnerListener
    }

    /**
     * Reads the chosen header from the spinner's selected item rather than from position; the
     * local val hides the field of the same name, which is left unchanged.
     */
    private val limitSpinnerListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long) {
            val spinner = requireView().findViewById<DynamicWidthSpinner>(R.id.spinnerLimitsAvailable)
            val selectedLimitHeader = spinner.selectedItem.toString()
            showLimitsFor(selectedLimitHeader)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            TODO("not implemented")
        }

    }

    /**
     * The cast throws if the header has no entry in limitObjects. Cash here comes from
     * rMSSubLimits.cashAvailable, whereas showBalances shows marginAvailable.cashMarginAvailable,
     * so the cash figure can change once a header is selected.
     */
    private fun showLimitsFor(selectedLimitHeader: String) {
        val limitObject = limitObjects.get(selectedLimitHeader) as LimitObject
        val rMSSubLimits = limitObject.rMSSubLimits

        val lblCashVal = requireView().findViewById<TextView>(R.id.lbl_cash_val)
        lblCashVal.text = ThemeUtils.formatPriceTwoDecimals(rMSSubLimits.cashAvailable)
        requireView().findViewById<TextView>(R.id.lbl_net_margin_val) .text = ThemeUtils.formatPriceTwoDecimals( rMSSubLimits.netMarginAvailable)
        requireView().findViewById<TextView>(R.id.lbl_user_margin_val) .text = ThemeUtils.formatPriceTwoDecimals(rMSSubLimits.marginUtilized)
        // Only the cash label is shrunk, since large amounts can wrap it onto a second line.
        shrinkTextToFit(lblCashVal)
    }
/**
 * Each loop pass overwrites the same three labels, so with two entries the labels end up showing
 * the second entry's values until the spinner selection replaces them; every entry's limit object
 * is stored under its header. A response with an empty list hides the spinner and leaves the
 * previous labels and balanceListResponse in place.
 */
@SuppressLint("SetTextI18n")
override fun showBalances(mBalance: BalanceListResponse) {
    try {
        if (isAdded) {
            view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayout)?.isRefreshing = false
            limitHeaders.clear()

            if (mBalance.balanceList.isNotEmpty()) {
                balanceListResponse = mBalance

                for (i in 0 until mBalance.balanceList.size) {
                    // Bind cash and margin details first
                    requireView().findViewById<TextView>(R.id.lbl_cash_val).text = ThemeUtils.formatPriceTwoDecimals(mBalance.balanceList[i].limitObject.marginAvailable.cashMarginAvailable)
                    requireView().findViewById<TextView>(R.id.lbl_net_margin_val).text = ThemeUtils.formatPriceTwoDecimals(mBalance.balanceList[i].limitObject.rMSSubLimits.netMarginAvailable)
                    requireView().findViewById<TextView>(R.id.lbl_user_margin_val).text = ThemeUtils.formatPriceTwoDecimals(mBalance.balanceList[i].limitObject.rMSSubLimits.marginUtilized)

                    // Store limit objects
                    limitObjects[mBalance.balanceList[i].limitHeader] = mBalance.balanceList[i].limitObject

                    // Set selected limit header
                    if (!mBalance.balanceList[i].limitHeader.equals("null", true)) {
                        // The match ignores case, so "NULL" or "Null" headers are skipped as well.
                        selectedLimitHeader = mBalance.balanceList[i].limitHeader
                    }
                    selectedLimitHeader?.let { limitHeaders.add(it) }
                }

                // Setup the limits spinner if there are limit headers
                if (limitHeaders.isNotEmpty()) {
                    // Rebuilt on every balance response so the adapter reflects the freshly
                    // cleared and refilled header list.
                    setupLimitsSpinner()
                } else {
                    requireView().findViewById<DynamicWidthSpinner>(R.id.spinnerLimitsAvailable).visibility = View.VISIBLE
                    requireView().findViewById<DynamicWidthSpinner>(R.id.spinnerLimitsAvailable).visibility = View.GONE
                }
            } else {
                // With no balance entries there is nothing to choose between, so the spinner is
                // removed from layout.
                requireView().findViewById<DynamicWidthSpinner>(R.id.spinnerLimitsAvailable).visibility = View.GONE
            }
        }
        // Sits outside the isAdded check, so the loaded-flag barrier is still evaluated after the
        // fragment is detached.
        showEmptyState()
    } catch (e: Exception) {
        // Failures such as requireView on a destroyed view or a cast error are printed and
        // swallowed, so the barrier call above is skipped when one occurs.
        e.printStackTrace()
    }
}

    /**
     * Obtains the view model from this fragment's store through the injected factory, so it lives
     * as long as the fragment, and keeps it in dashBoardViewModel for the callbacks.
     */
    override fun createViewModel(): HoldingsViewModel {
        dashBoardViewModel = ViewModelProviders.of(this, mViewModelFactory).get(HoldingsViewModel::class.java)
        return dashBoardViewModel
    }
    /**
     * Stops the refresh spinner before the snackbar; the snackbar is shown only if the coordinator
     * layout is still in the view.
     */
    override fun showMessage(message: String) {
        view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayout)?.isRefreshing = false
        view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutDashBoard)?.let {
            SnackbarHelper.showSnackbar(requireContext(), it, message)
        }
        showEmptyState()
    }

    /**
     * The two session codes clear the stored session and show a dialog through MainActivity; any
     * other code only shows a snackbar. Each branch still calls showEmptyState.
     */
    override fun showError(message: String, code: String) {
        view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayout)?.isRefreshing = false
        when(code) {
            "e-session-0007" -> {
                // Shows the server's own message in the dialog, unlike the next code, which shows
                // a localized session-expired text.
                dashBoardViewModel.dataManager.clearSession()
                (activity as MainActivity).showErrorDialog(message)
                showEmptyState()

            }
            "e-rds-0002" -> {
                dashBoardViewModel.dataManager.clearSession()
                val msg : String = resources.getString(R.string.session_is_expire_please_login_again)
                (activity as MainActivity).showErrorDialog(msg)
                showEmptyState()
            }
            else -> {
                view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutDashBoard)?.let {
                    SnackbarHelper.showSnackbar(
                        requireContext(),
                        it,
                        message
                    )
                }
                showEmptyState()
            }
        }
    }

    /**
     * Pull-to-refresh reruns the same four fetches as the first load, passing false where
     * onViewCreated passes true.
     */
    private fun setupSwipeRefresh(view: View) {
        SwipeRefreshBinder.instance.setUpRefresh(context, view,R.id.screenSwipeLayout,
            this.view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutDashBoard),
            object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    dashBoardViewModel.fetchHoldings(false)
                    dashBoardViewModel.fetchPositions(false)
                    dashBoardViewModel.fetchBalance(false)
                    dashBoardViewModel.fetchOrders(false)
                }
            })
    }

    /**
     * createViewModel must run first, since every later step and every callback reads
     * dashBoardViewModel; assigning view = this is what routes results back to this fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        createViewModel().view = this
        var str: String = resources.getString(R.string.dashboard)
        ToolbarHelper.setTitle(str, activity)

        // Hides the host's market spinner and shows its toolbar, dashboard tabs, notification
        // layout and search icon; the casts of context and activity assume the host is
        // MainActivity.
        activity?.findViewById<DynamicWidthSpinner>(R.id.marketSpinner)?.visibility = View.GONE
        (context as MainActivity).findViewById<Toolbar>(R.id.toolbar).visibility =
            View.VISIBLE
        (context as MainActivity).findViewById<TabLayout>(R.id.tab_layout_dashboard).visibility =
            View.VISIBLE

        (activity as MainActivity).findViewById<ConstraintLayout>(R.id.layoutNotification).visibility = View.VISIBLE
        (activity as MainActivity).findViewById<IconTextView>(R.id.icon_search).visibility = View.VISIBLE

        // For a user not logged in, no tile is clickable and nothing is fetched, so the labels
        // keep their layout defaults.
        if (dashBoardViewModel.isUserLoggedIn()) {
            //add money clicks
            view.findViewById<Button>(R.id.btn_add_money).setOnClickListener {
                val fragmentToShow = FundTransferTabFragment()
                replaceFragment(R.id.container, fragmentToShow, FundTransferTabFragment::class.java.name, true)
            }
            //go to positions screen
        requireView().findViewById<ConstraintLayout>(R.id.block_1_pos).setOnClickListener {
                val fragmentToShow = PositionsFragment()
                replaceFragment(R.id.container, fragmentToShow, PositionsFragment::class.java.name, true)
            }

            //go to orderStatus screen
            requireView().findViewById<ConstraintLayout>(R.id.block_3_pos).setOnClickListener {
                val fragmentToShow = OrderStatusTabFragment()
                replaceFragment(R.id.container, fragmentToShow, OrderStatusTabFragment::class.java.name, true)
            }

            //go to Trade Book fragment
            requireView().findViewById<LinearLayout>(R.id.block_5_pos).setOnClickListener {
                // The trade book tile opens OrderStatusTabFragment with the int argument TradeBook
                // = 1, while the open and rejected tiles pass an OrderBook string; these three use
                // a manual transaction with an untagged back-stack entry instead of
                // replaceFragment.
                val bundle = Bundle()
                bundle.putInt("TradeBook", 1)
                val fragment = OrderStatusTabFragment()
                fragment.arguments = bundle
                activity?.supportFragmentManager?.beginTransaction()?.let {
                    it.replace(R.id.container, fragment)
                    it.addToBackStack(null)
                    it.commit()
                }

            }

            //go to Open Order Book fragment
            requireView().findViewById<ConstraintLayout>(R.id.block_6_pos).setOnClickListener {
                val bundle = Bundle()
                bundle.putString("OrderBook", "Open")
                val fragment = OrderStatusTabFragment()
                fragment.arguments = bundle
                activity?.supportFragmentManager?.beginTransaction()?.let {
                    it.replace(R.id.container, fragment)
                    it.addToBackStack(null)
                    it.commit()
                }
            }

            requireView().findViewById<ConstraintLayout>(R.id.block_7_pos).setOnClickListener {
                val bundle = Bundle()
                bundle.putString("OrderBook", "Rejected")
                val fragment = OrderStatusTabFragment()
                fragment.arguments = bundle
                activity?.supportFragmentManager?.beginTransaction()?.let {
                    it.replace(R.id.container, fragment)
                    it.addToBackStack(null)
                    it.commit()
                }
            }
            requireView().findViewById<ConstraintLayout>(R.id.block_1_holdings).setOnClickListener{
                showHoldingsFragment()
            }

            requireView().findViewById<ConstraintLayout>(R.id.block_3_holdings).setOnClickListener{
                showHoldingsFragment()
            }

            requireView().findViewById<ConstraintLayout>(R.id.block_0_cash).setOnClickListener {
                val bundle = Bundle().apply {
                    // Passes null if no non-empty balance response has arrived yet.
                    putParcelable("BalanceList", balanceListResponse)
                }
                val fragment = BalanceFragment().apply {
                    arguments = bundle
                }
                activity?.supportFragmentManager?.beginTransaction()?.let {
                    it.replace(R.id.container, fragment)
                    it.addToBackStack(null)
                    it.commit()
                }
            }

            //swipe down to refresh
            setupSwipeRefresh(view)

            //call all the services at once
            dashBoardViewModel.fetchBalance(true)
            // These four fetches match the four loaded flags that showEmptyState waits on before
            // stopping the spinner.
            dashBoardViewModel.fetchPositions(true)
            dashBoardViewModel.fetchOrders(true)
            dashBoardViewModel.fetchHoldings(true)

            //get some value
            dashBoardViewModel.refreshPortfolioSummary()
            dashBoardViewModel.refreshFundsSummary()

            dashBoardViewModel.subscribeOrderUpdates()
        }
    }

    /**
     * Posted so the line count is read after layout. textSize is in pixels and onePx is pixels per
     * sp, so the quotient is the size in sp, and setTextSize(float) takes sp: at 2 px per sp, 16sp
     * is 32px, 32 / 2 - 1 gives 15sp. It re-posts itself until the text fits on one line.
     */
    private fun shrinkTextToFit(textView: TextView) {
        textView.post(Runnable {
            if (textView.getLineCount() > 1) {
                val onePx =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1f, resources.displayMetrics)

                textView.setTextSize(textView.getTextSize() / onePx - 1)
                shrinkTextToFit(textView)
            }
        })
    }

    /**
     * With onlyNew true the incoming list replaces orderList; with false the argument is ignored
     * and orderList is recounted as it stands. For example Open, Complete, Rejected and
     * PartiallyFilled give open 1, executed 1, others 1 and total 4, since statuses outside the
     * three groups count only toward the total.
     */
    override fun showOrders(orderBookResponse: List<Order>, onlyNew: Boolean) {
        try {
            if (isAdded) {
                if(onlyNew){
                    if (orderList.isNotEmpty()){
                        orderList.clear()
                    }
                    orderList.addAll(orderBookResponse)
                }
                val openValue = Linq.stream(orderList).count{it.nowOrderStatus=="OpenPending"||it.nowOrderStatus=="Open"||it.nowOrderStatus=="TriggerPending"||it.nowOrderStatus=="AMORequestReceived"||it.nowOrderStatus=="ModifyAfterMarketOrderReqReceived"}
                val completedValue = Linq.stream(orderList).count{it.nowOrderStatus=="Complete"}
                val othersValue = Linq.stream(orderList).count{it.nowOrderStatus=="Rejected"||it.nowOrderStatus=="Cancelled"||it.nowOrderStatus=="ReplaceReject"||it.nowOrderStatus=="CancelReject"||it.nowOrderStatus=="CancelledAfterMarketOrder"}
                requireView().findViewById<TextView>(R.id.lbl_executed_val). text = completedValue.toString()
                requireView().findViewById<TextView>(R.id.lbl_open_val). text = openValue.toString()
                requireView().findViewById<TextView>(R.id.lbl_others_val). text = othersValue.toString()
                requireView().findViewById<TextView>(R.id.lbl_tot_orders_value). text = orderList.size.toString()
            }
            showEmptyState()
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * Replaces the first order with a matching orderID and recounts; an order not already in the
     * list is dropped without any redraw.
     */
    override fun onOrderUpdated(order: Order) {
        for(i in 0 until orderList.size) {
            if (orderList[i].orderID==order.orderID){
                orderList[i] = order
                showOrders(orderList, false)
                break
            }
        }
    }
}
