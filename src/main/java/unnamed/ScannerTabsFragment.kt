/*
 * Runs one scanner screen picked by its "Scanner Heading" argument. Segment, group and optional
 * type spinners choose what to show, and a ViewPager under a TabLayout pages between
 * ScannerDetailFragment instances. onViewCreated attaches the presenter and asks it to load
 * groups. showResults stores the per-segment group lists, then builds the segment spinner, the
 * type spinner and the pages, in that order. Spinner, checkbox and tab callbacks all end in
 * refreshSelectedScanner, which sends exchangeCode, a filter text and the group to the page on the
 * selected tab only; scannerHeading, exchangeCode and isVolumeSelected are the shared state they
 * read.
 */
package unnamed

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.arhamshare.xts.R
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.view.main.MainActivity
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_scanner_tabs.*

class ScannerTabsFragment : BaseViewModelFragment<FragmentScannerTabsBinding, ScannerGroupPresenter>(), SymbolResultsListener {

    companion object {
    }

    // Set only by createViewModel. showResults and every listener read it, so createViewModel must
    // have run before any spinner callback or result arrives.
    lateinit var scannerTabsViewModel: ScannerGroupPresenter
    // This lateinit factory must be injected before onViewCreated, because createViewModel reads
    // it and an unset lateinit throws on access.
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    // Null until setupViewPagerTabs first runs. After that it points at the layout's
    // viewPagerScannerTab and is reused by every rebuild and tab selection.
    var viewPager: ViewPager? = null
    // Read once from the arguments in initScannerView and not changed afterwards. Every builder
    // and refresh branches on it. A null or unmatched value falls through all of them, so no pages
    // or type options are created and refreshes send nothing.
    private var scannerHeading: String? = null
    private var savedState: Bundle? = null
    // Numeric code of the chosen segment, as set by exchangeSegmentListener: NSECM 1, NSEFO 2,
    // NSECD 3, BSECM 11, MCXFO 51. It goes into each page's "EXCHANGE" argument and into every
    // setFilter call. The default of 1 equals the NSECM code.
    var exchangeCode: Int = 1

    // Each page fragment below is created lazily, at most once per ScannerTabsFragment instance,
    // and only for the current heading. Only the pair matching scannerHeading, or the seven for
    // Resistance & Support, ever becomes non-null.
    private var gainersFragment: ScannerDetailFragment? = null
    private var losersFragment: ScannerDetailFragment? = null
    private var upperCircuitFragment: ScannerDetailFragment? = null
    private var lowerCircuitFragment: ScannerDetailFragment? = null
    private var nearUpperCircuitFragment: ScannerDetailFragment? = null
    private var nearLowerCircuitFragment: ScannerDetailFragment? = null
    private var openHighFragment: ScannerDetailFragment? = null
    private var openLowFragment: ScannerDetailFragment? = null
    private var recoveryFragment: ScannerDetailFragment? = null
    private var fallFragment: ScannerDetailFragment? = null
    private var volUpPriceUpFragment: ScannerDetailFragment? = null
    private var volUpPriceDownFragment: ScannerDetailFragment? = null
    private var highLowBreachHighFragment: ScannerDetailFragment? = null
    private var highLowBreachLowFragment: ScannerDetailFragment? = null
    private var r3Fragment: ScannerDetailFragment? = null
    private var r2Fragment: ScannerDetailFragment? = null
    private var r1Fragment: ScannerDetailFragment? = null
    private var pivotFragment: ScannerDetailFragment? = null
    private var s1Fragment: ScannerDetailFragment? = null
    private var s2Fragment: ScannerDetailFragment? = null
    private var s3Fragment: ScannerDetailFragment? = null
    private var near52HighFragment: ScannerDetailFragment? = null
    private var near52LowFragment: ScannerDetailFragment? = null
    private var volumeShockerUnusualFragment: ScannerDetailFragment? = null
    private var volumeShockerPotentialFragment: ScannerDetailFragment? = null
    private var spreadLongFragment: ScannerDetailFragment? = null
    private var spreadShortFragment: ScannerDetailFragment? = null
    private var buildUpHighFragment: ScannerDetailFragment? = null
    private var buildUpLowFragment: ScannerDetailFragment? = null
    // Counts every scanner-type selection callback since the view was built and is never reset.
    // scannerTypeListener skips its refresh while the count is still 1.
    private var selectionCount = 0

    // True while the type spinner shows "Volume", an option only Top Gainers/Losers offers. While
    // it is true, the pager holds only the Gainers page. Both the type listener and the segment
    // listener clear it and then rebuild the tabs.
    private var isVolumeSelected = false

