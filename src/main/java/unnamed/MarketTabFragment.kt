/*
 * Runs a market screen with two ViewPager pages, overview and indices, and drives widgets that
 * live in the host activity: a market-status icon, a market spinner and the toolbar title.
 * onViewCreated creates the view model, looks up those activity widgets, builds a top-sheet dialog
 * and sets up the tabs. onResume asks the view model for exchange status, which comes back through
 * showExchangeStatus. That method matches the status against the configured segment keys and hands
 * parallel lists to showMarketStatus, which fills the dialog with one row per segment and colours
 * the icon. The spinner's current item is passed to the page fragments on tab changes, and to an
 * activity-scoped SpinnerViewModel on user selections.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.arhamshare.xts.R
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.data.models.status.ExchangeStatusResponse
import com.solnonex.xts.data.models.status.MarketStatus
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject

/**
 * Implements MarketTabView so that the view model, given this fragment in onViewCreated, can call
 * showExchangeStatus and showMarketStatusIcon.
 */
class MarketTabFragment : BaseViewModelFragment<MarketTabBinding, MarketsTabViewModel>(),
    MarketTabView {

    /**
     * Assigned in setupTabs; null before that and after any failed lookup.
     */
    var viewPager: ViewPager? = null
    private var slidingDrawerRoot: FrameLayout? = null
    /**
     * Set only by createViewModel. onResume and showExchangeStatus read it, so either one running
     * before onViewCreated would throw UninitializedPropertyAccessException.
     */
    private lateinit var marketsTabViewModel: MarketsTabViewModel
    private var toolbarTitle: TextView? = null
    /**
     * Created in onViewCreated. Its content layout holds the marketStatusView container that
     * showMarketStatus and showMarketClosedView clear and refill.
     */
    private lateinit var topSheetDialog: TopSheetDialog
    /**
     * Found in the activity's view hierarchy, not in this fragment's layout, as are toolbarTitle
     * and iconMarketStatus. Several lifecycle methods dereference these with !!.
     */
    var marketSpinner: DynamicWidthSpinner? = null
    private var iconMarketStatus: TextView? = null
    /**
     * Counts every selection callback for the fragment's lifetime and is never reset, so the guard
     * in spinnerListener skips only the very first callback.
     */
    private var selectionCount: Int = 0
    private var spinnerViewModel: SpinnerViewModel? = null
    private var exchangeStatus: ExchangeStatusResponse? = null
    /**
     * The same list instance backs the adapter built in setupSpinner, which clears it and refills
     * it with one entry.
     */
    private val spinnerItems = ArrayList<String>()

    /**
     * Must be injected before onViewCreated, because createViewModel passes it to
     * ViewModelProviders.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    /**
     * These same instances go to the pager adapter and receive setMarketType from the tab
     * listener, so both must stay the objects the pager shows.
     */
    private var overviewFragment: OverviewFragment = OverviewFragment()
    private var indicesFragment: IndicesFragment = IndicesFragment()


    /**
     * Hides the market icon until a fresh status arrives; showMarketStatus or showMarketStatusIcon
     * makes it visible again.
     */
    override fun onResume() {
        super.onResume()
        (activity as MainActivity).findViewById<IconTextView>(R.id.icon_MarketStatus).visibility =
            View.GONE
        (activity as MainActivity).findViewById<IconTextView>(R.id.icon_search).visibility =
            View.VISIBLE
        // Reattaches the click listener that onPause removes.
        activity?.findViewById<View>(R.id.icon_MarketStatus)?.setOnClickListener {
            showTopSheet()
        }
        marketsTabViewModel.requestStatusExchange()
    }

    /**
     * Hides the toolbar title and spinner and resets the spinner; fresh exchange status is asked
     * for on resume and comes back through showExchangeStatus.
     */
    override fun onPause() {
        super.onPause()
        toolbarTitle!!.visibility = View.GONE
        marketSpinner!!.visibility = View.GONE
        setupSpinner()
        // Clears the listener so the icon cannot open this fragment's dialog while it is paused.
        activity?.findViewById<View>(R.id.icon_MarketStatus)?.setOnClickListener(null)
    }

    /**
     * Leaves the activity toolbar with its title showing and with the market icon and spinner
     * hidden.
     */
    override fun onStop() {
        super.onStop()
        Logger.log("onStop Market Tab Fragment")
        iconMarketStatus!!.visibility = View.GONE
        marketSpinner!!.visibility = View.GONE
        toolbarTitle!!.visibility = View.VISIBLE
    }

    /**
     * The order matters: viewPager must be found before setupViewPagerAdapter runs, because that
     * method dereferences it with !!.
     */
    fun setupTabs() {
        viewPager = view?.findViewById<View>(R.id.viewPagerMarketTab) as ViewPager
        setupViewPagerAdapter()

        val tabLayout = view?.findViewById<View>(R.id.tabLayoutMarketTab) as TabLayout

        val overview = tabLayout.newTab()
        overview.text = getString(R.string.overview)
        tabLayout.addTab(overview, 0)
        val indices = tabLayout.newTab()
        indices.text = getString(R.string.indices)
        tabLayout.addTab(indices, 1)
        // The tab strip and each tab are flipped so the indicator sits above the labels
        tabLayout.rotationX = 180f
        // Child 0 of the TabLayout is taken to be a LinearLayout strip holding one LinearLayout
        // per tab; the casts throw otherwise.
        val viewGroup = tabLayout.getChildAt(0) as LinearLayout
        val childCount: Int = viewGroup.childCount
        val tabChildrenList = (0 until childCount).map {
            viewGroup.getChildAt(it) as LinearLayout
        }
        tabChildrenList.forEach {
            it.rotationX = 180f
        }
        // TabLayout rebuilds its tabs from the adapter's page titles when it is linked to a pager.
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                try {
                    // A null spinner or no selection turns the template below into the string
                    // "null", which is what the page fragment receives.
                    viewPager?.currentItem = tab.position
                    when (tab.position) {
                        0 -> {
                            Logger.logMessage(getString(R.string.overview))
                            overviewFragment.setMarketType("${marketSpinner?.selectedItem}")

                        }

                        1 -> {
                            indicesFragment.setMarketType("${marketSpinner?.selectedItem}")

                        }

                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // The page being left also gets the current spinner value, so both fragments hold the
            // latest selection after a switch.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                try {
                    when (tab.position) {
                        0 -> {
                            overviewFragment.setMarketType("${marketSpinner?.selectedItem}")
                        }

                        1 -> {
                            indicesFragment.setMarketType("${marketSpinner?.selectedItem}")
                        }

                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    /**
     * If the arguments carry "Market_Movers" = true, the pager smoothly switches to page 1, the
     * indices page, 500 ms later. Missing arguments or a false flag leave page 0 showing.
     */
    fun openMoversTab() {
        val bundle = arguments
        if (bundle != null) {
            val movers = bundle.getBoolean("Market_Movers", false)
            if (movers) {
                // A no-argument Handler posts to the calling thread's Looper; onViewCreated calls
                // this on the main thread.
                Handler().postDelayed(
                    { viewPager!!.setCurrentItem(1, true) },
                    500
                )
            }

        }
    }

    fun showTopSheet() {
        topSheetDialog.show()
        // The window background is set after show(), making the area around the sheet content
        // transparent.
        topSheetDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Replaces every row in the dialog's status container with a single "market is closed" empty
     * view.
     */
    fun showMarketClosedView() {
        val closedView = topSheetDialog.findViewById<LinearLayout>(R.id.marketStatusView)
        closedView?.removeAllViews()
        val noItemView = layoutInflater.inflate(R.layout.empty_view, null)
        // The 600 is a height in pixels, because LayoutParams sizes are not scaled by density.
        val paramsNoItem = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            600
        )
        noItemView.findViewById<TextView>(R.id.noDataFound).text =
            requireContext().getString(R.string.marketIsClose)
        noItemView.findViewById<ConstraintLayout>(R.id.noDataLayout).layoutParams =
            paramsNoItem
        topSheetDialog.findViewById<LinearLayout>(R.id.marketStatusView)?.addView(noItemView)
    }


    /**
     * The spinner holds the one entry "Equity". Setting a new adapter can trigger a selection
     * callback, and that callback is counted in selectionCount.
     */
    fun setupSpinner() {
        spinnerItems.clear()
        spinnerItems.add("Equity")
        val spinnerArrayAdapter = ArrayAdapter(
            context!!,
            R.layout.spinner_drop_down_item_large_selected,
            spinnerItems
        )

        marketSpinner?.adapter = spinnerArrayAdapter

        // SRC_ATOP tints the spinner background, including its arrow, with the theme's
        // spinnerItemSelectedToolbarTextColor.
        marketSpinner?.background!!.setColorFilter(
            ThemeUtils.getThemeColor(
                context!!,
                R.attr.spinnerItemSelectedToolbarTextColor
            ), PorterDuff.Mode.SRC_ATOP
        )

        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_drop_down_large_item)
        // The listener is attached after the adapter, and onDestroyView detaches it only if it is
        // still this object.
        marketSpinner?.onItemSelectedListener = spinnerListener
    }

    fun setupViewPagerAdapter() {
        val viewPagerFragmentAdapter = MarketPagerAdapter(childFragmentManager)
        viewPagerFragmentAdapter.addFragment(overviewFragment, getString(R.string.overview))
        viewPagerFragmentAdapter.addFragment(indicesFragment, getString(R.string.indices))
        viewPager!!.adapter = viewPagerFragmentAdapter
    }

    override fun getBindingVariable(): Int = 55

    override fun getLayoutRes(): Int = R.layout.fragment_market_tab

    /**
     * Used when there are no segment keys: the icon is shown in the sell colour and the dialog
     * rows are not touched.
     */
    override fun showMarketStatusIcon() {
        iconMarketStatus!!.visibility = View.VISIBLE
        iconMarketStatus!!.setTextColor(ContextCompat.getColor(context!!, R.color.sell))
    }


    /**
     * Caches the instance so onResume and showExchangeStatus can reach it. A factory-backed
     * provider returns the same instance for this fragment across calls.
     */
    override fun createViewModel(): MarketsTabViewModel {
        marketsTabViewModel =
            ViewModelProviders.of(this, mViewModelFactory)[MarketsTabViewModel::class.java]
        return marketsTabViewModel
    }


    private val spinnerListener = object : AdapterView.OnItemSelectedListener {
        @SuppressLint("SetTextI18n")
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            selectionCount++
            // The first selection comes from setting the adapter, not from the user
            if (selectionCount > 1) {
                // The item is sent as a string, so a null selection reaches the shared view model
                // as "null".
                spinnerViewModel!!.addItem("${marketSpinner?.selectedItem}")
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val marketTabView = createViewModel()
        // Gives the view model this fragment as its callback target before any status request is
        // made in onResume.
        marketTabView.view = this

        activity?.findViewById<View>(R.id.toolbar)?.visibility = View.VISIBLE
        activity?.findViewById<View>(R.id.tab_layout_dashboard)?.visibility = View.VISIBLE
        activity?.findViewById<View>(R.id.layoutNotification)?.visibility = View.GONE
        toolbarTitle = activity?.findViewById(R.id.toolbar_title)
        marketSpinner = activity?.findViewById(R.id.marketSpinner)
        iconMarketStatus = activity?.findViewById(R.id.icon_MarketStatus)
        val marketStatusView = activity?.findViewById<LinearLayout>(R.id.marketStatusView)
        slidingDrawerRoot = activity?.findViewById(R.id.slidingDrawerRoot)
        (activity as MainActivity).findViewById<IconTextView>(R.id.icon_MarketStatus).visibility =
            View.VISIBLE
        (activity as MainActivity).findViewById<IconTextView>(R.id.icon_search).visibility =
            View.VISIBLE
        // The dialog and its content must exist before the icon click listener below can call
        // showTopSheet.
        topSheetDialog = TopSheetDialog(requireContext())
        topSheetDialog.setContentView(R.layout.layout_market_overview_content)
        activity?.findViewById<View>(R.id.icon_MarketStatus)?.setOnClickListener {
            showTopSheet()
        }
        // Scoped to the activity, so every fragment that asks the activity's provider gets this
        // same instance.
        spinnerViewModel =
            ViewModelProviders.of(activity!!).get(SpinnerViewModel::class.java)
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            slidingDrawerRoot?.bringToFront()
        }
        // The pager is built here, so openMoversTab, which runs next, finds viewPager set when its
        // delayed switch fires.
        setupTabs()
        openMoversTab()
    }

    /**
     * For each key, the first status entry with that segment and a "Normal" market type supplies
     * that segment's type and session. A key with no match becomes Normal-NormalEnd. The three
     * lists stay parallel: index i describes the same segment in each.
     */
    override fun showExchangeStatus(exchangeStatusResponse: ExchangeStatusResponse) {
        exchangeStatus = exchangeStatusResponse;
        val asOnDate = exchangeStatusResponse.asOnDate
        val formattedDate = ThemeUtils.formatMillis(asOnDate, "dd/MMM/yyyy HH:mm:ss")!!
        val statusList = exchangeStatusResponse.marketStatus as ArrayList<MarketStatus>

        val marketTypeList = ArrayList<String>()
        val exchangeSegmentList = ArrayList<String>()
        val tradingSessionList = ArrayList<String>()
        val marketTypeListForTwSpinner = ArrayList<String>()
        // Logged-in users get the exchange keys, and guests get the guest segment names. Either
        // way, one dialog row is made per key, in key order.
        val keys = if (marketsTabViewModel.isUserLoggedIn()) {
            SettingsCache.instance.getExchangeKeys()
        } else {
            SettingsCache.instance.getGuestSegmentNames()
        }

        if (keys.isNotEmpty()) {
            keys.forEach {
                val marketStatus =
                    Linq.from<MarketStatus>(statusList).where(MarketStatusPredicate(it)).firstOrNull()
                if (marketStatus != null) {
                    exchangeSegmentList.add(marketStatus.exchangeSegment)
                    marketTypeList.add(marketStatus.exchangeMarketType)
                    tradingSessionList.add(marketStatus.exchangeTradingSession)
                } else {
                    // No status reported for this segment: show it as closed
                    exchangeSegmentList.add(it)
                    marketTypeList.add("Normal")
                    tradingSessionList.add("NormalEnd")
                }
            }

            // The lists are non-empty here, since each key adds exactly one entry to each list.
            showMarketStatus(exchangeSegmentList, marketTypeList, tradingSessionList)

        } else {
            // With no keys, only the icon changes, and any rows left in the dialog stay as they
            // were.
            showMarketStatusIcon()
        }

    }

    /**
     * Matches on the exact, case-sensitive segment and on a market type equal to "Normal" ignoring
     * case. For example, with segment "X", {X, NORMAL} matches while {X, Odd} and {x, Normal} do
     * not.
     */
    class MarketStatusPredicate : Predicate<MarketStatus> {
        var exchangeSegment: String = ""

        override fun apply(param: MarketStatus): Boolean {
            return param.exchangeSegment == exchangeSegment && param.exchangeMarketType.equals(
                "Normal",
                true
            )
        }

        constructor(exchangeSegment: String) {
            this.exchangeSegment = exchangeSegment
        }
    }


    companion object {

    }


    @SuppressLint("SetTextI18n", "InflateParams")
    fun showMarketStatus(
        exchange: ArrayList<String>,
        marketTypeList: ArrayList<String>,
        tradingSessionList: ArrayList<String>
    ) {
        // Rows are rebuilt from scratch on every call, so repeated status updates do not pile up.
        val marketStatusView = topSheetDialog.findViewById<LinearLayout>(R.id.marketStatusView)
        marketStatusView?.removeAllViews()

        val inflater = LayoutInflater.from(context)
        val size = exchange.size
        // Set when any row is not in a closed session; the check after the loop then gives the
        // icon the gain colour whatever later rows set.
        var iconColorRed = false
        if (size > 0) {
            for (i in 0 until size) {
                val view: View =
                    inflater.inflate(R.layout.market_status_key_value, null, false)
                // Each row is tagged with its list index.
                view.tag = i
                val exchangeText: TextView = view.findViewById(R.id.textViewExchangeSegment)
                exchangeText.text = exchange[i]
                val tradingSessionType: TextView =
                    view.findViewById(R.id.textViewStatus)
                // The status text reads, for example, "Normal-NormalEnd".
                tradingSessionType.text = marketTypeList[i] + "-" + tradingSessionList[i]
                // A Normal row whose session is PreOpenEnd, NormalEnd, PostClosingEnd or Closed
                // (ignoring case) gets the sell colour; any other session, or any other market
                // type, gets buy on the row and gain on the icon.
                if (marketTypeList[i].equals("Normal", true)) {
                    if ((tradingSessionList[i].equals(
                            "PreOpenEnd",
                            true
                        ) || tradingSessionList[i].equals("NormalEnd", true)
                                || tradingSessionList[i].equals(
                            "PostClosingEnd",
                            true
                        ) || tradingSessionList[i].equals("Closed", true))
                    ) {
                        val marketStatusImage: IconTextView =
                            view.findViewById(R.id.marketStatusImage)
                        marketStatusImage.setTextColor(
                            ContextCompat.getColor(
                                context!!,
                                R.color.sell
                            )
                        )
                        iconMarketStatus!!.setTextColor(
                            ContextCompat.getColor(
                                context!!,
                                R.color.sell
                            )
                        )
                    } else {
                        iconColorRed = true
                        val marketStatusImage: IconTextView =
                            view.findViewById(R.id.marketStatusImage)
                        marketStatusImage.setTextColor(
                            ContextCompat.getColor(
                                context!!,
                                R.color.buy
                            )
                        )
                        iconMarketStatus!!.setTextColor(
                            ContextCompat.getColor(
                                context!!,
                                R.color.gain
                            )
                        )
                    }
                } else {

                    iconColorRed = true
                    val marketStatusImage: IconTextView =
                        view.findViewById(R.id.marketStatusImage)
                    marketStatusImage.setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.buy
                        )
                    )
                    iconMarketStatus!!.setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.gain
                        )
                    )

                }
                topSheetDialog.findViewById<LinearLayout>(R.id.marketStatusView)?.addView(view)
            }
            // For example, for rows [Open, Closed], row 0 sets gain and the flag, row 1 sets sell,
            // and this step restores gain. For rows [NormalEnd, Closed], the icon stays sell.
            if (iconColorRed) {

                iconMarketStatus!!.setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.gain
                    )
                )
            }

        } else {
            // Only reached with empty lists, which showExchangeStatus never passes when it has
            // keys.
            showMarketClosedView()
        }
        iconMarketStatus!!.visibility = View.VISIBLE

    }

    /**
     * The lateinit check covers a view destroyed before onViewCreated created the dialog.
     */
    override fun onDestroyView() {
        if (::topSheetDialog.isInitialized) {
            topSheetDialog.dismiss()
        }
        // The spinner belongs to the activity, so the listener is cleared only if it is still this
        // fragment's; a listener set by other code is left in place.
        if (marketSpinner?.onItemSelectedListener === spinnerListener) {
            marketSpinner?.onItemSelectedListener = null
        }
        super.onDestroyView()
    }
}
