/*
 * Shows a list of market movers (top gainers or losers for one exchange) in an expandable
 * RecyclerView, with two spinners that choose the list and the exchange. onViewCreated sets things
 * up in a fixed order: it creates the presenter, builds the list and expandable manager, wires
 * swipe-to-refresh and the movers spinner, and starts observing the activity-scoped market type.
 * The exchange spinner is only built when that market type arrives. Spinner and refresh actions
 * call the presenter's load methods. The presenter answers through the listener overrides, which
 * rebuild the list, update rows or show the empty state. Taps on a group open an order screen, a
 * chart or instrument details.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.NinePatchDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.arhamshare.xts.R
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.view.chartDefault.ChartDefaultActivity
import com.solnonex.xts.view.chartIQ.ChartIQActivity
import com.solnonex.xts.view.chartSci.IxveVioActivity
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity

import kotlinx.android.synthetic.main.fragment_market_mover.*
import javax.inject.Inject
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator

/**
 * Serves as the presenter's listener, the expandable manager's expand and collapse listener, and a
 * click listener. Every navigation from a row assumes the host context is a MainActivity.
 */
class MarketMoverFragment : BaseFragment<SpinnerLayoutBinding,MarketMoverPresenter>(), ScripListener, View.OnClickListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener, RecyclerViewExpandableItemManager.OnGroupExpandListener {
    /**
     * Assigned only in createViewModel. onMarketTypeChanged checks isInitialized before using it.
     */
    lateinit var marketMoverViewModel: MarketMoverPresenter
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    /**
     * Rebuilt by initRecyclerView and loadMarketMovers. onMarketData reads its groupCount only
     * after dataProvider is set, and in this class that happens in onItemAction right after
     * initRecyclerView.
     */
    lateinit var marketMoverAdapter: MarketMoverAdapter


    /**
     * Created in initRecyclerView and reattached to the view in setupRecyclerView.
     */
    var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Wrapper produced by the expandable manager around marketMoverAdapter. The RecyclerView must
     * get this wrapper, not the raw adapter, for expansion to work.
     */
    var wrappedAdapter: RecyclerView.Adapter<*>? = null
    var recyclerView: RecyclerView? = null


    /**
     * Obtained with the activity as owner, so any fragment of the same activity asking for
     * SpinnerViewModel gets this instance.
     */
    private var sharedViewModel: SpinnerViewModel? = null

    private var exchangeAdapter: ArrayAdapter<String>? = null

    /**
     * Replaced on every initRecyclerView call, and the previous instance is released first.
     */
    var expandableItemManager: RecyclerViewExpandableItemManager? = null
    /**
     * Spinner position: 0 means gainers and 1 means losers. subscribeTo and unsubscribeFrom also
     * handle 2 to 5, but this spinner offers only two entries.
     */
    var selectedMoversIndex = 0
    /**
     * Numeric exchange code passed to the presenter. The start value matches the code the exchange
     * listener assigns to "NSE".
     */
    var selectedExchange = 1
    /**
     * Either "Equity" or "Commodity" as compared in setupExchangeSpinner, where it filters which
     * exchanges are offered.
     */
    private var marketType = "Equity"

    companion object {
        /**
         * Bundle key whose parcel initRecyclerView reads back to restore which groups were
         * expanded.
         */
        private const val EXPANDABLE_STATE_KEY = "RecyclerViewExpandableItemManager"
    }

    /**
     * One-element array holding the last group the user expanded. It stays NO_POSITION (-1) until
     * the first user expansion.
     */
    private val expandedGroupHolder = intArrayOf(RecyclerView.NO_POSITION)
    override fun getBindingVariable(): Int = 53


    override fun getLayoutRes(): Int {
        return R.layout.fragment_market_mover
    }

    override fun createViewModel(): MarketMoverPresenter {
        // Scoped to this fragment, so repeated calls with the same owner return the same presenter
        // instance.
        marketMoverViewModel = ViewModelProviders.of(this, mViewModelFactory).get(MarketMoverPresenter::class.java)
        return marketMoverViewModel
    }

    /**
     * Collapses are not recorded, so expandedGroupHolder still holds a group after the user
     * collapses it.
     */
    override fun onGroupCollapse(groupPosition: Int, fromUser: Boolean, payload: Any?) {}

