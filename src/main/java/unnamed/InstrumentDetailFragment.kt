/*
 * Shows one instrument's quote and contract details and keeps them current. onViewCreated reads
 * the segment and instrument ID from the arguments, puts that single instrument into the view
 * model's list, and starts the fetches and subscriptions; the view model then calls back through
 * the listener methods. onDetailsLoaded picks the matching instrument and quote and binds both,
 * while onMarketDataUpdate and onInstrumentUpdate rebind only for this instrument and onMessage
 * writes open interest. The cached details, instrument and marketData fields feed the tabs and the
 * chart, option chain and ladder screens. onDestroyView unsubscribes the same instrument list.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.arhamshare.xts.R
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.search.InstrumentLiveData
import com.solnonex.xts.view.chartDefault.ChartDefaultActivity
import com.solnonex.xts.view.chartIQ.ChartIQActivity
import com.solnonex.xts.view.chartSci.IxveVioActivity
import com.solnonex.xts.view.login.LoginActivity
import javax.inject.Inject

/**
 * Instrument details: the quote (prices, day range, volume, market depth, open interest), the
 * contract's information, and the tabs Key fundamentals, Technical, Shareholding and Events.
 * From here the instrument's chart, option chain and price ladder open. Arguments:
 * exchangeInstrumentID (Long), exchangeSegment (Int).
 */
