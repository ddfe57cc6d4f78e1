/*
 * Shows a list of market indices, either as a horizontal strip or as a full vertical screen, and
 * keeps it updated with live prices. readArguments loads the rows, then updateIndicesList picks
 * which of them to show as displayedMarketData. That list is published through the view model's
 * indicesLiveData, and the observer refills the adapter from it. Live ticks arrive in
 * onMarketData, which patches matching rows and publishes the list again, or queues ticks while
 * the user drags the list. The sort dialog and the exchange spinner act on the same shared lists
 * and the same view model.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.R
import com.google.gson.Gson
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject
import androidx.recyclerview.widget.DefaultItemAnimator

class IndicesFragment : BaseFragment<FragmentIndicesBinding, IndicesViewModel>(),  MarketDataListener, View.OnClickListener{
    /**
     * Factory used by createViewModel; it must be injected before onViewCreated runs, because the
     * lateinit access throws otherwise.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned only in createViewModel; every later step of onViewCreated and every callback reads
     * it.
     */
    private lateinit var indicesViewModel: IndicesViewModel
    private lateinit var indicesAdapter: IndicesAdapter
    private lateinit var mIndicesBinding: FragmentIndicesBinding

    /**
     * Rows shown on screen. In the detail and "Indian Indices" cases this is the same object as
     * allMarketData, so sorting allMarketData also reorders it.
     */
    var displayedMarketData = ArrayList<MarketData>()
    /**
     * Every row received through the "INDICES_MARKET_DATA" argument; the sort methods reorder this
     * list in place.
     */
    var allMarketData = ArrayList<MarketData>()
    /**
     * Optional subset passed as "INDEX_DATA"; used only when neither saved indices nor the detail
     * or "Indian Indices" cases apply.
     */
    var indexData = ArrayList<MarketData>()
    /**
     * Ticks received while the list is being dragged; ScrollListener replays them and then
     * replaces this list.
     */
    private var pendingMarketData = ArrayList<MarketData>()

    /**
     * Set from the "IndicesType" argument; it selects the adapter mode, the layout orientation and
     * the toolbar title.
     */
    private var indicesType : String? =null
    private var isDetailIndices = false
    /**
     * Sort icon picked most recently in the dialog, even if the dialog was cancelled afterwards;
     * null means sort by name ascending.
     */
    private var sortViewId : Int? = null
    /**
     * Sort icon of the last applied sort; the dialog highlights this one when it opens.
     */
    private var initialSortViewId : Int? = null
    // exchange segment codes: NSE = 1, BSE = 11, MCX = 51, NCDEX = 21
    private var exchangeSegment = 1
    /**
     * Counts spinner selection callbacks so that the first two are ignored; it is never reset.
     */
    private var selectionCount = 0
    /**
     * True between the drag and idle scroll states; while true, onMarketData queues ticks instead
     * of applying them.
     */
    private var isDragging = false
    private var marketType: String? = null
    private var exchangeAdapter: ArrayAdapter<String>? = null



    companion object {
       
    }
    override fun getBindingVariable(): Int {
        // data-binding variable id of the view model
        return 38
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_indices
    }

    /**
     * Stores the model in indicesViewModel as well as returning it, because the other methods use
     * the field and not the return value.
     */
    override fun createViewModel(): IndicesViewModel {
         indicesViewModel = ViewModelProviders.of(this, mViewModelFactory).get(IndicesViewModel::class.java)
        return indicesViewModel
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel().view = this
        mIndicesBinding = binding!!
        try {
            // Order matters: readArguments fills indicesType, marketType and the lists that the
            // later steps read, and observeIndices needs the indicesAdapter built by
            // setupRecyclerView. Any exception skips all the remaining steps.
            readArguments()
            setupRecyclerView()
            setupUi()
            setupExchangeSpinner()
            observeIndices()
            // Updates start only after the observer is attached, so the first ticks already have
            // an adapter to reach.
            indicesViewModel.startUpdates()
            AppLogger.log("Indices onViewCreated called ")
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Stops the view model's updates and hides the basic toolbar that setupUi shows on the detail
     * screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            indicesViewModel.stopUpdates()
            (activity as MainActivity).findViewById<Toolbar>(R.id.toolbarBasic).visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val exchangeSelectedListener = object : AdapterView.OnItemSelectedListener {
        // With a post-increment, the calls that see 0 and 1 are skipped, and the third call and
        // every later one go through. For example, after two setup callbacks, picking "MCX" sets
        // exchangeSegment to 51.
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // the first selections come from setting up the spinner, not from the user
            if (selectionCount++ > 1) {
                when (exchangeAdapter?.getItem(position)) {
                    "NSE" -> exchangeSegment = 1
                    "BSE" -> exchangeSegment = 11
                    "MCX" -> exchangeSegment = 51
                    "NCDEX" -> exchangeSegment = 21
                }
                // Labels that are not in the when leave exchangeSegment unchanged, so the previous
                // segment is requested again.
                requireIndicesViewModel().changeExchangeSegment(exchangeSegment)
            }
        }
        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
    /**
     * Builds the spinner from the segments available to the user, filtered by marketType. For
     * example, marketType "Commodity" with keys NSECM and MCXFO gives just ["MCX"]. A null or
     * unmatched marketType gives an empty spinner.
     */
    private fun setupExchangeSpinner() {
        val exchangeArray = ArrayList<String>()
        // Logged-in users get their exchange keys, and guests get the guest segment names.
        val exchangeSegments = if (indicesViewModel.isUserLoggedIn()) SettingsCache.getExchangeKeys() else SettingsCache.getGuestSegmentNames()
        if (!exchangeSegments.contains("NSECM") || marketType != "Equity") {} else { exchangeArray.add("NSE") }
        if (!exchangeSegments.contains("BSECM") || marketType != "Equity") {} else { exchangeArray.add("BSE") }
        if (!exchangeSegments.contains("MCXFO") || marketType != "Commodity") {} else { exchangeArray.add("MCX") }
        if (!exchangeSegments.contains("NCDEX") || marketType != "Commodity") {} else { exchangeArray.add("NCDEX") }

        exchangeAdapter = ArrayAdapter(context!!, R.layout.spinner_drop_down_item_selected, exchangeArray)

        requireView().findViewById<DynamicWidthSpinner>(R.id.exchangeSpinner).setAdapter(exchangeAdapter)

        requireView().findViewById<DynamicWidthSpinner>(R.id.exchangeSpinner).background
            .setColorFilter(
                ThemeUtils.getThemeColor(context!!, R.attr.spinnerItemSelectedTextColor),
                PorterDuff.Mode.SRC_ATOP
            )
        exchangeAdapter?.setDropDownViewResource(R.layout.spinner_drop_down_item)

        // Only NSE and BSE are preselected. For the MCX or NCDEX codes the spinner keeps its
        // default position.
        val spinnerPosition = when (exchangeSegment) {
            1 -> exchangeAdapter?.getPosition("NSE")
            11 -> exchangeAdapter?.getPosition("BSE")
            else -> null
        }

        spinnerPosition?.let {
            requireView().findViewById<DynamicWidthSpinner>(R.id.exchangeSpinner).setSelection(it)
        }
        // The listener is attached after setSelection, and the selection count still skips the
        // first two callbacks.
        requireView().findViewById<DynamicWidthSpinner>(R.id.exchangeSpinner).onItemSelectedListener = exchangeSelectedListener
    }

    /**
     * Picks the rows to show from allMarketData. Saved indices win when no type is given and the
     * screen is not a detail screen; otherwise the when below decides.
     */
    fun updateIndicesList() {
        displayedMarketData.clear()
        // Saved indices are stored as a JSON array of MarketData; an empty string skips the saved
        // path.
        val value: String = indicesViewModel.dataManager.getSavedIndices()
        if(indicesType == null && value.isNotEmpty() && !isDetailIndices ){
            val indicesTypes: Array<MarketData> = Gson().fromJson(value, Array<MarketData>::class.java)
            for (type in indicesTypes) {
                // Takes the first row whose indexName matches each saved entry, in saved order.
                // Saved names with no match are skipped, and a duplicated saved name adds its row
                // twice.
                for (i in 0 until allMarketData.size) {
                    if(type.indexName == allMarketData[i].indexName){
                        displayedMarketData.add(allMarketData[i])
                        break
                    }
                }
            }
        }else{
            // Cases are checked in order, so isDetailIndices takes priority over indicesType. A
            // null indicesType with no saved indices falls through to the indexData branches.
            when {
                isDetailIndices ->  displayedMarketData  = allMarketData
                indicesType == "Indian Indices" ->  displayedMarketData = allMarketData
                indexData.isEmpty() -> {
                    allMarketData.sortedWith(IndexNameComparator<Any?>())
                    // Up to the first four rows of allMarketData; a shorter list is taken whole.
                    val list : java.util.ArrayList<MarketData> = Linq.from(allMarketData).take(4).toList()
                    displayedMarketData =  list
                }
                else ->  {
                    this.indexData.sortedWith(IndexNameNullSafeComparator<Any?>())
                    // Keeps only the indexData rows accepted by IndexNameFilter, in their list
                    // order.
                    displayedMarketData =  Linq.from(this.indexData).where(IndexNameFilter).toList()
                }
            }
        }
    }

    /**
     * Must run after readArguments, since both the list and the header depend on isDetailIndices
     * and indicesType.
     */
    private fun setupUi() {
        updateIndicesList()
        // The strip (not a detail screen) hides the header and date. The detail screen shows them,
        // wires the sort icon and swaps the activity toolbars for a back-enabled basic toolbar
        // titled with indicesType.
        if(!isDetailIndices)
        {
            requireView().findViewById<ConstraintLayout>(R.id.headerIndices).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.valueDate).visibility = View.GONE
        }
        else
        {

            requireView().findViewById<ConstraintLayout>(R.id.headerIndices).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.valueDate).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.valueDate).text = DateUtils.currentDateTimeText()
            requireView().findViewById<IconTextView>(R.id.iconSort).setOnClickListener{this@IndicesFragment.onClick(requireView().findViewById(R.id.iconSort))}
            (activity as MainActivity).findViewById<IconTextView>(R.id.icon_MarketStatus).visibility =View.GONE
            (activity as MainActivity).findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
            (activity as MainActivity).findViewById<Toolbar>(R.id.toolbarBasic).visibility = View.VISIBLE
            (activity as MainActivity).setSupportActionBar((activity as MainActivity).findViewById(R.id.toolbarBasic))
            val actionBar = (activity as MainActivity).supportActionBar
            actionBar?.setDisplayHomeAsUpEnabled(true)
            var base_toolbar = (activity as MainActivity).findViewById<Toolbar>(R.id.toolbarBasic)
            base_toolbar.navigationIcon = ThemeUtils.getBackIcon(context!!)
            (activity as MainActivity).findViewById<TextView>(R.id.toolbar_title_basic).text = indicesType

        }

        // Publishes before observeIndices attaches its observer; LiveData hands the latest value
        // to the observer once it is attached and active.
        indicesViewModel.indicesLiveData().value = displayedMarketData
        // With no sort chosen yet, sortViewId is null, so this sorts by name ascending and
        // publishes again; a null dialog means nothing is dismissed.
        updateSortSelection(sortViewId, null)
        indicesViewModel.setIndices(displayedMarketData)
    }

    /**
     * The market type picked on the market tab. The exchange list follows it; a screen opened
     * without indices (the market tab's Indices page) loads the selected exchange's indices.
     */
    fun setMarketType(marketType: String) {
        // When the fragment has arguments, readArguments later replaces this value with the
        // "MARKET_TYPE" argument.
        this.marketType = marketType
        // Before the view exists the value is only stored, since setupExchangeSpinner needs
        // requireView.
        if (!isAdded || view == null) return
        setupExchangeSpinner()
        // Only an empty screen asks the view model to load the current exchange segment.
        if (allMarketData.isEmpty()) {
            indicesViewModel.changeExchangeSegment(exchangeSegment)
        }
    }

    fun requireIndicesViewModel(): IndicesViewModel {
        return indicesViewModel
    }

    /**
     * Shows the message only while the coordinator layout is present, so errors that arrive
     * without a view are dropped.
     */
    override fun onError(message: String) {
        if (view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutIndices) != null)
        {
            val layout : CoordinatorLayout = view!!.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutIndices)
            SnackbarHelper.show(this.context!!,layout, message)
        }
    }

    /**
     * For "e-session-0007" the session is cleared and a dialog is shown, and "e-rds-0002" empties
     * allMarketData. Every other code shows a snackbar when the layout exists.
     */
    override fun onMessage(message: String, code: String) {
        when (code){
            "e-session-0007" -> {
                indicesViewModel.dataManager.clearSession()
                (activity as MainActivity).showErrorDialog(message)
            }
            "e-rds-0002" -> allMarketData.clear()
            else -> if (view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutIndices) != null)
            {
                val layout : CoordinatorLayout = view!!.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutIndices)
                SnackbarHelper.show(this.context!!,layout, message)
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Must run before observeIndices, which uses indicesAdapter. The adapter starts with the
     * current displayedMarketData object and is refilled later by the observer.
     */
    private fun setupRecyclerView() {
        val mLayoutManager = LinearLayoutManager(context)

        // "Gobal Indices", "Commodity" and "Currency" all share the "Gobal Indices" adapter mode.
        // Any other type, including null, gives a horizontal strip with a null mode.
        when (indicesType) {
            "Indian Indices" -> {
                mLayoutManager.orientation = LinearLayoutManager.VERTICAL
                indicesAdapter =
                    IndicesAdapter("Indian Indices", context!!, displayedMarketData,indicesViewModel) }
            "Gobal Indices", "Commodity", "Currency"  -> {
                mLayoutManager.orientation = LinearLayoutManager.VERTICAL
                indicesAdapter = IndicesAdapter("Gobal Indices", context!!, displayedMarketData,indicesViewModel) }
            else -> {
                mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                indicesAdapter = IndicesAdapter(null, context!!, displayedMarketData,indicesViewModel) }
        }

        mIndicesBinding.recyclerViewListIndices.layoutManager = mLayoutManager
        mIndicesBinding.recyclerViewListIndices.itemAnimator = DefaultItemAnimator()
        mIndicesBinding.recyclerViewListIndices.adapter = indicesAdapter
        // Feeds isDragging and replays queued ticks; see ScrollListener.
        mIndicesBinding.recyclerViewListIndices.addOnScrollListener(ScrollListener())

    }

    @SuppressLint("FragmentLiveDataObserve")
    private fun observeIndices() {
        // Every publish of indicesLiveData, from setupUi, updateSortSelection or onMarketData,
        // ends up here and rebuilds the adapter contents.
        indicesViewModel.indicesLiveData()
            .observe(this, object : Observer<List<MarketData>> {
                override fun onChanged(marketData: List<MarketData>?) {
                    requireIndicesViewModel().setIndices(marketData!!)
                    // The published list is handed on to the list on screen.
                    val rows = ArrayList(marketData)
                    // Copying first means the rows are read before clear runs, so they stay intact
                    // even when the adapter's backing list is the same object as the published
                    // one.
                    indicesAdapter.clear()
                    indicesAdapter.addMarketData(rows)
                }
            })
    }

    /**
     * Without arguments nothing is set, and the defaults stay: exchangeSegment 1, empty lists, no
     * type.
     */
    private fun readArguments() {
        arguments?.let {
            marketType = arguments?.getString("MARKET_TYPE")
            // Bundle.getInt returns 0 for a missing key, and neither spinner preselection case
            // matches 0.
            exchangeSegment =  arguments?.getInt("exchangeSegment")!!
            // A missing "INDICES_MARKET_DATA" list throws here, and onViewCreated's catch then
            // skips all later setup.
            allMarketData = it.getParcelableArrayList<MarketData>("INDICES_MARKET_DATA")!!
            isDetailIndices = it.getBoolean("DETAIL_INDICES")

            if (it.getString("IndicesType") != null) {
                indicesType = it.getString("IndicesType")
            }

            // containsKey is checked first, so indexData stays empty when the key is absent.
            if (it.containsKey("INDEX_DATA")) {
                indexData = it.getParcelableArrayList<MarketData>("INDEX_DATA")!!
            }
        }
    }
    /**
     * Ticks are dropped when the fragment is not added or nothing is displayed. While dragging
     * they are queued; otherwise the first row with the same exchangeInstrumentID is patched.
     */
    override fun onMarketData(marketData: MarketData) {
        try {
            if (isAdded())
            {
                if (displayedMarketData.size >0)
                {
                    if (!isDragging){ //if the user is scrolling then don't update the UI
                        for (i in 0 until displayedMarketData.size) {
                            if(displayedMarketData[i].exchangeInstrumentID == marketData.exchangeInstrumentID){
                                // A value of 0.0 counts as missing, so that field keeps its old
                                // value. For example, a tick with lastTradedPrice 0.0 and
                                // percentChange 1.2 changes only percentChange, plus any other
                                // non-zero fields.
                                if(marketData.touchline.lastTradedPrice != 0.0){
                                    displayedMarketData[i].touchline.lastTradedPrice  = marketData.touchline.lastTradedPrice

                                }
                                if(marketData.touchline.percentChange != 0.0)
                                    displayedMarketData[i].touchline.percentChange = marketData.touchline.percentChange
                                if(marketData.touchline.close != 0.0)
                                    displayedMarketData[i].touchline.close = marketData.touchline.close
                                if(marketData.touchline.low != 0.0)
                                    displayedMarketData[i].touchline.low = marketData.touchline.low
                                if(marketData.touchline.high != 0.0)
                                    displayedMarketData[i].touchline.high = marketData.touchline.high

                                // Publishes the whole list for each matched tick, so the observer
                                // clears the adapter and re-adds every row.
                                indicesViewModel.indicesLiveData().value = displayedMarketData
                                break
                            }
                        }
                    }
                    else
                        pendingMarketData.add(marketData)  // store updates while scrolling
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Holds back live updates while the user drags the list.
     */
    inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                // State 0 is RecyclerView's idle state and 1 is dragging; the settling state 2
                // leaves isDragging unchanged.
                0 -> {
                    // Cleared before the replay so that the replayed ticks are applied and not
                    // queued again.
                    isDragging = false
                    if (pendingMarketData.isNotEmpty()) {
                        for (data in pendingMarketData) {
                            onMarketData(data)
                        }
                        // Replaced only after the loop. During the replay isDragging is false, so
                        // onMarketData never adds to the list being iterated.
                        pendingMarketData = ArrayList()
                    }
                }
                1 -> isDragging = true
            }
        }
    }

    /**
     * Orders rows by indexName. Kotlin's compareValues puts a null name before any non-null one.
     */
    class IndexNameComparator<T> : Comparator<T> {
        override fun compare(t1: T, t2: T): Int {
            return compareValues((t1 as MarketData).indexName, (t2 as MarketData).indexName)
        }
    }

    class IndexNameNullSafeComparator<T> : Comparator<T> {
        override fun compare(t1: T, t2: T): Int {
            // Same ordering as IndexNameComparator, nulls first.
            return compareValues((t1 as MarketData).indexName, (t2 as MarketData).indexName)
        }
    }

    /**
     * Accepts exactly four names: "INDIA VIX", "NIFTY BANK", "NIFTY IT" and "NIFTY 500"; every
     * other name, including null, is rejected.
     */
    object IndexNameFilter : Predicate<MarketData> {
        override fun apply(data: MarketData): Boolean {
            if (!(data.indexName == "INDIA VIX" || data.indexName == "NIFTY BANK" || data.indexName == "NIFTY IT")) {
                if (!(data.indexName == "NIFTY 500")) {
                    return false
                }
            }
            return true
        }

    }

    /**
     * Icon clicks only recolor the icons and set sortViewId; nothing is sorted until Apply.
     */
    private fun showSortDialog() {
        val dialog: Dialog = BottomSheetDialogFactory().createDialog(context!!, false, R.layout.fragment_sort_by_list, true, false)

        // Highlight the previously selected icon
        highlightSelectedIcon(initialSortViewId, dialog)

        // Cancel button dismisses the dialog
        dialog.findViewById<Button>(R.id.btnCancel).setOnClickListener { dialog.dismiss() }

        // Close icon button
        dialog.findViewById<IconTextView>(R.id.lbl_close).setOnClickListener { dialog.dismiss() }

        // Apply sort selection
        dialog.findViewById<Button>(R.id.btnApply).setOnClickListener {
            // Sorts by the picked icon, publishes and dismisses. Recording initialSortViewId
            // afterwards makes the next dialog highlight this choice.
            updateSortSelection(sortViewId, dialog)
            initialSortViewId = sortViewId
        }

        // Each of the six icons passes itself as the selected one and the other five as
        // unselected, in any order.
        dialog.findViewById<IconTextView>(R.id.icon_increase_by_script).setOnClickListener {
            setSortIconColors(dialog,
                dialog.findViewById(R.id.icon_increase_by_script),
                dialog.findViewById(R.id.icon_decrease_by_script),
                dialog.findViewById(R.id.icon_increase_by_ltp),
                dialog.findViewById(R.id.icon_decrease_by_ltp),
                dialog.findViewById(R.id.icon_increase_by_ccp),
                dialog.findViewById(R.id.icon_decrease_by_ccp)
            )
        }
        dialog.findViewById<IconTextView>(R.id.icon_decrease_by_script).setOnClickListener {
            setSortIconColors(dialog,
                dialog.findViewById(R.id.icon_decrease_by_script),
                dialog.findViewById(R.id.icon_increase_by_script),
                dialog.findViewById(R.id.icon_increase_by_ltp),
                dialog.findViewById(R.id.icon_decrease_by_ltp),
                dialog.findViewById(R.id.icon_increase_by_ccp),
                dialog.findViewById(R.id.icon_decrease_by_ccp)
            )
        }
        dialog.findViewById<IconTextView>(R.id.icon_increase_by_ltp).setOnClickListener {
            setSortIconColors(dialog,
                dialog.findViewById(R.id.icon_increase_by_ltp),
                dialog.findViewById(R.id.icon_decrease_by_ltp),
                dialog.findViewById(R.id.icon_decrease_by_script),
                dialog.findViewById(R.id.icon_increase_by_script),
                dialog.findViewById(R.id.icon_increase_by_ccp),
                dialog.findViewById(R.id.icon_decrease_by_ccp)
            )
        }
        dialog.findViewById<IconTextView>(R.id.icon_decrease_by_ltp).setOnClickListener {
            setSortIconColors(dialog,
                dialog.findViewById(R.id.icon_decrease_by_ltp),
                dialog.findViewById(R.id.icon_increase_by_ltp),
                dialog.findViewById(R.id.icon_decrease_by_script),
                dialog.findViewById(R.id.icon_increase_by_script),
                dialog.findViewById(R.id.icon_increase_by_ccp),
                dialog.findViewById(R.id.icon_decrease_by_ccp)
            )
        }
        dialog.findViewById<IconTextView>(R.id.icon_increase_by_ccp).setOnClickListener {
            setSortIconColors(dialog,
                dialog.findViewById(R.id.icon_increase_by_ccp),
                dialog.findViewById(R.id.icon_decrease_by_ccp),
                dialog.findViewById(R.id.icon_decrease_by_script),
                dialog.findViewById(R.id.icon_increase_by_script),
                dialog.findViewById(R.id.icon_increase_by_ltp),
                dialog.findViewById(R.id.icon_decrease_by_ltp)
            )
        }
        dialog.findViewById<IconTextView>(R.id.icon_decrease_by_ccp).setOnClickListener {
            setSortIconColors(dialog,
                dialog.findViewById(R.id.icon_decrease_by_ccp),
                dialog.findViewById(R.id.icon_increase_by_ccp),
                dialog.findViewById(R.id.icon_decrease_by_script),
                dialog.findViewById(R.id.icon_increase_by_script),
                dialog.findViewById(R.id.icon_increase_by_ltp),
                dialog.findViewById(R.id.icon_decrease_by_ltp)
            )
        }
    }
    /**
     * Only the initial highlight is set; the other icons keep their layout colors.
     */
    private fun highlightSelectedIcon(viewId: Int?, dialog: Dialog) {
        when (viewId) {
            R.id.icon_increase_by_script -> dialog.findViewById<TextView>(R.id.icon_increase_by_script)
            R.id.icon_decrease_by_script -> dialog.findViewById<TextView>(R.id.icon_decrease_by_script)
            R.id.icon_increase_by_ltp -> dialog.findViewById<TextView>(R.id.icon_increase_by_ltp)
            R.id.icon_decrease_by_ltp -> dialog.findViewById<TextView>(R.id.icon_decrease_by_ltp)
            R.id.icon_increase_by_ccp -> dialog.findViewById<TextView>(R.id.icon_increase_by_ccp)
            R.id.icon_decrease_by_ccp -> dialog.findViewById<TextView>(R.id.icon_decrease_by_ccp)
            // Null highlights name ascending, which matches the default sort used by
            // updateSortSelection. An unknown id highlights nothing.
            null -> dialog.findViewById<TextView>(R.id.icon_increase_by_script)
            else -> null
        }?.setTextColor(ThemeUtils.getThemeColor(context!!, R.attr.textColorIconSelectedSort))
    }

    /**
     * Sorts allMarketData and then publishes displayedMarketData. The new order appears on screen
     * only when both names point to the same list.
     */
    private fun updateSortSelection(sortId: Int?, dialog: Dialog?) {
        when (sortId) {
            R.id.icon_increase_by_script -> sortByIndexNameAsc()
            R.id.icon_decrease_by_script -> sortByIndexNameDesc()
            R.id.icon_increase_by_ltp -> sortByIndexValueAsc()
            R.id.icon_decrease_by_ltp -> sortByIndexValueDesc()
            R.id.icon_increase_by_ccp -> sortByPercentChangeAsc()
            R.id.icon_decrease_by_ccp -> sortByPercentChangeDesc()
            else -> sortByIndexNameAsc()
        }
        // Publishing triggers the observer, which rebuilds the adapter in the new order.
        indicesViewModel.indicesLiveData().value = displayedMarketData
        dialog?.dismiss()
    }

    /**
     * Turns the Apply button blue once any icon is picked, and records the picked icon's id in
     * sortViewId.
     */
    private fun setSortIconColors(dialog: Dialog,
                                  selected: TextView,
                                  unselected1: TextView,
                                  unselected2: TextView,
                                  unselected3: TextView,
                                  unselected4: TextView,
                                  unselected5: TextView)
    {
        // Set the selected icon color
        selected.setTextColor(ThemeUtils.getThemeColor(context!!, R.attr.textColorIconSelectedSort))
        // Reset all other icons to default color
        unselected1.setTextColor(ThemeUtils.getThemeColor(context!!, R.attr.textColorIconSort))
        unselected2.setTextColor(ThemeUtils.getThemeColor(context!!, R.attr.textColorIconSort))
        unselected3.setTextColor(ThemeUtils.getThemeColor(context!!, R.attr.textColorIconSort))
        unselected4.setTextColor(ThemeUtils.getThemeColor(context!!, R.attr.textColorIconSort))
        unselected5.setTextColor(ThemeUtils.getThemeColor(context!!, R.attr.textColorIconSort))

        dialog.findViewById<Button>(R.id.btnApply).setTextColor(ThemeUtils.getThemeColor(context!!, R.attr.blueColor))
        dialog.findViewById<Button>(R.id.btnCancel).setTextColor(ThemeUtils.getThemeColor(context!!, R.attr.textColorIconSort))

        sortViewId = selected.id
    }
    // Sort by Index Value Ascending
    private fun sortByIndexValueAsc() {
        // Lists of zero or one row are left as they are.
        if (allMarketData.size > 1) {
            allMarketData.sortWith(IndexValueAscComparator<Any?>())
        }
    }

    // Sort by Index Value Desending
    private fun sortByIndexValueDesc() {
        if (allMarketData.size > 1) {
            allMarketData.sortWith(IndexValueDescComparator<Any?>())
        }
    }

    /**
     * Orders by indexValue, lowest first; equal values keep their relative order, since sortWith
     * is stable.
     */
    class IndexValueAscComparator<T> : Comparator<T> {
        override fun compare(t1: T, t2: T): Int {
            return compareValues((t1 as MarketData).indexValue, (t2 as MarketData).indexValue)
        }
    }

    /**
     * Arguments are swapped so that the highest indexValue comes first.
     */
    class IndexValueDescComparator<T> : Comparator<T> {
        override fun compare(t1: T, t2: T): Int {
            return compareValues((t2 as MarketData).indexValue, (t1 as MarketData).indexValue)
        }
    }


    // Sort by PercentChange, lowest first
    private fun sortByPercentChangeAsc() {
        if (allMarketData.size > 1) {
            allMarketData.sortWith(PercentChangeAscComparator<Any?>())
        }
    }

    // Sort by PercentChange, highest first
    private fun sortByPercentChangeDesc() {
        if (allMarketData.size > 1) {
            allMarketData.sortWith(PercentChangeDescComparator<Any?>())
        }
    }

    /**
     * For example, percent changes 1.5, -0.3 and 0.8 sort to -0.3, 0.8, 1.5.
     */
    class PercentChangeAscComparator<T> : Comparator<T> {
        override fun compare(t1: T, t2: T): Int {
            return compareValues((t1 as MarketData).touchline.percentChange, (t2 as MarketData).touchline.percentChange)
        }
    }

    /**
     * Arguments are swapped so that the highest percent change comes first: 1.5, 0.8, -0.3 for the
     * values above.
     */
    class PercentChangeDescComparator<T> : Comparator<T> {
        override fun compare(t1: T, t2: T): Int {
            return compareValues((t2 as MarketData).touchline.percentChange, (t1 as MarketData).touchline.percentChange)
        }
    }

    // Sort by Index Name Ascending
    private fun sortByIndexNameAsc() {
        if (allMarketData.size > 1) {
            allMarketData.sortWith(IndexNameAscComparator<Any?>())
        }
    }

    // Sort by Index Name Desending
    private fun sortByIndexNameDesc() {
        if (allMarketData.size > 1) {
            allMarketData.sortWith(IndexNameDescComparator<Any?>())
        }

    }
    /**
     * Orders by indexName, with null names first.
     */
    class IndexNameAscComparator<T> : Comparator<T> {
        override fun compare(t1: T, t2: T): Int {
            return compareValues((t1 as MarketData).indexName, (t2 as MarketData).indexName)
        }
    }

    /**
     * Arguments are swapped, so names sort in reverse order and null names come last.
     */
    class IndexNameDescComparator<T> : Comparator<T> {
        override fun compare(t1: T, t2: T): Int {
            return compareValues((t2 as MarketData).indexName, (t1 as MarketData).indexName)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // The sort dialog opens only when there are rows to sort; other clicked views are
            // ignored.
            R.id.iconSort -> if (allMarketData.isNotEmpty()) {
                showSortDialog()
            }
        }
    }
}