    // Only user-driven expansions are tracked. When a different group was recorded earlier, the
    // manager's collapseGroup(Int) is handed that old position before the new one is stored. Re-opening the
    // same group skips that call.
    override fun onGroupExpand(groupPosition: Int, fromUser: Boolean, payload: Any?) {
        if (fromUser) {
            // group expanded
            if (expandedGroupHolder[0] >= 0 && expandedGroupHolder[0] != groupPosition) {
                expandableItemManager?.collapseGroup(expandedGroupHolder[0])
            }
            expandedGroupHolder[0] = groupPosition
            applyGroupPadding(groupPosition)
        }
    }

    /**
     * Posted to the UI thread because presenter callbacks may arrive on other threads. The null
     * check covers the case where the fragment has no view, which makes the synthetic reference
     * null.
     */
    fun showEmptyState() {
        activity?.runOnUiThread {
            if (recycler_view_market_mover != null) {
                recycler_view_market_mover.visibility = View.GONE
                noDataFound.visibility = View.VISIBLE
            }
        }


    }

    /**
     * Starts a BUY order for the tapped row. A logged-in user with the segment allowed gets
     * OrderFragment. A logged-in user without it gets the not-assigned dialog. A guest goes to the
     * login screen, with the same bundle passed as intent extras.
     */
    override fun onGroupOpened(item: AbstractExpandableDataProvider.Companion.GroupData) {


        // The numeric segment is turned into a string key for the SettingsCache lookup.
        val segment = SettingsCache.getSegmentOrEmpty(item.instrumentData?.exchangeSegment.toString())!!

        val bundle = Bundle()
        bundle.putLong("exchangeInstrumentID", item.instrumentData?.exchangeInstrumentID!!)
        bundle.putInt("exchangeSegment", item.instrumentData?.exchangeSegment!!)
        bundle.putString("OrderType", "BUY")
        bundle.putString("exchangeSegmentString", segment)
        bundle.putString("navigationScreenName", OrderFragment::class.java.name)

        if (marketMoverViewModel.isUserLoggedIn()) {
            val allowed = SettingsCache.instance.isSegmentAllowed(segment)
            if (allowed!!) {
                // This cast requires the host to be MainActivity. Any other host throws
                // ClassCastException.
                val mainActivity = context as MainActivity
                val fragment = OrderFragment()
                fragment.arguments = bundle
                val transaction = mainActivity.supportFragmentManager.beginTransaction()
                transaction.replace(R.id.container, fragment)
                // Putting the order screen on the back stack lets Back return to this list.
                transaction.addToBackStack(null)
                transaction.commit()
            } else {
                showExchangeNotAssigned()
            }
        } else {
            openLoginScreen(bundle)
        }

    }

    fun showExchangeNotAssigned() {
        DialogHelper.showCustomTitleDialog(context!!, 0,
                resources.getString(R.string.wentWrong),
                context!!.resources.getString(R.string.this_exchange_segment_not_assign_to_you),
                resources.getString(R.string.btnOk),
                false, NoOpDialogCallback())
    }

    /**
     * Callback that ignores the dialog result, so OK only dismisses the dialog.
     */
    class NoOpDialogCallback : DialogHelper.DialogCallback {
        override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {}
    }

    /**
     * Scrolls so the expanded group and its child row are visible. The child height comes from
     * list_item_height, and the top and bottom padding is 16dp in pixels. At density 2.0 the
     * padding is 32 px.
     */
    fun applyGroupPadding(groupPosition: Int) {
        val expandHeight = context!!.resources.getDimensionPixelSize(R.dimen.list_item_height)
        val padding = (context!!.resources.displayMetrics.density * 16).toInt()
        expandableItemManager?.scrollToGroup(groupPosition, expandHeight, padding, padding)
    }

    /**
     * Needs expandableItemManager to exist already, since it is force-unwrapped here. If there is
     * no data provider or no view, it shows the empty state instead.
     */
    fun loadMarketMovers() {
        if (screenSwipeLayoutMarketMovers != null) {
            screenSwipeLayoutMarketMovers.isRefreshing = false
        }
        if (marketMoverViewModel.dataProvider != null && recycler_view_market_mover != null) {
            marketMoverAdapter = MarketMoverAdapter(marketMoverViewModel, context!!)

            wrappedAdapter = expandableItemManager!!.createWrappedAdapter(marketMoverAdapter)
            setupRecyclerView()
        } else {
            showEmptyState()
        }
    }

