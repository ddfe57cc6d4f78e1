/*
 * Shows instrument search results as rows, and sends a tapped row to a trading, chart,
 * option-chain, detail or watch-group screen. onBindViewHolder picks which views to show from the
 * instrument-type string that SettingsCache returns. It also looks up a matching holding and
 * attaches three click listeners that capture that row's instrument and holding quantities. A row
 * tap branches on viewModel.scripName: when it is null, viewModel.instrumentFilter decides where
 * to go; otherwise the instrument is added to a group. The group tap stores the row's container
 * and position, which updateSelection needs before it can recolour that row.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.group.AddGroupSymbol
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.search.SearchInstrumentResponse
import com.solnonex.xts.view.chartDefault.ChartDefaultActivity
import com.solnonex.xts.view.chartIQ.ChartIQActivity
import com.solnonex.xts.view.chartSci.IxveVioActivity
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity
import java.util.Date

/**
 * `context` is nullable but is force-unwrapped and cast to MainActivity or Activity throughout, so
 * the adapter expects to live in a MainActivity. `instruments` holds the rows on screen.
 * `originalInstruments` is searched only for the associated instrument on a row tap.
 * updateInstruments replaces both lists.
 */
class SearchInstrumentAdapter (private val context: Context?,  private var instruments: List<SearchInstrumentResponse>, private val viewModel: AddScriptOrContractViewModel, private var originalInstruments: List<SearchInstrumentResponse>): RecyclerView.Adapter<SearchInstrumentAdapter.ScripViewHolder>() {

    /**
     * Overwritten by ThemeUtils.getChartPreference on each chart tap. The initial 1 is not read before that.
     */
    private var chartType: Int = 1

    /**
     * Both are set together, and only in the group-add branch of a row tap. Until that happens
     * containerLayout is null, so updateSelection returns before selectedPosition (-1) is used as
     * an index.
     */
    private var containerLayout:ConstraintLayout? = null
    private var selectedPosition =-1