    // Gives the host activity back its main toolbar and dashboard tabs whenever this screen
    // pauses, with or without arguments. onResume puts the scanner chrome back.
    override fun onPause() {
        super.onPause()

        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
        activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.infoIcon)?.visibility = View.GONE
        activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.VISIBLE
    }

    // Re-hides the dashboard chrome and re-shows the basic toolbar, info icon and title, but only
    // when arguments were supplied. This restores the state that initScannerView set up and
    // onPause undid.
    override fun onResume() {
        super.onResume()
        if (arguments != null) {
            activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.GONE
            activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.GONE
            activity?.findViewById<ImageView>(R.id.infoIcon)?.visibility = View.VISIBLE
            activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.VISIBLE
            activity?.findViewById<TextView>(R.id.toolbar_title_basic)?.text = scannerHeading
        }
    }


    // Handles scanner-type choices. Entering or leaving "Volume" rebuilds the pager, because
    // setupScannerFragments adds the Losers page only while isVolumeSelected is false; any other
    // type change keeps the same pages.
    private val scannerTypeListener = object : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {
        }

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

            val selectedType = scannerTypeSpinner.selectedItem.toString()
            // Example for Top Gainers/Losers: going from Price to Volume sets the flag and leaves
            // a single Gainers page. Going from Volume back to Price clears it and restores
            // Gainers and Losers. Going from Price to Price Change skips both branches.
            if (selectedType == "Volume") {
                isVolumeSelected = true
                setupViewPagerTabs()

            } else if (isVolumeSelected) {
                isVolumeSelected = false
                setupViewPagerTabs()
            }
            selectionCount += 1
            // While selectionCount is 1, which is the first callback after setupScannerTypes
            // attached the adapter, no refresh is sent except under Spread Change. From the second
            // callback on, every type change refreshes the page on the selected tab.
            if (selectionCount > 1 || scannerHeading == "Spread Change") {
                refreshSelectedScanner()
            }
        }
    }

    // Handles segment choices, including the first item the spinner reports once
    // setupExchangeSegments has attached its adapter. Each call sets exchangeCode and refills the
    // group spinner, whose own listener then refreshes the page when it reports a group.
    private val exchangeSegmentListener = object : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {
        }

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            onSelectionChanged(position)
            val selectedSegment = exchangeSegmentSpinner.selectedItem.toString()
            // Changing segment drops the Volume-only layout, returns the type spinner to its first
            // entry and rebuilds the two-page tabs before the group list changes, so a stale
            // single-page pager is never refreshed for the new segment.
            if (isVolumeSelected) {
                isVolumeSelected = false
                scannerTypeSpinner.setSelection(0, false)
                setupViewPagerTabs()
            }
            // A segment string not listed here leaves both exchangeCode and the group spinner as
            // they were. NSEFO and NSECD share the fixed all_group resource array. NSECM, BSECM
            // and MCXFO use the lists that showResults copied into the presenter, passed to the
            // adapter as new arrays through toTypedArray.
            when (selectedSegment) {
                "NSECM" -> {
                    exchangeCode = 1
                    setExchangeGroups(scannerTabsViewModel.nseGroupList.toTypedArray())
                }
                "NSEFO" -> {
                    exchangeCode = 2
                    setExchangeGroups(resources.getStringArray(R.array.all_group))
                }
                "NSECD" -> {
                    exchangeCode = 3
                    setExchangeGroups(resources.getStringArray(R.array.all_group))
                }
                "BSECM" -> {
                    exchangeCode = 11
                    setExchangeGroups(scannerTabsViewModel.bseGroupList.toTypedArray())
                }

                "MCXFO" -> {
                    exchangeCode = 51
                    setExchangeGroups(scannerTabsViewModel.mcxGroupList.toTypedArray())
                }
            }
        }
    }

    // Any group change, including the first item reported after setExchangeGroups installs a new
    // adapter, refreshes the page on the selected tab with the new group.
    private val exchangeGroupListener = object : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {
        }

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

            refreshSelectedScanner()

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun getBindingVariable(): Int {
        return 86
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_scanner_tabs
    }

    // ViewModelProvider returns the same ScannerGroupPresenter for this fragment and class on
    // repeat calls, so calling this again only reassigns the field to that same instance.
    override fun createViewModel(): ScannerGroupPresenter {
        scannerTabsViewModel = ViewModelProviders.of(this, mViewModelFactory)[ScannerGroupPresenter::class.java]
        return scannerTabsViewModel
    }

    // Order matters here. The presenter is obtained and handed this fragment, which implements
    // SymbolResultsListener, before initScannerView asks it to load groups. The spinners and pages
    // are built only from showResults.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel().attachView(this)
        this.savedState = savedInstanceState
        initScannerView()
    }

    // Reads the heading, switches the activity to the basic toolbar with an up arrow, then starts
    // group loading. Any exception in this block is printed, including a failed cast when the host
    // is not a MainActivity. Such an exception also skips loadScannerGroups, so no spinner is
    // filled from this call.
    private fun initScannerView() {
        try {
            val bundle = arguments
            if (bundle != null) {
                // The same key is written into every page's arguments in setupScannerFragments, so
                // the heading read here reaches each ScannerDetailFragment unchanged.
                scannerHeading = bundle.getString("Scanner Heading")
                activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.GONE
                activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.GONE
                activity?.findViewById<ImageView>(R.id.infoIcon)?.visibility = View.VISIBLE
                activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.VISIBLE
                (activity as MainActivity).setSupportActionBar((activity as MainActivity).findViewById<Toolbar>(R.id.toolbarBasic))
                (activity as MainActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
                // The icon is set after setDisplayHomeAsUpEnabled so that the themed back icon is
                // the one left on the toolbar.
                activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.navigationIcon = ThemeUtils.getBackIcon(requireContext())
                activity?.findViewById<TextView>(R.id.toolbar_title_basic)?.text = scannerHeading
            }

            // This still runs when there are no arguments; in that case scannerHeading stays null.
            scannerTabsViewModel.loadScannerGroups()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Receives group lists keyed by segment name. Only the NSECM, BSECM and MCXFO entries are
    // stored; other keys are ignored, and a missing key leaves the presenter's earlier list in
    // place. The segment spinner is built only after the loop, so its listener reads the new
    // lists.
    override fun showResults(scannerGroup: ConcurrentHashMap<String, ArrayList<String>>) {
        for ((key, value) in scannerGroup) {
            when (key) {
                "NSECM" ->
                    scannerTabsViewModel.nseGroupList = value
                "BSECM" ->
                    scannerTabsViewModel.bseGroupList = value
                "MCXFO" ->
                    scannerTabsViewModel.mcxGroupList = value
            }
        }

        // Each result rebuilds the segment spinner, the type spinner and the pager from scratch,
        // and also re-registers the info icon's click listener.
        setupExchangeSegments()
    }


    // Builds the segment list from SettingsCache and the heading. A segment counts as enabled when
    // getSegmentName returns a String whose integer value equals that segment's code. A value that
    // is not a String is skipped, and a non-numeric string makes toInt throw. Example with all
    // five segments enabled: Top Gainers/Losers gives NSECM, NSEFO, NSECD, MCXFO, BSECM. Volume
    // Shocker gives NSECM, NSEFO, NSECD, BSECM. Near 52W High/Low gives NSECM, BSECM, MCXFO.
    // High/Low Build Up gives NSECM, MCXFO. Spread Change gives only NSECM.
    private fun setupExchangeSegments() {
        val segmentList: ArrayList<String> = ArrayList()

        var nseCash = SettingsCache.instance.getSegmentName("NSECM")
        if (nseCash is String && nseCash.toInt() == 1) {
            segmentList.add("NSECM")
        }
        // Only headings in this list can add the NSEFO, NSECD and MCXFO entries here. Spread
        // Change and Near 52W High/Low fall outside the list and reach only the BSECM and MCXFO
        // checks below.
        if (scannerHeading == "Circuit Breaker" || scannerHeading == "Intraday Recovery/Fall" || scannerHeading == "Near Circuit Breaker" || scannerHeading == "Rise/Fall" || scannerHeading == "Top Gainers/Losers"|| scannerHeading == "Resistance & Support" || scannerHeading == "Open = High/Low" || scannerHeading == "High/Low Breach" || scannerHeading == "Volume Shocker" || scannerHeading == "High/Low Build Up") {

            // High/Low Build Up adds neither NSEFO nor NSECD. Every other heading in the list adds
            // each of them that is enabled.
            if (scannerHeading == "High/Low Build Up") {
                var nseFnO = SettingsCache.instance.getSegmentName("NSEFO")
                if (nseFnO is String && nseFnO.toInt() == 2) segmentList.remove("NSEFO")
                var nseCD = SettingsCache.instance.getSegmentName("NSECD")
                if (nseCD is String && nseCD.toInt() == 3) segmentList.remove("NSECD")

            } else {
                var nseFnO = SettingsCache.instance.getSegmentName("NSEFO")
                if (nseFnO is String && nseFnO.toInt() == 2) segmentList.add("NSEFO")
                var nseCD = SettingsCache.instance.getSegmentName("NSECD")
                if (nseCD is String && nseCD.toInt() == 3) segmentList.add("NSECD")
            }
            var mCXFO = SettingsCache.instance.getSegmentName("MCXFO")
            if (mCXFO is String && mCXFO.toInt() == 51 && scannerHeading != "Volume Shocker" && scannerHeading != "Spread Change") {
                segmentList.add("MCXFO")
            }
        }

        // BSECM is appended after the segments above, so it follows MCXFO in the spinner. It is
        // left out for High/Low Build Up and Spread Change.
        val bseCash = SettingsCache.instance.getSegmentName("BSECM")
        if (bseCash is String && bseCash.toInt() == 11) {
            if (scannerHeading == "High/Low Build Up" || scannerHeading == "Spread Change") {
                segmentList.remove("BSECM")
            } else {
                segmentList.add("BSECM")
            }
        }
        // Near 52W High/Low skips the MCXFO check above, so MCXFO is added for it here. The
        // contains test prevents a second MCXFO entry.
        val mcxFo = SettingsCache.instance.getSegmentName("MCXFO")
        if (mcxFo is String && mcxFo.toInt() == 51 && scannerHeading == "Near 52W High/Low" && !segmentList.contains("MCXFO") ) {
            segmentList.add("MCXFO")
        }
        // Attaching a new adapter makes the spinner report its first segment to
        // exchangeSegmentListener. That first report is what sets exchangeCode and fills the group
        // spinner for the new list.
        val exchangeSegmentAdapter = ArrayAdapter(requireContext(), R.layout.spinner_drop_down_item_selected_small, segmentList)
        exchangeSegmentSpinner.adapter = exchangeSegmentAdapter
        exchangeSegmentAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
        // Tints the spinner background with the theme's selected-text colour. The type and group
        // spinners get the same tint when their adapters are set.
        exchangeSegmentSpinner.background.setColorFilter(ThemeUtils.getThemeColor(requireContext(), R.attr.spinnerItemSelectedTextColor), PorterDuff.Mode.SRC_ATOP)
        exchangeSegmentSpinner.onItemSelectedListener = exchangeSegmentListener

        // The pages built from this call store exchangeCode as it stands right now. Later segment
        // changes reach the pages only through setFilter, not through their arguments.
        setupScannerTypes()

        // Replaces any earlier click listener on the activity's info icon each time results
        // arrive. The dialog's title is the heading itself, and its message falls back to the top
        // gainer/loser text when the heading matches no case.
        activity?.findViewById<ImageView>(R.id.infoIcon)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                var infoMessage = this@ScannerTabsFragment.resources.getString(R.string.top_gainer_loser_info)
                when (scannerHeading){
                    "Circuit Breaker"-> infoMessage = this@ScannerTabsFragment.resources.getString(R.string.circuit_breaker_info)
                    "Intraday Recovery/Fall"-> infoMessage = this@ScannerTabsFragment.resources.getString(R.string.intraday_recovery_fall_info)
                    "Near Circuit Breaker" -> infoMessage = this@ScannerTabsFragment.resources.getString(R.string.near_circuit_breaker_info)
                    "Rise/Fall" -> infoMessage = this@ScannerTabsFragment.resources.getString(R.string.rise_fall_info)
                    "Top Gainers/Losers" -> infoMessage = this@ScannerTabsFragment.resources.getString(R.string.top_gainer_loser_info)
                    "Resistance & Support" -> infoMessage = this@ScannerTabsFragment.resources.getString(R.string.resistance_and_support_info)
                    "Open = High/Low" -> infoMessage = this@ScannerTabsFragment.resources.getString(R.string.open_equal_high_low_info)
                    "High/Low Breach" -> infoMessage = this@ScannerTabsFragment.resources.getString(R.string.high_low_breach_info)
                    "Volume Shocker" -> infoMessage = this@ScannerTabsFragment.resources.getString(R.string.volume_shocker)
                    "Spread Change" -> infoMessage = this@ScannerTabsFragment.resources.getString(R.string.spread_change_info)
                    "High/Low Build Up" -> infoMessage = this@ScannerTabsFragment.resources.getString(R.string.high_low_build_up_info)
                    "Near 52W High/Low" -> infoMessage = this@ScannerTabsFragment.resources.getString(R.string.near_52_week_high_low_info)
                }
                DialogHelper.showCustomTitleDialog(this@ScannerTabsFragment.requireContext(), 0, scannerHeading,  infoMessage, getString(R.string.btnOk), true, EmptyActionListener())
            }
        })
    }

    // Chooses the type options and the checkbox behaviour for the heading, then builds the pager.
    // The type adapter has to be in place first, because setupScannerFragments reads
    // scannerTypeSpinner.selectedItem for Top Gainers/Losers. The group spinner is shown again
    // here on every call.
    private fun setupScannerTypes() {

        val scannerTypeList: ArrayList<String> = ArrayList()
        exchangeGroupSpinner.visibility = View.VISIBLE
        when (scannerHeading) {
            "Top Gainers/Losers" -> {
                scannerTypeList.add("Percentage Change")
                scannerTypeList.add("Price")
                scannerTypeList.add("Price Change")
                scannerTypeList.add("Volume")
            }
            "Circuit Breaker" -> {
                // Both circuit headings share the nearCircuitBreaker checkbox. Toggling it
                // refreshes the current page, which then receives "true" or "false" as its filter
                // text.
                nearCircuitBreaker.setOnCheckedChangeListener{ buttonView, isChecked ->
                    refreshSelectedScanner()
                }
            }
            "Near Circuit Breaker" -> {
                nearCircuitBreaker.setOnCheckedChangeListener{ buttonView, isChecked ->
                    refreshSelectedScanner()
                }

            }
            "High/Low Breach" -> {
                scannerTypeList.add("1 Day")
                scannerTypeList.add("1 Week")
                scannerTypeList.add("1 Month")
                scannerTypeList.add("52 Week")
            }
            "Volume Shocker" -> {
                scannerTypeList.add("Week")
                scannerTypeList.add("Month")
            }
            "Spread Change" -> {
                // Hiding the group spinner makes refreshSelectedScanner send "ALL" as the group
                // for Spread Change.
                exchangeGroupSpinner.visibility = View.GONE
                scannerTypeList.add("Near")
                scannerTypeList.add("Next")
                scannerTypeList.add("Far")
            }
            "High/Low Build Up" -> {
            }
            "Rise/Fall" -> {
            }
            "Open = High/Low" -> {
            }
            "Intraday Recovery/Fall" -> {
            }
        }
        // Headings with no type options hide the type spinner and get no type listener, so
        // selectionCount stays 0 for them. These are the two circuit headings, Rise/Fall, High/Low
        // Build Up, Open = High/Low, Intraday Recovery/Fall, Resistance & Support and Near 52W
        // High/Low.
        if (scannerTypeList.isNotEmpty()) {
            scannerTypeSpinner.visibility = View.VISIBLE
            val scannerTypeAdapter = ArrayAdapter(requireContext(), R.layout.spinner_drop_down_item_selected_small, scannerTypeList)
            scannerTypeSpinner.adapter = scannerTypeAdapter
            scannerTypeAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
            scannerTypeSpinner.background.setColorFilter(ThemeUtils.getThemeColor(requireContext(), R.attr.spinnerItemSelectedTextColor), PorterDuff.Mode.SRC_ATOP)
            scannerTypeSpinner.onItemSelectedListener = scannerTypeListener
        } else {
            scannerTypeSpinner.visibility = View.GONE
        }
        setupViewPagerTabs()
    }

    fun onSelectionChanged(position: Int) {
    }

    // Installs a new group adapter and listener for the chosen segment. "Nifty_50" is preselected
    // only for NSECM with a non-empty list; every other segment starts on its first group.
    private fun setExchangeGroups(items: Array<String>) {
        val exchangeGroupAdapter = ArrayAdapter(requireContext(), R.layout.spinner_drop_down_item_selected_small, items)
        exchangeGroupSpinner.adapter = exchangeGroupAdapter
        exchangeGroupAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
        exchangeGroupSpinner.background.setColorFilter(ThemeUtils.getThemeColor(requireContext(), R.attr.spinnerItemSelectedTextColor), PorterDuff.Mode.SRC_ATOP)
        exchangeGroupSpinner.onItemSelectedListener = exchangeGroupListener
        if (items.isNotEmpty() && exchangeSegmentSpinner.selectedItem.toString() == "NSECM") {
            val position = exchangeGroupAdapter.getPosition("Nifty_50")
            exchangeGroupSpinner?.setSelection(position)
        }
    }

    // Rebuilds the pages and tabs. It runs once from setupScannerTypes, and again whenever Volume
    // mode is entered or left, either from the type listener or from a segment change.
    private fun setupViewPagerTabs() {
        // viewPagerScannerTab comes from the fragment_scanner_tabs layout; the cast throws if that
        // view is not a ViewPager.
        viewPager = viewPagerScannerTab as ViewPager

        setupScannerFragments()
        if (isVolumeSelected) {
            scannerTabLayout.addTab(scannerTabLayout.newTab().setText("Gainers"), 0)
        } else {
            scannerTabLayout.addTab(scannerTabLayout.newTab().setText("Gainers"), 0)
            scannerTabLayout.addTab(scannerTabLayout.newTab().setText("Losers"), 1)

        }


        if (scannerHeading == "Resistance & Support") {
            scannerTabLayout.addTab(scannerTabLayout.newTab().setText("Gainers"), 2)
            scannerTabLayout.addTab(scannerTabLayout.newTab().setText("Gainers"), 3)
            scannerTabLayout.addTab(scannerTabLayout.newTab().setText("Gainers"), 4)
            scannerTabLayout.addTab(scannerTabLayout.newTab().setText("Gainers"), 5)
            scannerTabLayout.addTab(scannerTabLayout.newTab().setText("Gainers"), 6)
            // The Resistance & Support pages run R3, R2, R1, P, S1, S2, S3, so index 3 opens the
            // pager on the middle page, P.
            viewPager!!.currentItem = 3
        }

        // Flip the tab layout vertically, then flip each tab back so its content stays upright
        scannerTabLayout.rotationX = 180f

        // Reaches the tab strip as the layout's first child. It assumes the strip and each tab
        // view are LinearLayouts, and any other structure fails these casts.
        val tabStrip = scannerTabLayout.getChildAt(0) as LinearLayout
        (0 until tabStrip.childCount).map { tabStrip.getChildAt(it) as LinearLayout }.forEach { it.rotationX = 180f }

        // Binds the tab layout to the pager that setupScannerFragments just gave a new adapter, so
        // tab selection and swiping stay in step.
        scannerTabLayout.setupWithViewPager(viewPager)
        // Each tab selection moves the pager and refreshes only the page now shown. Reselecting
        // the current tab does nothing.
        scannerTabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager!!.currentItem = tab.position
                refreshSelectedScanner()

            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    // Sets the column headers above the list for the current heading. It first restores the
    // default columns: txtPricePercent, lbl_rupees and txtLTP shown, txtInitialSpreach hidden, and
    // txtPrice set to price_change. The label argument is shown only for Open = High/Low, Intraday
    // Recovery/Fall and Resistance & Support. A heading with no branch keeps lbl_text and
    // lbl_text2 as they were.
    private fun updatePriceLabels(label:String) {
        txtPricePercent.visibility=View.VISIBLE
        lbl_rupees.visibility=View.VISIBLE
        txtLTP.visibility = View.VISIBLE
        txtInitialSpreach.visibility = View.GONE
        txtPrice.text = this@ScannerTabsFragment.resources.getString(R.string.price_change)
        // INVISIBLE hides both extra headers but keeps their space in the row, which GONE would
        // collapse.
        if (scannerHeading == "Top Gainers/Losers") {
            lbl_text.visibility = View.INVISIBLE
            lbl_text2.visibility = View.INVISIBLE
        } else if (scannerHeading=="Rise/Fall") {
            lbl_text.visibility = View.VISIBLE
            lbl_text2.visibility = View.VISIBLE
            lbl_text.text = this@ScannerTabsFragment.resources.getString(R.string.three_day_vol_percentage_change)
            lbl_text2.text = this@ScannerTabsFragment.resources.getString(R.string.three_day_price_percentage_change)
        } else if (scannerHeading == "Circuit Breaker" || scannerHeading == "Near Circuit Breaker") {

            // The circuit headings and Near 52W High/Low show the same pair of headers: average
            // price and last trade time.
            lbl_text.visibility = View.VISIBLE
            lbl_text2.visibility = View.VISIBLE
            lbl_text.text = this@ScannerTabsFragment.resources.getString(R.string.avgPrice)
            lbl_text2.text = this@ScannerTabsFragment.resources.getString(R.string.ltt)
        }  else if (scannerHeading == "Open = High/Low") {
            lbl_text.visibility = View.INVISIBLE
            lbl_text2.visibility = View.VISIBLE
            lbl_text2.text = label
        }  else if (scannerHeading == "Intraday Recovery/Fall") {
            lbl_text.visibility = View.INVISIBLE
            lbl_text2.visibility = View.VISIBLE
            lbl_text2.text = label
        }  else if (scannerHeading == "Rise/Fall") {
            lbl_text.visibility = View.VISIBLE
            lbl_text2.visibility = View.VISIBLE
            lbl_text.text = this@ScannerTabsFragment.resources.getString(R.string.three_day_vol_percentage_change)
            lbl_text2.text = this@ScannerTabsFragment.resources.getString(R.string.three_day_price_percentage_change)
        }  else if (scannerHeading == "Near 52W High/Low") {
            lbl_text.visibility = View.VISIBLE
            lbl_text2.visibility = View.VISIBLE
            lbl_text.text = this@ScannerTabsFragment.resources.getString(R.string.avgPrice)
            lbl_text2.text = this@ScannerTabsFragment.resources.getString(R.string.ltt)
        }  else if (scannerHeading == "High/Low Breach") {
            lbl_text.visibility = View.INVISIBLE
            lbl_text2.visibility = View.VISIBLE
            lbl_text2.text = this@ScannerTabsFragment.resources.getString(R.string.ltt)
        }  else if (scannerHeading == "Resistance & Support") {
            lbl_text.visibility = View.INVISIBLE
            lbl_text2.visibility = View.VISIBLE
            lbl_text2.text = label
        }  else if (scannerHeading == "Volume Shocker") {
            // Volume Shocker shows fixed average-volume and percentage-above headers on both of
            // its tabs.
            lbl_text.visibility = View.VISIBLE
            lbl_text2.visibility = View.VISIBLE
            lbl_text.text = this@ScannerTabsFragment.resources.getString(R.string.avgVol)
            lbl_text2.text = this@ScannerTabsFragment.resources.getString(R.string.percentage_above)
        }else if (scannerHeading == "Spread Change") {
            lbl_text.visibility = View.VISIBLE
            lbl_text2.visibility = View.VISIBLE
            txtPricePercent.visibility=View.GONE
            lbl_rupees.visibility=View.GONE
            txtPrice.text = this@ScannerTabsFragment.resources.getString(R.string.percentageChangeShort)
            txtLTP.visibility = View.GONE
            txtInitialSpreach.visibility = View.VISIBLE
            lbl_text.text = this@ScannerTabsFragment.resources.getString(R.string.change)
            lbl_text2.text = this@ScannerTabsFragment.resources.getString(R.string.currentSpread)
        }else if (scannerHeading == "High/Low Build Up") {
            lbl_text.visibility = View.VISIBLE
            lbl_text2.visibility = View.VISIBLE
            txtPricePercent.visibility=View.GONE
            lbl_rupees.visibility=View.GONE
            lbl_text.text = this@ScannerTabsFragment.resources.getString(R.string.twoDaysOIChangeShort)
            txtPrice.text = this@ScannerTabsFragment.resources.getString(R.string.twoDaysPercentageChangeShort)
            lbl_text2.text = this@ScannerTabsFragment.resources.getString(R.string.time)
        }
    }

    // Creates the pager adapter for the heading. Each page receives "Scanner Heading", a "Scanner
    // Sub Heading" naming its side, and the current exchangeCode. Only Top Gainers/Losers also
    // passes the type text, as "Scanner Filter". The order in which pages are added is the tab
    // order that refreshSelectedScanner relies on; for example, Upper is 0 and Lower is 1.
    private fun setupScannerFragments() {
        // A new adapter is created on every rebuild, but each ScannerDetailFragment is created once and
        // then kept. Rebuilds only replace its arguments, so later setFilter calls reach the same
        // instance.
        val fragmentAdapter = FragmentTabAdapter(childFragmentManager)

        when (scannerHeading) {
            "Top Gainers/Losers" -> {
                if (gainersFragment == null) {
                    gainersFragment = ScannerDetailFragment()
                }
                val gainersData = Bundle()
                gainersData.putString("Scanner Heading", scannerHeading)
                gainersData.putString("Scanner Sub Heading", "Gainers")
                // The filter stored here is the type selected at build time. Later type changes
                // reach the page through setFilter instead.
                gainersData.putString("Scanner Filter", scannerTypeSpinner.selectedItem.toString())
                gainersData.putInt("EXCHANGE", exchangeCode)
                gainersFragment?.arguments = gainersData

                if (losersFragment == null) {
                    losersFragment = ScannerDetailFragment()
                }
                val losersData = Bundle()
                losersData.putString("Scanner Heading", scannerHeading)
                losersData.putString("Scanner Sub Heading", "Losers")
                losersData.putString("Scanner Filter", scannerTypeSpinner.selectedItem.toString())
                losersData.putInt("EXCHANGE", exchangeCode)
                losersFragment?.arguments = losersData

                // In Volume mode the losers fragment still gets its arguments but is left out of
                // the adapter. Tab 1 then does not exist, so refreshes reach only gainersFragment.
                fragmentAdapter.addFragment(gainersFragment!!, "Gainers")
                if (!isVolumeSelected) {
                    fragmentAdapter.addFragment(losersFragment!!, "Losers")
                }
            }

            "Circuit Breaker" -> {
                if (upperCircuitFragment == null) {
                    upperCircuitFragment = ScannerDetailFragment()
                }
                val upperCircuitData = Bundle()
                upperCircuitData.putString("Scanner Heading", scannerHeading)
                upperCircuitData.putString("Scanner Sub Heading", "Upper")
                upperCircuitData.putInt("EXCHANGE", exchangeCode)
                upperCircuitFragment?.arguments = upperCircuitData

                if (lowerCircuitFragment == null) {
                    lowerCircuitFragment = ScannerDetailFragment()
                }
                val lowerCircuitData = Bundle()
                lowerCircuitData.putString("Scanner Heading", scannerHeading)
                lowerCircuitData.putString("Scanner Sub Heading", "Lower")
                lowerCircuitData.putInt("EXCHANGE", exchangeCode)
                lowerCircuitFragment?.arguments = lowerCircuitData

                fragmentAdapter.addFragment(upperCircuitFragment!!, "Upper")
                fragmentAdapter.addFragment(lowerCircuitFragment!!, "Lower")
            }

            "Near Circuit Breaker" -> {
                // Near Circuit Breaker has its own pair of fragments with the same Upper and Lower
                // sub headings as Circuit Breaker; only the heading argument tells the two apart.
                if (nearUpperCircuitFragment == null) {
                    nearUpperCircuitFragment = ScannerDetailFragment()
                }
                val upperCircuitData = Bundle()
                upperCircuitData.putString("Scanner Heading", scannerHeading)
                upperCircuitData.putString("Scanner Sub Heading", "Upper")
                upperCircuitData.putInt("EXCHANGE", exchangeCode)
                nearUpperCircuitFragment?.arguments = upperCircuitData

                if (nearLowerCircuitFragment == null) {
                    nearLowerCircuitFragment = ScannerDetailFragment()
                }
                val lowerCircuitData = Bundle()
                lowerCircuitData.putString("Scanner Heading", scannerHeading)
                lowerCircuitData.putString("Scanner Sub Heading", "Lower")
                lowerCircuitData.putInt("EXCHANGE", exchangeCode)
                nearLowerCircuitFragment?.arguments = lowerCircuitData

                fragmentAdapter.addFragment(nearUpperCircuitFragment!!, "Upper")
                fragmentAdapter.addFragment(nearLowerCircuitFragment!!, "Lower")
            }

            "Open = High/Low" -> {
                if (openHighFragment == null) {
                    openHighFragment = ScannerDetailFragment()
                }
                val openHighData = Bundle()
                openHighData.putString("Scanner Heading", scannerHeading)
                openHighData.putString("Scanner Sub Heading", "Open = High")
                openHighData.putInt("EXCHANGE", exchangeCode)
                openHighFragment?.arguments = openHighData

                if (openLowFragment == null) {
                    openLowFragment = ScannerDetailFragment()
                }
                val openLowData = Bundle()
                openLowData.putString("Scanner Heading", scannerHeading)
                openLowData.putString("Scanner Sub Heading", "Open = Low")
                openLowData.putInt("EXCHANGE", exchangeCode)
                openLowFragment?.arguments = openLowData

                fragmentAdapter.addFragment(openHighFragment!!, "Open = High")
                fragmentAdapter.addFragment(openLowFragment!!, "Open = Low")
            }

            "High/Low Breach" -> {
                if (highLowBreachHighFragment == null) {
                    highLowBreachHighFragment = ScannerDetailFragment()
                }
                val highLowBreachHighData = Bundle()
                highLowBreachHighData.putString("Scanner Heading", scannerHeading)
                highLowBreachHighData.putString("Scanner Sub Heading", "High")
                highLowBreachHighData.putInt("EXCHANGE", exchangeCode)
                highLowBreachHighFragment?.arguments = highLowBreachHighData

                if (highLowBreachLowFragment == null) {
                    highLowBreachLowFragment = ScannerDetailFragment()
                }
                val highLowBreachLowData = Bundle()
                highLowBreachLowData.putString("Scanner Heading", scannerHeading)
                highLowBreachLowData.putString("Scanner Sub Heading", "Low")
                highLowBreachLowData.putInt("EXCHANGE", exchangeCode)
                highLowBreachLowFragment?.arguments = highLowBreachLowData

                fragmentAdapter.addFragment(highLowBreachHighFragment!!, "High")
                fragmentAdapter.addFragment(highLowBreachLowFragment!!, "Low")
            }

            "Volume Shocker" -> {
                if (volumeShockerUnusualFragment == null) {
                    volumeShockerUnusualFragment = ScannerDetailFragment()
                }
                val volumeShockerUsualData = Bundle()
                volumeShockerUsualData.putString("Scanner Heading", scannerHeading)
                volumeShockerUsualData.putString("Scanner Sub Heading", "Unusual")
                volumeShockerUsualData.putInt("EXCHANGE", exchangeCode)
                volumeShockerUnusualFragment?.arguments = volumeShockerUsualData

                if (volumeShockerPotentialFragment == null) {
                    volumeShockerPotentialFragment = ScannerDetailFragment()
                }
                val volumeShockerPotentialData = Bundle()
                volumeShockerPotentialData.putString("Scanner Heading", scannerHeading)
                volumeShockerPotentialData.putString("Scanner Sub Heading", "Potential")
                volumeShockerPotentialData.putInt("EXCHANGE", exchangeCode)
                volumeShockerPotentialFragment?.arguments = volumeShockerPotentialData

                fragmentAdapter.addFragment(volumeShockerUnusualFragment!!, "Unusual")
                fragmentAdapter.addFragment(volumeShockerPotentialFragment!!, "Potential")
            }

            "High/Low Build Up" -> {
                if (buildUpHighFragment == null) {
                    buildUpHighFragment = ScannerDetailFragment()
                }
                val buildUpHighData = Bundle()
                buildUpHighData.putString("Scanner Heading", scannerHeading)
                buildUpHighData.putString("Scanner Sub Heading", "High")
                buildUpHighData.putInt("EXCHANGE", exchangeCode)
                buildUpHighFragment?.arguments = buildUpHighData

                if (buildUpLowFragment == null) {
                    buildUpLowFragment = ScannerDetailFragment()
                }
                val buildUpLowData = Bundle()
                buildUpLowData.putString("Scanner Heading", scannerHeading)
                buildUpLowData.putString("Scanner Sub Heading", "Low")
                buildUpLowData.putInt("EXCHANGE", exchangeCode)
                buildUpLowFragment?.arguments = buildUpLowData

                fragmentAdapter.addFragment(buildUpHighFragment!!, "High")
                fragmentAdapter.addFragment(buildUpLowFragment!!, "Low")
            }

            "Spread Change" -> {
                if (spreadLongFragment == null) {
                    spreadLongFragment = ScannerDetailFragment()
                }
                val spreadLongData = Bundle()
                spreadLongData.putString("Scanner Heading", scannerHeading)
                spreadLongData.putString("Scanner Sub Heading", "Long")
                spreadLongData.putInt("EXCHANGE", exchangeCode)
                spreadLongFragment?.arguments = spreadLongData

                if (spreadShortFragment == null) {
                    spreadShortFragment = ScannerDetailFragment()
                }
                val spreadShortData = Bundle()
                spreadShortData.putString("Scanner Heading", scannerHeading)
                spreadShortData.putString("Scanner Sub Heading", "Short")
                spreadShortData.putInt("EXCHANGE", exchangeCode)
                spreadShortFragment?.arguments = spreadShortData

                fragmentAdapter.addFragment(spreadLongFragment!!, "Long")
                fragmentAdapter.addFragment(spreadShortFragment!!, "Short")
            }

            "Intraday Recovery/Fall" -> {
                if (recoveryFragment == null) {
                    recoveryFragment = ScannerDetailFragment()
                }
                val recoveryData = Bundle()
                recoveryData.putString("Scanner Heading", scannerHeading)
                recoveryData.putString("Scanner Sub Heading", "Recovery")
                recoveryData.putInt("EXCHANGE", exchangeCode)
                recoveryFragment!!.arguments = recoveryData

                if (fallFragment == null) {
                    fallFragment = ScannerDetailFragment()
                }
                val fallData = Bundle()
                fallData.putString("Scanner Heading", scannerHeading)
                fallData.putString("Scanner Sub Heading", "Fall")
                fallData.putInt("EXCHANGE", exchangeCode)
                fallFragment?.arguments = fallData

                fragmentAdapter.addFragment(recoveryFragment!!, "Recovery")
                fragmentAdapter.addFragment(fallFragment!!, "Fall")
            }

            "Rise/Fall" -> {
                if (volUpPriceUpFragment == null) {
                    volUpPriceUpFragment = ScannerDetailFragment()
                }
                val volUpPriceUpData = Bundle()
                volUpPriceUpData.putString("Scanner Heading", scannerHeading)
                volUpPriceUpData.putString("Scanner Sub Heading", "Vol up price up")
                volUpPriceUpData.putInt("EXCHANGE", exchangeCode)
                volUpPriceUpFragment?.arguments = volUpPriceUpData

                if (volUpPriceDownFragment == null) {
                    volUpPriceDownFragment = ScannerDetailFragment()
                }
                val volUpPriceDownData = Bundle()
                volUpPriceDownData.putString("Scanner Heading", scannerHeading)
                volUpPriceDownData.putString("Scanner Sub Heading", "Vol up price down")
                volUpPriceDownData.putInt("EXCHANGE", exchangeCode)
                volUpPriceDownFragment?.arguments = volUpPriceDownData

                fragmentAdapter.addFragment(volUpPriceUpFragment!!, "Vol up price up")
                fragmentAdapter.addFragment(volUpPriceDownFragment!!, "Vol up price down")
            }

            "Near 52W High/Low" -> {
                if (near52HighFragment == null) {
                    near52HighFragment = ScannerDetailFragment()
                }
                val gainersData = Bundle()
                gainersData.putString("Scanner Heading", scannerHeading)
                gainersData.putString("Scanner Sub Heading", "High")
                gainersData.putInt("EXCHANGE", exchangeCode)
                near52HighFragment?.arguments = gainersData

                if (near52LowFragment == null) {
                    near52LowFragment = ScannerDetailFragment()
                }
                val losersData = Bundle()
                losersData.putString("Scanner Heading", scannerHeading)
                losersData.putString("Scanner Sub Heading", "Low")
                losersData.putInt("EXCHANGE", exchangeCode)
                near52LowFragment?.arguments = losersData

                fragmentAdapter.addFragment(near52HighFragment!!, "High")
                fragmentAdapter.addFragment(near52LowFragment!!, "Low")
            }

            "Resistance & Support" -> {
                // The sub headings R3 to S3 and "P" match the labels that refreshSelectedScanner
                // passes to updatePriceLabels for positions 0 to 6.
                if (r3Fragment == null) {
                    r3Fragment = ScannerDetailFragment()
                }
                val r3Data = Bundle()
                r3Data.putString("Scanner Heading", scannerHeading)
                r3Data.putString("Scanner Sub Heading", "R3")
                r3Data.putInt("EXCHANGE", exchangeCode)
                r3Fragment?.arguments = r3Data

                if (r2Fragment == null) {
                    r2Fragment = ScannerDetailFragment()
                }
                val r2Data = Bundle()
                r2Data.putString("Scanner Heading", scannerHeading)
                r2Data.putString("Scanner Sub Heading", "R2")
                r2Data.putInt("EXCHANGE", exchangeCode)
                r2Fragment?.arguments = r2Data

                if (r1Fragment == null) {
                    r1Fragment = ScannerDetailFragment()
                }
                val r1Data = Bundle()
                r1Data.putString("Scanner Heading", scannerHeading)
                r1Data.putString("Scanner Sub Heading", "R1")
                r1Data.putInt("EXCHANGE", exchangeCode)
                r1Fragment?.arguments = r1Data

                if (pivotFragment == null) {
                    pivotFragment = ScannerDetailFragment()
                }
                val pivotData = Bundle()
                pivotData.putString("Scanner Heading", scannerHeading)
                pivotData.putString("Scanner Sub Heading", "P")
                pivotData.putInt("EXCHANGE", exchangeCode)
                pivotFragment?.arguments = pivotData

                if (s1Fragment == null) {
                    s1Fragment = ScannerDetailFragment()
                }
                val s1Data = Bundle()
                s1Data.putString("Scanner Heading", scannerHeading)
                s1Data.putString("Scanner Sub Heading", "S1")
                s1Data.putInt("EXCHANGE", exchangeCode)
                s1Fragment?.arguments = s1Data

                if (s2Fragment == null) {
                    s2Fragment = ScannerDetailFragment()
                }
                val s2Data = Bundle()
                s2Data.putString("Scanner Heading", scannerHeading)
                s2Data.putString("Scanner Sub Heading", "S2")
                s2Data.putInt("EXCHANGE", exchangeCode)
                s2Fragment?.arguments = s2Data

                if (s3Fragment == null) {
                    s3Fragment = ScannerDetailFragment()
                }
                val s3Data = Bundle()
                s3Data.putString("Scanner Heading", scannerHeading)
                s3Data.putString("Scanner Sub Heading", "S3")
                s3Data.putInt("EXCHANGE", exchangeCode)
                s3Fragment?.arguments = s3Data

                fragmentAdapter.addFragment(r3Fragment!!, "R3")
                fragmentAdapter.addFragment(r2Fragment!!, "R2")
                fragmentAdapter.addFragment(r1Fragment!!, "R1")
                fragmentAdapter.addFragment(pivotFragment!!, "P")
                fragmentAdapter.addFragment(s1Fragment!!, "S1")
                fragmentAdapter.addFragment(s2Fragment!!, "S2")
                fragmentAdapter.addFragment(s3Fragment!!, "S3")
            }

        }

        // Setting the new adapter replaces the previous pages in the pager. viewPager is non-null
        // here, because this method is called only from setupViewPagerTabs after that field is
        // assigned.
        viewPager?.adapter = fragmentAdapter

    }

    // Pushes the current selection into the page on the selected tab only; pages on other tabs get
    // it when their tab is selected. The group is the group spinner's text, or "ALL" when that
    // spinner is hidden or has no selection. A tab position with no branch, such as -1, sends no
    // filter.
    private fun refreshSelectedScanner() {
        val selectedItem = if (exchangeGroupSpinner.selectedItem != null && exchangeGroupSpinner.isVisible) exchangeGroupSpinner.selectedItem.toString() else "ALL"
        when (scannerHeading) {
            "Top Gainers/Losers" -> {
                if (scannerTabLayout.selectedTabPosition == 0) {
                    // In Volume mode only position 0 exists, so only gainersFragment is refreshed,
                    // with "Volume" as its filter.
                    gainersFragment?.setFilter(exchangeCode, scannerTypeSpinner.selectedItem.toString(), selectedItem)
                } else if (scannerTabLayout.selectedTabPosition == 1) {
                    losersFragment?.setFilter(exchangeCode, scannerTypeSpinner.selectedItem.toString(), selectedItem)
                }
                updatePriceLabels("")
            }
            "Circuit Breaker" -> {
                if (scannerTabLayout.selectedTabPosition == 0) {
                    // Example: Circuit Breaker on NSECM with group Nifty_50, the checkbox ticked
                    // and tab 0 selected calls upperCircuitFragment.setFilter(1, "true",
                    // "Nifty_50").
                    upperCircuitFragment?.setFilter(exchangeCode, nearCircuitBreaker.isChecked.toString(), selectedItem)
                } else if (scannerTabLayout.selectedTabPosition == 1) {
                    lowerCircuitFragment?.setFilter(exchangeCode, nearCircuitBreaker.isChecked.toString(), selectedItem)
                }
                updatePriceLabels("")
            }
            "Near Circuit Breaker" -> {
                if (scannerTabLayout.selectedTabPosition == 0) {
                    nearUpperCircuitFragment?.setFilter(exchangeCode, nearCircuitBreaker.isChecked.toString(), selectedItem)
                } else if (scannerTabLayout.selectedTabPosition == 1) {
                    nearLowerCircuitFragment?.setFilter(exchangeCode, nearCircuitBreaker.isChecked.toString(), selectedItem)
                }
                updatePriceLabels("")
            }
                "Open = High/Low" -> {

                if (scannerTabLayout.selectedTabPosition == 0) {
                    // The side shown on the tab, "High" or "Low", is passed as the label that
                    // lbl_text2 displays for this heading.
                    updatePriceLabels("High")
                    openHighFragment?.setFilter(exchangeCode, "", selectedItem)
                } else if (scannerTabLayout.selectedTabPosition == 1) {
                    updatePriceLabels("Low")
                    openLowFragment?.setFilter(exchangeCode, "", selectedItem)
                }
            }
            "Intraday Recovery/Fall" -> {

                if (scannerTabLayout.selectedTabPosition == 0) {
                    // The recovery or fall percentage string for the selected tab becomes the
                    // lbl_text2 header before that page is refreshed.
                    updatePriceLabels(this@ScannerTabsFragment.resources.getString(R.string.recovery_percentage))
                    recoveryFragment?.setFilter(exchangeCode, "", selectedItem)
                } else if (scannerTabLayout.selectedTabPosition == 1) {
                    updatePriceLabels(this@ScannerTabsFragment.resources.getString(R.string.fall_percentage))
                    fallFragment?.setFilter(exchangeCode, "", selectedItem)
                }
            }
            "Rise/Fall" -> {
                if (scannerTabLayout.selectedTabPosition == 0) {
                    volUpPriceUpFragment?.setFilter(exchangeCode, "", selectedItem)
                } else if (scannerTabLayout.selectedTabPosition == 1) {
                    volUpPriceDownFragment?.setFilter(exchangeCode, "", selectedItem)
                }
                updatePriceLabels("")
            }
            "Near 52W High/Low" -> {
                if (scannerTabLayout.selectedTabPosition == 0) {
                    near52HighFragment?.setFilter(exchangeCode, "", selectedItem)
                } else if (scannerTabLayout.selectedTabPosition == 1) {
                    near52LowFragment?.setFilter(exchangeCode, "", selectedItem)
                }
                updatePriceLabels("")
            }
            "High/Low Breach" -> {
                // The period chosen in the type spinner, from 1 Day to 52 Week, is the filter text
                // for both sides.
                if (scannerTabLayout.selectedTabPosition == 0) {
                    highLowBreachHighFragment?.setFilter(exchangeCode, scannerTypeSpinner.selectedItem.toString(), selectedItem)
                } else if (scannerTabLayout.selectedTabPosition == 1) {
                    highLowBreachLowFragment?.setFilter(exchangeCode, scannerTypeSpinner.selectedItem.toString(), selectedItem)
                }
                updatePriceLabels("")
            }
            "Resistance & Support" -> {
                // Example: with tab 3 selected, pivotFragment is refreshed and lbl_text2 shows
                // "P".
                if (scannerTabLayout.selectedTabPosition == 0) {
                    r3Fragment?.setFilter(exchangeCode, "", selectedItem)
                    updatePriceLabels("R3")
                } else if (scannerTabLayout.selectedTabPosition == 1) {
                    r2Fragment?.setFilter(exchangeCode, "", selectedItem)
                    updatePriceLabels("R2")
                }
                else if (scannerTabLayout.selectedTabPosition == 2) {
                    r1Fragment?.setFilter(exchangeCode, "", selectedItem)
                    updatePriceLabels("R1")
                }
                else if (scannerTabLayout.selectedTabPosition == 3) {
                    pivotFragment?.setFilter(exchangeCode, "", selectedItem)
                    updatePriceLabels("P")
                }
                else if (scannerTabLayout.selectedTabPosition == 4) {
                    s1Fragment?.setFilter(exchangeCode, "", selectedItem)
                    updatePriceLabels("S1")
                }
                else if (scannerTabLayout.selectedTabPosition == 5) {
                    s2Fragment?.setFilter(exchangeCode, "", selectedItem)
                    updatePriceLabels("S2")
                }
                else if (scannerTabLayout.selectedTabPosition == 6) {
                    s3Fragment?.setFilter(exchangeCode, "", selectedItem)
                    updatePriceLabels("S3")
                }
            }
            "Volume Shocker" -> {
                // On Volume Shocker the type spinner is visible only on the Unusual tab. The
                // Potential tab hides it but still sends its current text as the filter.
                if (scannerTabLayout.selectedTabPosition == 0) {
                    scannerTypeSpinner.visibility=View.VISIBLE
                    volumeShockerUnusualFragment?.setFilter(exchangeCode, scannerTypeSpinner.selectedItem.toString(), selectedItem)
                } else if (scannerTabLayout.selectedTabPosition == 1) {
                    scannerTypeSpinner.visibility=View.GONE
                    volumeShockerPotentialFragment?.setFilter(exchangeCode, scannerTypeSpinner.selectedItem.toString(), selectedItem)
                }
                updatePriceLabels(scannerTypeSpinner.selectedItem.toString())
            }
            "Spread Change" -> {
                if (scannerTabLayout.selectedTabPosition == 0) {
                    // Both Spread Change pages get "ALL" as the group, because the group spinner
                    // is hidden, and Near, Next or Far as the filter.
                    spreadLongFragment?.setFilter(exchangeCode, scannerTypeSpinner.selectedItem.toString(), selectedItem)
                } else if (scannerTabLayout.selectedTabPosition == 1) {
                    spreadShortFragment?.setFilter(exchangeCode, scannerTypeSpinner.selectedItem.toString(), selectedItem)
                }
                updatePriceLabels(scannerTypeSpinner.selectedItem.toString())
            }

            "High/Low Build Up" -> {
                if (scannerTabLayout.selectedTabPosition == 0) {
                    // High/Low Build Up sends an empty filter, so its pages differ only by side,
                    // segment and group.
                    buildUpHighFragment?.setFilter(exchangeCode, "", selectedItem)
                } else if (scannerTabLayout.selectedTabPosition == 1) {
                    buildUpLowFragment?.setFilter(exchangeCode, "", selectedItem)
                }
                updatePriceLabels("")
            }
        }
    }

}