    /**
     * Safe to call repeatedly, because every existing decoration is removed before the divider and
     * optional shadow are added again. Attaching the manager comes last, after the wrapped adapter
     * and layout manager are set.
     */
    fun setupRecyclerView() {

        val animator = RefactoredDefaultItemAnimator()
        // Turning off change animations lets rows refreshed in place (such as by updateMarketData)
        // redraw without a cross-fade.
        animator.setSupportsChangeAnimations(false)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = wrappedAdapter  // requires *wrapped* adapter
        recyclerView?.itemAnimator = animator
        recyclerView?.setHasFixedSize(false)
        // Always removes index 0 until the count reaches 0, which clears decorations left by an
        // earlier call.
        while ((recyclerView?.itemDecorationCount ?: 0) > 0) {
            recyclerView?.removeItemDecorationAt(0)
        }
        // The shadow decoration is only added below API 21.
        if (!isLollipopOrLater) {
            recyclerView?.addItemDecoration(ItemShadowDecorator((ContextCompat.getDrawable(context!!, R.drawable.material_shadow_z1) as NinePatchDrawable?)!!))

        }
        recyclerView?.addItemDecoration(SimpleListDividerDecorator(ContextCompat.getDrawable(context!!, R.drawable.list_divider_h), true))
        expandableItemManager?.attachRecyclerView(recyclerView!!)

    }


    /**
     * Rebuilds the exchange spinner for the new type, but only once the presenter exists.
     */
    fun onMarketTypeChanged(marketType: String) {

        if (this::marketMoverViewModel.isInitialized) {
            this.marketType = marketType
            setupExchangeSpinner()
        }


    }

    /**
     * Positions 0 and 1 here line up with cases 0 and 1 in subscribeTo and unsubscribeFrom.
     */
    fun setupMoversSpinner() {
        val moverList = ArrayList<String>()
        moverList.add("Top Gainers")
        moverList.add("Top Losers")

        val adapter = ArrayAdapter(
                context!!,
                R.layout.spinner_drop_down_item_selected, moverList)
        spinner_movers_list.adapter = adapter
        adapter.setDropDownViewResource(R.layout.spinner_drop_down_item)

        // Tints the spinner background with the theme's selected-text colour using SRC_ATOP.
        spinner_movers_list.background.setColorFilter(
                ThemeUtils.getThemeColor(context!!, R.attr.spinnerItemSelectedTextColor), PorterDuff.Mode.SRC_ATOP)
        // Android spinners usually report their first selection once laid out, so setting this
        // listener typically leads to a first load call for position 0.
        spinner_movers_list.onItemSelectedListener = moversSpinnerListener
    }

