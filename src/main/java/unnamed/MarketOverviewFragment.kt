/*
 * Runs the market overview screen, showing Nifty and Sensex price cards, advance/decline bars, an
 * indices list, a sector panel, news and an exchange picker. onViewCreated creates the view model,
 * registers itself as its view, and asks it to load data. Results come back through
 * showMarketDataList, showMarketData, hideProgress, showOrderResult and showError. A full list
 * rebuilds the child fragments, updates the cards and fills the allMarketData cache, and later
 * single-index ticks patch that cache. Changing the exchange or the market type rebuilds the
 * spinner, which requests data again for the current exchangeSegment and, when BSECM is available,
 * also for segment 11.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.arhamshare.xts.R
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.ui.progressBar.SegmentedProgressBar
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import com.solnonex.xts.view.news.rssNews.RssNewsFragment
import com.solnonex.xts.view.tradingView.TradingViewActivity

import java.util.ArrayList
import javax.inject.Inject
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson

/**
 * Overview screen with Nifty and Sensex cards and their advance/decline bars. It holds an indices
 * list and a sector performance panel as child fragments, embedded news and an exchange spinner.
 * Market data arrives through the MarketOverviewView callbacks below.
 */
class MarketOverviewFragment :
    BaseFragment<FragmentMarketOverviewBinding, MarketOverviewViewModel>(),
    MarketOverviewView, View.OnClickListener {

    /**
     * Obtained from the activity in onViewCreated, so every fragment of the same activity that
     * asks for SpinnerViewModel gets this instance; its items LiveData supplies the market type
     * string passed to setMarketType.
     */
    private var marketTypeViewModel: SpinnerViewModel? = null
    /**
     * Segment codes as the spinner listener sets them: NSE 1, BSE 11, MCX 51, NCDEX 21. Starts at
     * 1 and is reset to 1 in onViewCreated().
     */
    private var exchangeSegment = 1

    /**
     * Filled by dependency injection; createViewModel reads it, so injection has to happen before
     * onViewCreated runs.
     */
    @Inject
    lateinit var mViewModelFactory: androidx.lifecycle.ViewModelProvider.Factory
    /**
     * Set only by createViewModel; almost every method here reads it without a check, so none of
     * them may run before onViewCreated.
     */
    lateinit var marketOverviewViewModel: MarketOverviewViewModel

    /**
     * A new instance is built on each addIndicesFragment call and replaces the previous one in
     * frameIndices.
     */
    private var indicesFragment: IndicesFragment? = null
    /**
     * Built once; afterwards addSectorFragment calls updateData on it instead of creating another
     * fragment.
     */
    private var sectorFragment: SectorPerformanceFragment? = null

    /**
     * Latest full index list from showMarketDataList, sorted by indexName; it is emptied by the
     * "e-rds-0002" result and is what the sector panel and getIndicesList(true) receive.
     */
    var indicesData: ArrayList<MarketData> = ArrayList()

    /**
     * Chooses the spinner entries in setupExchangeSpinner: "Equity" offers NSE and BSE,
     * "Commodity" offers MCX, and any other value leaves the spinner empty.
     */
    private var marketType = "Equity"

    override fun onDestroy() {
        super.onDestroy()
        try {
            // super.onDestroy() has already run, so a failure in the view model is printed and cannot
            // stop it.
            marketOverviewViewModel.onScreenPaused()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // The date label is refreshed on every onResume() call, not only when the view is created.
        getView()!!.findViewById<TextView>(R.id.valueDate).text =
            DateUtils.instance.currentDateTimeText()

        if (isAdded()) {
            // updateIndexLabels ends in setupExchangeSpinner, which starts new loadMarketData
            // calls, so every onResume() with isAdded() true reloads the data.
            updateIndexLabels()
            (getActivity() as MainActivity).findViewById<ConstraintLayout>(R.id.layoutNotification).visibility =
                View.GONE
            // Runs 500 ms later on the current thread's looper. showNewsFragment checks isAdded() again
            // because the state can change during the delay.
            Handler().postDelayed({
                showNewsFragment()
            }, 500)
        }
    }

    override fun onStop() {
        super.onStop()
        AppLogger.instance.log("On Stop")
    }

    /**
     * Puts a fresh IndicesFragment into frameIndices; replace() with the class-name tag drops any
     * previous instance, so repeated calls never stack copies.
     */
    private fun addIndicesFragment() {
        val bundle = Bundle()
        indicesFragment = IndicesFragment()
        // The bundle is attached before it is filled; the child still sees the later puts, because
        // setArguments keeps this same Bundle object.
        indicesFragment?.setArguments(bundle)

        // INDEX_DATA, the primary indices followed by the secondary ones, is sent only once a list
        // has been received; INDICES_MARKET_DATA below is always sent.
        if (indicesData.isNotEmpty()) {
            val liveMarketDataList = ArrayList<MarketData>()
            liveMarketDataList.addAll(0, marketOverviewViewModel.getPrimaryIndices())
            liveMarketDataList.addAll(liveMarketDataList.size, marketOverviewViewModel.getSecondaryIndices())
            bundle.putParcelableArrayList("INDEX_DATA", ArrayList(liveMarketDataList))
        }
        // false selects the saved-list or first-entries branch of getIndicesList, never the raw
        // indicesData list.
        bundle.putParcelableArrayList("INDICES_MARKET_DATA", getIndicesList(false));

        var transaction = getChildFragmentManager().beginTransaction()
        transaction.replace(
            R.id.frameIndices,
            indicesFragment!!,
            IndicesFragment::class.java.name
        )
        transaction.commit()


    }

    /**
     * Embeds the news list in frameNews with scrolling and toolbar changes turned off; the card
     * click in onClick opens the same fragment full screen with both flags set to true.
     */
    fun showNewsFragment() {
        try {
            if (!this.isAdded()) {
                return
            }

            val bundle = Bundle()
            bundle.putBoolean("isScroll", false)
            bundle.putBoolean("isToolBarChange", false)

            var fragment: androidx.fragment.app.Fragment = Fragment()


            val isUserLoggedIn: Boolean = marketOverviewViewModel.isUserLoggedIn()
            fragment = RssNewsFragment()
            fragment!!.setArguments(bundle)


            var newsTransaction = getChildFragmentManager().beginTransaction()
            // Replacing by this fragment's own tag means each call, one per onResume, swaps in a
            // new news fragment rather than adding another.
            newsTransaction.replace(R.id.frameNews, fragment, this.getTag())
            newsTransaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Enables the sector controls that onViewCreated() and showNoData disable. The sector fragment is created
     * once; later calls push new data into the existing instance instead of adding another.
     */
    private fun addSectorFragment() {
        getView()!!.findViewById<ImageView>(R.id.iconSectorPerformance).isEnabled =
            true
        getView()!!.findViewById<TextView>(R.id.lblSectorPerformance).isEnabled =
            true

        // The first call builds the panel from the current exchangeSegment and a copy of
        // indicesData, with DETAIL_SECTOR_PERFORMANCE false for the compact embedded form.
        if (sectorFragment == null) {
            val bundle2 = Bundle()
            sectorFragment = SectorPerformanceFragment()
            // As in addIndicesFragment, the bundle is attached first and filled afterwards; the
            // child reads the filled Bundle.
            sectorFragment?.setArguments(bundle2)
            bundle2.putInt("exchangeSegment", exchangeSegment)
            bundle2.putParcelableArrayList("INDICES_MARKET_DATA", ArrayList(indicesData))
            bundle2.putBoolean("DETAIL_SECTOR_PERFORMANCE", false)

            var sectorTransaction = getChildFragmentManager().beginTransaction()
            sectorTransaction.replace(
                R.id.frameSectorPerformance,
                sectorFragment!!,
                SectorPerformanceFragment::class.java.name
            )
            sectorTransaction.commit()
        } else {
            // Later calls hand the existing panel the current segment and a new copy of
            // indicesData; an empty list is passed as it stands, as on the "e-rds-0002" path.
            sectorFragment?.updateData(
                false,
                exchangeSegment,
                ArrayList(indicesData)
            )
        }
    }

    /**
     * Mirror of showDataFrames: the same eight views with the opposite visibility and enabled
     * state. The block runs on the UI thread and checks isAdded() when it runs, not when it is posted.
     */
    fun showNoData() {
        getActivity()?.runOnUiThread {
            if (this.isAdded()) {
                getView()!!.findViewById<FrameLayout>(R.id.frameSectorPerformance)
                    .visibility = View.GONE
                getView()!!.findViewById<TextView>(R.id.noDataFoundSector).visibility =
                    View.VISIBLE
                getView()!!.findViewById<TextView>(R.id.noDataFound).visibility =
                    View.VISIBLE
                getView()!!.findViewById<FrameLayout>(R.id.frameIndices).visibility =
                    View.GONE
                getView()!!.findViewById<IconTextView>(R.id.iconManage).isEnabled =
                    false
                getView()!!.findViewById<TextView>(R.id.lblManage).isEnabled =
                    false
                getView()!!.findViewById<ImageView>(R.id.iconSectorPerformance).isEnabled =
                    false
                getView()!!.findViewById<TextView>(R.id.lblSectorPerformance).isEnabled =
                    false
            }
        }
    }

    /**
     * Called by showMarketDataList after the child fragments are in place, and undone by
     * showNoData; the two must keep touching the same eight views.
     */
    fun showDataFrames() {
        getActivity()?.runOnUiThread {
            if (this.isAdded()) {
                getView()!!.findViewById<FrameLayout>(R.id.frameSectorPerformance)
                    .visibility = View.VISIBLE
                getView()!!.findViewById<TextView>(R.id.noDataFoundSector).visibility =
                    View.GONE
                getView()!!.findViewById<FrameLayout>(R.id.frameIndices).visibility =
                    View.VISIBLE
                getView()!!.findViewById<TextView>(R.id.noDataFound).visibility =
                    View.GONE
                getView()!!.findViewById<IconTextView>(R.id.iconManage).isEnabled =
                    true
                getView()!!.findViewById<TextView>(R.id.lblManage).isEnabled =
                    true
                getView()!!.findViewById<ImageView>(R.id.iconSectorPerformance).isEnabled =
                    true
                getView()!!.findViewById<TextView>(R.id.lblSectorPerformance).isEnabled =
                    true
            }
        }
    }

    /**
     * Sets the fixed card titles, shows both card blocks, copies the four advance/decline counts
     * from the view model and ends by rebuilding the spinner. Callers therefore also trigger a
     * data reload.
     */
    fun updateIndexLabels() {
        getView()!!.findViewById<TextView>(R.id.lblSensex).text =
            "SENSEX"
        if ("sampleBroker" == "now") {
            if (!ThemeUtils.instance.isExchangeInList(
                    "BSECM",
                    marketOverviewViewModel.isUserLoggedIn()
                )
            ) {
                getView()!!.findViewById<TextView>(R.id.lblSensex).text =
                    getResources().getString(R.string.nifty_100)
            }
        }
        getView()!!.findViewById<TextView>(R.id.lblNifty).text =
            "NIFTY 50"
        getView()!!.findViewById<ConstraintLayout>(R.id.block5).visibility =
            View.VISIBLE
        getView()!!.findViewById<ConstraintLayout>(R.id.block6).visibility =
            View.VISIBLE
        // These reads use ?. and tolerate a missing view, unlike the label writes above, which
        // throw when getView() is null.
        getView()?.findViewById<TextView>(R.id.valueAdvancesNifty)?.text =
            marketOverviewViewModel.getNiftyAdvances().toString()
        getView()?.findViewById<TextView>(R.id.valueDeclinesNifty)?.text =
            marketOverviewViewModel.getNiftyDeclines().toString()
        getView()?.findViewById<TextView>(R.id.valueAdvancesSensex)?.text =
            marketOverviewViewModel.getSensexAdvances().toString()
        getView()?.findViewById<TextView>(R.id.valueDeclinesSensex)?.text =
            marketOverviewViewModel.getSensexDeclines().toString()
        // Must stay last: setupExchangeSpinner reads marketType and starts the loadMarketData
        // requests.
        setupExchangeSpinner()
    }

    /**
     * Used by the spinner and refresh listeners, which call it to reach the view model.
     */
    fun getViewModel(): MarketOverviewViewModel {
        return marketOverviewViewModel
    }

    /**
     * The value is dropped when isAdded() is false, so the spinner keeps reflecting the previous type.
     */
    fun setMarketType(marketType: String) {
        if (this.isAdded()) {
            this.marketType = marketType
            updateIndexLabels()
        }
    }

    /**
     * Sizes each dotted bar as advances + declines segments, with the advances filled in the gain
     * colour over a loss-coloured container. For example, 30 advances and 20 declines give 50
     * segments with 30 filled. A bar with both counts at zero is left as it was.
     */
    fun updateProgressBars() {
        try {
            // Any exception here, for example a null context once the fragment is detached, is
            // printed and leaves the bars partly updated.
            if (marketOverviewViewModel.getNiftyAdvances() > 0 || marketOverviewViewModel.getNiftyDeclines() != 0) {
                getView()!!.findViewById<SegmentedProgressBar>(R.id.dottedLineNifty)
                    .setSegmentCount(marketOverviewViewModel.getNiftyAdvances() + marketOverviewViewModel.getNiftyDeclines())
                getView()!!.findViewById<SegmentedProgressBar>(R.id.dottedLineNifty)
                    .setCompletedSegments(marketOverviewViewModel.getNiftyAdvances())
                getView()!!.findViewById<SegmentedProgressBar>(R.id.dottedLineNifty)
                    .setContainerColor(ContextCompat.getColor(getContext()!!, R.color.loss))
                getView()!!.findViewById<SegmentedProgressBar>(R.id.dottedLineNifty)
                    .setFillColor(ContextCompat.getColor(getContext()!!, R.color.gain))
            }
            if (marketOverviewViewModel.getSensexAdvances() > 0 || marketOverviewViewModel.getSensexDeclines() != 0) {
                getView()!!.findViewById<SegmentedProgressBar>(R.id.dottedLineSensex)
                    .setSegmentCount(marketOverviewViewModel.getSensexAdvances() + marketOverviewViewModel.getSensexDeclines())
                getView()!!.findViewById<SegmentedProgressBar>(R.id.dottedLineSensex)
                    .setCompletedSegments(marketOverviewViewModel.getSensexAdvances())
                getView()!!.findViewById<SegmentedProgressBar>(R.id.dottedLineSensex)
                    .setContainerColor(ContextCompat.getColor(getContext()!!, R.color.loss))
                getView()!!.findViewById<SegmentedProgressBar>(R.id.dottedLineSensex)
                    .setFillColor(ContextCompat.getColor(getContext()!!, R.color.gain))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the list shown in the indices panel. With a saved list and isSubscribe false it keeps
     * the saved order but uses live objects. With isSubscribe true it hands back the indicesData
     * field itself, not a copy. Otherwise it takes from indicesData.
     */
    fun getIndicesList(isSubscribe: Boolean): ArrayList<MarketData> {
        var filteredIndicesData: ArrayList<MarketData> = ArrayList()

        val json = marketOverviewViewModel.getDataManager().getSavedIndicesList()

        // Each saved entry is matched by exchangeInstrumentID to the first live entry, primary
        // indices before secondary. For example, saved [B, A] and live [A, B, C] give [B, A]. C is
        // left out, saved entries with no live match are dropped, and a duplicated saved entry
        // appears twice.
        if (json.isNotEmpty() && !isSubscribe) {
            val marketDataList: Array<MarketData> =
                Gson().fromJson(json, Array<MarketData>::class.java)
            val marketDataListCopy = marketDataList.toList()
            val liveMarketDataList = ArrayList<MarketData>()
            liveMarketDataList.addAll(0, marketOverviewViewModel.getPrimaryIndices())
            liveMarketDataList.addAll(liveMarketDataList.size, marketOverviewViewModel.getSecondaryIndices())

            for (marketData in marketDataListCopy) {
                for (i in liveMarketDataList.indices) {
                    if (marketData.exchangeInstrumentID == liveMarketDataList[i].exchangeInstrumentID) {
                        filteredIndicesData.add(liveMarketDataList[i])
                        break
                    }
                }
            }
        } else if (isSubscribe) {
            // Callers that change the returned list change indicesData as well.
            filteredIndicesData = indicesData
        } else {
            // Fallback when nothing has been saved: the take(4) of indicesData, which
            // showMarketDataList keeps ordered by indexName.
            indicesData.sortedWith(compareBy { it.indexName })
            filteredIndicesData =
                Linq.stream(indicesData).take(4).toList()
        }
        return filteredIndicesData
    }

    /**
     * Rebuilds the exchange spinner from the exchanges the user may see, using the logged-in
     * exchange keys or, for guests, the guest segment names, filtered by marketType. It then
     * requests data. A new adapter is created on each call, so the spinner's list always matches
     * the current market type.
     */
    fun setupExchangeSpinner() {
        val elements = ArrayList<String>()
        if (marketOverviewViewModel.isUserLoggedIn()) {
            availableExchanges = SettingsCache.instance.getExchangeKeys()
        } else {
            availableExchanges = SettingsCache.instance.getGuestSegmentNames()
        }
        // Entries are added in a fixed order, NSE before BSE, which fixes their positions in the
        // adapter that the listener reads from.
        if (availableExchanges.contains("NSECM") && marketType == "Equity") {
            elements.add("NSE")
        }
        if (availableExchanges.contains("BSECM") && marketType == "Equity") {
            elements.add("BSE")
        }
        if (availableExchanges.contains("MCXFO") && marketType == "Commodity") {
            elements.add("MCX")
        }
        // The selected-item layout is used for the closed spinner; the drop-down rows get their
        // own layout just below.
        exchangeAdapter = ArrayAdapter<String>(
            getContext()!!,
            R.layout.spinner_drop_down_item_selected,
            elements
        )
        getView()!!.findViewById<DynamicWidthSpinner>(R.id.exchangeSpinner).adapter =
            exchangeAdapter
        // SRC_ATOP tints the spinner background with the theme colour for selected spinner text,
        // keeping its shape.
        getView()!!.findViewById<DynamicWidthSpinner>(R.id.exchangeSpinner).background.setColorFilter(
            ThemeUtils.getThemeColor(getContext()!!, R.attr.spinnerItemSelectedTextColor),
            PorterDuff.Mode.SRC_ATOP
        )
        exchangeAdapter?.setDropDownViewResource(R.layout.spinner_drop_down_item)

        // Setting the listener after the adapter ensures it maps positions against the adapter
        // built in this call.
        getView()!!.findViewById<DynamicWidthSpinner>(R.id.exchangeSpinner).onItemSelectedListener =
            exchangeSelectedListener

        // Loads the currently selected segment; with the default of 1 this is NSE data.
        marketOverviewViewModel.loadMarketData(exchangeSegment)
        // Segment 11 is also requested whenever BSECM is available, so the Sensex card receives
        // data while NSE is selected.
        if(availableExchanges.contains("BSECM"))
        {
            marketOverviewViewModel.loadMarketData(11)
        }
    }

    /**
     * Refilled on every setupExchangeSpinner call; showMarketDataList also reads it to decide
     * whether the sector panel follows BSE data.
     */
    private var availableExchanges = ArrayList<String>()

    /**
     * Replaced on each setupExchangeSpinner call; the selection listener reads labels from it by
     * position.
     */
    private var exchangeAdapter: ArrayAdapter<String>? = null
    /**
     * Cache of every index entry received, at most one per pair of exchangeSegment and
     * exchangeInstrumentID; showMarketData patches its Nifty and Sensex entries in place.
     */
    private val allMarketData = ArrayList<MarketData>()
    /**
     * Shared by every spinner rebuild; it reads exchangeAdapter at selection time, so it always
     * resolves positions against the newest adapter.
     */
    private val exchangeSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            adapterView: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            // A label matching no branch leaves exchangeSegment unchanged, and the reload below
            // still runs for the previous segment.
            when {
                exchangeAdapter?.getItem(position) == "NSE" -> {
                    exchangeSegment = 1
                }
                exchangeAdapter?.getItem(position) == "BSE" -> {
                    exchangeSegment = 11
                }
                exchangeAdapter?.getItem(position) == "MCX" -> {
                    exchangeSegment = 51
                }
                exchangeAdapter?.getItem(position) == "NCDEX" -> {
                    exchangeSegment = 21
                }
            }
            // Only the chosen segment is reloaded here, without the extra segment 11 request that
            // setupExchangeSpinner makes.
            getViewModel().loadMarketData(exchangeSegment)
        }

        override fun onNothingSelected(adapterView: AdapterView<*>?) {

        }
    }

    /**
     * Called when loading finishes; it copies the latest counts into the four labels and redraws
     * both bars, so counts and bars always come from the same view-model values.
     */
    override fun hideProgress() {
        getView()?.findViewById<TextView>(R.id.valueAdvancesNifty)?.text =
            marketOverviewViewModel.getNiftyAdvances().toString()
        getView()?.findViewById<TextView>(R.id.valueDeclinesNifty)?.text =
            marketOverviewViewModel.getNiftyDeclines().toString()
        getView()?.findViewById<TextView>(R.id.valueAdvancesSensex)?.text =
            marketOverviewViewModel.getSensexAdvances().toString()
        getView()?.findViewById<TextView>(R.id.valueDeclinesSensex)?.text =
            marketOverviewViewModel.getSensexDeclines().toString()
        updateProgressBars()
    }

    /**
     * Handles a coded result. "e-session-0007" clears the saved session and shows the activity's
     * error dialog. "e-rds-0002" empties the index data and switches to the no-data layout. Any
     * other code shows the message in a snackbar. Pull-to-refresh is stopped first in every case
     * while the fragment is added.
     */
    override fun showOrderResult(message: String, code: String) {
        try {
            if (this.isAdded()) {
                getView()!!.findViewById<SwipeRefreshLayout>(R.id.screenSwipeMarketOverview).isRefreshing =
                    false
            }
            when (code) {

                "e-session-0007" -> {
                    // The cast to MainActivity throws if the host is another activity; the catch
                    // below then prints the error after the session has already been cleared.
                    marketOverviewViewModel.getDataManager().clearSession()
                    (getActivity() as MainActivity).showErrorDialog(message)
                    return
                }

                "e-rds-0002" -> {
                    // The sector panel first gets the now-empty list and enables its controls,
                    // then showNoData disables them again and hides both frames, so the no-data
                    // view wins.
                    if (this.isAdded()) {
                        indicesData.clear()
                        addSectorFragment()
                        showNoData()
                    }

                    return
                }
            }

            // Without the coordinator there is nothing to anchor the snackbar to, so the message
            // is dropped.
            if (getView()?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutMarketOverview) == null) {
                return
            }
            SnackbarHelper.instance.show(
                getContext()!!,
                getView()!!.findViewById(R.id.coordinatorLayoutMarketOverview),
                message
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike showOrderResult, this has no coded branches; it only stops refreshing and shows the
     * message when the fragment is added and the coordinator exists.
     */
    override fun showError(message: String) {
        if (this.isAdded()) {
            getView()!!.findViewById<SwipeRefreshLayout>(R.id.screenSwipeMarketOverview).isRefreshing =
                false

            if (getView()?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutMarketOverview) != null) {
                SnackbarHelper.instance.show(
                    getContext()!!,
                    getView()!!.findViewById(R.id.coordinatorLayoutMarketOverview),
                    message
                )
            }
        }
    }

    /**
     * Wires the pull gesture through SwipeRefreshBinder; the coordinator is looked up through
     * getView(), so this must run after the view exists, as it does from onViewCreated.
     */
    fun setupSwipeRefresh(view: View) {
        SwipeRefreshBinder.instance.setUpRefresh(
            getContext(),
            view,
            R.id.screenSwipeMarketOverview,
            getView()?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutMarketOverview),
            object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    getView()!!.findViewById<TextView>(R.id.valueDate).text =
                        DateUtils.instance.currentDateTimeText()
                    // A pull reloads only the selected segment; the refresh indicator is turned
                    // off again by showMarketDataList, showOrderResult or showError.
                    getViewModel().loadMarketData(exchangeSegment)

                }
            })
    }

    /**
     * Order matters here. The view model is created and given this view first, because every later
     * step and every callback uses it. Controls that need data are disabled until data arrives.
     * Then the observer and listeners are registered, and loadData starts the first request.
     */
    @SuppressLint("ResourceAsColor")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel().view = this

        // At this point the counts normally come from a fresh view model, so bars with no counts
        // stay unchanged.
        updateProgressBars()
        getView()!!.findViewById<IconTextView>(R.id.iconManage).isEnabled =
            false
        getView()!!.findViewById<TextView>(R.id.lblManage).isEnabled =
            false
        getView()!!.findViewById<ImageView>(R.id.iconSectorPerformance).isEnabled =
            false
        getView()!!.findViewById<TextView>(R.id.lblSectorPerformance).isEnabled =
            false

        // Each new view starts on NSE whatever segment the previous view had, matching the first
        // spinner entry.
        exchangeSegment = 1
        marketTypeViewModel =
            ViewModelProviders.of(getActivity()!!).get(SpinnerViewModel::class.java)
        // The observer is tied to the view lifecycle, so it stops when this view is destroyed and
        // a recreated view registers a new one.
        marketTypeViewModel?.getItems()?.observe(
            getViewLifecycleOwner(),
            object : Observer<String> {
                override fun onChanged(item: String?) {
                    // The market type may arrive before the view model has been created
                    if (this@MarketOverviewFragment.isAdded() &&
                        this@MarketOverviewFragment::marketOverviewViewModel.isInitialized
                    ) {
                        setMarketType(item!!)
                    }
                }
            })


        getView()!!.findViewById<IconTextView>(R.id.iconManage)
            .setOnClickListener(this)
        getView()!!.findViewById<TextView>(R.id.lblManage)
            .setOnClickListener(this)
        getView()!!.findViewById<ImageView>(R.id.iconSectorPerformance)
            .setOnClickListener(this)
        getView()!!.findViewById<TextView>(R.id.lblSectorPerformance)
            .setOnClickListener(this)
        getView()!!.findViewById<CardView>(R.id.cardViewNews)
            .setOnClickListener(this)
        getView()!!.findViewById<CardView>(R.id.nifty).setOnClickListener(this)
        getView()!!.findViewById<CardView>(R.id.sensex).setOnClickListener(this)

        setupSwipeRefresh(view)

        marketOverviewViewModel.loadData()

        // Guests cannot choose an exchange; they still receive data for segment 1, and for segment
        // 11 when their segment names include BSECM.
        if (!marketOverviewViewModel.isUserLoggedIn()) {
            getView()!!.findViewById<DynamicWidthSpinner>(R.id.exchangeSpinner).visibility =
                View.GONE
        }

    }

    /**
     * Receives a full index list for one segment. It replaces indicesData, rebuilds the indices
     * panel for segments 1 and 11, and feeds the sector panel. It then shows the data views,
     * updates the price cards, merges the list into allMarketData and tells the view model the
     * indices were shown.
     */
    override fun showMarketDataList(marketData: ArrayList<MarketData>) {
        try {
            if (!this.isAdded()) {
                return
            }
            // An empty incoming list leaves indicesData cleared; reading marketData[0] below then
            // throws, and the catch prints it after refreshing has already stopped.
            if (indicesData.isNotEmpty()) {
                indicesData.clear()
            }
            getView()!!.findViewById<SwipeRefreshLayout>(R.id.screenSwipeMarketOverview).isRefreshing =
                false

            // Sorting by indexName gives the lists sent to the child fragments a stable
            // alphabetical order.
            val tempIndicesData =
                Linq.stream(marketData).sortedWith(compareBy { it?.indexName }).toMutableList()
            if (tempIndicesData.isNotEmpty()) {
                indicesData = tempIndicesData as ArrayList<MarketData>
            }

            // The segment of the first entry stands for the whole list; segments other than 1 and
            // 11 leave the indices panel as it was.
            if (marketData[0].exchangeSegment == 1 || marketData[0].exchangeSegment == 11) {
                addIndicesFragment()
            }

            // NSE data always drives the sector panel. BSE data drives it only for users with
            // BSECM and without NSECM, so those users still see a sector panel. The segment the
            // panel receives is the exchangeSegment field, not the list's own segment.
            if (marketData[0].exchangeSegment == 1) {
                addSectorFragment()
            } else if (availableExchanges.contains("BSECM") && !availableExchanges.contains("NSECM")) {
                addSectorFragment()
            }
            showDataFrames()

            // Both cards are updated from the full list; entries that are not NIFTY 50 on segment
            // 1 or SENSEX on segment 11 are skipped there.
            updateIndexPrices(marketData)
            // Cached entries for the same instruments are replaced by the new ones. showMarketData
            // looks up the cached Nifty and Sensex entries in this list.
            allMarketData.removeAll { old ->
                marketData.any {
                    it.exchangeSegment == old.exchangeSegment &&
                        it.exchangeInstrumentID == old.exchangeInstrumentID
                }
            }
            allMarketData.addAll(marketData)
            // Runs only when every step above succeeded, since any exception jumps to the catch
            // first.
            marketOverviewViewModel.onIndicesShown()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Applies one live tick to the Nifty or Sensex card. The tick must match the index's
     * instrument ID on its segment, and the full entry must already be cached by
     * showMarketDataList; otherwise the tick is ignored.
     */
    override fun showMarketData(marketData: MarketData) {
        try {

            val marketDataList = ArrayList<MarketData>()
            var marketDataListFiltered: MarketData? = null
            if (marketData.exchangeSegment == 1) {
                if (marketData.exchangeInstrumentID == marketOverviewViewModel.getNiftyInstrumentId()) {
                    marketDataListFiltered =
                        Linq.stream(allMarketData).where { it?.indexName == "NIFTY 50" }
                            .firstOrDefault()
                }

            } else if (marketData.exchangeSegment == 11) {
                if (marketData.exchangeInstrumentID == marketOverviewViewModel.getSensexInstrumentId()) {
                    marketDataListFiltered =
                        Linq.stream(allMarketData).where { it?.indexName == "SENSEX" }
                            .firstOrDefault()
                }
            }

            // The cached entry is changed in place, so later ticks build on it and allMarketData
            // keeps the newest values.
            if (marketDataListFiltered != null) {
                // A zero in the tick is read as not sent: with a tick of price 0.0 and percent
                // change 0.45, only the percent change replaces the cached value.
                if (marketData.touchline.lastTradedPrice != 0.0) {
                    marketDataListFiltered.touchline.lastTradedPrice =
                        marketData.touchline.lastTradedPrice
                }

                if (marketData.touchline.percentChange != 0.0) {
                    marketDataListFiltered.touchline.percentChange =
                        marketData.touchline.percentChange
                }

                // The tick's close goes into closingIndex; updateIndexPrices computes the change
                // from touchline.close, which this method leaves as cached, and high and low also
                // keep their cached values.
                if(marketData.touchline.close != 0.0)
                {
                    marketDataListFiltered.closingIndex = marketData.touchline.close
                }

                marketDataList.add(marketDataListFiltered)
                updateIndexPrices(marketDataList)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getBindingVariable(): Int {
        return 54
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_market_overview
    }

    /**
     * Fills the Nifty card from a segment 1 entry named NIFTY 50 and the Sensex card from a
     * segment 11 entry named SENSEX. Each card gets price, absolute and percent change, a coloured
     * badge, and day high and low. One exception stops processing the remaining entries and is
     * printed.
     */
    @SuppressLint("SetTextI18n")
    fun updateIndexPrices(marketData: java.util.ArrayList<MarketData>) {
        try {
            for (i in marketData.indices) {
                if (marketData[i].exchangeSegment == 1) {
                    if (marketData[i].exchangeSegment == 1) {
                        if (marketData[i].indexName == "NIFTY 50") {
                            // Price and close are formatted before the subtraction, so the change
                            // is computed from the rounded display values and then formatted
                            // again.
                            val ltp = ThemeUtils.formatPrice(
                                marketData[i].touchline.lastTradedPrice.toString(),
                                AppConfig.environment.toDouble()
                            )
                            val close = ThemeUtils.formatPrice(
                                marketData[i].touchline.close.toString(),
                                AppConfig.environment.toDouble()
                            )
                            // Example: a price of 22150.5 and a close of 22100.0 give a change of
                            // 50.5, a gain-coloured text and an up badge; a price below the close
                            // gives a negative change, loss colour and a down badge.
                            val changeLTP = ThemeUtils.formatPrice(
                                (ltp.toDouble() - close.toDouble()).toString(),
                                AppConfig.environment.toDouble()
                            )

                            getView()?.findViewById<TextView>(R.id.valueNiftyChangePrice)?.text =
                                changeLTP

                            getView()?.findViewById<TextView>(R.id.valueNiftyChangePrice)
                                ?.setTextColor(ThemeUtils.getColorForValue(changeLTP.toDouble()))

                            getView()?.findViewById<TextView>(R.id.valueNiftyPrice)?.text =
                                ThemeUtils.formatPrice(ltp, AppConfig.environment.toDouble())

                            // A new rounded drawable is built on every update, and its fill and
                            // 1-pixel stroke both take the gain or loss colour.
                            val shape = GradientDrawable()
                            shape.cornerRadius = 5f

                            // A change of exactly zero counts as a gain and gets the up badge.
                            if (changeLTP.toDouble() >= 0.0) {
                                shape.setColor(
                                    ContextCompat.getColor(
                                        getContext()!!,
                                        R.color.gain
                                    )
                                )
                                shape.setStroke(
                                    1,
                                    ContextCompat.getColor(
                                        getContext()!!,
                                        R.color.gain
                                    )
                                )
                                getView()?.findViewById<IconTextView>(R.id.iconNiftyChange)?.background =
                                    shape
                                getView()?.findViewById<IconTextView>(R.id.iconNiftyChange)?.text =
                                    getResources().getString(R.string.font_indices_up)
                            } else {
                                shape.setColor(
                                    ContextCompat.getColor(
                                        getContext()!!,
                                        R.color.loss
                                    )
                                )
                                shape.setStroke(
                                    1, ContextCompat.getColor(
                                        getContext()!!,
                                        R.color.loss
                                    )
                                )
                                getView()?.findViewById<IconTextView>(R.id.iconNiftyChange)?.background =
                                    shape
                                getView()?.findViewById<IconTextView>(R.id.iconNiftyChange)?.text =
                                    getResources().getString(R.string.font_indices_down)
                            }

                            // The percentage is shown in parentheses, for example 0.45 becomes
                            // "(0.45%)", and is coloured by the sign of the absolute change, not
                            // of the percentage.
                            var percentChange =
                                marketData[i].touchline.percentChange.toString()

                            if (percentChange == "") {
                                percentChange = "0.0"
                            }
                            percentChange = ThemeUtils.formatPrice(
                                percentChange,
                                AppConfig.environment.toDouble()
                            )

                            getView()?.findViewById<TextView>(R.id.valueNiftyChangePercentagePrice)?.text =
                                "($percentChange%)"

                            getView()?.findViewById<TextView>(R.id.valueNiftyChangePercentagePrice)
                                ?.setTextColor(ThemeUtils.getColorForValue(changeLTP.toDouble()))

                            // Day high and low use the same formatting as the price and are
                            // written with every update.
                            getView()?.findViewById<TextView>(R.id.valueDayHighNifty)?.text =
                                ThemeUtils.formatPrice(
                                    marketData[i].touchline.high.toString(),
                                    AppConfig.environment.toDouble()
                                )
                            getView()?.findViewById<TextView>(R.id.valueDayLowNifty)?.text =
                                ThemeUtils.formatPrice(
                                    marketData[i].touchline.low.toString(),
                                    AppConfig.environment.toDouble()
                                )
                        }
                    }
                } else if (marketData[i].exchangeSegment == 11) {
                    if (marketData[i].exchangeSegment == 11) {
                        if (marketData[i].indexName == "SENSEX") {

                            // Same steps as the Nifty branch, except that the price label is
                            // written before the change label.
                            val ltp = ThemeUtils.formatPrice(
                                marketData[i].touchline.lastTradedPrice.toString(),
                                AppConfig.environment.toDouble()
                            )
                            val close = ThemeUtils.formatPrice(
                                marketData[i].touchline.close.toString(),
                                AppConfig.environment.toDouble()
                            )
                            val changeLTP = ThemeUtils.formatPrice(
                                (ltp.toDouble() - close.toDouble()).toString(),
                                AppConfig.environment.toDouble()
                            )

                            getView()?.findViewById<TextView>(R.id.valueSensexPrice)?.text =
                                ThemeUtils.formatPrice(ltp, AppConfig.environment.toDouble())

                            getView()?.findViewById<TextView>(R.id.valueSensexChangePrice)?.text =
                                changeLTP


                            getView()?.findViewById<TextView>(R.id.valueSensexChangePrice)
                                ?.setTextColor(ThemeUtils.getColorForValue(changeLTP.toDouble()))

                            val shape = GradientDrawable()
                            shape.cornerRadius = 5f

                            if (changeLTP.toDouble() >= 0) {
                                shape.setColor(
                                    ContextCompat.getColor(
                                        getContext()!!,
                                        R.color.gain
                                    )
                                )
                                shape.setStroke(
                                    1, ContextCompat.getColor(
                                        getContext()!!,
                                        R.color.gain
                                    )
                                )
                                getView()?.findViewById<IconTextView>(R.id.iconSensexChange)?.background =
                                    shape
                                getView()?.findViewById<IconTextView>(R.id.iconSensexChange)?.text =
                                    getResources().getString(R.string.font_indices_up)
                            } else {
                                shape.setColor(
                                    ContextCompat.getColor(
                                        getContext()!!,
                                        R.color.loss
                                    )
                                )
                                shape.setStroke(
                                    1,
                                    ContextCompat.getColor(
                                        getContext()!!,
                                        R.color.loss
                                    )
                                )
                                getView()?.findViewById<IconTextView>(R.id.iconSensexChange)?.background =
                                    shape
                                getView()?.findViewById<IconTextView>(R.id.iconSensexChange)?.text =
                                    getResources().getString(R.string.font_indices_down)
                            }

                            val sensexPercent = ThemeUtils.formatPrice(
                                marketData[i].touchline.percentChange.toString(),
                                AppConfig.environment.toDouble()
                            )

                            getView()?.findViewById<TextView>(R.id.valueSensexChangePercentagePrice)
                                ?.setTextColor(ThemeUtils.getColorForValue(changeLTP.toDouble()))

                            getView()?.findViewById<TextView>(R.id.valueSensexChangePercentagePrice)?.text =
                                "($sensexPercent%)"

                            getView()?.findViewById<TextView>(R.id.valueDayHighSensex)?.text =
                                ThemeUtils.formatPrice(
                                    marketData[i].touchline.high.toString(),
                                    AppConfig.environment.toDouble()
                                )
                            getView()?.findViewById<TextView>(R.id.valueDayLowSensex)?.text =
                                ThemeUtils.formatPrice(
                                    marketData[i].touchline.low.toString(),
                                    AppConfig.environment.toDouble()
                                )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Routes taps from the manage controls, the sector controls, the news card and the two index
     * cards. The first three replace the activity's container with a new fragment; the index cards
     * open a chart activity.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iconManage, R.id.lblManage -> {
                val bundle = Bundle()
                val fragment1: Fragment = IndicesManageFragment()
                fragment1.setArguments(bundle)

                // The manage screen gets the combined primary and secondary indices only after a
                // list has arrived; before that its bundle stays empty.
                if (indicesData.isNotEmpty()) {
                    val liveMarketDataList = ArrayList<MarketData>()
                    liveMarketDataList.addAll(0, marketOverviewViewModel.getPrimaryIndices())
                    liveMarketDataList.addAll(liveMarketDataList.size, marketOverviewViewModel.getSecondaryIndices())
                    bundle.putParcelableArrayList(
                        "INDEX_DATA",
                        ArrayList(liveMarketDataList)
                    )
                }

                // This replace is not added to the back stack, unlike the sector detail below.
                var manageTransaction = this.getActivity()!!.supportFragmentManager.beginTransaction()
                manageTransaction.replace(
                    R.id.container,
                    fragment1,
                    this.getTag()
                )
                manageTransaction.commit()
            }
            R.id.iconSectorPerformance, R.id.lblSectorPerformance -> {
                val bundle = Bundle()
                val fragment1: Fragment = SectorPerformanceFragment()
                fragment1.setArguments(bundle)
                // Opens the full sector screen with DETAIL_SECTOR_PERFORMANCE true, for the
                // current segment and a copy of the current index list.
                bundle.putInt("exchangeSegment", exchangeSegment)
                bundle.putParcelableArrayList("INDICES_MARKET_DATA", ArrayList(indicesData))
                bundle.putBoolean("DETAIL_SECTOR_PERFORMANCE", true)
                var manageTransaction = this.getActivity()!!.supportFragmentManager.beginTransaction()
                manageTransaction.replace(
                    R.id.container,
                    fragment1,
                    this.getTag()
                )
                // Back navigation from the sector detail returns to this screen.
                manageTransaction.addToBackStack(MarketOverviewFragment::class.java.name)
                manageTransaction.commit()

            }
            R.id.cardViewNews -> {
                val bundle = Bundle()
                // Both flags are true here, in contrast with the embedded news in
                // showNewsFragment.
                bundle.putBoolean("isScroll", true)
                bundle.putBoolean("isToolBarChange", true)

                var fragment1: Fragment = Fragment()
                val isUserLoggedIn: Boolean = marketOverviewViewModel.isUserLoggedIn()

                fragment1 = RssNewsFragment()
                fragment1.setArguments(bundle)
                var manageTransaction = this.getActivity()!!.supportFragmentManager.beginTransaction()
                manageTransaction.replace(R.id.container, fragment1, this.getTag())
                manageTransaction.commit()
            }
            // The Nifty card opens a chart for segment 1 and the Sensex card one for segment 11,
            // each with the instrument ID the view model holds.
            R.id.nifty -> {
                openTradingView(1, marketOverviewViewModel.getNiftyInstrumentId())
            }
            R.id.sensex -> {
                openTradingView(11, marketOverviewViewModel.getSensexInstrumentId())
            }
        }
    }

    /**
     * Starts TradingViewActivity with chart source 900, the instrument ID in i and the segment in
     * index; a failure to start it is printed and the screen stays.
     */
    fun openTradingView(index: Int, i: Long) {
        try {
            val intent = Intent(
                getActivity(),
                TradingViewActivity::class.java
            )
            intent.putExtra("CHARTSOURCE", 900)
            intent.putExtra("exchangeInstrumentID", i)
            intent.putExtra("exchangeSegment", index)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * mViewModelFactory must be set first, because reading an unset lateinit throws
     * UninitializedPropertyAccessException. This also sets the field that the observer in onViewCreated()
     * checks with isInitialized.
     */
    override fun createViewModel(): MarketOverviewViewModel {
        marketOverviewViewModel =
            ViewModelProviders.of(this, mViewModelFactory).get(MarketOverviewViewModel::class.java)
        return marketOverviewViewModel
    }

    companion object {}
}

/**
 * The market tab's Overview page, as MarketTabFragment names it.
 */
typealias OverviewFragment = MarketOverviewFragment
