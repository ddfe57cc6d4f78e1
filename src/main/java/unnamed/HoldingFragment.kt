/*
 * Shows the user's holdings as an expandable list and turns taps on a holding into buy, sell,
 * detail, chart or sell-authorization screens. onViewCreated builds the view model and views, and
 * the view model then calls back through the HoldingView methods: showItem rebuilds the list from
 * a new data provider, showMarketData applies live ticks, and the show*Message methods handle
 * errors and empty results. A single expandable item manager wraps the adapter, keeps one group
 * expanded at a time, and saves its expansion state across recreation. Ticks that arrive while the
 * list is being dragged are queued by the scroll listener and replayed once scrolling stops. Trade
 * flows check the exchange segment, product type and the EDIS and T1 authorization settings before
 * they open an order or authorization fragment.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.NinePatchDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.arhamshare.xts.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.chartIQ.ChartIQActivity
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity
import com.solnonex.xts.view.tradingView.TradingViewActivity
import javax.inject.Inject
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator

/**
 * Acts as the view model's navigator and as the click, group-expand and group-collapse listener
 * for the expandable list. All screen changes replace the host activity's container and add to the
 * back stack, so Back returns here.
 */
class HoldingFragment :
        BaseFragment<HoldingBinding, HoldingViewModel>(),
        HoldingView, View.OnClickListener,
        RecyclerViewExpandableItemManager.OnGroupCollapseListener,
        RecyclerViewExpandableItemManager.OnGroupExpandListener {

    /**
     * Set in setupViews and again in setupAdapter. showMarketData reads it only after checking
     * that the view model is initialized.
     */
    private lateinit var holdingExpandableAdapter: HoldingExpandableAdapter
    private var recyclerView: RecyclerView? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Holds the wrapped adapter built in setupAdapter. showItem checks it for non-null to tell
     * whether a list was built before and the views must be reset.
     */
    private var adapter: RecyclerView.Adapter<*>? = null
    private var holdingsData: HoldingExpandableDataProvider? = null
    /**
     * Recreated on each setupViews call, after the previous instance is released, and attached to
     * the RecyclerView in setupRecyclerView.
     */
    private var expandableItemManager: RecyclerViewExpandableItemManager? = null
    /**
     * True from the start of a drag until the list goes idle. While it is true, showMarketData
     * queues ticks in pendingMarketData instead of applying them.
     */
    private var pendingUpdate: Boolean = false
    /**
     * Set in onItemClicked together with selectedGroup. showMarketData redraws this dialog when a
     * tick matches the selected holding.
     */
    private var bottomDialog: Dialog? = null
    private lateinit var tValidations: TradeOrderValidator
    private var selectedGroup: AbstractExpandableDataProvider.Companion.GroupData? = null
    /**
     * Bundle key shared by onSaveInstanceState, which writes the expansion state, and setupViews,
     * which reads it back.
     */
    private val expandableStateKey = "RecyclerViewExpandableItemManager"
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    /**
     * One-element array holding the index of the single group the user expanded, or -1 before any
     * expansion.
     */
    val expandedPosition = intArrayOf(-1)
    /**
     * Ticks buffered during a drag. The scroll listener replays them in arrival order and then
     * replaces the list with a new empty one.
     */
    private var pendingMarketData: ArrayList<MarketData> = ArrayList<MarketData>()
    private val scrollListener = ScrollListener()
    override fun getBindingVariable(): Int = 32

    override fun getLayoutRes(): Int = R.layout.fragment_holding

    lateinit var holdingViewModel: HoldingViewModel

    /**
     * Hides the filter bar and the list and shows the no-data text. It runs on the UI thread so
     * that view-model callbacks can call it from any thread.
     */
    fun showEmptyState() {
        activity?.runOnUiThread {
            view?.findViewById<ConstraintLayout>(R.id.filterLayout)?.visibility = View.GONE
            view?.findViewById<RecyclerView>(R.id.recycler_view_Holding)?.visibility = View.GONE
            view?.findViewById<TextView>(R.id.noHoldingDataFound)?.visibility = View.VISIBLE
        }
    }

    /**
     * Obtains the view model through the injected factory and keeps it in holdingViewModel.
     * onViewCreated must call this before any code that reads holdingViewModel.
     */
    override fun createViewModel(): HoldingViewModel {
        holdingViewModel = ViewModelProviders.of(this, mViewModelFactory).get(HoldingViewModel::class.java)
        return holdingViewModel
    }

    /**
     * Only expansions made by the user are handled. For example, with group 2 already open,
     * expanding group 5 collapses 2, stores 5 and scrolls 5 into view. Expansions made by code,
     * such as a state restore, leave expandedPosition unchanged.
     */
    override fun onGroupExpand(groupPosition: Int, fromUser: Boolean, payload: Any?) {
        if (fromUser) {
            // Only one group stays expanded at a time
            if (expandedPosition[0] >= 0 && expandedPosition[0] != groupPosition) {
                expandableItemManager?.collapseGroup(expandedPosition[0])
            }
            expandedPosition[0] = groupPosition
            setExpandedItemOffset(groupPosition)
        }
    }

    override fun onGroupCollapse(groupPosition: Int, fromUser: Boolean, payload: Any?) {

    }


    /**
     * Clears the view model's subscribed instruments and resets the refreshing flag, so the next
     * showItem starts with a fresh subscription and pull-to-refresh is not left active.
     */
    public override fun onPause() {
        super.onPause()
        holdingViewModel.getSubscribedInstruments().clear()
        holdingViewModel.setRefreshing(false)
    }

    /**
     * Needs setupViews to have created expandableItemManager first; otherwise the wrapped adapter
     * is null and the list shows nothing. The data provider goes to the view model before the
     * adapter is built, so the adapter can read the new data. Loading is cleared only after the
     * RecyclerView is wired.
     */
    fun setupAdapter() {
        holdingViewModel.dataProvider = holdingsData
        holdingExpandableAdapter = HoldingExpandableAdapter(holdingViewModel, context!!)
        val wrappedAdapter = expandableItemManager?.createWrappedAdapter(holdingExpandableAdapter)
        adapter = wrappedAdapter
        setupRecyclerView()

        holdingViewModel.setIsLoading(false)
    }

    /**
     * Scrolls the expanded group into view, using the item height as the group's child height and
     * a 16 dp margin at top and bottom. For example, at density 2.0 the margin is 32 px.
     */
    fun setExpandedItemOffset(groupPosition: Int) {
        val listItemHeight = context!!.resources.getDimensionPixelSize(R.dimen.list_item_height)
        val scroll = (16 * context!!.resources.displayMetrics.density).toInt()

        expandableItemManager?.scrollToGroup(groupPosition, listItemHeight, scroll, scroll)
    }

    /**
     * Can run again on every data refresh. All existing item decorations are removed first, so
     * dividers and shadows do not stack up. The shadow decorator is added only below API 21.
     * Attaching the manager comes last, after the layout manager and the wrapped adapter are in
     * place.
     */
    fun setupRecyclerView() {
        val animator = RefactoredDefaultItemAnimator()
        animator.supportsChangeAnimations = false
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
        recyclerView?.itemAnimator = animator
        recyclerView?.setHasFixedSize(false)
        while ((recyclerView?.itemDecorationCount ?: 0) > 0) recyclerView?.removeItemDecorationAt(0)
        if (!isAndroidLollipopOrAbove) {
            recyclerView?.addItemDecoration(ItemShadowDecorator(ContextCompat.getDrawable(context!!, R.drawable.material_shadow_z1) as NinePatchDrawable))
        }
        recyclerView?.addItemDecoration(SimpleListDividerDecorator(ContextCompat.getDrawable(context!!, R.drawable.list_divider_h), true))
        expandableItemManager?.attachRecyclerView(recyclerView!!)
    }

    val isAndroidLollipopOrAbove: Boolean
        get() = Build.VERSION.SDK_INT >= 21

    /**
     * Opens the holding's bottom dialog and remembers the holding for live updates. The buy block
     * leads to onGroupRemoved and the sell block to onGroupSelected; each dismisses the dialog
     * first.
     */
    override fun onItemClicked(item: AbstractExpandableDataProvider.Companion.GroupData) {
        selectedGroup = item
        val detailsDialog = HoldingsDetailsDialog()
        bottomDialog = detailsDialog.createHoldingsDialog(context!!, R.layout.bottom_dialog_holding, item, holdingViewModel.getHoldingDetails())
        bottomDialog?.findViewById<ConstraintLayout>(R.id.block_buy)?.setOnClickListener {
            bottomDialog?.dismiss()
            onGroupRemoved(item)
        }
        bottomDialog?.findViewById<ConstraintLayout>(R.id.block_sell)?.setOnClickListener {
            bottomDialog?.dismiss()
            onGroupSelected(item)
        }
        bottomDialog?.findViewById<IconTextView>(R.id.lblClose)?.setOnClickListener {
            bottomDialog?.dismiss()
        }
    }

    /**
     * Opens a BUY order for the holding. A null segment name means the exchange segment is not
     * assigned to the user, so an alert is shown and nothing else happens. Auth_Qty and
     * usedQuantity are passed as -1 for buys. A logged-out user is sent to login with the same
     * bundle.
     */
    override fun onGroupRemoved(item: AbstractExpandableDataProvider.Companion.GroupData) {
        val group = item.data as HoldingsList
        val segmentName = SettingsCache.instance.getSegmentName(group.exchangeSegment.toString())
        if (segmentName == null) {
            val exchangeSegmentAlertDialog = AlertDialog.Builder(context)
                    .setTitle(context?.resources?.getString(R.string.XTS_Mobile_Trader))
                    .setMessage(context?.resources?.getString(R.string.exchange_segment_is_not_assigned_to_user))
                    .setPositiveButton(android.R.string.ok) { dialog, which ->
                    }.create()
            exchangeSegmentAlertDialog.show()
            DialogHelper.adjustButtonTextSize(exchangeSegmentAlertDialog)
            return
        }
        val bundle = Bundle()
        bundle.putLong("exchangeInstrumentID", group.exchangeInstrumentId)
        bundle.putInt("exchangeSegment", group.exchangeSegment)
        bundle.putInt("Holdings", 18)
        bundle.putString("ProductType", group.productCode)
        bundle.putString("OrderType", "BUY")
        bundle.putInt("Auth_Qty", -1)
        bundle.putInt("usedQuantity", -1)
        bundle.putString("navigationScreenName", OrderFragment::class.java.name)

        if (holdingViewModel.isUserLoggedIn()) {
            val transaction = (context as MainActivity).supportFragmentManager.beginTransaction()
            val orderFragment = OrderFragment()
            orderFragment.setArguments(bundle)
            transaction.replace(R.id.container, orderFragment)
            transaction.addToBackStack(null as String?)
            transaction.commit()
        } else {
            openLogin(bundle)
        }
    }

    /**
     * Updates the total-holdings label with count and shows the sell-authorization button when the
     * user is not exempt and EDIS is available. This method never hides the button.
     */
    @SuppressLint("SetTextI18n")
    override fun removeAt(count: Int) {
        activity?.runOnUiThread {
            view?.findViewById<TextView>(R.id.holdingCount)?.setText(resources.getString(R.string.totalHolding) + " " + count.toString())

            if (!holdingViewModel.dataManager.isSellAuthorizationExempt() && SettingsCache.instance.isEdisAvailable()) {
                val sellAuthorizeButton = view?.findViewById<Button>(R.id.buttonSellAuthorization)
                sellAuthorizeButton?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Opens the instrument detail screen for the holding, keyed by instrument id and exchange
     * segment.
     */
    override fun onGroupExpanded(item: AbstractExpandableDataProvider.Companion.GroupData) {
        val group = item.data as HoldingsList
        val transaction = (context as MainActivity).supportFragmentManager.beginTransaction()
        val instrumentDetailFragment = InstrumentDetailFragment()
        val details = Bundle()
        details.putLong("exchangeInstrumentID", group.exchangeInstrumentId)
        details.putInt("exchangeSegment", group.exchangeSegment)
        instrumentDetailFragment.setArguments(details)
        transaction.replace(R.id.container, instrumentDetailFragment)
        transaction.addToBackStack(InstrumentDetailFragment::class.java.name)
        transaction.commit()
    }

    /**
     * Starts a SELL (square-off) for the holding. It returns early if the segment is not assigned
     * or if the segment's product types lack CNC. Any exception in the flow is caught and only
     * printed.
     */
    override fun onGroupSelected(item: AbstractExpandableDataProvider.Companion.GroupData) {
        try {
            val group = item.data as HoldingsList
            val segmentName = SettingsCache.instance.getSegmentName(group.exchangeSegment.toString())
            if (segmentName == null) {
                val exchangeSegmentAlertDialog = AlertDialog.Builder(context)
                        .setTitle(context?.resources?.getString(R.string.XTS_Mobile_Trader))
                        .setMessage(context?.resources?.getString(R.string.exchange_segment_is_not_assigned_to_user))
                        .setPositiveButton(android.R.string.ok) { dialog, which ->
                        }.create()
                exchangeSegmentAlertDialog.show()
                DialogHelper.adjustButtonTextSize(exchangeSegmentAlertDialog)
                return
            }
            val ProductValue = ThemeUtils.getProductTypes(group.exchangeSegment)
            if (!ProductValue.contains("CNC")) {
                val productTypeAlertDialog = AlertDialog.Builder(context)
                        .setTitle(context?.resources?.getString(R.string.XTS_Mobile_Trader))
                        .setMessage(context?.resources?.getString(R.string.CNC_holding_not_assigned))
                        .setPositiveButton(android.R.string.cancel) { dialog, which ->
                        }.create()
                productTypeAlertDialog.show()
                DialogHelper.adjustButtonTextSize(productTypeAlertDialog)
                return
            }

            val details = Bundle()
            // Example: value 10, value1 5, usedQty 3 and authorizeQuantity 0, with EDIS on and T1
            // on. The base quantity is 15, sq_Off_Qty is 12 and total_Quantity is -3.
            // calculate_eDIS works out to the base quantity minus authorizeQuantity, which here is
            // 15.
            val (value, value1) = ThemeUtils.getHoldingQuantities(group, holdingViewModel.getHoldingDetails())
            val sq_Off_Qty = computeSquareOffQty(value, value1) - group.usedQty.toInt()
            val total_Quantity = group.authorizeQuantity - group.usedQty.toInt()
            val calculate_eDIS = computeSquareOffQty(value, value1) - group.usedQty.toInt() - total_Quantity
            // Nothing is left to sell after subtracting the quantity already used, so a message is
            // shown instead of an order screen.
            if (sq_Off_Qty <= 0) {
                tValidations.showMessage(java.lang.String.format(context!!.resources.getString(R.string.can_not_place_square_off_order), group.description, group.usedQty, sq_Off_Qty))
                return
            }
            // With EDIS required and canSquareOff true, the T1 setting decides the route: sell
            // authorization marked as an exit, or an order with quantity only. Every other case
            // opens an order that also carries the authorized and used quantities.
            if (!holdingViewModel.dataManager.isSellAuthorizationExempt() && SettingsCache.instance.isEdisAvailable() && canSquareOff(group, calculate_eDIS)) {
                if (SettingsCache.instance.isT1AuthEnabled()) {
                    val holdingsQuantityFragment = SellAuthorizationFragment()
                    val bundle = Bundle()
                    bundle.putParcelableArrayList("detailsModel", holdingViewModel.getHoldingDetails())
                    bundle.putString("SYMBOL", group.tradingSymbol)
                    bundle.putBoolean("isExit", true)
                    holdingsQuantityFragment.setArguments(bundle)
                    val transaction = (context as MainActivity).supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.container, holdingsQuantityFragment)
                    transaction.addToBackStack(this@HoldingFragment.javaClass.name)
                    transaction.commit()
                } else {
                    details.putLong("exchangeInstrumentID", group.exchangeInstrumentId)
                    details.putInt("exchangeSegment", group.exchangeSegment)
                    details.putInt("Holdings", 18)
                    details.putString("ProductType", group.productCode)
                    details.putString("OrderType", "SELL")
                    details.putString("quantity", sq_Off_Qty.toString())
                    details.putString("navigationScreenName", OrderFragment::class.java.name)
                    if (holdingViewModel.isUserLoggedIn()) {
                        val transaction = (context as MainActivity).supportFragmentManager.beginTransaction()
                        val orderFragment = OrderFragment()
                        orderFragment.setArguments(details)
                        transaction.replace(R.id.container, orderFragment)
                        transaction.addToBackStack("javaClass")
                        transaction.commit()
                    } else {
                        openLogin(details)
                    }
                }
            } else {
                details.putLong("exchangeInstrumentID", group.exchangeInstrumentId)
                details.putInt("exchangeSegment", group.exchangeSegment)
                details.putInt("Holdings", 18)
                details.putString("ProductType", group.productCode)
                details.putString("OrderType", "SELL")
                details.putInt("Auth_Qty", group.authorizeQuantity)
                details.putString("quantity", sq_Off_Qty.toString())
                details.putInt("usedQuantity", group.usedQty.toInt())
                details.putString("navigationScreenName", OrderFragment::class.java.name)
                if (holdingViewModel.isUserLoggedIn()) {
                    val transaction = (context as MainActivity).supportFragmentManager.beginTransaction()
                    val holdingsQuantityFragment = OrderFragment()
                    holdingsQuantityFragment.setArguments(details)
                    transaction.replace(R.id.container, holdingsQuantityFragment)
                    transaction.addToBackStack("javaClass")
                    transaction.commit()
                } else {
                    openLogin(details)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // With EDIS and without T1 authorisation only the first quantity counts
    private fun computeSquareOffQty(value: Int, value1: Int): Int {
        if (!holdingViewModel.dataManager.isSellAuthorizationExempt() && SettingsCache.instance.isEdisAvailable()) {
            return if (SettingsCache.instance.isT1AuthEnabled()) {
                value + value1
            } else {
                value
            }
        } else {
            return value + value1
        }
    }

    /**
     * Sell authorization opens without the exit flag, unlike the square-off path in
     * onGroupSelected. The tab toggle flips the dashboard tab layout between visible and gone and
     * swaps the arrow glyph to match.
     */
    public override fun onClick(v: View) {
        if (v.id === R.id.buttonSellAuthorization) {
            // setup holdings for only Edis.
            val holdingsQuantityFragment = SellAuthorizationFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList("detailsModel", holdingViewModel.getHoldingDetails())
            bundle.putBoolean("isExit", false)
            holdingsQuantityFragment.setArguments(bundle)
            val transaction = (context as MainActivity).supportFragmentManager.beginTransaction()
            transaction.replace(R.id.container, holdingsQuantityFragment)
            transaction.addToBackStack(InstrumentDetailFragment::class.java.name)
            transaction.commit()

        } else if (v.id === R.id.openTabHolding) {
            if (activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility == View.GONE) {
                activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.VISIBLE
                val iconDropDownArrow = view?.findViewById<IconTextView>(R.id.iconDropDownArrow)
                iconDropDownArrow?.setText(getString(R.string.font_down_bold_arrow))
            } else {
                activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.GONE
                val iconDropDownArrow = view?.findViewById<IconTextView>(R.id.iconDropDownArrow)
                iconDropDownArrow?.setText(getString(R.string.font_up_bold_arrow))
            }
        }
    }

    /**
     * Chooses the chart screen by the stored chart preference. Preference 1 opens the activity
     * imported from the chartIQ package with the instrument id and segment, preference 3 goes
     * through openTradingView, and any other value does nothing.
     */
    override fun showGroupDetails(item: AbstractExpandableDataProvider.Companion.GroupData) {
        val group = item.data as HoldingsList
        if (ThemeUtils.getChartPreference(context!!) == 1) {
            val intent = Intent(context, ChartIQActivity::class.java)
            intent.putExtra("exchangeInstrumentID", group.exchangeInstrumentId)
            intent.putExtra("exchangeSegment", group.exchangeSegment)
            context!!.startActivity(intent)
        } else if (ThemeUtils.getChartPreference(context!!) == 3) {
            openTradingView(item)
        }
    }

    /**
     * Returns false whenever authorizeQuantity is positive, and also when usedQty is below
     * authorizeQuantity. Otherwise it returns whether total is non-zero. For example,
     * authorizeQuantity 0, usedQty 0 and total 15 give true, while authorizeQuantity 5 gives
     * false.
     */
    fun canSquareOff(holding: HoldingsList, total: Int): Boolean {
        return if (holding.authorizeQuantity > 0) {
            false
        } else if (holding.usedQty.toInt() < holding.authorizeQuantity) {
            false
        } else {
            total != 0
        }
    }

    /**
     * Called from onViewCreated with the saved bundle and from showItem with null. It resets the
     * RecyclerView and the expandable manager; setupAdapter later installs the wrapped adapter and
     * the separate layoutManager kept here.
     */
    fun setupViews(savedInstanceState: Bundle?) {
        recyclerView = view?.findViewById<RecyclerView>(R.id.recycler_view_Holding)
        holdingExpandableAdapter = HoldingExpandableAdapter(holdingViewModel, context!!)
        val linearLayoutManager = LinearLayoutManager(context)
        recyclerView?.setLayoutManager(linearLayoutManager)
        recyclerView?.setAdapter(holdingExpandableAdapter)

        layoutManager = LinearLayoutManager(context)
        var savedState: Parcelable? = null
        if (savedInstanceState != null) {
            savedState = savedInstanceState.getParcelable(expandableStateKey)
        }

        // A null state starts with every group collapsed. showItem passes null for each later
        // list, so a restored expansion state applies to the first build only.
        expandableItemManager?.release()
        expandableItemManager = RecyclerViewExpandableItemManager(savedState)
        expandableItemManager?.setOnGroupExpandListener(this)
        expandableItemManager?.setOnGroupCollapseListener(this)
        // Removing the listener before adding it stops repeated setupViews calls from registering
        // the same scroll listener twice.
        recyclerView?.removeOnScrollListener(scrollListener)
        recyclerView?.addOnScrollListener(scrollListener)
    }

    /**
     * Starts login through the host activity with request code 10, so the result goes to the
     * activity's onActivityResult, not to this fragment. The order bundle goes along as extras.
     */
    private fun openLogin(bundle: Bundle) {
        val loginIntent = Intent(context, LoginActivity::class.java)
        loginIntent.putExtras(bundle)
        (context as Activity).startActivityForResult(loginIntent, 10)
    }

    /**
     * Requires the group's marketData to be non-null, because the non-null assertion throws
     * otherwise. The tick is passed along with the instrument id and segment under chart source
     * 200.
     */
    fun openTradingView(data: AbstractExpandableDataProvider.Companion.GroupData) {
        val group = data.data as HoldingsList
        val intent = Intent(activity, TradingViewActivity::class.java)
        intent.putExtra("CHARTSOURCE", 200)
        intent.putExtra("MarketDataQuotesResponse", data.marketData!!)
        intent.putExtra("exchangeInstrumentID", group.exchangeInstrumentId)
        intent.putExtra("exchangeSegment", group.exchangeSegment)
        startActivity(intent)
    }

    /**
     * Treats the argument as a string resource id and shows that string as a short toast.
     */
    override fun setPosition(postion: Int) {
        Toast.makeText(context!!, resources.getString(postion), Toast.LENGTH_SHORT).show()
    }

    override fun showTitle(message: String) {
        Toast.makeText(context!!, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * A pull only sets the view model's refreshing flag, and only when a refresh is not already in
     * progress, so repeated pulls during a refresh are ignored.
     */
    private fun setupSwipeRefresh(view: View) {
        SwipeRefreshBinder.instance.setUpRefresh(context,
                view,
                R.id.screenSwipeLayoutHolding,
                getView()?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutHolding),
                object : SwipeRefreshLayout.OnRefreshListener {
                    override fun onRefresh() {
                        if (!holdingViewModel.isRefreshing()) {

                            holdingViewModel.setRefreshing(true)
                        }
                    }
                })
    }

    /**
     * Runs on the UI thread and only while the fragment is attached. It stops the refresh spinner
     * and shows the list. A second or later call rebuilds the manager with null state before
     * installing data, so every group starts collapsed. Market data is subscribed and the summary
     * updated only after the adapter exists.
     */
    override fun showItem(data: HoldingExpandableDataProvider) {

        try {
            if (isAdded) {
                activity?.runOnUiThread {
                    view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayoutHolding)?.setRefreshing(false)
                    if (view?.findViewById<RecyclerView>(R.id.recycler_view_Holding) != null) {
                        view?.findViewById<RecyclerView>(R.id.recycler_view_Holding)?.visibility = View.VISIBLE
                        view?.findViewById<TextView>(R.id.noHoldingDataFound)?.visibility = View.GONE
                    }
                    if (adapter != null) setupViews(null)
                    holdingsData = data
                    view?.findViewById<ConstraintLayout>(R.id.filterLayout)?.visibility = View.VISIBLE
                    setupAdapter()
                    holdingViewModel.subscribeMarketData()
                    holdingViewModel.updateHoldingsSummary()

                }
            }

        } catch (e: Exception) {
            holdingViewModel.setIsLoading(false)
            e.printStackTrace()
        }
    }

    /**
     * Acts only while the view model has a selected holding. The add-to-watchlist dialog is shown
     * when at least one group passes WatchlistFilter. An empty list and a list with no watchlist
     * groups both end in the same toast.
     */
    override fun showList(groupEntity: List<GroupEntity>) {
        try {
            if (holdingViewModel.getSelectedItem() != null) {
                if (groupEntity.size > 0) {
                    val count = Linq.of(groupEntity).filter(WatchlistFilter).count()
                    if (count == 0) {
                        Toast.makeText(context, getString(R.string.noWatchlistFound), Toast.LENGTH_SHORT).show()
                        return
                    }
                    val markertData = holdingViewModel.getSelectedItem()
                    val data = markertData?.data as HoldingsList
                    var addScripDialogHelper = AddScripDialogHelper()
                    val dialog = addScripDialogHelper.createAddScripDialog(context!!, R.layout.bottom_dialog_add_scrip_watchlist, groupEntity, data.exchangeSegment, data.exchangeInstrumentId, holdingViewModel)
                    dialog.findViewById<Button>(R.id.btnCancelWatchlist).setOnClickListener(DialogDismissListener(dialog))
                    dialog.findViewById<IconTextView>(R.id.btmDialogClose).setOnClickListener(CloseDialogListener(dialog))
                    dialog.setOnCancelListener(DialogCancelListener(dialog))

                } else {
                    Toast.makeText(context, getString(R.string.noWatchlistFound), Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Always switches to the empty state when the layout is present. A snackbar appears unless the
     * message equals the no-data string, ignoring case.
     */
    override fun showMessage(message: String) {
        if (view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutHolding) != null) {
            view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayoutHolding)?.setRefreshing(false)
            showEmptyState()
            if (!message.equals(resources.getString(R.string.no_data_available), ignoreCase = true)) {
                SnackbarHelper.showSnackbar(context!!,
                        requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutHolding), message)
            }
        }
    }

    /**
     * Shows a snackbar only for a non-blank message; errorCode is not used here.
     */
    override fun showErrorMessage(errorCode: Int, message: String?) {
        if (view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutHolding) != null && !message.isNullOrBlank()) {
            SnackbarHelper.showSnackbar(context!!,
                    requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutHolding), message)
        }
    }

    override fun showEmpty() {
        if (view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutHolding) != null) {
            view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayoutHolding)?.setRefreshing(false)
            showEmptyState()
        }
    }

    /**
     * The two listed codes clear the session and hand the message to the main activity's error
     * dialog. Otherwise the no-data string shows the empty state, messages containing "Data Not
     * Available" are suppressed, and anything else becomes a snackbar.
     */
    override fun showTitledMessage(message: String, code: String) {
        view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayoutHolding)?.setRefreshing(false)
        if (code.equals("e-session-0007") || code.equals("e-rds-0002")) {
            holdingViewModel.dataManager.clearSession()
            (activity as MainActivity).showErrorDialog(message)
        } else if (view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutHolding) != null) {
            if (message.equals(context!!.getString(R.string.no_data_available), ignoreCase = true)) {
                showEmptyState()
            } else if (!message.contains("Data Not Available", true)) {
                SnackbarHelper.showSnackbar(context!!, requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutHolding), message)
            }
        }
    }

    /**
     * Order matters: the view model must exist before setNavigator, and tValidations must be set
     * before any sell flow runs. Both click listeners forward to onClick with the matching view.
     */
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel()
        holdingViewModel.setNavigator(this)
        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
        activity?.findViewById<DynamicWidthSpinner>(R.id.marketSpinner)?.visibility = View.GONE
        activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.VISIBLE
        (activity as MainActivity).findViewById<IconTextView>(R.id.icon_MarketStatus).visibility = View.GONE
        (activity as MainActivity).findViewById<ConstraintLayout>(R.id.layoutNotification).visibility = View.VISIBLE
        (activity as MainActivity).findViewById<IconTextView>(R.id.icon_search).visibility = View.VISIBLE

        tValidations = TradeOrderValidator(context!!)
        var holdingsTitle = resources.getString(R.string.titleHoldings)
        ToolbarHelper.instance.setTitle(holdingsTitle, activity)
        setupViews(savedInstanceState)
        setupSwipeRefresh(view)
        view.findViewById<FrameLayout>(R.id.openTabHolding).setOnClickListener(View.OnClickListener { onClick(view.findViewById(R.id.openTabHolding)) })
        view.findViewById<Button>(R.id.buttonSellAuthorization).setOnClickListener(View.OnClickListener { onClick(view.findViewById(R.id.buttonSellAuthorization)) })

    }

    /**
     * Drops ticks until the view model is initialized, holding details exist and the adapter has
     * at least one group. Accepted ticks update the list rows, and the open details dialog too
     * when the tick matches the selected holding.
     */
    override fun showMarketData(marketData: MarketData) {
        activity?.runOnUiThread {
            if (isAdded) {
                if (this::holdingViewModel.isInitialized && holdingViewModel.getHoldingDetails() != null && holdingExpandableAdapter.getGroupCount() > 0) {
                    // Ticks arriving while the list is dragged are applied once scrolling stops
                    if (!pendingUpdate) {
                        holdingExpandableAdapter.updateHoldingValues(marketData)
                        if (bottomDialog != null) {
                            val group = selectedGroup?.data as HoldingsList
                            val exchangeSegment = marketData.exchangeSegment
                            // The match key is the instrument id, an underscore, and the segment
                            // name, or an empty name when none is found. It is compared with the
                            // holding's symbol and bseSymbol.
                            val searchredTokenModel = marketData.exchangeInstrumentID.toString() + "_" + SettingsCache.getSegmentOrEmpty(exchangeSegment.toString())
                            if (group.symbol == searchredTokenModel || group.bseSymbol == searchredTokenModel) {
                                // Collateral value is quantity times price, less the haircut percentage
                                if (group.valuationType != "NONE" && group.valuationType != "LT") {
                                    if (group.valuationType == "CL") {
                                        val nse_without_hair_cut = group.closePrice.toDouble() * group.collateralQty.toInt()
                                        val hairCut_nse = (group.closePrice.toDouble() * group.collateralQty.toInt() * group.hairCut.toDouble()) / 100
                                        group.nseCollateralValuation = (nse_without_hair_cut - hairCut_nse).toString()
                                    }
                                } else if (group.nseLTP.toDouble() > 0.0 && group.symbol == searchredTokenModel) {
                                    val lastTradedPrice = marketData.touchline.lastTradedPrice
                                    val nse_without_hair_cut = lastTradedPrice * group.collateralQty.toInt()
                                    val hairCut_nse = (lastTradedPrice * group.collateralQty.toInt() * group.hairCut.toDouble()) / 100
                                    group.nseCollateralValuation = (nse_without_hair_cut - hairCut_nse).toString()
                                } else if (group.bseLTP.toDouble() > 0.0) {
                                    val lastTradedPrice = marketData.touchline.lastTradedPrice
                                    val bse_without_hair_cut = lastTradedPrice * group.collateralQty.toInt()
                                    val hairCut_bse = (lastTradedPrice * group.collateralQty.toInt() * group.hairCut.toDouble()) / 100
                                    group.bseCollateralValuation = (bse_without_hair_cut - hairCut_bse).toString()
                                }
                                selectedGroup?.data = group
                                selectedGroup?.marketData = marketData
                                var detailsDialog = HoldingsDetailsDialog()
                                detailsDialog.showHoldingsDetails(bottomDialog!!, selectedGroup, holdingViewModel.getHoldingDetails())
                            }
                        }

                    } else {
                        pendingMarketData.add(marketData)
                    }
                }
            }
        }
    }

    /**
     * Keeps only groups whose isWatchlist is true; showList counts them to decide whether the add
     * dialog can open.
     */
    object WatchlistFilter : Predicate<GroupEntity> {
        override fun apply(groupEntity: GroupEntity): Boolean {
            return groupEntity.isWatchlist()
        }

    }

    /**
     * Dragging sets pendingUpdate so incoming ticks are queued. Going idle clears the flag before
     * replaying, so the replayed ticks are applied rather than queued again. The settling state
     * leaves the flag as it was.
     */
    inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

            try {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    pendingUpdate = false

                    if (!pendingMarketData.isEmpty()) {
                        val size = pendingMarketData.size
                        for (i in 0 until size) {
                            showMarketData(pendingMarketData[i])
                        }
                        pendingMarketData = ArrayList<MarketData>()
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    pendingUpdate = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Dismisses the add-to-watchlist dialog from its cancel button.
     */
    internal class DialogDismissListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    internal class CloseDialogListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    /**
     * Dismisses the dialog when it is cancelled, for example by Back or an outside touch.
     */
    internal class DialogCancelListener(private val dialog: Dialog) : DialogInterface.OnCancelListener {
        override fun onCancel(arg0: DialogInterface) {
            dialog.dismiss()
        }
    }

    /**
     * Saves the expand and collapse state under expandableStateKey, which setupViews reads back on
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        expandableItemManager?.let { outState.putParcelable(expandableStateKey, it.savedState) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Shows an undo snackbar after a scrip is added. The undo action removes that scrip from
     * groupName through the view model.
     */
    override fun showItemWithLabel(scrip: ScripInfo, groupName: String) {
        val coordinatorLayout = requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutHolding)
        SnackbarHelper.showActionSnackbar(
                coordinatorLayout,
                resources.getString(R.string.symbol_added_successfully),
                context!!,
                getString(R.string.undo),
                Snackbar.LENGTH_LONG,
                object : SnackbarHelper.ActionCallback {
                    override fun onAction(action: String, vararg data: Any) {
                        holdingViewModel.removeScripFromGroup(groupName, scrip)
                    }
                }
        )
    }
}