    /**
     * Looks up each child view once per inflated row, so binding a recycled holder does no
     * findViewById calls.
     */
    class ScripViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val symbolName: TextView = view.findViewById<TextView>(R.id.lbl_symbol_name)
        val sectorView: TextView = view.findViewById<TextView>(R.id.lbl_sector)
        val exchangeView: TextView = view.findViewById<TextView>(R.id.lbl_exchange)
        val rupeeIcon: TextView = view.findViewById<TextView>(R.id.iconRupees)
        val strikePriceView: TextView = view.findViewById<TextView>(R.id.lblStrikePrice)
        val seriesView: TextView = view.findViewById<TextView>(R.id.lbl_series)
        val verticalBar3: View = view.findViewById<View>(R.id.lbl_vertical_bar3)
        val optionTypeView: TextView = view.findViewById<TextView>(R.id.lbl_optionType)
        val verticalBar4: View = view.findViewById<View>(R.id.lbl_vertical_bar4)
        val buyIcon: ImageView = view.findViewById<ImageView>(R.id.iconBuyScrip)
        val sellIcon: ImageView = view.findViewById<ImageView>(R.id.iconSellScrip)
        val container: ConstraintLayout = view.findViewById<ConstraintLayout>(R.id.container)
    }

    /**
     * Counts the current `instruments` list, which updateInstruments can replace at any time.
     */
    override fun getItemCount(): Int {
        return instruments.size
    }

    /**
     * Night mode is applied on every holder creation, before inflation. Passing false leaves
     * attaching the row to the RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScripViewHolder {
        ActivityDelegate.applySystemNightMode(true)
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_add_scrip, parent, false)
        return ScripViewHolder(view)
    }

    /**
     * Recolours the row last tapped in group-add mode and writes the same state into the model at
     * selectedPosition. onBindViewHolder reads that flag, so the colour survives recycling.
     * Example: a group tap on row 3 sets selectedPosition to 3, and updateSelection(true) then
     * marks instruments[3] selected. Any exception here, such as a stale index after the list is
     * swapped, is printed and swallowed.
     */
    fun updateSelection(isSelected:Boolean){
        try {
            if (containerLayout == null) return
            if (isSelected) {
                containerLayout?.setBackgroundColor(ThemeUtils.getThemeColor(context!!, R.attr.lvAddScripItemSelectedBg))
                instruments[selectedPosition].isSelected = true
            } else {
                containerLayout?.setBackgroundColor(ThemeUtils.getThemeColor(context!!, R.attr.elvCollapseBg))
                instruments[selectedPosition].isSelected = false
            }
        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ScripViewHolder, @SuppressLint("RecyclerView") position: Int) {
        try {
            // The whole bind runs inside one try block. If a step throws, the exception is printed
            // and the row keeps whatever it was given before the failure.
            val instrument = instruments[position]

            // The type string returned here decides the title rule and which optional views are
            // shown. Only the values "Equity", "Options", "Futures" and "SPOT" get their own
            // layout branch.
            val instrumentPrefix = SettingsCache.instance.getInstrumentType(instrument.instrumentType.toString())
            // Futures and options take their title from getInstrumentTitle; every other type shows
            // displayName.
            if(instrumentPrefix=="Futures" ||  instrumentPrefix=="Options")
                 holder.symbolName.text = getInstrumentTitle(instrument)
            else
                holder.symbolName.text = instrument.displayName

            // These row-local values are captured by the buy and sell listeners. They stay null
            // when the user is logged out, the holdings list is null or empty, or no holding
            // matches. The listeners then turn null into -1.
            var rowAuthQty: String? = null
            var rowUsedQty: String? = null
            if (viewModel.isUserLoggedIn()) {
                viewModel.holdings?.let { holdingsList->
                    if(holdingsList.isNotEmpty()) {
                        // The lookup key joins the exchange instrument ID and the segment string
                        // with an underscore. For example, ID 2885 with segment string S gives
                        // "2885_S", which must equal HoldingsList.symbol exactly.
                        val key = "${instrument.exchangeInstrumentID}_${SettingsCache.getSegmentOrEmpty(instrument.exchangeSegment.toString())}"
                        val holding: HoldingsList? =
                            Linq.from(holdingsList).where(HoldingsSymbolFilter(key)).firstOrNull()
                        if (holding != null) {
                            // The holding quantities also go into shared presenter fields. The
                            // buy and sell handlers read this row's copies as Auth_Qty and
                            // usedQuantity.
                            viewModel.exchangeName = holding.authorizeQuantity.toString()
                            viewModel.productType = holding.usedQty
                            rowAuthQty = viewModel.exchangeName
                            rowUsedQty = viewModel.productType
                        }
                    }
                }
            }

            // Buy and sell icons are hidden for the SPOT series and for some filter values.
            // Because holders are recycled, the else branch must set them visible again
            // explicitly.
            if(instrument.series == "SPOT" || viewModel.instrumentFilter==38 || viewModel.instrumentFilter==34 || viewModel.instrumentFilter==36 || viewModel.instrumentFilter==38) {
                holder.buyIcon.visibility = View.GONE
                holder.sellIcon.visibility = View.GONE
            }
            else{
                holder.buyIcon.visibility = View.VISIBLE
                holder.sellIcon.visibility = View.VISIBLE
            }
            // Each type branch sets the visibility of every optional view. This clears what a
            // recycled holder kept from an instrument of a different type.
            if(instrumentPrefix == "Equity") {
                holder.sectorView.text = instrument.description
                holder.strikePriceView.visibility = View.GONE
                holder.rupeeIcon.visibility = View.GONE
                holder.verticalBar3.visibility = View.GONE
                holder.optionTypeView.visibility = View.GONE
                holder.verticalBar4.visibility = View.GONE
            }else if(instrumentPrefix == "Options"){
                holder.sectorView.text = instrument.contractExpirationString
                holder.strikePriceView.visibility = View.VISIBLE
                holder.rupeeIcon.visibility = View.GONE
                holder.verticalBar3.visibility = View.VISIBLE
                // The strike price is formatted with the instrument's own decimal count. When
                // decimalDisplace is 0, it is formatted again with 2.0. For example, strike 250.0
                // with decimalDisplace 0 ends up as formatPrice("250.0", 2.0).
                holder.strikePriceView.text = ThemeUtils.formatPrice(instrument.strikePrice.toString(), instrument.decimalDisplace.toDouble())
                if(instrument.decimalDisplace==0)
                   holder.strikePriceView.text = ThemeUtils.formatPrice(instrument.strikePrice.toString(), 2.0)
                holder.optionTypeView.text = SettingsCache.instance.getOptionType(instrument.optionType.toString()).toString()
                holder.optionTypeView.visibility = View.VISIBLE
                holder.verticalBar4.visibility = View.VISIBLE
            }else if(instrumentPrefix == "Futures") {
                holder.sectorView.text = instrument.contractExpirationString
                holder.strikePriceView.visibility = View.GONE
                holder.rupeeIcon.visibility = View.GONE
                holder.verticalBar3.visibility = View.GONE
                holder.optionTypeView.visibility = View.GONE
                holder.verticalBar4.visibility = View.GONE
            }else if(instrumentPrefix == "SPOT"){
                holder.sectorView.text = instrument.description
                holder.strikePriceView.visibility = View.GONE
                holder.rupeeIcon.visibility = View.GONE
                holder.verticalBar3.visibility = View.GONE
                holder.optionTypeView.visibility = View.GONE
                holder.verticalBar4.visibility = View.GONE
                holder.buyIcon.visibility = View.GONE
                holder.sellIcon.visibility = View.GONE
            }
            holder.seriesView.text = instrument.series

            // The force-unwrap throws if SettingsCache gives null; the outer catch then handles
            // it.
            val segmentStr = SettingsCache.getSegmentOrEmpty(instrument.exchangeSegment.toString())!!
            holder.exchangeView.text = segmentStr
            // The background comes from the model flag, not from the holder. A recycled view
            // therefore shows the selection state of the instrument it now holds.
            if(instrument.isSelected)
                holder.container.setBackgroundColor(ThemeUtils.getThemeColor(context!!, R.attr.lvAddScripItemSelectedBg))
            else
                holder.container.setBackgroundColor(ThemeUtils.getThemeColor(context!!, R.attr.elvCollapseBg))

            // A row tap does nothing except show a message when offline. Online, a null scripName
            // sends the tap to filter-based navigation and a non-null one to the group add. The
            // soft keyboard is hidden after both.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if(NetworkChecker(context).isConnected()){
                        if(viewModel.scripName==null) {
                            // The associated segment and instrument ID are computed on every tap,
                            // but only the default branch passes them on. The ID stays 0 when the
                            // mapped series is empty or no match is found in originalInstruments.
                            val associateExchangeSegmentVal =
                                ThemeUtils.getOppositeSegment(instrument.exchangeSegment)
                            var associateInstrumentID: Long = 0
                            val instrumentSeries = ThemeUtils.getMappedSeries(
                                instrument.series,
                                associateExchangeSegmentVal
                            )
                            if (instrumentSeries.isNotEmpty()) {
                                val searchInstrumentResponse = ThemeUtils.findInstrument(associateExchangeSegmentVal, instrument.instrumentType, instrumentSeries, instrument.name, originalInstruments)
                                if(searchInstrumentResponse!=null){
                                    associateInstrumentID = searchInstrumentResponse.exchangeInstrumentID
                                }
                            }
                            // Each filter value opens one destination. Values without their own
                            // case fall through to the instrument detail screen.
                            when(viewModel.instrumentFilter) {
                                // For filter 10, a SPOT type shows a dialog and restores the
                                // toolbar. Otherwise an OrderFragment opens with "BUY" only when
                                // transactionType is exactly "BUY"; null, empty or any other value
                                // gives "SELL".
                                10 -> {
                                    val instrumentPrefix= SettingsCache.instance.getInstrumentType(instrument.instrumentType.toString()).toString()
                                    (context as MainActivity).findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
                                    if(instrumentPrefix==  "SPOT") {
                                        (context as Activity?)!!.findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
                                        showSpotNotTradableDialog()
                                    }else {
                                        val bundle = Bundle()
                                        bundle.putLong("exchangeInstrumentID", instrument.exchangeInstrumentID)
                                        bundle.putInt("exchangeSegment", instrument.exchangeSegment)
                                        if (!viewModel.transactionType.isNullOrEmpty() && viewModel.transactionType == "BUY")
                                            bundle.putString("OrderType", "BUY")
                                        else
                                            bundle.putString("OrderType", "SELL")
                                        bundle.putString(
                                            "navigationScreenName",
                                            OrderFragment::class.java.name
                                        )
                                        val fragment = OrderFragment()
                                        fragment.arguments = bundle
                                        val transaction =
                                            context.supportFragmentManager.beginTransaction()
                                        // The fragment is swapped into R.id.container and pushed
                                        // on the back stack, so Back returns to this search list.
                                        transaction.replace(R.id.container, fragment)
                                        transaction.addToBackStack(null)
                                        transaction.commit()
                                    }
                                }
                                // Filter 24 always opens SipOrderFragment with OrderType "BUY",
                                // with no type or login check here.
                                24 -> {
                                    (context as MainActivity).findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
                                    val bundle = Bundle()
                                    bundle.putLong(
                                        "exchangeInstrumentID",
                                        instrument.exchangeInstrumentID
                                    )
                                    bundle.putInt("exchangeSegment", instrument.exchangeSegment)
                                    bundle.putString("OrderType", "BUY")
                                    bundle.putString("navigationScreenName", SipOrderFragment::class.java.name)
                                    val fragment = SipOrderFragment()
                                    fragment.arguments = bundle
                                    val transaction =context.supportFragmentManager.beginTransaction()
                                    transaction.replace(R.id.container, fragment)
                                    transaction.addToBackStack(null)
                                    transaction.commit()
                                }
                                // Filter 34 builds the option-chain arguments with LTP 0.0. A
                                // logged-in user gets OptionChainFragment directly. Otherwise
                                // LoginActivity starts for a result with request code 34 and
                                // carries the same bundle as extras.
                                34 -> {
                                    val bundle = Bundle()
                                    instrument.strikePrice
                                    bundle.putDouble("StrikePrice", instrument.strikePrice)
                                    bundle.putString("navigationScreenName", OptionChainFragment::class.java.name)
                                    bundle.putInt("exchangeSegment",instrument.exchangeSegment)
                                    bundle.putLong("exchangeInstrumentID",instrument.exchangeInstrumentID)
                                    bundle.putString("SYMBOL",instrument.name.toString())
                                    bundle.putDouble("LTP", 0.0)
                                    if(viewModel.isUserLoggedIn()){
                                        val fragment = OptionChainFragment()
                                        fragment.arguments = bundle
                                        val transaction = (context as MainActivity).supportFragmentManager.beginTransaction()
                                        // The new fragment is tagged with
                                        // AddScripContractFragment's class name rather than its
                                        // own.
                                        transaction
                                            .replace(R.id.container, fragment,  AddScripContractFragment::class.java.name)
                                        transaction.addToBackStack(null)
                                        transaction.commit()
                                    }else{
                                        startLoginForResult(bundle, 34)
                                    }
                                }
                                // Filter 36 does not navigate. It hands the whole instrument as a
                                // Parcelable to viewModel.view, and the safe call means nothing
                                // happens if view is null.
                                36 -> {
                                    (context as MainActivity).findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
                                    val bundle = Bundle()
                                    bundle.putParcelable("InstrumentByIdResponse", instrument)
                                    viewModel.view?.onInstrumentSelected(bundle)
                                }
                                // Filter 38 uses the row's series, not the instrument type. A SPOT
                                // series shows a toast; anything else opens OrderModifyFragment.
                                38 -> {
                                    if(instrument.series=="SPOT") {
                                        val message = context!!.resources.getString(R.string.index_instruments_are_not_tradable)
                                        CustomToast.showToast(message, context!!)
                                    }else {
                                        (context as MainActivity).findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
                                        val bundle = Bundle()
                                        bundle.putLong("exchangeInstrumentID", instrument.exchangeInstrumentID)
                                        bundle.putInt("exchangeSegment", instrument.exchangeSegment)
                                        bundle.putString("navigationScreenName", OrderModifyFragment::class.java.name)
                                        val fragment = OrderModifyFragment()
                                        fragment.arguments = bundle
                                        val transaction = context.supportFragmentManager.beginTransaction()
                                        transaction.replace(R.id.container, fragment)
                                        transaction.addToBackStack(null)
                                        transaction.commit()
                                    }
                                }
                                // Filter 40 only asks the view model to load holdings for this
                                // instrument. It neither navigates nor changes the toolbar.
                                40 -> {
                                    viewModel.loadHoldingsIfLoggedIn(instrument.exchangeSegment, instrument.exchangeInstrumentID)
                                }
                                19 -> {
                                    (context as MainActivity).findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
                                    // The chart type is reloaded on every tap, so a changed
                                    // setting takes effect without rebuilding the adapter. 0 opens
                                    // the default chart, 1 opens ChartIQ, and any other value
                                    // opens IxveVio.
                                    chartType = ThemeUtils.getChartPreference(context)
                                    if (chartType == 0){
                                        val intent = Intent(context, ChartDefaultActivity::class.java)
                                        // All three chart screens get the same three extras; only
                                        // the activity class differs.
                                        intent.putExtra("CHARTSOURCE", 600)
                                        intent.putExtra("exchangeInstrumentID", instrument.exchangeInstrumentID)
                                        intent.putExtra("exchangeSegment", instrument.exchangeSegment)
                                        context!!.startActivity(intent)
                                    }else if (chartType == 1){
                                        val intent = Intent(context, ChartIQActivity::class.java)
                                        intent.putExtra("CHARTSOURCE", 600)
                                        intent.putExtra("exchangeInstrumentID", instrument.exchangeInstrumentID)
                                        intent.putExtra("exchangeSegment", instrument.exchangeSegment)
                                        context!!.startActivity(intent)
                                    }
                                    else{
                                        val intent = Intent(context, IxveVioActivity::class.java)
                                        intent.putExtra("CHARTSOURCE", 600)
                                        intent.putExtra("exchangeInstrumentID", instrument.exchangeInstrumentID)
                                        intent.putExtra("exchangeSegment", instrument.exchangeSegment)
                                        context!!.startActivity(intent)
                                    }
                                }
                                // Filter 20 blocks SPOT types the same way filter 10 does, and
                                // otherwise opens LadderFragment with LADDERSOURCE 600.
                                20 -> {
                                    val instrumentPrefix= SettingsCache.instance.getInstrumentType(instrument.instrumentType.toString()).toString()
                                    (context as MainActivity).findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
                                    if(instrumentPrefix==  "SPOT") {
                                        (context as Activity?)!!.findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
                                        showSpotNotTradableDialog()
                                    }else {
                                        val bundle = Bundle()
                                        bundle.putString("navigationScreenName", LadderFragment::class.java.name)
                                        bundle.putInt("LADDERSOURCE", 600)
                                        bundle.putLong("exchangeInstrumentID", instrument.exchangeInstrumentID)
                                        bundle.putInt("exchangeSegment", instrument.exchangeSegment)
                                        val fragment = LadderFragment()
                                        fragment.arguments = bundle
                                        val transaction =context.supportFragmentManager.beginTransaction()
                                        transaction.replace(R.id.container, fragment)
                                        transaction.addToBackStack(null)
                                        transaction.commit()
                                    }
                                }
                                else -> {
                                    (context as MainActivity).findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
                                    //navigate to next screen with instrument
                                    val detailFragment: Fragment = InstrumentDetailFragment()
                                    // The detail screen is the only destination given the
                                    // associated segment and ID. Its back-stack entry is named by
                                    // its class instead of null.
                                    val args = Bundle()
                                    args.putLong("exchangeInstrumentID", instrument.exchangeInstrumentID)
                                    args.putInt("exchangeSegment", instrument.exchangeSegment)
                                    args.putInt("associateExchangeSegment", associateExchangeSegmentVal)
                                    args.putLong("associateExchangeInstrumentID", associateInstrumentID)
                                    detailFragment.arguments = args
                                    val fragmentManager = context.supportFragmentManager
                                    val transaction = fragmentManager.beginTransaction()
                                    transaction.replace(R.id.container, detailFragment)
                                    transaction.addToBackStack(InstrumentDetailFragment::class.java.name)
                                    transaction.commit()

                                }
                            }

                        }else{
                            // The row view and position are remembered first, so updateSelection
                            // can recolour this row once the view model has handled the add.
                            containerLayout = holder.container
                            selectedPosition = position
                            (context as MainActivity).findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
                            addInstrumentToGroup(
                                viewModel.scripName.toString(),
                                viewModel.pendingAmount,
                                instruments[position],
                                viewModel.groupName,
                                viewModel.getPendingAmount(viewModel.pendingAmount)
                            )
                        }
                        // The keyboard is hidden through the activity's current focus; with no
                        // focused view, nothing happens.
                        val imm = context!!.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                        (context as MainActivity).currentFocus?.let { imm.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS) }
                    }else{
                        // Offline taps only post this message through the view, and nothing is
                        // remembered for a retry.
                        viewModel.view?.showMessage("No Internet Connection")
                    }
                }
            })

            // The buy icon blocks SPOT and Spread types with a dialog. Otherwise it builds order
            // arguments with this row's holding quantities and opens OrderFragment if the user is
            // logged in and the segment is allowed. A logged-out user is sent to login with the
            // same bundle.
            holder.buyIcon.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val instrumentPrefix= SettingsCache.instance.getInstrumentType(instrument.instrumentType.toString()).toString()
                    (context as MainActivity).findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
                    if( instrumentPrefix==  "SPOT") {
                        (context as Activity?)!!.findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
                        showSpotNotTradableDialog()
                    }else if(instrumentPrefix ==  "Spread"){
                        (context as Activity?)!!.findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
                        showSpreadNotTradableDialog()
                    }else {
                        try {
                          val segmentString = SettingsCache.getSegmentOrEmpty(instrument.exchangeSegment.toString())!!
                            val bundle = Bundle()
                            bundle.putLong("exchangeInstrumentID", instrument.exchangeInstrumentID)
                            bundle.putInt("exchangeSegment", instrument.exchangeSegment)
                            bundle.putString("OrderType", "BUY")
                            bundle.putString("exchangeSegmentString", segmentString)
                            bundle.putString("navigationScreenName", OrderFragment::class.java.name)
                            // A missing quantity becomes -1, and "50" becomes 50. A non-numeric
                            // string throws NumberFormatException; the inner catch prints it and
                            // no screen opens.
                            val Auth_Qty: Int = if (rowAuthQty.isNullOrEmpty()) -1 else rowAuthQty!!.toInt()
                            bundle.putInt("Auth_Qty", Auth_Qty)
                            val usedQuantity: Int = if (rowUsedQty.isNullOrEmpty()) -1 else rowUsedQty!!.toInt()
                            bundle.putInt("usedQuantity", usedQuantity)
                            if (viewModel.isUserLoggedIn()) {
                                 // A null result from isSegmentAllowed throws at the force-unwrap
                                 // and ends in the same catch.
                                 val isSegmentAllowed:Boolean = SettingsCache.instance.isSegmentAllowed(segmentString)!!
                                  if (isSegmentAllowed){
                                    val fragment = OrderFragment()
                                    fragment.arguments = bundle
                                    val transaction = context.supportFragmentManager.beginTransaction()
                                    transaction.replace(R.id.container, fragment)
                                    val fList: List<Fragment> =
                                        (context as MainActivity?)!!.supportFragmentManager.fragments
                                    val fragments: List<Fragment> =
                                        (context as MainActivity?)!!.supportFragmentManager.fragments
                                    // The back-stack entry is named after the last fragment in the
                                    // manager's list. It is read before commit, so the new
                                    // OrderFragment is not in the list yet. An empty list would
                                    // throw an index error, which the catch prints.
                                    transaction.addToBackStack(fList[fragments.size - 1].javaClass.name)
                                    transaction.commit()
                                 }else
                                     showExchangeNotAssignedDialog()
                            }else{
                                this@SearchInstrumentAdapter.startLogin(bundle = bundle)
                            }
                        }catch (ex:Exception){
                            ex.printStackTrace()
                        }

                    }
                }
            })

            // The sell icon follows the same checks and arguments as the buy icon; only OrderType
            // "SELL" differs.
            holder.sellIcon.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val instrumentPrefix= SettingsCache.instance.getInstrumentType(instrument.instrumentType.toString()).toString()
                    (context as MainActivity).findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
                    if( instrumentPrefix==  "SPOT") {
                        (context as Activity?)!!.findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
                        showSpotNotTradableDialog()
                    }else if(instrumentPrefix ==  "Spread"){
                        (context as Activity?)!!.findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
                        showSpreadNotTradableDialog()
                    }
                    else {
                       try {
                            val segmentString = SettingsCache.getSegmentOrEmpty(instrument.exchangeSegment.toString())!!
                            val bundle = Bundle()
                            bundle.putLong("exchangeInstrumentID", instrument.exchangeInstrumentID)
                            bundle.putInt("exchangeSegment", instrument.exchangeSegment)
                            bundle.putString("OrderType", "SELL")
                            bundle.putString("exchangeSegmentString", segmentString)
                            bundle.putString("navigationScreenName", OrderFragment::class.java.name)
                            val Auth_Qty = if (rowAuthQty.isNullOrEmpty()) -1 else rowAuthQty!!.toInt()
                            bundle.putInt("Auth_Qty", Auth_Qty)
                            val usedQuantity = if (rowUsedQty.isNullOrEmpty()) -1 else rowUsedQty!!.toInt()
                            bundle.putInt("usedQuantity", usedQuantity)
                            if (viewModel.isUserLoggedIn()) {
                                val isSegmentAllowed:Boolean = SettingsCache.instance.isSegmentAllowed(segmentString)!!
                                if (isSegmentAllowed) {
                                    val fragment = OrderFragment()
                                    fragment.arguments = bundle
                                    val transaction =context.supportFragmentManager.beginTransaction()
                                    transaction.replace(R.id.container, fragment)
                                    val fList: List<Fragment> =
                                        (context as MainActivity?)!!.supportFragmentManager.fragments
                                    val fragments: List<Fragment> =
                                        (context as MainActivity?)!!.supportFragmentManager.fragments
                                    transaction.addToBackStack(fList[fragments.size - 1].javaClass.name)
                                    transaction.commit()
                                }
                                else
                                    showExchangeNotAssignedDialog()
                            }else{
                                this@SearchInstrumentAdapter.startLogin(bundle = bundle)
                            }
                        }catch (ex:Exception){
                            ex.printStackTrace()
                        }
                    }
                }
            })
         }
        catch (ex:Exception){
            ex.printStackTrace()
        }
    }

    /**
     * The three dialog helpers differ only in their message string. Each callback ignores the
     * result, so pressing OK does nothing beyond what DialogHelper itself does.
     */
    private fun showExchangeNotAssignedDialog(){
        val title = context!!.resources.getString(R.string.wentWrong)
        val message = context.resources.getString(R.string.this_exchange_segment_not_assign_to_you)
        DialogHelper.showCustomTitleDialog(context, 0,
            title, message, "OK",  false,
            object : DialogHelper.DialogCallback {
                override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {
                }
            })
    }

    /**
     * Used by the row tap (filters 10 and 20) and by both icons when the instrument type is SPOT.
     */
    private fun showSpotNotTradableDialog(){
        val title = context!!.resources.getString(R.string.wentWrong)
        val message = context.resources.getString(R.string.spot_instruments_are_not_tradable)
        DialogHelper.showCustomTitleDialog(context, 0,
            title, message, "OK",  false,
            object : DialogHelper.DialogCallback {
                override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {
                }
            })
    }

    /**
     * Reached only from the buy and sell icons when the instrument type is "Spread".
     */
    private fun showSpreadNotTradableDialog(){
        val title = context!!.resources.getString(R.string.wentWrong)
        val message = context.resources.getString(R.string.spread_instruments_are_not_tradable)
        DialogHelper.showCustomTitleDialog(context, 0,
                title, message, "OK",  false,
                object : DialogHelper.DialogCallback {
                    override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {
                    }
                })
    }

    /**
     * Starts login with the fixed request code 10 and passes the order bundle as extras. The cast
     * requires context to be an Activity.
     */
    private fun startLogin(bundle: Bundle) {
        val intent = Intent(context, LoginActivity::class.java)
         intent.putExtras(bundle)
         (context as Activity).startActivityForResult(intent, 10)
     }

    /**
     * The caller chooses the request code; in this adapter only filter 34 calls it, passing 34.
     */
    private fun startLoginForResult(bundle: Bundle, requestCode: Int) {
        val intent = Intent(context, LoginActivity::class.java)
        intent.putExtras(bundle)
        (context as Activity).startActivityForResult(intent, requestCode)
    }

    /**
     * Both lists are replaced together, so the associated-instrument lookup searches the same
     * search results that are shown. notifyDataSetChanged rebinds every row without diffing.
     */
    fun updateInstruments(searchInstrumentList: List<SearchInstrumentResponse>, searchInstrumentListOrg: List<SearchInstrumentResponse>) {
           instruments = searchInstrumentList
           originalInstruments = searchInstrumentListOrg
           notifyDataSetChanged() // Refresh UI

    }

    /**
     * Builds the local ScripInfo first, then takes one of two paths. Logged in, it sends an
     * AddGroupSymbol to checkExistsAndAdd; logged out, it passes the ScripInfo to
     * checkLimitAndAddToGroup. Both paths force-unwrap the expiration's date part, and the
     * logged-in path also needs a non-null groupName that parses as an ISO day.
     */
    fun addInstrumentToGroup(scripName: String, pendingAmount: Long, response: SearchInstrumentResponse, groupName: String?, amount:Long) {
        val scripInfo = ScripInfo(0L, pendingAmount, response.instrumentID, response.exchangeSegment, response.exchangeInstrumentID, response.displayName, amount)
        if (viewModel.isUserLoggedIn()) {
            val contractExpiration = ThemeUtils.getDatePart(response.contractExpiration)
            val fullDate: Date = DateUtils.instance.parseIsoDay(contractExpiration!!)
            val newGroupName:String?
            if (fullDate.before(DateUtils.instance.parseIsoDay(groupName!!)))
                newGroupName = contractExpiration
            else
                newGroupName = groupName
            // The user ID comes from the data manager, and the literal "MobileAndroid" is passed
            // through as is. checkExistsAndAdd receives both this request object and the local
            // scripInfo.
            val groupInstrument = AddGroupSymbol(response.exchangeSegment, response.exchangeInstrumentID, viewModel.dataManager.getUserId(), scripName,  "MobileAndroid", contractExpiration, newGroupName)
            this.viewModel.checkExistsAndAdd(groupInstrument, scripInfo)
        } else {
           val contractExpiration = ThemeUtils.getDatePart(response.contractExpiration)
            this.viewModel.checkLimitAndAddToGroup(scripInfo, scripName, contractExpiration!!)
        }
    }

    /**
     * Returns the instrument's name unless underlyingInstrumentId is positive and equals its own
     * instrumentID; then it returns description. For example, underlying 5 with ID 5 gives
     * description, underlying 5 with ID 7 gives name, and underlying 0 gives name.
     */
    fun getInstrumentTitle(instrument: SearchInstrumentResponse): String? {
        var instrumentTitle = instrument.name
        if (instrument.underlyingInstrumentId > 0) {
            if (instrument.underlyingInstrumentId == instrument.instrumentID) instrumentTitle = instrument.description
        }
        return instrumentTitle
    }

    /**
     * Matches a holding only when its symbol equals the "id_segment" key built in
     * onBindViewHolder, compared as an exact, case-sensitive string.
     */
    class HoldingsSymbolFilter(private val symbol: String) : Predicate<HoldingsList> {
        override fun apply(holdings: HoldingsList): Boolean {
            return holdings.symbol == symbol
        }
    }

}