class InstrumentDetailFragment : BaseFragment<QuotesDetailBinding, QuotesViewModel>(), PositionListener,
    View.OnClickListener {

    /**
     * createViewModel returns this injected instance, so injection must happen before the base
     * class asks for it. onViewCreated also makes the fragment the view model's view, so the
     * listener callbacks below reach it.
     */
    @Inject
    lateinit var quotesViewModel: QuotesViewModel

    /**
     * Both default to 0 when the fragment has no arguments. Together they identify the instrument
     * that every incoming update is checked against.
     */
    private var exchangeSegment = 0
    private var exchangeInstrumentID = 0L
    /**
     * Latest loaded state: details feeds the Key fundamentals tab, instrument the contract lines
     * and price format, and marketData the quote lines and the screens opened from here. All three
     * stay null until onDetailsLoaded runs.
     */
    private var details: DetailsModel? = null
    private var instrument: InstrumentByIdResponse? = null
    private var marketData: MarketData? = null

    override fun getBindingVariable(): Int = 0

    override fun getLayoutRes(): Int = R.layout.fragment_quotes

    override fun createViewModel(): QuotesViewModel = quotesViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before any fetch starts, so results can be delivered to this fragment.
        quotesViewModel.view = this
        exchangeSegment = arguments?.getInt("exchangeSegment") ?: 0
        exchangeInstrumentID = arguments?.getLong("exchangeInstrumentID") ?: 0L
        quotesViewModel.exchangeSegment = exchangeSegment
        // Clearing first leaves exactly one instrument in the list, which onInstrumentUpdate and
        // onDestroyView read back. The ID is stored as text.
        quotesViewModel.instruments.clear()
        quotesViewModel.instruments.add(Instrument(exchangeSegment, exchangeInstrumentID.toString()))

        // The null-safe call skips views missing from the layout, and every click is routed
        // through onClick.
        for (id in intArrayOf(R.id.icon_viewChart, R.id.lblViewChart, R.id.icon_optionChain, R.id.lblOptionChain,
                R.id.icon_ladder, R.id.market_depth_open, R.id.market_depth_close, R.id.lblMore, R.id.lblLess)) {
            view.findViewById<View>(id)?.setOnClickListener(this)
        }
        setupTabs(view)

        quotesViewModel.fetchInstrumentDetails()
        quotesViewModel.fetchMarketData()
        quotesViewModel.fetchInstrumentLiveData()
        quotesViewModel.observeSocketConnection()
        quotesViewModel.fetchOpenInterest()
        try {
            quotesViewModel.subscribeOpenInterest(exchangeSegment, exchangeInstrumentID)
        } catch (e: Exception) {
            // The open-interest port is not in the server's settings.
            e.printStackTrace()
        }
    }

    /**
     * Unsubscribes a copy of the instrument list that onViewCreated filled, before the view is
     * torn down.
     */
    override fun onDestroyView() {
        quotesViewModel.dataManager.unsubscribeInstruments(ArrayList(quotesViewModel.instruments),
            MarketDataService.DEFAULT_MESSAGE_CODE)
        super.onDestroyView()
    }

    /** Tabs under the quote: each shows its fragment in frameInstrumentDetailTab. */
    private fun setupTabs(view: View) {
        // Returns without any tabs when the layout has no TabLayout.
        val tabs = view.findViewById<TabLayout>(R.id.tabLayoutInstrumentDetail) ?: return
        tabs.removeAllTabs()
        for (title in intArrayOf(R.string.key_fundamentals, R.string.technical, R.string.share_holding, R.string.events)) {
            tabs.addTab(tabs.newTab().setText(title))
        }
        // The listener is added only after the four tabs, so no tab fragment is shown at start;
        // the first one appears when onDetailsLoaded runs or a tab is tapped. Reselecting a tab
        // shows a new instance of its fragment.
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showTab(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) = showTab(tab.position)
        })
    }

    private fun showTab(position: Int) {
        // Key fundamentals needs the loaded details. While details is null, the return leaves
        // showTab without touching the frame, so tapping that tab before load does nothing. Every
        // position past 2 falls through to Events.
        val fragment: Fragment = when (position) {
            0 -> KeyFundamentalsFragment().also { it.details = details ?: return }
            1 -> TechnicalFragment()
            2 -> ShareHoldingFragment()
            else -> EventsFragment()
        }
        // Each call replaces whatever fragment the frame holds.
        childFragmentManager.beginTransaction().replace(R.id.frameInstrumentDetailTab, fragment).commit()
    }

    /**
     * The instrument and the quote are looked up by this segment and ID, and the first entry is
     * used when none matches. For example, asking for segment 2 and ID 500 when the list holds
     * only segment 1 and ID 100 still shows that entry. An empty list leaves the field null, so
     * its bind call returns early.
     */
    override fun onDetailsLoaded(details: DetailsModel) {
        this.details = details
        instrument = details.instrument.firstOrNull {
            it.exchangeSegment == exchangeSegment && it.exchangeInstrumentID == exchangeInstrumentID
        } ?: details.instrument.firstOrNull()
        marketData = details.marketDataQuotes.listQuotes.firstOrNull {
            it?.exchangeSegment == exchangeSegment && it.exchangeInstrumentID == exchangeInstrumentID
        } ?: details.marketDataQuotes.listQuotes.firstOrNull()
        bindInstrument()
        bindMarketData()
        // selectedTabPosition is -1 with no tab selected and 0 for the first tab, so Key
        // fundamentals is shown once details exist. Any other selected tab is left alone.
        view?.findViewById<TabLayout>(R.id.tabLayoutInstrumentDetail)?.let {
            if (it.selectedTabPosition <= 0) showTab(0)
        }
    }

    override fun onMarketDataUpdate(marketData: MarketData) {
        // Updates for any other segment or ID are ignored. A match replaces the cached quote and
        // redraws it.
        if (marketData.exchangeSegment != exchangeSegment || marketData.exchangeInstrumentID != exchangeInstrumentID) return
        this.marketData = marketData
        bindMarketData()
    }

    override fun onInstrumentUpdate(instrumentLiveData: InstrumentLiveData) {
        // InstrumentLiveData carries the ID as text, so the Long is compared through toString.
        if (instrumentLiveData.exchangeSegment != exchangeSegment ||
            instrumentLiveData.exchangeInstrumentID != exchangeInstrumentID.toString()) return
        // The data manager keeps the updated details; the contract lines are redrawn from them.
        val instruments = quotesViewModel.dataManager.getInstrumentDetails(ArrayList(quotesViewModel.instruments))
        // An empty result keeps the previous instrument rather than clearing it.
        instrument = instruments.firstOrNull() ?: instrument
        bindInstrument()
    }

    /** The open interest of the instrument. */
    override fun onMessage(message: String) {
        setText(R.id.lblOpenInterestValue, message)
    }

    override fun onError(message: String) {
        SnackbarHelper.show(context, view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutQuotes), message)
    }

    /**
     * Decimal places for prices come from the instrument's decimalDisplace. AppConfig.environment
     * is used before an instrument is loaded or when the instrument has no value.
     */
    private fun decimals(): Double = (instrument?.decimalDisplace ?: AppConfig.environment).toDouble()

    /**
     * Every price on the screen is formatted from its string form with the same decimals.
     */
    private fun price(value: Double): String = ThemeUtils.formatPrice(value.toString(), decimals())

    /**
     * Skips missing views and a destroyed view, so callbacks that arrive late write nothing.
     */
    private fun setText(id: Int, text: String?) {
        view?.findViewById<TextView>(id)?.text = text
    }

    /**
     * Nothing is bound until an instrument is known. A null field sets null text, which clears
     * that line.
     */
    private fun bindInstrument() {
        val item = instrument ?: return
        setText(R.id.securityNameValue, item.displayName)
        setText(R.id.companyNameValue, item.description)
        setText(R.id.nameWithSeriesValue, item.nameWithSeries)
        setText(R.id.instrumentIdValue, item.exchangeInstrumentID.toString())
        setText(R.id.tickSizeValue, item.tickSize?.toString())
        setText(R.id.boardLotQtyValue, item.lotSize?.toString())
        setText(R.id.freezeQtyValue, item.freezeQty?.toString())
        setText(R.id.expiryDateValue, item.contractExpirationString)
        setText(R.id.faceValue, item.faceValue?.toString())
        setText(R.id.issuedCapitalValue, item.issuedCapital?.toString())
        setText(R.id.deliveryUnitValue, item.extendedMarketProperties?.deliveryUnits?.value)
        setText(R.id.priceQuotationValue, item.extendedMarketProperties?.priceQuotation?.value)
        setText(R.id.maturityDateValue, item.extendedMarketProperties?.issueMaturityDate?.value)
        setText(R.id.lblUpperLimitAmount, item.priceBand?.high?.let { price(it) })
        setText(R.id.lblLowerLimitAmount, item.priceBand?.low?.let { price(it) })
        // Missing 52-week bounds show as a zero price rather than being hidden.
        setText(R.id.lbl52WeekLowHighValue,
            price(item.fiftyTwoWeekLow ?: 0.0) + " - " + price(item.fiftyTwoWeekHigh ?: 0.0))
        // Also sets the host activity's toolbar title to the instrument name.
        activity?.findViewById<TextView>(R.id.toolbar_title)?.text = item.displayName
    }

    /** Prices, day range, volume and the five levels of market depth. */
    private fun bindMarketData() {
        // Returns until a quote is cached.
        val data = marketData ?: return
        val touchline = data.touchline
        setText(R.id.ltpyValue, price(touchline.lastTradedPrice))
        setText(R.id.txtOpenAmount, price(touchline.open))
        setText(R.id.txtHighAmount, price(touchline.high))
        setText(R.id.txtLowAmount, price(touchline.low))
        setText(R.id.txtCloseAmount, price(touchline.close))
        setText(R.id.lblVolumeValue, touchline.totalTradedQuantity.toString())
        setText(R.id.lblAvgTradeAmount, price(touchline.averageTradedPrice))
        setText(R.id.lastTradedQtyValue, touchline.lastTradedQunatity.toString())
        setText(R.id.totalBuyQty, touchline.TotalBuyQuantity.toString())
        setText(R.id.totalSellQty, touchline.TotalSellQuantity.toString())
        // Traded value is average price times volume: for example, 100.5 × 200 gives 20100.0,
        // which is then formatted as a price.
        setText(R.id.totalTradedValue, price(touchline.averageTradedPrice * touchline.totalTradedQuantity))
        // A failing time conversion is only logged, so the time line keeps its last text and the
        // depth rows below are still bound.
        try {
            setText(R.id.lblLastTradeTimeValue, ThemeUtils.formatTime(touchline.lastTradedTime.toString(), data.exchangeSegment))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val bidPrices = intArrayOf(R.id.lblBidMarketDepthValue, R.id.lblBidMarketDepthValue1, R.id.lblBidMarketDepthValue2,
            R.id.lblBidMarketDepthValue3, R.id.lblBidMarketDepthValue4)
        val bidSizes = intArrayOf(R.id.lblQtyMarketDepthValue, R.id.lblQtyMarketDepthValue1, R.id.lblQtyMarketDepthValue2,
            R.id.lblQtyMarketDepthValue3, R.id.lblQtyMarketDepthValue4)
        val bidOrders = intArrayOf(R.id.lblTotalBidOrder0, R.id.lblTotalBidOrder1, R.id.lblTotalBidOrder2,
            R.id.lblTotalBidOrder3, R.id.lblTotalBidOrder4)
        val askPrices = intArrayOf(R.id.lblOfferMarketDepthValue, R.id.lblOfferMarketDepthValue1, R.id.lblOfferMarketDepthValue2,
            R.id.lblOfferMarketDepthValue3, R.id.lblOfferMarketDepthValue4)
        val askSizes = intArrayOf(R.id.lblQtyMarketDepth1Value, R.id.lblQtyMarketDepth1Value1, R.id.lblQtyMarketDepth1Value2,
            R.id.lblQtyMarketDepth1Value3, R.id.lblQtyMarketDepth1Value4)
        val askOrders = intArrayOf(R.id.lblTotalAskOrder0, R.id.lblTotalAskOrder1, R.id.lblTotalAskOrder2,
            R.id.lblTotalAskOrder3, R.id.lblTotalAskOrder4)
        // Always fills five rows per side. A side with fewer levels shows "-" in the remaining
        // rows; for example, three bids leave the fourth and fifth bid rows as "-".
        for (i in 0 until 5) {
            val bid = data.bids.getOrNull(i)
            val ask = data.asks.getOrNull(i)
            setText(bidPrices[i], bid?.let { price(it.price) } ?: "-")
            setText(bidSizes[i], bid?.size?.toString() ?: "-")
            setText(bidOrders[i], bid?.TotalOrders?.toString() ?: "-")
            setText(askPrices[i], ask?.let { price(it.price) } ?: "-")
            setText(askSizes[i], ask?.size?.toString() ?: "-")
            setText(askOrders[i], ask?.TotalOrders?.toString() ?: "-")
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.icon_viewChart, R.id.lblViewChart -> openChart()
            R.id.icon_optionChain, R.id.lblOptionChain -> openOptionChain()
            R.id.icon_ladder -> openLadder()
            // Either arrow flips the depth body between visible and gone.
            R.id.market_depth_open, R.id.market_depth_close -> toggle(R.id.constraintLayout_marketDepthBody)
            // More and less each flip their own layout, so the two only swap while they start in
            // opposite states.
            R.id.lblMore, R.id.lblLess -> {
                toggle(R.id.constraintLayout_more)
                toggle(R.id.constraintLayout_less)
            }
        }
    }

    private fun toggle(id: Int) {
        // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE.
        view?.findViewById<View>(id)?.let { it.visibility = if (it.visibility == View.VISIBLE) View.GONE else View.VISIBLE }
    }

    /** The chart in the library the chart setting picks. */
    private fun openChart() {
        // Does nothing until an instrument is loaded. Chart preference 1 or 2 picks its own
        // activity, and any other value opens the default chart, which alone also gets CHARTSOURCE
        // and the IDs. Every choice gets the instrument and the quote, which may be null.
        val item = instrument ?: return
        val intent = when (ThemeUtils.getChartPreference(context!!)) {
            1 -> Intent(context, ChartIQActivity::class.java)
            2 -> Intent(context, IxveVioActivity::class.java)
            else -> Intent(context, ChartDefaultActivity::class.java).apply {
                putExtra("CHARTSOURCE", 200)
                putExtra("exchangeInstrumentID", exchangeInstrumentID)
                putExtra("exchangeSegment", exchangeSegment)
            }
        }
        intent.putExtra("InstrumentByIdResponse", item)
        intent.putExtra("MarketDataQuotesResponse", marketData)
        startActivity(intent)
    }

    private fun openOptionChain() {
        val bundle = Bundle()
        // Before load, the strike price and LTP are sent as 0.0 and the symbol as null.
        bundle.putDouble("StrikePrice", instrument?.strikePrice ?: 0.0)
        bundle.putString("navigationScreenName", OptionChainFragment::class.java.name)
        bundle.putInt("exchangeSegment", exchangeSegment)
        bundle.putLong("exchangeInstrumentID", exchangeInstrumentID)
        bundle.putString("SYMBOL", instrument?.name)
        bundle.putDouble("LTP", marketData?.touchline?.lastTradedPrice ?: 0.0)
        // The 34 here and the ladder's 20 reach open only as request codes for the login path.
        open(OptionChainFragment(), bundle, 34)
    }

    private fun openLadder() {
        val bundle = Bundle()
        bundle.putString("navigationScreenName", LadderFragment::class.java.name)
        bundle.putInt("LADDERSOURCE", 600)
        bundle.putLong("exchangeInstrumentID", exchangeInstrumentID)
        bundle.putInt("exchangeSegment", exchangeSegment)
        open(LadderFragment(), bundle, 20)
    }

    /** A screen that needs a session opens through login for a guest. */
    private fun open(fragment: Fragment, bundle: Bundle, requestCode: Int) {
        // A logged-in user gets the screen in the activity's container, added to the back stack so
        // Back returns here. A guest gets LoginActivity with the same bundle as extras, started
        // for a result with requestCode on the host activity.
        if (quotesViewModel.isUserLoggedIn()) {
            fragment.arguments = bundle
            activity!!.supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit()
        } else {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, requestCode)
        }
    }
}

/**
 * The same screen under the name the positions screen uses.
 */
typealias InstrumentDetailsFragment = InstrumentDetailFragment