    private val moversSpinnerListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // The listener stores the position, then calls unsubscribeFrom with both current
            // selections, which passes false to the presenter loader.
            selectedMoversIndex = position
            unsubscribeFrom(selectedMoversIndex, selectedExchange)
        }

        override fun onNothingSelected(adapterView: AdapterView<*>?) {
            TODO("not implemented")
        }
    }

    /**
     * Builds the exchange list from the available segment keys filtered by marketType. For
     * example, with NSECM and MCXFO available, "Equity" gives ["NSE"] and "Commodity" gives
     * ["MCX"]. The if order sets the spinner order: NSE before BSE, MCX before NCDEX.
     */
    fun setupExchangeSpinner() {
        val exchanges = ArrayList<String>()
        val exchangeList = ArrayList<String>()

        // Logged-in users see their exchange keys, and guests see the guest segment names.
        val segments = if (marketMoverViewModel.isUserLoggedIn()) {
            SettingsCache.instance.getExchangeKeys()
        } else {
            SettingsCache.instance.getGuestSegmentNames()
        }
        if (segments.contains("NSECM") && marketType == "Equity") {
            exchangeList.add("NSE")
        }
        if (segments.contains("BSECM") && marketType == "Equity") {
            exchangeList.add("BSE")
        }
        if (segments.contains("MCXFO") && marketType == "Commodity") {
            exchangeList.add("MCX")
        }
        if (segments.contains("NCDEX") && marketType == "Commodity") {
            exchangeList.add("NCDEX")
        }

        // A new adapter replaces the old one each time. The exchange listener reads
        // exchangeAdapter, so it always maps positions against the current list.
        exchangeAdapter = ArrayAdapter<String>(context!!, R.layout.spinner_drop_down_item_selected, exchangeList)
        exchangeSpinner.adapter = exchangeAdapter
        exchangeSpinner.background.setColorFilter(
                ThemeUtils.getThemeColor(context!!, R.attr.spinnerItemSelectedTextColor), PorterDuff.Mode.SRC_ATOP)
        exchangeAdapter!!.setDropDownViewResource(R.layout.spinner_drop_down_item)

        exchangeSpinner.onItemSelectedListener = exchangeSpinnerListener
    }

    private val exchangeSpinnerListener = object : AdapterView.OnItemSelectedListener {
        // Maps the chosen label to its numeric code. A label outside the four checked leaves
        // selectedExchange unchanged before the presenter call.
        override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
            if (exchangeAdapter!!.getItem(position) == "NSE") {
                selectedExchange = 1
            } else if (exchangeAdapter!!.getItem(position) == "BSE") {
                selectedExchange = 11
            } else if (exchangeAdapter!!.getItem(position) == "MCX") {
                selectedExchange = 51
            } else if (exchangeAdapter!!.getItem(position) == "NCDEX") {
                selectedExchange = 21
            }
            unsubscribeFrom(selectedMoversIndex, selectedExchange)
        }

        override fun onNothingSelected(adapterView: AdapterView<*>?) {
        }
    }

    val isLollipopOrLater: Boolean
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            true
        } else false


    override fun onClick(v: View) {
        when (v.id) {
        }
    }


    /**
     * First puts the unwrapped adapter on the list, then makes a new expandable manager from any
     * saved state. onItemAction calls this with null, so expansion state is not restored after a
     * reload, while expandedGroupHolder keeps its old value.
     */
    fun initRecyclerView(savedInstanceState: Bundle?) {
        recyclerView = recycler_view_market_mover
        layoutManager = LinearLayoutManager(context)
        if (recycler_view_market_mover != null) {
            marketMoverAdapter = MarketMoverAdapter(marketMoverViewModel, context!!)
            recycler_view_market_mover.layoutManager = layoutManager
            recycler_view_market_mover.adapter = marketMoverAdapter

        }

        // expandable item manager
        var eimSavedState: Parcelable? = null
        if (savedInstanceState != null) {
            eimSavedState = savedInstanceState.getParcelable(EXPANDABLE_STATE_KEY)
        }
        // The old manager is released before a new one is made, so only the latest manager reacts
        // to group events.
        expandableItemManager?.release()
        expandableItemManager = RecyclerViewExpandableItemManager(eimSavedState)
        expandableItemManager!!.setOnGroupExpandListener(this as RecyclerViewExpandableItemManager.OnGroupExpandListener)
        expandableItemManager!!.setOnGroupCollapseListener(this as RecyclerViewExpandableItemManager.OnGroupCollapseListener)

    }

    // Chart library 1 opens ChartIQActivity and 2 opens IxveVioActivity. Any other value uses the
    // default chart.
    override fun onGroupSelected(item: AbstractExpandableDataProvider.Companion.GroupData) {

        // Reads the chart preference once per branch test, so it can be read up to twice.
        when {
            ThemeUtils.getChartPreference(context!!) == 1 -> {
                val intent = Intent(context, ChartIQActivity::class.java)
                intent.putExtra("InstrumentByIdResponse", item.instrumentData!!)
                intent.putExtra("MarketDataQuotesResponse", item.marketData!!)
                context!!.startActivity(intent)
            }
            ThemeUtils.getChartPreference(context!!) == 2 -> {
                val intent = Intent(context, IxveVioActivity::class.java)
                intent.putExtra("InstrumentByIdResponse", item.instrumentData!!)
                intent.putExtra("MarketDataQuotesResponse", item.marketData!!)
                context!!.startActivity(intent)
            }
            else -> {
                openDefaultChart(item)
            }
        }


    }

    /**
     * Starts the default chart activity. Besides the two objects it also passes the instrument id
     * and segment as separate extras, plus CHARTSOURCE.
     */
    fun openDefaultChart(data: AbstractExpandableDataProvider.Companion.GroupData) {
        val intent = Intent(activity, ChartDefaultActivity::class.java)
        intent.putExtra("CHARTSOURCE", 200)
        intent.putExtra("InstrumentByIdResponse", data.instrumentData)
        intent.putExtra("MarketDataQuotesResponse", data.marketData!!)
        intent.putExtra("exchangeInstrumentID", data.instrumentData?.exchangeInstrumentID!!)
        intent.putExtra("exchangeSegment", data.instrumentData?.exchangeSegment!!)
        startActivity(intent)
    }

    /**
     * Opens instrument details in the main container. Unlike the order screens, the back-stack
     * entry is named after InstrumentDetailFragment.
     */
    override fun onGroupDeleted(item: AbstractExpandableDataProvider.Companion.GroupData) {
        val mainActivity = context as MainActivity
        val fragment = InstrumentDetailFragment()
        val bundle = Bundle()
        bundle.putLong("exchangeInstrumentID", item.instrumentData?.exchangeInstrumentID!!)
        bundle.putInt("exchangeSegment", item.instrumentData?.exchangeSegment!!)
        fragment.arguments = bundle
        val transaction = mainActivity.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.addToBackStack(InstrumentDetailFragment::class.java.name)
        transaction.commit()
    }

    /**
     * Same flow as onGroupOpened, but the bundle carries OrderType "SELL".
     */
    override fun onGroupEdited(item: AbstractExpandableDataProvider.Companion.GroupData) {

        val segment = SettingsCache.getSegmentOrEmpty(item.instrumentData?.exchangeSegment.toString())!!
        val bundle = Bundle()
        bundle.putLong("exchangeInstrumentID", item.instrumentData?.exchangeInstrumentID!!)
        bundle.putInt("exchangeSegment", item.instrumentData?.exchangeSegment!!)
        bundle.putString("OrderType", "SELL")
        bundle.putString("exchangeSegmentString", segment)
        bundle.putString("navigationScreenName", OrderFragment::class.java.name)

        if (marketMoverViewModel.isUserLoggedIn()) {
            val allowed = SettingsCache.instance.isSegmentAllowed(segment)
            if (allowed!!) {
                val mainActivity = context as MainActivity
                val fragment = OrderFragment()
                fragment.arguments = bundle
                val transaction = mainActivity.supportFragmentManager.beginTransaction()
                transaction.replace(R.id.container, fragment)
                transaction.addToBackStack(null)
                transaction.commit()
            } else {
                showExchangeNotAssigned()
            }
        } else {
            openLoginScreen(bundle)
        }
    }


    /**
     * createViewModel must run before initRecyclerView, because the adapter built there reads the
     * lateinit presenter. loadMarketData runs last, after all listeners and views are wired.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel().setView(this)
        initRecyclerView(savedInstanceState)
        setupSwipeRefresh(view)
        setupMoversSpinner()
        // Scoped to the activity, so the market type comes from the same instance other fragments
        // of this activity can reach.
        sharedViewModel = ViewModelProviders.of(activity!!).get(SpinnerViewModel::class.java)
        // The observer is tied to this fragment's view lifecycle. The isAdded check drops calls
        // made while this fragment is not added.
        sharedViewModel?.getItems()?.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(type: String?) {
                if (isAdded) {
                    onMarketTypeChanged(type!!)
                }
            }
        })
        marketMoverViewModel.loadMarketData()

    }


    /**
     * The login activity is started for result through the host activity with request code 10, so
     * the result goes to that activity rather than to this fragment.
     */
    fun openLoginScreen(bundle: Bundle) {
        val intent = Intent(context, LoginActivity::class.java)
        intent.putExtras(bundle)
        (context as Activity).startActivityForResult(intent, 10)
    }


    /**
     * The pull gesture calls subscribeTo with the current selections. This anonymous onRefresh is
     * separate from the fragment's own onRefresh override further down.
     */
    fun setupSwipeRefresh(view: View) {
        SwipeRefreshBinder.instance.setUpRefresh(context, view
                , R.id.screenSwipeLayoutMarketMovers, coordinatorLayoutMarketMovers, object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                subscribeTo(selectedMoversIndex, selectedExchange)
            }
        })
    }


    /**
     * Picks the presenter loader by index and passes true with the exchange code. For example,
     * index 1 with exchange 11 calls loadTopLosers(true, 11). An index outside 0 to 5 does
     * nothing.
     */
    fun subscribeTo(moversIndex: Int, exchange: Int) {
        when (moversIndex) {
            0 -> {
                marketMoverViewModel.loadTopGainers(true, exchange)
            }
            1 -> {
                marketMoverViewModel.loadTopLosers(true, exchange)
            }
            2 -> {
                marketMoverViewModel.loadActiveByVolume(true, exchange)
            }
            3 -> {
                marketMoverViewModel.loadActiveByValue(true, exchange)
            }
            4 -> {
                marketMoverViewModel.loadYearlyHigh(true, exchange)
            }

            5 -> {
                marketMoverViewModel.loadYearlyLow(true, exchange)
            }
        }
    }

    /**
     * Same mapping as subscribeTo, but with false as the first argument. Spinner selections reach
     * the presenter through here.
     */
    fun unsubscribeFrom(moversIndex: Int, exchange: Int) {
        when (moversIndex) {
            0 -> {
                marketMoverViewModel.loadTopGainers(false, exchange)
            }
            1 -> {
                marketMoverViewModel.loadTopLosers(false, exchange)
            }
            2 -> {
                marketMoverViewModel.loadActiveByVolume(false, exchange)
            }
            3 -> {
                marketMoverViewModel.loadActiveByValue(false, exchange)
            }
            4 -> {
                marketMoverViewModel.loadYearlyHigh(false, exchange)
            }
            5 -> {
                marketMoverViewModel.loadYearlyLow(false, exchange)
            }
        }
    }


    /**
     * Rebuilds the list from scratch on the UI thread. dataProvider must be set before
     * loadMarketMovers, because that method checks it for null before wrapping a fresh adapter in
     * the new manager.
     */
    override fun onItemAction(data: MarketDataModel) {
        activity?.runOnUiThread(Runnable() {
            initRecyclerView(null)
            if (recycler_view_market_mover != null) {
                recycler_view_market_mover.visibility = View.VISIBLE
                noDataFound.visibility = View.GONE
            }
            marketMoverViewModel.dataProvider = data
            loadMarketMovers()
        })
    }

    /**
     * Both branches stop the refresh indicator and show the empty state. Only codes other than
     * "e-rds-0002" also show the message in a snackbar.
     */
    override fun onScripRenamed(message: String, code: String) {
        activity?.runOnUiThread(Runnable() {
            if (screenSwipeLayoutMarketMovers != null) {
                screenSwipeLayoutMarketMovers.isRefreshing = false
            }
            when (code) {
                "e-rds-0002" -> {
                    showEmptyState()
                }
                else -> {
                    showEmptyState()
                    if (coordinatorLayoutMarketMovers != null) {
                        SnackbarHelper.showSnackbar(context!!, coordinatorLayoutMarketMovers, message)
                    }
                }
            }
        })
    }

    /**
     * Always shows the empty state together with the message.
     */
    override fun onScripSelected(message: String) {
        activity?.runOnUiThread(Runnable() {
            if (screenSwipeLayoutMarketMovers != null) {
                screenSwipeLayoutMarketMovers.isRefreshing = false
            }
            showEmptyState()
            if (coordinatorLayoutMarketMovers != null) {
                SnackbarHelper.showSnackbar(context!!, coordinatorLayoutMarketMovers, message)
            }
        })
    }


    /**
     * Listener callback from the presenter, not the pull gesture. It stops the indicator and shows
     * the empty state on the UI thread.
     */
    override fun onRefresh() {
        activity?.runOnUiThread(Runnable() {
            if (screenSwipeLayoutMarketMovers != null) {
                screenSwipeLayoutMarketMovers.isRefreshing = false
            }
            showEmptyState()
        })
    }

    /**
     * Unlike the other callbacks, this does not post through runOnUiThread. A null update, a
     * missing data provider or an empty adapter leaves the list unchanged.
     */
    override fun onMarketData(marketData: MarketData?) {
        if (marketData == null) return

        if (marketMoverViewModel.dataProvider != null) {
            if (marketMoverAdapter.groupCount > 0) {
                if (screenSwipeLayoutMarketMovers != null) {
                    screenSwipeLayoutMarketMovers.isRefreshing = false
                }

                marketMoverAdapter.updateMarketData(marketData)
            }


        }
    }


}
