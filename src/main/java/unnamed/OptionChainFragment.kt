/*
 * Shows an option chain for one underlying instrument, driven by the symbol, segment, instrument
 * id, strike and LTP passed in the fragment arguments. onStart asks the view model for the
 * underlying's details. The first onInstrumentDetails call fills the toolbar, fixes a reference
 * strike and starts a symbol search. onSearchResults turns the search results into an expiry
 * spinner. Picking an expiry selects a window of strikes around the reference and requests details
 * and a live feed for their legs. The next onInstrumentDetails call (isScrollPending is now true)
 * turns those quotes into one OptionChain row per strike and publishes them through the view
 * model's LiveData. Live ticks then go to the adapter, or wait in a queue while the list is
 * dragged.
 */
package unnamed

import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.arhamshare.xts.R
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.optionChain.OptionChain
import com.solnonex.xts.data.models.payOff.PayOff
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.search.SearchInstrumentResponse
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import java.util.function.Function
import javax.inject.Inject

/**
 * Serves as the view model's OptionChainView callback target, wired in onViewCreated, and as the
 * click listener for the pay-off button. Most callbacks catch Exception and print the stack trace,
 * so a failure part-way leaves the screen partly filled instead of ending the app.
 */
class OptionChainFragment : BaseViewModelFragment<FragmentOptionChainBinding, OptionChainViewModel>(),
    OptionChainView,
    View.OnClickListener {
    /**
     * Reference strike that centres the strike window and the delayed scroll. The value 0.0 means
     * none is known yet. In that case the first details pass takes the underlying's strike, or its
     * last traded price when that strike is null or 0.0. loadArguments overwrites it on every
     * onStart.
     */
    private var strikePrice: Double = 0.0
    lateinit var optionChainViewModel: OptionChainViewModel
    lateinit var instrumentResponse: InstrumentByIdResponse
    /**
     * Set when a drag starts and cleared 500 ms after the list goes idle. While it is true,
     * onMarketData queues ticks in listMarketData instead of updating the adapter.
     */
    private var isScrolling = false
    private var layoutManager: LinearLayoutManager? = null
    private var optionChainAdapter: OptionChainAdapter? = null
    private var exchangeInstrumentId: Long = 0
    private var selectedPosition: Int = 0
    /**
     * Chooses the branch of onInstrumentDetails. False treats the reply as the underlying alone
     * (toolbar, reference strike, search); true treats it as the strike window and builds rows.
     * onStart resets it to false before loading, and the first pass sets it to true.
     */
    private var isScrollPending = false
    /**
     * All results of the last symbol search, across names and expiries. The spinner listener
     * filters both the strike window and the leg list from it.
     */
    private var searchInstruments: ArrayList<SearchInstrumentResponse> = arrayListOf()
    /**
     * Strikes chosen for the selected expiry, one entry per distinct strike price in ascending
     * order. onInstrumentDetails builds one row per entry, in this order.
     */
    private var filteredOptions: ArrayList<SearchInstrumentResponse> = arrayListOf()
    /**
     * Number of strikes taken below the centre strike, and the minimum taken from it upward. It is
     * also the count kept by the fallback path, and the search-result size above which the
     * windowed path is used.
     */
    private val strikeRange: Int = 21
    /**
     * Ticks that arrived during a drag; the idle handler applies them in arrival order.
     */
    private var listMarketData: ArrayList<MarketData> = arrayListOf()
    private val scrollListener = OptionChainScrollListener()
    /**
     * The list object handed to the adapter in setupRecyclerView; onClick reads the CE and PE
     * check flags from it. onInstrumentDetails builds its rows in a separate local list that has
     * the same name.
     */
    private var optionChainList: ArrayList<OptionChain> = arrayListOf()
    /**
     * Segment of the underlying. loadArguments replaces it with the argument value, which is 0
     * when the key is missing.
     */
    private var exchangeSegment: Int = 1
    /**
     * Request list reused for the underlying-only details call; subscribeInstrument clears it
     * before adding its single entry.
     */
    private val instrumentList: ArrayList<Instrument> = arrayListOf()
    /**
     * Checked rows and the legs built from them; onClick recomputes both on each pay-off click.
     */
    private var checkedOptions: List<OptionChain> = arrayListOf()
    private val payOffList: ArrayList<PayOff> = arrayListOf()

    companion object {}

    /**
     * Injected factory; it must be set before onViewCreated calls createViewModel.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    override fun getBindingVariable(): Int {
        return 64
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_option_chain
    }

    /**
     * Scopes the view model to this fragment and caches it in optionChainViewModel, which the
     * other methods read. onViewCreated calls this before anything else touches the view model,
     * and the fragment lifecycle runs onViewCreated before onStart.
     */
    override fun createViewModel(): OptionChainViewModel {
        optionChainViewModel =
            ViewModelProviders.of(this, mViewModelFactory).get(OptionChainViewModel::class.java)
        return optionChainViewModel
    }

    /**
     * Handles both kinds of details reply; nothing happens when marketDataQuotes is null.
     * instrument and marketDataQuotes.listQuotes are read with the same index j, so the two lists
     * are used as parallel lists. The body is posted to the UI thread.
     */
    override fun onInstrumentDetails(d: DetailsModel?) {

        try {

            activity?.runOnUiThread {
                if (d?.marketDataQuotes != null) {
                    // The first instrument's decimal count sets the view model's formatting for
                    // the whole reply; the !! throws when it is null.
                    optionChainViewModel.decimalDisplace =
                        d.instrument[0].decimalDisplace!!


                    if (!isScrollPending) {

                        // First pass: the entry matching the underlying's segment and id is the
                        // one that sets the strike, instrumentResponse and the toolbar; the loop
                        // stops at the first match.
                        for (j in d.instrument.indices) {
                            if (getExchangeSegment() == d.instrument[j].exchangeSegment
                                && getExchangeInstrumentId() == d.instrument[j].exchangeInstrumentID
                            ) {
                                // A strike from the arguments is kept. Example: arguments give 0.0
                                // and the underlying has strike null and LTP 250.5, so strikePrice
                                // becomes 250.5.
                                if (strikePrice == 0.0) {
                                    if (d.instrument[j].strikePrice == null || d.instrument[j].strikePrice == 0.0
                                    ) {
                                        strikePrice = d.marketDataQuotes.listQuotes[j]!!.touchline.lastTradedPrice
                                    } else {
                                        strikePrice = d.instrument[j].strikePrice!!
                                    }
                                }
                                instrumentResponse = d.instrument[j]
                                updateToolbar(
                                    d.instrument[j],
                                    d.marketDataQuotes.listQuotes[j]!!
                                )
                                break
                            }
                        }

                        // threshold stays 0.0 until the spinner listener takes the windowed path.
                        // Until then, the first quote's LTP becomes the view model's
                        // lastTradedPrice, which the listener uses to find the window's centre.
                        if (optionChainViewModel.threshold == 0.0) {
                            optionChainViewModel.lastTradedPrice =
                                d.marketDataQuotes.listQuotes[0]!!.touchline.lastTradedPrice
                        }

                        // For a SPOT series the symbol is cut at the first space, so "ABC 1"
                        // becomes "ABC". That shorter name is what the search and the name checks
                        // in onSearchResults and the spinner listener compare against.
                        if (d.instrument[0].series == "SPOT") {
                            if (optionChainViewModel.symbol.contains(" ")) {
                                optionChainViewModel.symbol =
                                    optionChainViewModel.symbol.split(" ")[0]
                            }

                        }
                        // Results arrive in onSearchResults. Setting isScrollPending next makes
                        // the following details reply take the row-building branch.
                        optionChainViewModel.searchInstruments(optionChainViewModel.symbol, getExchangeSegment())

                        setScrollPending(true)
                    } else {
                        val optionChainList: ArrayList<OptionChain> = arrayListOf()
                        val instrumentList: ArrayList<Instrument> = arrayListOf()

                        // Second pass: each window strike becomes one row. The inner loop looks
                        // for quotes with the same strike: optionType 3 fills the ce values and
                        // optionType 4 the pe values. A side with no match keeps segment 0, id "0"
                        // and price "0.0". Example: strike 100 with only an optionType 3 quote
                        // gives a row whose pe side is all zeros.
                        for (response in filteredOptions) {
                            var ceChange: Double = 0.0
                            var ceChangeInPercent: Double = 0.0
                            var ceOI: Double = 0.0
                            var peChange: Double = 0.0
                            var peChangeInPercent: Double = 0.0
                            var peOI: Double = 0.0

                            var ceExchangeSegment: Int = 0
                            var peExchangeSegment: Int = 0
                            var ceExchangeInstrumentId: String = "0"
                            var peExchangeInstrumentId: String = "0"
                            var ceLTPString: String = "0.0"
                            var peLTPString: String = "0.0"

                            for (j in 0 until d.instrument.size) {
                                instrumentList.add(
                                    Instrument(
                                        d.instrument[j].exchangeSegment!!,
                                        d.instrument[j].exchangeInstrumentID.toString(),
                                    )
                                )
                                // Strikes are compared with ==, so the search result and the
                                // details entry must carry exactly the same Double value.
                                if (response.strikePrice == d.instrument[j].strikePrice) {
                                    if (d.instrument[j].optionType != null && d.instrument[j].optionType == 3) {
                                        var ceLTP: Double =
                                            d.marketDataQuotes.listQuotes[j]!!.touchline.lastTradedPrice

                                        ceChange = ThemeUtils.getChangeWithSuffix(
                                            d.instrument[j],
                                            d.marketDataQuotes.listQuotes[j]!!
                                        ).toDouble()
                                        ceChangeInPercent = ThemeUtils.formatPrice(
                                            d.marketDataQuotes.listQuotes[j]!!.touchline.percentChange.toString(),
                                            d.instrument[j].decimalDisplace!!.toDouble()
                                        ).toDouble()

                                        // Prices of +/-2E7 are shown as zero
                                        if (ceLTP == 2.0E7 || ceLTP == -2.0E7) {
                                            ceLTP = 0.0
                                            ceChange = 0.0
                                            ceChangeInPercent = 0.0
                                        }
                                        // LTP is kept as formatted text, while open interest is
                                        // formatted with the same decimals and parsed back to
                                        // Double.
                                        ceLTPString = ThemeUtils.formatPrice(
                                            ceLTP.toString(), d.instrument[j].decimalDisplace!!.toDouble()
                                        )
                                        ceOI = ThemeUtils.formatPrice(
                                            d.marketDataQuotes.listQuotes[j]!!.openInterest.toString(),
                                            d.instrument[j].decimalDisplace!!.toDouble()
                                        ).toDouble()
                                        ceExchangeSegment = d.instrument[j].exchangeSegment!!
                                        ceExchangeInstrumentId =
                                            d.instrument[j].exchangeInstrumentID.toString()

                                    } else if (d.instrument[j].optionType != null && d.instrument[j].optionType == 4
                                    ) {

                                        // The pe side mirrors the ce side, taking its values from
                                        // the optionType 4 entry.
                                        var peLTP: Double =
                                            d.marketDataQuotes.listQuotes[j]!!.touchline.lastTradedPrice

                                        peChange = ThemeUtils.getChangeWithSuffix(
                                            d.instrument[j],
                                            d.marketDataQuotes.listQuotes[j]!!
                                        ).toDouble()

                                        peChangeInPercent = ThemeUtils.formatPrice(
                                            d.marketDataQuotes.listQuotes[j]!!.touchline.percentChange.toString(),
                                            d.instrument[j].decimalDisplace!!.toDouble()
                                        ).toDouble()

                                        // The same ±2E7 rule as the ce side applies, zeroing
                                        // price, change and percent.
                                        if (peLTP == 2.0E7 || peLTP == -2.0E7) {
                                            peLTP = 0.0
                                            peChange = 0.0
                                            peChangeInPercent = 0.0
                                        }
                                        peLTPString = ThemeUtils.formatPrice(
                                            peLTP.toString(), d.instrument[j].decimalDisplace!!.toDouble()
                                        )
                                        peOI = ThemeUtils.formatPrice(
                                            d.marketDataQuotes.listQuotes[j]!!.openInterest.toString(),
                                            d.instrument[j].decimalDisplace!!.toDouble()
                                        ).toDouble()

                                        peExchangeSegment = d.instrument[j].exchangeSegment!!
                                        peExchangeInstrumentId =
                                            d.instrument[j].exchangeInstrumentID.toString()

                                    }
                                }
                            }

                            // Argument order: ce segment and id, pe segment and id, ce LTP,
                            // change, percent and OI, strike, pe LTP, change, percent and OI, then
                            // the lot size of the reply's first instrument.
                            optionChainList.add(

                                OptionChain(
                                    ceExchangeSegment,
                                    ceExchangeInstrumentId,
                                    peExchangeSegment,
                                    peExchangeInstrumentId,
                                    ceLTPString,
                                    ceChange.toString(),
                                    ceChangeInPercent.toString(),
                                    ceOI.toString(),
                                    response.strikePrice.toString(),
                                    peLTPString,
                                    peChange.toString(),
                                    peChangeInPercent.toString(),
                                    peOI.toString(),
                                    d.instrument[0].lotSize!!
                                )
                            )
                        }
                        // Setting the value fires the observer from observeOptionChain, which
                        // passes the list to setOptionChains; the data manager is also given the
                        // same list object.
                        optionChainViewModel.optionChainLiveData.value = optionChainList
                        optionChainViewModel.dataManager.setOptionChains(optionChainList)


                        // Index of the first row whose strike is strictly above the reference.
                        // Example: strikes 90, 100, 110 with reference 100 give index 2.
                        // indexOfFirst yields -1 when no strike is above.
                        val position =
                            Linq.stream(optionChainList).indexOfFirst { it.strikePrice.toDouble() > strikePrice }

                        // The scroll runs only when the spinner listener centred the window on a
                        // non-zero index, and it goes through scrollToPosition 500 ms after the
                        // rows are published.
                        if (getSelectedPosition() != 0) {
                            Handler().postDelayed(Runnable {
                                scrollToPosition(getLayoutManager()!!, position)
                            }, 500)
                        }
                    }
                }
            }
            // Runs as soon as the block is posted, not after the posted block has finished.
            optionChainViewModel.setLoading(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The dialog appears only after the first details pass has stored instrumentResponse, and the
     * message is formatted with that instrument's name. The callback is empty, so the dialog's
     * result triggers no action here.
     */
    override fun showNotTradableDialog() {
        if (this::instrumentResponse.isInitialized) {
            DialogHelper.showCustomTitleDialog(
                activity ?: throw NullPointerException(),
                0,
                getString(R.string.app_name),
                String.format(
                    resources.getString(R.string.symbol_is_not_tradable_in_future_and_option),
                    instrumentResponse.name
                ),
                getString(R.string.btnOk),
                false,
                object : DialogHelper.DialogCallback {
                    override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {
                    }
                }
            )
        }

    }

    /**
     * Throws NullPointerException when the fragment has no context.
     */
    override fun showToast(message: String) {
        CustomToast.showToast(
            message,
            context ?: throw NullPointerException()
        )
    }

    /**
     * Stops the pull-to-refresh indicator, then shows the message as a snackbar in the coordinator
     * layout when the view and that layout exist.
     */
    override fun showError(message: String) {
        view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayoutOptionChain)?.isRefreshing =
            false
        view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutOptionChain)
            ?.let {
                SnackbarHelper.show(
                    context ?: throw NullPointerException(),
                    it,
                    message
                )
            }
    }

    /**
     * Rebuilds the view model's subscriptions if onStop disposed them, then runs the steps in
     * order. The LTP comes first, so the view model has a price for centring. Next come a fresh
     * adapter and observer. Then isScrollPending is reset, so the next details reply counts as the
     * first pass. Last, loadArguments starts the request chain. An exception skips the remaining
     * steps.
     */
    override fun onStart() {
        super.onStart()
        try {
            if (optionChainViewModel.isDisposed()) {
                optionChainViewModel.initDisposables()
            }
            applyLtpFromArguments()

            setupRecyclerView()
            observeOptionChain()
            isScrollPending = false
            loadArguments()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing until the fragment is added and the view model exists. A missing SYMBOL throws;
     * onStart's catch prints it and loading stops. Other keys fall back to the Bundle defaults 0,
     * 0L and 0.0, and a 0.0 strike lets the first details pass choose one.
     */
    private fun loadArguments() {
        val bundle = arguments
        if (bundle != null && isAdded) {
            if (this::optionChainViewModel.isInitialized) {
                optionChainViewModel.symbol =
                    bundle.getString("SYMBOL")
                        ?: throw NullPointerException()
                exchangeSegment = bundle.getInt("exchangeSegment")
                exchangeInstrumentId = bundle.getLong("exchangeInstrumentID")
                strikePrice = bundle.getDouble("StrikePrice")
                // Requests the underlying's details first, then starts the two view model loads.
                subscribeInstrument()
                optionChainViewModel.loadLiveMarketData()
                optionChainViewModel.loadOptionChainList()
            }
        }
    }

    /**
     * Bundle.getDouble returns 0.0 for a missing key, so without an LTP argument the view model's
     * price is set to 0.0.
     */
    private fun applyLtpFromArguments() {
        arguments?.let { bundle ->
            // Retrieve LTP argument
            bundle.getDouble("LTP").apply {
                optionChainViewModel.lastTradedPrice = this
            }
        }
    }

    /**
     * Connects the view model to this fragment and starts its disposables before the try, so a
     * failure in the host-view setup still leaves the view model connected. The host's tab bar,
     * main toolbar and custom toolbar are shown, while the main toolbar layout, the basic toolbar
     * and the buy and sell icons are hidden.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel().view = (this@OptionChainFragment)
        optionChainViewModel.initDisposables()
        try {
            activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.VISIBLE
            activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
            activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfMainToolbar)?.visibility =
                View.GONE
            activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfCustomToolbar)?.visibility =
                View.VISIBLE
            activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.GONE

            (context as MainActivity).findViewById<ImageView>(R.id.buyBtnToolBar).visibility =
                View.GONE

            (context as MainActivity).findViewById<ImageView>(R.id.sellBtnToolBar).visibility =
                View.GONE

            (context as MainActivity).findViewById<IconTextView>(R.id.icon_search_cus)
                .setOnClickListener {
                    // The search icon opens AddScripContractFragment in place of this screen,
                    // passing navigationScreenName 34.
                    val fragment = AddScripContractFragment()
                    val args = Bundle()
                    args.putInt(
                        "navigationScreenName",
                        34
                    )
                    fragment.arguments = args

                    activity?.let {
                        val fragmentManager = it.supportFragmentManager
                        val transaction =
                            fragmentManager.beginTransaction()
                        transaction.replace(
                            R.id.container,
                            fragment
                        )
                        // The back-stack entry is named after the class of the last fragment the
                        // manager lists; an empty list makes the index -1 and the lookup throw.
                        transaction.addToBackStack(
                            activity?.supportFragmentManager?.fragments!![
                                activity?.supportFragmentManager?.fragments!!.size - 1
                            ].javaClass.name
                        )
                        transaction.commit()
                    }
                }

            // Pull-to-refresh reruns the symbol search; see setupSwipeRefresh.
            setupSwipeRefresh(view)

            // Forwards the click to onClick with the button looked up again, so its
            // btnPayOffCharts branch runs.
            view.findViewById<Button>(R.id.btnPayOffCharts).setOnClickListener {
                onClick(
                    this.view?.findViewById<Button>(R.id.btnPayOffCharts)
                )
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends a request for the underlying alone, built from the segment and id that loadArguments
     * read.
     */
    private fun subscribeInstrument() {
        instrumentList.clear()
        instrumentList.add(
            Instrument(
                exchangeSegment,
                exchangeInstrumentId.toString(),
            )
        )
        // The underlying's quotes and details: the first onInstrumentDetails.
        optionChainViewModel.loadInstrumentDetails(instrumentList)
    }

    override fun onStop() {
        super.onStop()
        notifyHost()
        // The symbol and the live subscriptions end with the screen's visit; onStart loads them
        // again from the arguments.
        optionChainViewModel.clearSearchText()
        optionChainViewModel.clearDisposables()
    }

    /**
     * Repeats onViewCreated's host toolbar visibility on every resume, such as when this screen
     * comes back from the back stack.
     */
    override fun onResume() {
        super.onResume()
        activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.VISIBLE
        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
        activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfMainToolbar)?.visibility =
            View.GONE

        activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfCustomToolbar)?.visibility =
            View.VISIBLE

        activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.GONE
    }

    /**
     * Stores the full result list for the spinner listener. The expiry list keeps results whose
     * name equals the current symbol, removes duplicate expiry strings and sorts them by parsed
     * date. With no expiry the method returns and the spinner keeps its previous adapter.
     * Otherwise a new adapter and the selection listener are attached, and that listener does the
     * windowing.
     */
    override fun onSearchResults(
        searchInstrumentResponse: ArrayList<SearchInstrumentResponse>,
        companyName: String,
    ) {
        try {
            view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayoutOptionChain)?.isRefreshing =
                false
            searchInstruments = searchInstrumentResponse
            val optionExpirySpinnerList2 =
                Linq.stream(searchInstrumentResponse).where(object : Predicate<SearchInstrumentResponse> {
                    override fun apply(response: SearchInstrumentResponse): Boolean {
                        return response.name == optionChainViewModel.symbol
                    }
                }).map(ExpiryMapper::apply).distinct()
                    .toList()
            val expiryList: List<String> =
                Linq.stream(optionExpirySpinnerList2).sortedWith(ExpiryDateComparator())

            if (expiryList.isEmpty()) {
                return
            }

            // The spinner background is tinted with the theme's OCSpinnerItemTextColor attribute.
            // With no context the NullPointerException below is caught and printed.
            context?.let {
                val spinnerArrayAdapter = ArrayAdapter(
                    it, R.layout.spinner_item, expiryList
                )
                view!!.findViewById<Spinner>(R.id.spinnerOptionChain).adapter =
                    spinnerArrayAdapter
                val background =
                    view!!.findViewById<Spinner>(R.id.spinnerOptionChain).background
                background.setColorFilter(
                    ThemeUtils.getThemeColor(
                        it,
                        R.attr.OCSpinnerItemTextColor
                    ),
                    PorterDuff.Mode.SRC_ATOP
                )
                spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item_option_chain)
                view!!.findViewById<Spinner>(R.id.spinnerOptionChain).onItemSelectedListener = spinnerSelectionListener

            }
                ?: throw NullPointerException()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Open interest updates go straight to the adapter and are not queued during drags.
     */
    override fun onMarketData(openInterestList: List<MarketData>) {
        optionChainAdapter?.updateOpenInterest(openInterestList)
    }

    /**
     * A tick for the underlying also refreshes the toolbar once instrumentResponse exists. Ticks
     * reach the rows only when the adapter holds at least one row, and they go to the queue while
     * isScrolling is true.
     */
    override fun onMarketData(marketData: MarketData) {
        val exchangeSegment = marketData.exchangeSegment
        val exchangeInstrumentId = marketData.exchangeInstrumentID
        if (this.exchangeSegment == exchangeSegment
            && this.exchangeInstrumentId == exchangeInstrumentId
        ) {
            if (this::instrumentResponse.isInitialized) {
                updateToolbar(
                    this.instrumentResponse,
                    marketData
                )
            }
        }
        if (optionChainAdapter != null && optionChainAdapter!!.itemCount > 0) {
            if (!isScrolling) {
                optionChainAdapter?.updateMarketData(marketData)
            } else {
                this.listMarketData.add(marketData)
            }
        }

    }

    /**
     * Handles only the dragging and idle states; the settling state leaves isScrolling unchanged.
     */
    private inner class OptionChainScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    try {
                        isScrolling = true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                RecyclerView.SCROLL_STATE_IDLE -> {
                    try {
                        // isScrolling stays true for 500 ms after the list settles. The queued
                        // ticks are applied to the adapter, then the queue is replaced
                        // with a new empty list.
                        recyclerView.postDelayed(Runnable { isScrolling = false }, 500)
                        if (listMarketData.isNotEmpty()) {
                            for (index in listMarketData.indices) {
                                optionChainAdapter?.updateMarketData(listMarketData[index])
                            }
                            listMarketData = arrayListOf()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Accessors used by onInstrumentDetails and the spinner listener.
     */
    fun getExchangeInstrumentId(): Long {
        return exchangeInstrumentId
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    fun getExchangeSegment(): Int {
        return exchangeSegment
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun getLayoutManager(): LinearLayoutManager? {
        return layoutManager
    }

    /**
     * Called with true at the end of the first details pass, which switches later replies to row
     * building.
     */
    fun setScrollPending(scrollPending: Boolean) {
        isScrollPending = scrollPending
    }

    /**
     * Turns each checked side of each checked row into a PayOff leg with its segment, id, quantity
     * and BUY or SELL. PayOffFragment opens only when there are at least two legs. Example: one
     * row with both CE and PE checked gives two legs and opens the chart. A single CE leg gives
     * the minimum-two toast.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnPayOffCharts -> {

                checkedOptions =
                    Linq.stream(optionChainList)
                        .where(CheckedOptionFilter.CHECKED)
                        .toList()
                payOffList.clear()
                if (!checkedOptions.isEmpty()) {

                    for (b in 0 until checkedOptions.size) {
                        // A leg with isOrderBuyActionCE set (the dialog's toggle on "Buy") is sent
                        // as "BUY", otherwise as "SELL"; the PE side follows the same rule. Ids are
                        // stored as Strings and parsed with toInt, which throws on non-numeric text.
                        if (checkedOptions.get(b).isCheckedCE) {
                            payOffList.add(
                                PayOff(
                                    checkedOptions.get(b).exchangeSegmentCE,
                                    checkedOptions.get(b).exchangeInstrumentIDCE.toInt(),
                                    checkedOptions.get(b).qtyValueCE,
                                    if (checkedOptions.get(b).isOrderBuyActionCE) "BUY" else "SELL"
                                )
                            )
                        }

                        if (checkedOptions.get(b).isCheckedPE) {
                            payOffList.add(
                                PayOff(
                                    checkedOptions.get(b).exchangeSegmentPE,
                                    checkedOptions.get(b).exchangeInstrumentIDPE.toInt(),
                                    checkedOptions.get(b).qtyValuePE,
                                    if (checkedOptions.get(b).isOrderBuyActionPE) "BUY" else "SELL"
                                )
                            )
                        }
                    }

                    // The legs are stored in the data manager before PayOffFragment is added under
                    // this fragment's tag. Because it is added rather than replaced, this fragment
                    // stays in the container beneath it.
                    if (payOffList.size >= 2) {
                        optionChainViewModel.dataManager.setPayOffs(payOffList)
                        activity?.let {
                            val fragmentManager = it.supportFragmentManager
                            val transaction = fragmentManager.beginTransaction()
                            transaction.add(
                                R.id.container,
                                PayOffFragment(),
                                tag
                            )
                            transaction.addToBackStack(null)
                            transaction.commit()
                        }
                    } else {
                        showToast(getString(R.string.Please_select_minimum_2_options))
                    }
                } else {
                    showToast(getString(R.string.Please_select_options))
                }
            }
            else -> {
                // Any other view id is only logged.
                AppLogger.instance.log("else")
            }
        }
    }

    /**
     * Replaces this screen with OrderFragment. OrderType is fixed to "SELL", the segment text
     * comes from SettingsCache, and navigationScreenName is OrderFragment's class name. The !!
     * throws when SettingsCache returns null. Casting context to MainActivity throws
     * ClassCastException under any other host.
     */
    override fun navigateToSellOrder(
        exchangeSegment: Int,
        exchangeInstrumentID: Long,
        action: String,
    ) {
        val segmentString =
            SettingsCache.getSegmentOrEmpty(exchangeSegment.toString())!!
        val args = Bundle()
        args.putLong(
            "exchangeInstrumentID",
            exchangeInstrumentID
        )
        args.putInt("exchangeSegment", exchangeSegment)
        args.putString("OrderType", "SELL")
        args.putString(
            "exchangeSegmentString",
            segmentString
        )
        args.putString(
            "navigationScreenName",
            OrderFragment::class.java.name
        )

        val orderFragment =
            OrderFragment().apply {
                arguments = args
            }
        (context as MainActivity).supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.container,
                orderFragment
            )
            .addToBackStack(null)
            .commit()
    }

    /**
     * Same as navigateToSellOrder, except OrderType is "BUY".
     */
    override fun navigateToBuyOrder(
        exchangeSegment: Int,
        exchangeInstrumentID: Long,
        action: String,
    ) {
        val segmentString =
            SettingsCache.getSegmentOrEmpty(exchangeSegment.toString())!!
        val args = Bundle()
        args.putLong(
            "exchangeInstrumentID",
            exchangeInstrumentID
        )
        args.putInt("exchangeSegment", exchangeSegment)
        args.putString(
            "OrderType",
            "BUY"
        )
        args.putString(
            "exchangeSegmentString",
            segmentString
        )
        args.putString("navigationScreenName", OrderFragment::class.java.name)

        val orderFragment =
            OrderFragment().apply {
                arguments = args
            }
        (context as MainActivity).supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.container,
                orderFragment
            )
            .addToBackStack(null)
            .commit()
    }

    /**
     * Replaces this screen with InstrumentDetailFragment for the given segment and id, and names
     * the back-stack entry after that class.
     */
    override fun navigateToOptionDetail(
        exchangeSegment: Int,
        exchangeInstrumentId: Long,
    ) {
        val mainActivity = context as MainActivity
        val fragment = InstrumentDetailFragment()
        val bundle = Bundle()
        bundle.putLong(
            "exchangeInstrumentID",
            exchangeInstrumentId
        )
        bundle.putInt(
            "exchangeSegment",
            exchangeSegment
        )
        fragment.arguments = bundle
        mainActivity.supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, fragment)
            .addToBackStack(InstrumentDetailFragment::class.java.name)
            .commit()
    }


    // Method to set up the RecyclerView
    private fun setupRecyclerView() {
        // Creates a new adapter on every onStart around optionChainList and the view model. The
        // layout manager is stored in layoutManager for the delayed scroll in onInstrumentDetails.
        // A missing context throws, which onStart catches.
        val context = context ?: throw NullPointerException()
        optionChainAdapter = OptionChainAdapter(
            context,
            optionChainList,
            optionChainViewModel,
        )

        view?.findViewById<RecyclerView>(R.id.recyclerView)
            ?.setLayoutManager(
                LinearLayoutManager(activity)
            )

        layoutManager =
            view!!.findViewById<RecyclerView>(R.id.recyclerView)
                .getLayoutManager() as LinearLayoutManager
        view?.findViewById<RecyclerView>(R.id.recyclerView)
            ?.setItemAnimator(DefaultItemAnimator())
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter =
            optionChainAdapter
        // The shared scrollListener sets isScrolling and flushes the tick queue.
        view?.findViewById<RecyclerView>(R.id.recyclerView)
            ?.addOnScrollListener(
                scrollListener
            )
    }

    // Forward option chain updates to the view model
    private fun observeOptionChain() {
        // Removing the observers first keeps onStart from adding another observer on each return
        // to the screen. The observer passes each published list to setOptionChains and throws on
        // a null value.
        optionChainViewModel.optionChainLiveData.removeObservers(viewLifecycleOwner)
        optionChainViewModel.optionChainLiveData.observe(
            viewLifecycleOwner,
            Observer { data ->
                optionChainViewModel
                    .setOptionChains(
                        data ?: throw NullPointerException()
                    )
            })
    }

    // Keeps the list visible around the given position, a third of the screen from the top
    private fun scrollToPosition(manager: LinearLayoutManager, position: Int) {
        // Example: on a display 2400 px tall the row is placed 800 px below the list's top.
        // Failures are caught and printed.
        try {
            manager.scrollToPositionWithOffset(
                position,
                resources.displayMetrics.heightPixels / 3,
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Orders expiry strings by the dates DateUtils parses from them rather than by their text;
     * compareValues puts a null before any value.
     */
    private class ExpiryDateComparator :
        Comparator<String> {
        override fun compare(a: String, b: String): Int {
            val dateA = DateUtils.instance.parseCompactDate(a)
            val dateB = DateUtils.instance.parseCompactDate(b)

            return compareValues(
                dateA,
                dateB
            )
        }
    }

    /**
     * Pull-to-refresh repeats the search for the current symbol and segment. onSearchResults or
     * showError then stops the indicator.
     */
    private fun setupSwipeRefresh(view: View) {
        SwipeRefreshBinder.instance.setUpRefresh(
            context,
            view,
            R.id.screenSwipeLayoutOptionChain,
            view.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayoutOptionChain),
            object :
                SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    optionChainViewModel.searchInstruments(
                        optionChainViewModel.symbol,
                        getExchangeSegment()
                    )
                }
            })
    }

    /**
     * Fills the host toolbar for one instrument and quote. The name is shown for every instrument
     * type; the type decides the other labels. Equity shows series and segment, options show
     * expiry, strike and option type, futures show expiry only, and any other type is treated like
     * equity. The price line shows the LTP with the instrument's decimals, plus the point and
     * percent change coloured by percent change. The decimalDisplace !! throws when it is null.
     */
    private fun updateToolbar(
        instrument: InstrumentByIdResponse,
        quote: MarketData,
    ) {
        val decimalDisplace: Double =
            instrument.decimalDisplace!!.toDouble()

        activity?.findViewById<TextView?>(R.id.toolbar_ScripDisplayName)?.text =
            instrument.name

        // Type codes are read from SettingsCache on each call. The when branches are tried in
        // order, so if two names share a code the earlier branch wins.
        val equity: Int = SettingsCache.instance.getInstrumentTypeCode("Equity")
        val options: Int = SettingsCache.instance.getInstrumentTypeCode("Options")
        val futures: Int = SettingsCache.instance.getInstrumentTypeCode("Futures")

        when (instrument.instrumentType) {
            equity -> {
                // Equity Tab
                activity?.findViewById<TextView?>(R.id.toolbar_title_series)?.visibility =
                    View.VISIBLE
                activity?.findViewById<TextView?>(R.id.toolbar_title_series)?.text =
                    instrument.series
                activity?.findViewById<View?>(R.id.view_1_main)?.visibility =
                    View.VISIBLE
                activity?.findViewById<TextView?>(R.id.toolbar_title_seg)?.visibility =
                    View.VISIBLE
                activity?.findViewById<TextView?>(R.id.toolbar_title_seg)?.text =
                    SettingsCache.getSegmentOrEmpty(instrument.exchangeSegment.toString())
                activity?.findViewById<View?>(R.id.view_2_main)?.visibility =
                    View.GONE
                activity?.findViewById<TextView?>(R.id.toolbar_title_date)?.visibility =
                    View.GONE
            }

            options -> {
                // Options Tabs
                activity?.findViewById<TextView?>(R.id.toolbar_title_series)?.visibility =
                    View.VISIBLE
                activity?.findViewById<TextView?>(R.id.toolbar_title_series)?.text =
                    instrument.contractExpirationString

                activity?.findViewById<TextView?>(R.id.toolbar_title_date)?.visibility =
                    View.VISIBLE
                activity?.findViewById<TextView?>(R.id.toolbar_title_date)?.text =
                    instrument.strikePrice.toString()

                activity?.findViewById<View?>(R.id.view_1_main)?.visibility =
                    View.VISIBLE
                activity?.findViewById<View?>(R.id.view_2_main)?.visibility =
                    View.VISIBLE
                activity?.findViewById<TextView?>(R.id.toolbar_title_seg)?.visibility =
                    View.VISIBLE
                activity?.findViewById<TextView?>(R.id.toolbar_title_seg)?.text =
                    "${
                        SettingsCache.instance.getOptionType(instrument.optionType.toString())
                    }"
            }

            futures -> {
                // Futures Tab
                activity?.findViewById<TextView?>(R.id.toolbar_title_series)?.visibility =
                    View.VISIBLE
                activity?.findViewById<TextView?>(R.id.toolbar_title_series)?.text =
                    instrument.contractExpirationString

                activity?.findViewById<TextView?>(R.id.toolbar_title_date)?.visibility =
                    View.GONE

                activity?.findViewById<View?>(R.id.view_1_main)?.visibility =
                    View.GONE
                activity?.findViewById<View?>(R.id.view_2_main)?.visibility =
                    View.GONE
                activity?.findViewById<TextView?>(R.id.toolbar_title_seg)?.visibility =
                    View.GONE
            }

            else -> {


                activity?.findViewById<TextView?>(R.id.toolbar_title_series)?.visibility =
                    View.VISIBLE
                activity?.findViewById<TextView?>(R.id.toolbar_title_series)?.text =
                    instrument.series

                activity?.findViewById<View?>(R.id.view_1_main)?.visibility =
                    View.VISIBLE
                activity?.findViewById<TextView?>(R.id.toolbar_title_seg)?.visibility =
                    View.VISIBLE
                activity?.findViewById<TextView?>(R.id.toolbar_title_seg)?.text =
                    SettingsCache.getSegmentOrEmpty(instrument.exchangeSegment.toString())
                activity?.findViewById<View?>(R.id.view_2_main)?.visibility =
                    View.GONE
                activity?.findViewById<TextView?>(R.id.toolbar_title_date)?.visibility =
                    View.GONE
            }
        }
        val percentChange: String =
            ThemeUtils.getPercentChange(
                instrument,
                quote
            )

        activity?.findViewById<TextView?>(R.id.toolbar_LTP)?.text =
            ThemeUtils.formatPrice(
                quote.touchline.lastTradedPrice.toString(),
                decimalDisplace
            )

        activity?.findViewById<TextView?>(R.id.toolbar_priceInPoint)?.text =
            ThemeUtils.getDifferenceText(
                instrument,
                quote,
                decimalDisplace
            )

        activity?.findViewById<TextView?>(R.id.toolbar_priceInPoint)?.setTextColor(
            ThemeUtils.getQuoteColor(
                context ?: throw NullPointerException(),
                quote.touchline.percentChange
            )
        )
        activity?.findViewById<TextView?>(R.id.toolbar_priceInPoint)?.setTextColor(
            ThemeUtils.getQuoteColor(
                context ?: throw NullPointerException(),
                percentChange.toDouble()
            )
        )

        activity?.findViewById<TextView?>(R.id.toolbar_priceInPercent)?.text =
            ThemeUtils.formatPercent(
                percentChange,
                decimalDisplace
            )

        activity?.findViewById<TextView?>(R.id.toolbar_priceInPercent)
            ?.setTextColor(
                ThemeUtils.getQuoteColor(
                    context ?: throw NullPointerException(),
                    percentChange.toDouble()
                )
            )
    }


    /**
     * A row counts as checked when either its CE or PE side is checked; CHECKED is the shared
     * instance onClick uses.
     */
    private class CheckedOptionFilter : Predicate<OptionChain> {

        companion object {
            val CHECKED = CheckedOptionFilter()
        }

        override fun apply(t: OptionChain): Boolean {
            return t.isCheckedCE || t.isCheckedPE
        }
    }


    // Spinner selection listener for filtering items by expiry date
    private val spinnerSelectionListener = object : AdapterView.OnItemSelectedListener {
        // Builds the strike window for the chosen expiry and requests it. With more than
        // strikeRange search results and a known reference strike, it takes the distinct strikes
        // of this expiry and symbol in ascending order, centred on the first strike at or above
        // the view model's LTP (index 0 when none). Otherwise it takes the first strikeRange
        // distinct strikes of the expiry.
        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            val spinner =
                this@OptionChainFragment.view!!.findViewById<Spinner>(R.id.spinnerOptionChain)
            val selectedExpiryDate = spinner.selectedItem.toString()
            filteredOptions = arrayListOf()
            if (searchInstruments.size > strikeRange && strikePrice != 0.0) {
                // Once threshold is non-zero, the first details pass no longer overwrites the view
                // model's lastTradedPrice.
                optionChainViewModel.threshold = strikePrice

                val list: List<SearchInstrumentResponse> = Linq.stream(searchInstruments)
                    .where(object : Predicate<SearchInstrumentResponse> {
                        override fun apply(t: SearchInstrumentResponse): Boolean {
                            return t.contractExpirationString == selectedExpiryDate
                                    && t.name == optionChainViewModel.symbol
                        }
                    })
                    .distinctBy { it.strikePrice }
                    .sortedWith(StrikePriceComparator())

                // Example: strikes 100, 110, 120, 130 with an LTP of 125 give index 3, the 130
                // strike.
                setSelectedPosition(
                    list.indexOfFirst { it.strikePrice >= optionChainViewModel.lastTradedPrice }
                )

                if (getSelectedPosition() == -1) {
                    setSelectedPosition(0)
                }

                // The window holds up to strikeRange strikes below the centre, and from the centre
                // upward strikeRange plus whatever the lower side lacked. With 60 strikes, centre
                // 30 gives start 9 and end 51. Centre 10 gives start -11, so 11 move up: start 0,
                // end 42. With 35 strikes and centre 30, end is clamped to 35.
                var start = getSelectedPosition() - strikeRange
                var readEndIndex = 0
                if (start < 0) {
                    readEndIndex = Math.abs(start)
                    start = 0
                }
                var endIndex = getSelectedPosition() + (strikeRange + readEndIndex)
                if (list.size < endIndex) {
                    endIndex = list.size
                }

                val listFirst: List<SearchInstrumentResponse> =
                    list.subList(start, getSelectedPosition())
                val listSecond: List<SearchInstrumentResponse> =
                    list.subList(getSelectedPosition(), endIndex)

                filteredOptions.addAll(listFirst)
                filteredOptions.addAll(listSecond)

            } else {
                // The fallback matches on expiry alone and keeps the lowest strikeRange strikes.
                filteredOptions =
                    ArrayList(
                        Linq.stream(searchInstruments)
                            .where(ExpiryDateMatcher(selectedExpiryDate))
                            .distinctBy { it.strikePrice }
                            .sortedWith(StrikePriceOrderComparator())
                            .take(strikeRange)
                    )
            }


            // For each window strike, every search result with that strike and expiry is
            // collected, so all legs listed for the strike are requested.
            val t: ArrayList<SearchInstrumentResponse> = arrayListOf()
            for (response in filteredOptions) {

                t.addAll(Linq.stream(searchInstruments)
                    .where(StrikeAndExpiryMatcher(response, selectedExpiryDate))
                    .toList()
                )
            }

            val masterInstruments: ArrayList<Instrument> = arrayListOf()
            for (response in t) {
                masterInstruments.add(
                    Instrument(
                        response.exchangeSegment,
                        response.exchangeInstrumentID.toString()
                    )
                )
            }

            // With no legs nothing is requested. The underlying is appended last, so its quote
            // comes back in the same reply, and the loading flag is raised until
            // onInstrumentDetails clears it.
            if (masterInstruments.size > 0) {
                optionChainViewModel.setLoading(true)
                masterInstruments.add(
                    Instrument(
                        getExchangeSegment(),
                        getExchangeInstrumentId().toString()
                    ),
                )
                // Quotes and details of the window (the rows), then its open interest.
                optionChainViewModel.loadInstrumentDetails(masterInstruments)
                optionChainViewModel.subscribeMarketData(
                    masterInstruments,
                )
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            // Do nothing
        }
    }

    /**
     * Matches the expiry text exactly, without the name check the windowed path applies.
     */
    private class ExpiryDateMatcher(private val expiryDate: String) :
        Predicate<SearchInstrumentResponse> {
        override fun apply(t: SearchInstrumentResponse): Boolean {
            return t.contractExpirationString == expiryDate
        }
    }

    /**
     * Ascending by strike price; compareValues puts a null strike first.
     */
    private class StrikePriceComparator :
        Comparator<SearchInstrumentResponse> {
        override fun compare(o1: SearchInstrumentResponse, o2: SearchInstrumentResponse): Int {
            return compareValues(
                o1.strikePrice,
                o2.strikePrice
            )
        }
    }

    /**
     * The same ascending strike order, used by the fallback path before take.
     */
    private class StrikePriceOrderComparator :
        Comparator<SearchInstrumentResponse> {
        override fun compare(o1: SearchInstrumentResponse, o2: SearchInstrumentResponse): Int {
            return compareValues(
                o1.strikePrice,
                o2.strikePrice
            )
        }
    }

    /**
     * Maps a search result to its expiry text for the spinner's list.
     */
    private object ExpiryMapper : Function<SearchInstrumentResponse, String> {
        override fun apply(i: SearchInstrumentResponse): String {
            return i.contractExpirationString
        }
    }

    /**
     * Matches results with the same strike and exact expiry text; names are not compared.
     */
    private class StrikeAndExpiryMatcher(
        private val selectedResponse: SearchInstrumentResponse,
        private val selectedExpiry: String
    ) : Predicate<SearchInstrumentResponse> {
        override fun apply(t: SearchInstrumentResponse): Boolean {
            return t.strikePrice == selectedResponse.strikePrice
                    && t.contractExpirationString == selectedExpiry
        }
    }
}
