/*
 * Runs a search screen where the user picks an exchange segment and a futures series, types an
 * instrument name, and sees matching contracts; onRestoreState opens a future calculator screen
 * with a supplied bundle. Text edits feed searchInstruments on worker threads, either at once for
 * two characters or after a Handler delay for longer text. searchInstruments filters locally when
 * the data manager already holds data for the two-letter prefix; otherwise it claims searchPending
 * and asks the presenter, whose displaySearchResults, showMessage and showEmptyResults callbacks
 * release that claim. Result lists pass through filterResultsByQuery, which applies the exchange's
 * segment filter and expiry ordering before the adapter is updated on the UI thread.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.R
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.data.models.search.InstrumentTypeDetails
import com.solnonex.xts.data.models.search.SearchInstrument
import com.solnonex.xts.data.models.search.SearchInstrumentResponse
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

/**
 * Acts as the navigator of SearchInstrumentPresenter through setNavigator, so the presenter
 * reports results and errors through the FutureCalculatorSearchView overrides below.
 */
class FutureSearchCalculatorFragment : BaseFragment<ExchangeBindingBase, SearchInstrumentPresenter>(),
    FutureCalculatorSearchView {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned only in createViewModel; onViewCreated calls that before setupRecyclerView, which
     * hands this presenter to the adapter, so reading it any earlier throws for an uninitialised
     * lateinit.
     */
    lateinit var searchViewModel: SearchInstrumentPresenter
    private lateinit var layoutManager: LinearLayoutManager
    lateinit var searchAdapter: SearchInstrumentAdapter2
    /**
     * True while a remote search request is outstanding. searchInstruments claims it under
     * synchronized(this); displaySearchResults, showMessage, showEmptyResults and the failure path
     * of searchInstruments clear it. While it is set, further remote searches are skipped, not
     * queued. It is volatile because worker threads and the main thread both read and write it.
     */
    @Volatile
    private var searchPending = false
    /**
     * Checked by searchRunnable before it starts a search; cleared once a local filter or a result
     * list has been handled.
     */
    private var searchInProgress = false
    /**
     * Milliseconds of the last edit that scheduled a delayed search; searchRunnable compares it
     * with the current time.
     */
    var lastTypedTime: Long = 0
    /**
     * Latest result list: displaySearchResults and the local path fill it, and
     * filterResultsByQuery replaces it with the exchange-filtered, expiry-ordered list.
     */
    private var searchResults: List<SearchInstrumentResponse> = ArrayList()
    /**
     * Given to the adapter as its second list in every updateList call; it holds the
     * series-filtered results before filterResultsByQuery, whose local variable of the same name
     * shadows this field and leaves it untouched.
     */
    private var filteredResults: List<SearchInstrumentResponse> = ArrayList()
    /**
     * The list the adapter shows; applyFilteredResults copies searchResults into it and
     * setResultsVisible replaces it with an empty list.
     */
    private var displayedResults: List<SearchInstrumentResponse> = ArrayList()
    private var instrumentTypeDetails: ArrayList<InstrumentTypeDetails> = arrayListOf()
    /**
     * Word-by-word cache for multi-word queries: each key is a query word and its value the
     * results narrowed down to that word. Insertion order matters because filterInstruments
     * compares keys[i] with the i-th word of the query, which a LinkedHashMap keeps in step.
     */
    private var searchFilterData: LinkedHashMap<String, List<SearchInstrumentResponse>> =
        LinkedHashMap()
    /**
     * Last time the user touched the search box or a delayed search ran; the keyboard timer hides
     * the keyboard once this is more than 5000 ms old.
     */
    private var lastInteractionDate: Date = Date()
    /**
     * Debounce in milliseconds for queries longer than two characters; searchRunnable subtracts
     * 500 from it, so with the default 500 the runnable only needs the clock to have passed
     * lastTypedTime.
     */
    var searchDelay: Long = 500
    /**
     * The no-argument constructor binds the Handler to the looper of the thread that constructs
     * the fragment; postDelayed and removeCallbacks must go through this same instance for
     * cancelling to work.
     */
    var searchHandler: Handler = Handler()
    /**
     * Recreated in onViewCreated and cancelled in onDestroyView, so each view has at most one
     * keyboard timer.
     */
    private var keyboardTimer: Timer? = null
    /**
     * Starts as "NSE", which matches no branch of the exchange switches, so until the exchange
     * spinner reports a selection filterResultsByQuery uses its else branch with only the
     * instrument type check.
     */
    private var selectedExchange = "NSE"
    /**
     * Backing list of the exchange spinner's ArrayAdapter; it is cleared and refilled in place by
     * setupExchangeSpinner.
     */
    private val exchangeNames = arrayListOf<String>()
    /**
     * Backing list of the series spinner; the selected entry is the series every result list is
     * narrowed to.
     */
    private val instrumentTypeNames = arrayListOf<String>()

    // Views looked up by id, cached until the view is destroyed
    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * getOrPut treats a stored null as absent, so an id that was not found is looked up again on
     * the next call, while a found view is reused until onDestroyView clears viewCache.
     */
    private val findViewCached: (Int) -> View? = { id ->
        viewCache.getOrPut(id) { view?.findViewById(id) }
    }

    /**
     * Shows the main toolbar again and hides the basic one, reversing what onViewCreated switched.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity?.findViewById<View>(R.id.toolbar) as? Toolbar)?.visibility = View.VISIBLE
        (activity?.findViewById<View>(R.id.toolbarBasic) as? Toolbar)?.visibility = View.GONE
    }

    /**
     * Hides the soft keyboard for whichever view holds focus in the activity when the screen
     * leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        val inputMethodManager =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
    }

    // Runs the search once typing has paused for searchDelay
    private val searchRunnable = Runnable {
        // With lastTypedTime 10000 and searchDelay 500, the runnable posted for that edit fires
        // near 10500 and passes because 10500 > 10000; onTextChanged removes it on any later edit,
        // so only the final pause in typing triggers a search.
        if (System.currentTimeMillis() > lastTypedTime + searchDelay - 500) {
            // Each run starts its own Thread, so overlapping runs are kept apart only by
            // searchPending and the monitor of this fragment.
            Thread {
                lastInteractionDate = Date()
                if (!searchInProgress) {
                    // Nothing runs when the search field cannot be found, for example after the
                    // view has gone.
                    val autoCompleteTextView = findCachedViewById(R.id.futureCalculatorSearch) as? EditText
                    autoCompleteTextView?.let {
                        searchViewModel.setLoading(true)
                        searchInstruments()
                    }
                }
            }.start()
        }
    }

    /**
     * Clears the search text, then replaces the container with a FutureCalculatorFragment that
     * receives the given bundle as its arguments; addToBackStack lets back navigation return here.
     * A missing search field throws on the cast, skipping the transaction, and the exception is
     * only printed.
     */
    override fun onRestoreState(bundle: Bundle) {
        try {
            (findCachedViewById(R.id.futureCalculatorSearch) as EditText).setText("")
            val futureCalculatorFragment = FutureCalculatorFragment()
            futureCalculatorFragment.arguments = bundle
            val transaction = activity?.supportFragmentManager?.beginTransaction()
            transaction?.replace(R.id.container, futureCalculatorFragment)
            transaction?.addToBackStack(null)
            transaction?.commit()
        } catch (exp: java.lang.Exception) {
            exp.printStackTrace()
        }
    }

    /**
     * Fetches the presenter from this fragment's ViewModel store with the injected factory, so the
     * same instance survives configuration changes, and keeps it in searchViewModel for the other
     * methods.
     */
    override fun createViewModel(): SearchInstrumentPresenter {
        searchViewModel =
            ViewModelProviders.of(this, viewModelFactory)[SearchInstrumentPresenter::class.java]
        return searchViewModel
    }

    /**
     * Presenter error callback, also used by searchInstruments when offline: releases the
     * remote-search claim so the next search can send a request, then shows the message in a
     * snackbar when the coordinator layout exists. context!! throws if the fragment is detached.
     */
    override fun showMessage(message: String) {
        searchPending = false
        val coordinatorLayout =
            findCachedViewById(R.id.coordinatorLayoutFutureCalculator) as CoordinatorLayout?
        coordinatorLayout?.let {
            SnackbarHelper.showErrorMessage(context!!, it, message)
        }
    }

    /**
     * Releases the remote-search claim for every error code; only code "24" shows a message, the
     * string resource about the exchange segment not being assigned, and any other code shows
     * nothing.
     */
    override fun showEmptyResults(
        message: String,
        errorCode: String
    ) {
        searchPending = false
        if (errorCode == 24.toString()) {
            if (findCachedViewById(R.id.coordinatorLayoutFutureCalculator) != null) SnackbarHelper.showErrorMessage(
                context!!,
                findCachedViewById(R.id.coordinatorLayoutFutureCalculator) as CoordinatorLayout,
                context!!.resources.getString(
                    R.string.exchange_segment_not_assign_to_place_SIP_order
                )
            )
        }
    }

    /**
     * Order matters: createViewModel must run before setupRecyclerView, which passes
     * searchViewModel to the adapter, and the exchange spinner is filled before the search box
     * takes focus so searches find a non-empty adapter. All steps share one try block, so a
     * failure such as a host activity that is not MainActivity skips every later step and is only
     * printed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel().setNavigator(this)
        try {
            setupRecyclerView()

            (activity?.findViewById<View>(R.id.tab_layout_dashboard) as? TabLayout)?.visibility =
                View.GONE
            (activity?.findViewById<View>(R.id.toolbar) as? Toolbar)?.visibility = View.GONE
            (activity?.findViewById<View>(R.id.toolbarBasic) as? Toolbar)?.visibility =
                View.VISIBLE
            (activity as MainActivity).setSupportActionBar((activity as MainActivity).findViewById<Toolbar>(R.id.toolbarBasic))
            (activity as MainActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
            (activity?.findViewById<View>(R.id.toolbarBasic) as? Toolbar)?.navigationIcon =
                ThemeUtils.getBackIcon(context!!)
            (activity?.findViewById<View>(R.id.toolbar_title_basic) as? TextView)?.text =
                getResources().getString(R.string.future_calculator)

            // The cast to ImageView is not nullable, so a layout without iconCallingOrange throws
            // here and ends the setup through the catch block.
            val iconCallingOrange =
                (activity as MainActivity).findViewById<ImageView>(
                    R.id.iconCallingOrange
                ) as ImageView
            iconCallingOrange.visibility = View.GONE

            setupExchangeSpinner()
            (findCachedViewById(R.id.futureCalculatorSearch) as EditText).requestFocus()
            getBaseActivity()?.toggleKeyboard()

            (findCachedViewById(R.id.futureCalculatorSearch) as EditText).setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Gaining focus counts as interaction and restarts the 5000 ms keyboard
                    // countdown.
                    lastInteractionDate = Date()
                }
            }

            (findCachedViewById(R.id.futureCalculatorSearch) as EditText).addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                // Runs before afterTextChanged for each edit, so the pending delayed search is
                // always cancelled before a new one can be scheduled.
                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Cancel any pending delayed search
                    searchHandler.removeCallbacks(searchRunnable)
                }

                override fun afterTextChanged(s: Editable?) {
                    val text = (findCachedViewById(R.id.futureCalculatorSearch) as EditText).text.toString()

                    (findCachedViewById(R.id.icon_close_search_FutureCalculator) as IconTextView).visibility =
                        View.VISIBLE
                    lastInteractionDate = Date()

                    // Exactly two characters, neither a space, search at once without the
                    // debounce: typing "NI" starts a thread immediately, while "NIF" schedules
                    // searchRunnable searchDelay ms later. One character, or text whose first or
                    // second character is a space, starts no search.
                    if (text.length == 2 && text[0].toString() != " " && text[1].toString() != " ") {
                        Thread {
                            searchViewModel.setLoading(true)
                            searchInstruments()
                        }.start()
                    } else if (text.length > 2 && text[0].toString() != " " && text[1].toString() != " ") {
                        // Handle longer text with delayed execution
                        lastTypedTime = System.currentTimeMillis()
                        searchHandler.postDelayed(searchRunnable, searchDelay)
                    }

                    // Empty text resets the screen: setResultsVisible(true) also pushes an empty
                    // list to the adapter, and the clear icon and the frame are hidden.
                    if (text.isEmpty()) {
                        setResultsVisible(true)
                        (findCachedViewById(R.id.icon_close_search_FutureCalculator) as IconTextView?)?.visibility =
                            View.GONE
                        (findCachedViewById(R.id.frameFNOFutureCalculator) as ConstraintLayout?)?.visibility =
                            View.GONE
                    }
                }
            })
            (findCachedViewById(R.id.icon_close_search_FutureCalculator) as IconTextView).setOnClickListener {
                (findCachedViewById(R.id.futureCalculatorSearch) as EditText).text.clear()
                // text.clear() on non-empty text also fires afterTextChanged with empty text,
                // which runs the same hiding steps; this handler performs them directly as well.
                setResultsVisible(true)
                (findCachedViewById(R.id.icon_close_search_FutureCalculator)  as IconTextView?)?.visibility =
                    View.GONE
                (findCachedViewById(R.id.frameFNOFutureCalculator) as ConstraintLayout?)?.visibility =
                    View.GONE
            }
            // Hides the keyboard after 5 seconds without input
            keyboardTimer?.cancel()
            // The second argument makes the Timer thread a daemon; the cancel just above keeps
            // repeated onViewCreated calls from stacking timers.
            keyboardTimer = Timer("schedule", true)
            keyboardTimer?.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    // Ticks every 5000 ms and needs more than 5000 ms since the last interaction,
                    // so the keyboard hides 5 to 10 seconds after input: input 1 ms after a tick
                    // is 4999 ms old at the next tick and 9999 ms old at the one after, which
                    // hides it. isAdded() skips the work once the fragment is detached.
                    if (isAdded() && Date().time - lastInteractionDate.time > 5000) {
                        val inputMethodManager = context?.getSystemService(
                            Context.INPUT_METHOD_SERVICE
                        ) as? InputMethodManager
                        inputMethodManager?.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
                    }
                }
            }, 5000, 5000)
        } catch (exp: java.lang.Exception) {
            exp.printStackTrace()
        }
    }

    /**
     * Core search step, always called from a worker thread. It stops early when the exchange
     * spinner is empty, filters locally when the data manager reports data for the first two
     * letters of the query, and otherwise claims searchPending and asks the presenter for a remote
     * search, whose answer arrives in displaySearchResults. Text shorter than two characters makes
     * substring throw, and the catch clears the loading flag.
     */
    private fun searchInstruments() {
        // Records whether this call set searchPending, so the catch block releases only a claim
        // this call made and never one held by another thread's request.
        var requestClaimed = false
        try {
            val exchangeSpinner = findCachedViewById(R.id.spinnerExchangeType) as Spinner
            // An empty adapter means setupExchangeSpinner found no enabled segment, so there is
            // nothing to search in.
            if (exchangeSpinner.adapter.isEmpty) {
                activity?.runOnUiThread {}
                searchViewModel.setLoading(false)
                return
            }
            searchViewModel.setLoading(true)
            // The first two characters, upper-cased, are the key the data manager is asked about:
            // "nifty fut" gives "NI".
            val searchText = (findCachedViewById(R.id.futureCalculatorSearch) as EditText).text.toString()
                .substring(0, 2).uppercase()
            // Filter locally when data for this prefix is already available, otherwise request it
            if (searchViewModel.getDataManager().isSearchDataAvailable(searchText)) {
                // The whole query, upper-cased and trimmed, is what filterInstruments splits into
                // words.
                val text = (findCachedViewById(R.id.futureCalculatorSearch) as EditText).text.toString().uppercase()
                    .trim()
                val results = filterInstruments(text)
                // A detached fragment has no context, so the filtered result is dropped.
                if (context == null) return
                // Results are shown only when non-empty and the network is connected; otherwise
                // the list gives way to the no-scrip text, and the offline message appears only
                // when the network is down.
                if (results.isNotEmpty() && NetworkChecker(context!!).isConnected()) {
                    filteredResults = results
                    searchResults = results
                    applyFilteredResults()
                    searchViewModel.setLoading(false)
                    searchInProgress = false
                } else {
                    setResultsVisible(false)
                    if (!NetworkChecker(context!!).isConnected()) {
                        showMessage("No Internet Connection")
                    }
                    searchViewModel.setLoading(false)
                    searchInProgress = false
                }
                return
            }

            // Test-and-set under the fragment's monitor: of two threads arriving together only one
            // sees searchPending false and sends the request, the other leaves with requestClaimed
            // false and sends nothing. @Synchronized filterInstruments locks the same monitor.
            requestClaimed = synchronized(this) {
                val free = !searchPending
                searchPending = true
                free
            }
            if (requestClaimed) {
                val editText = findCachedViewById(R.id.futureCalculatorSearch) as EditText
                // The remote request uses the whole upper-cased text, untrimmed, together with the
                // currently selected series.
                val instrument = SearchInstrument(editText.text.toString().uppercase())
                val spinnerInstrumentType = findCachedViewById(R.id.spinnerInstrumentType) as Spinner
                searchViewModel.searchInstruments(
                    instrument,
                    spinnerInstrumentType.selectedItem
                        .toString()
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (requestClaimed) searchPending = false
            searchViewModel.setLoading(false)
        }
    }

    /**
     * Switches between the result list and the no-scrip text, and in both cases clears
     * instrumentTypeDetails and gives the adapter an empty displayedResults, so it also resets the
     * list. View work is posted to the UI thread; setLoading(false) runs on the calling thread
     * without waiting for it.
     */
    private fun setResultsVisible(isVisible: Boolean) {
        if (isAdded()) {
            activity?.runOnUiThread {
                if (isVisible) {
                    (findCachedViewById(R.id.recycler_view) as? RecyclerView)?.visibility = View.VISIBLE
                    (findCachedViewById(R.id.noScripAvailable) as? TextView)?.visibility = View.GONE
                } else {
                    (findCachedViewById(R.id.recycler_view) as? RecyclerView)?.visibility = View.GONE
                    (findCachedViewById(R.id.noScripAvailable) as? TextView)?.visibility = View.VISIBLE
                }
                instrumentTypeDetails.clear()
                displayedResults = mutableListOf()
                searchAdapter.updateList(
                    displayedResults,
                    filteredResults
                )
            }
            searchViewModel.setLoading(false)
        }
    }

    // this method will
    // display all results fetched
    private fun showAllResults() {
        // Makes the list visible and hands the adapter the current displayedResults and
        // filteredResults; does nothing once the fragment is detached.
        if (isAdded()) {
            activity?.runOnUiThread {
                (findCachedViewById(R.id.recycler_view) as? RecyclerView)?.visibility = View.VISIBLE
                (findCachedViewById(R.id.noScripAvailable) as? TextView)?.visibility = View.GONE
                searchAdapter.updateList(
                    displayedResults,
                    filteredResults
                )
            }
            searchViewModel.setLoading(false)
        }
    }

    /**
     * filterResultsByQuery rewrites searchResults, and only after that is searchResults copied
     * into displayedResults; swapping these two steps would show the unfiltered list.
     */
    private fun applyFilteredResults() {
        searchViewModel.setLoading(true)
        filterResultsByQuery()
        displayedResults = searchResults
        showAllResults()
        searchInProgress = false
    }

    /**
     * Offers only segments whose SettingsCache code is non-zero, in the fixed order NSEFO, NSECD,
     * BSEFO, BSECD, MCXFO, NCDEX; if none qualify the adapter stays empty and searchInstruments
     * returns at once. The listener set last rebuilds the series spinner whenever an exchange is
     * selected.
     */
    private fun setupExchangeSpinner() {
        exchangeNames.clear()
        if (SettingsCache.getSegmentCode("NSEFO") != 0) exchangeNames.add("NSEFO")
        if (SettingsCache.getSegmentCode("NSECD") != 0) exchangeNames.add("NSECD")
        if (SettingsCache.getSegmentCode("BSEFO") != 0) exchangeNames.add("BSEFO")
        if (SettingsCache.getSegmentCode("BSECD") != 0) exchangeNames.add("BSECD")
        if (SettingsCache.getSegmentCode("MCXFO") != 0) exchangeNames.add("MCXFO")
        if (SettingsCache.getSegmentCode("NCDEX") != 0) exchangeNames.add("NCDEX")
        val dataAdapter = ArrayAdapter(
            context!!, R.layout.spinner_drop_down_item_selected, exchangeNames
        )
        (findCachedViewById(R.id.spinnerExchangeType) as Spinner).adapter = dataAdapter
        (findCachedViewById(R.id.spinnerExchangeType) as Spinner).background.setColorFilter(
            ThemeUtils.getThemeColor(context!!, R.attr.spinnerItemSelectedTextColor),
            PorterDuff.Mode.SRC_ATOP
        )
        dataAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
        (findCachedViewById(R.id.spinnerExchangeType) as Spinner).onItemSelectedListener =
            exchangeSpinnerListener
    }

    /**
     * Fills the series spinner for selectedExchange; each value is one that the matching segment
     * filter in filterResultsByQuery also accepts. An exchange with no branch, such as the initial
     * "NSE", gets an empty spinner.
     */
    private fun setupInstrumentTypeSpinner() {
        instrumentTypeNames.clear()
        when (selectedExchange) {
            "NSEFO" -> {
                instrumentTypeNames.add("FUTIDX")
                instrumentTypeNames.add("FUTSTK")
            }
            "NSECD" -> {
                instrumentTypeNames.add("FUTCUR")
                instrumentTypeNames.add("FUTIRC")
                instrumentTypeNames.add("FUTIRT")
            }
            "BSEFO" -> {
                instrumentTypeNames.add("IF")
                instrumentTypeNames.add("IO")
                instrumentTypeNames.add("SF")
                instrumentTypeNames.add("SO")
            }
            "BSECD" -> {
                instrumentTypeNames.add("FUTCUR")
                instrumentTypeNames.add("FUTIRT")
            }
            "MCXFO" -> {
                instrumentTypeNames.add("FUTIDX")
                instrumentTypeNames.add("FUTCOM")
            }
            "NCDEX" -> {
                instrumentTypeNames.add("FUTIDX")
                instrumentTypeNames.add("FUTCOM")
            }
            else -> {}
        }
        val dataAdapter = ArrayAdapter(
            context!!, R.layout.spinner_drop_down_item_selected, instrumentTypeNames
        )
        (findCachedViewById(R.id.spinnerInstrumentType) as Spinner).adapter = dataAdapter
        (findCachedViewById(R.id.spinnerInstrumentType) as Spinner).background.setColorFilter(
            ThemeUtils.getThemeColor(context!!, R.attr.spinnerItemSelectedTextColor),
            PorterDuff.Mode.SRC_ATOP
        )
        dataAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
        (findCachedViewById(R.id.spinnerInstrumentType) as Spinner).onItemSelectedListener =
            instrumentSpinnerListener
    }

    /**
     * Builds the adapter from the current displayedResults, filteredResults and presenter; later
     * list changes reach it through updateList, not through a new adapter.
     */
    private fun setupRecyclerView() {
        searchAdapter = SearchInstrumentAdapter2(
            context,
            displayedResults, searchViewModel, filteredResults
        )
        val manager = LinearLayoutManager(context)
        (findCachedViewById(R.id.recycler_view) as? RecyclerView)?.layoutManager = manager
        (findCachedViewById(R.id.recycler_view) as? RecyclerView)?.itemAnimator = DefaultItemAnimator()
        (findCachedViewById(R.id.recycler_view) as? RecyclerView)?.adapter = searchAdapter
    }

    // Narrows the results word by word, keeping the results found for each word
    @Synchronized
    private fun filterInstruments(query: String): List<SearchInstrumentResponse> {
        // A single-word query asks the presenter's filterInstruments for the selected series and
        // restarts the cache with that word as its only key. A multi-word query walks its words in
        // order: a word cached at the same position reuses its list, a first word unlike the first
        // key clears the cache and returns an empty list, and any other word narrows the previous
        // word's list with filterByInstrumentName. The list for the last word processed is
        // returned.
        var filteredResults: List<SearchInstrumentResponse> = ArrayList()
        val filteredInstruments: MutableList<SearchInstrumentResponse> = ArrayList()
        if (query.contains(" ")) {
            if ((findCachedViewById(R.id.spinnerInstrumentType) as Spinner?) != null) {
                val filterStringArray = ThemeUtils.collapseSpaces(query).split(" ").toTypedArray()
                for (i in filterStringArray.indices) {
                    // Keys are read again for each word because the previous iteration may have
                    // added or removed one.
                    val keys = searchFilterData.keys.toTypedArray()
                    // Example: with the cache {NIFTY} left by typing "NIFTY", the query "NIFTY
                    // FUT" reuses NIFTY's list for word 0 and, for word 1, narrows that list to
                    // entries matching FUT and stores it under FUT; typing on to "NIFTY FUTI"
                    // removes FUT, because FUTI contains it, and stores FUTI.
                    if (keys.contains(filterStringArray[i]) && i < keys.size && keys[i] == filterStringArray[i]) filteredResults =
                        Linq
                            .stream(
                                searchFilterData[filterStringArray[i]]!!
                            )
                            .filter(
                                { instrument: SearchInstrumentResponse -> instrument.series == (findCachedViewById(R.id.spinnerInstrumentType) as Spinner?)!!.selectedItem.toString() }
                            )
                            .toList() else if (keys.isNotEmpty() && keys[0] != filterStringArray[0]) {
                        // The first word changed, so every cached narrowing belongs to a different
                        // query; the cache is emptied and an empty list is returned.
                        searchFilterData.clear()
                        filteredResults = Linq
                            .stream(
                                ArrayList<SearchInstrumentResponse>()
                            )
                            .filter(
                                { instrument: SearchInstrumentResponse -> instrument.series == (findCachedViewById(R.id.spinnerInstrumentType) as Spinner?)!!.selectedItem.toString() }
                            )
                            .toList()
                        return filteredResults
                    } else if (searchFilterData.isNotEmpty() && searchFilterData[filterStringArray[i - 1]] != null && searchFilterData[filterStringArray[i - 1]]!!
                            .isNotEmpty()
                    ) {
                        // For i = 0 this branch is never reached with a non-empty cache, because
                        // the two branches above already cover a first word that does or does not
                        // equal the first key, so filterStringArray[i - 1] always names an
                        // existing word.
                        filteredResults = Linq
                            .stream(
                                filterByInstrumentName(
                                    filterStringArray[i],
                                    searchFilterData[filterStringArray[i - 1]]!!
                                )
                            )
                            .filter(
                                { instrument: SearchInstrumentResponse -> instrument.series == (findCachedViewById(R.id.spinnerInstrumentType) as Spinner?)!!.selectedItem.toString() }
                            )
                            .toList()
                        // Only a non-empty narrowing is cached, though an empty one is still
                        // returned when it is the last word. Before storing, the key at this
                        // position is dropped when either it or the new word contains the other,
                        // so FUT is replaced by FUTI and FUTI by FUT.
                        if (filteredResults.isNotEmpty()) {
                            if (keys.size > i) {
                                if (!filterStringArray[i].contains(keys[i])) {
                                    if (keys[i].contains(filterStringArray[i])) searchFilterData.remove(keys[i])
                                } else searchFilterData.remove(keys[i])
                            }
                            searchFilterData[filterStringArray[i]] = filteredResults
                        }
                    }
                }
            }
        } else {
            // Single word: the cache is rebuilt with this query as its only key, which the
            // multi-word branch then expects to find as keys[0].
            if ((findCachedViewById(R.id.spinnerInstrumentType) as Spinner?) != null) {
                filteredResults = Linq
                    .stream(
                        searchViewModel.filterInstruments(
                            query,
                            (findCachedViewById(R.id.spinnerInstrumentType) as Spinner?)!!.selectedItem
                                .toString()
                        )
                    )
                    .filter(
                        { instrument: SearchInstrumentResponse -> instrument.series == (findCachedViewById(R.id.spinnerInstrumentType) as Spinner?)!!.selectedItem.toString() }
                    )
                    .toList()
                searchFilterData.clear()
                searchFilterData[query] = filteredResults
            }
        }
        return filteredResults
    }

    /**
     * Records the chosen exchange and rebuilds the series spinner for it; filterResultsByQuery
     * reads selectedExchange to choose its segment filter.
     */
    private val exchangeSpinnerListener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            @SuppressLint("SetTextI18n")
            override fun onItemSelected(
                parentView: AdapterView<*>?,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {
                selectedExchange = (findCachedViewById(R.id.spinnerExchangeType) as Spinner).selectedItem.toString()
                setupInstrumentTypeSpinner()
            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {}
        }

    private val instrumentSpinnerListener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            @SuppressLint("SetTextI18n")
            override fun onItemSelected(
                parentView: AdapterView<*>?,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {
                // A series change reruns the search for queries of two or more characters so the
                // list reflects the new series; shorter queries wait for more typing.
                if ((findCachedViewById(R.id.futureCalculatorSearch) as EditText)!!.text.toString().length >= 2) Thread {
                    searchViewModel.setLoading(true)
                    searchInstruments()
                }.start()
            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {}
        }

    /**
     * Keeps instruments whose upper-cased series, contract expiry text or segment name contains
     * enteredText, then keeps the first entry of each instrumentID. Matching is case-sensitive, so
     * enteredText must already be upper case, as filterInstruments passes it. Any exception, such
     * as a segment with no name in SettingsCache hitting the !!, yields an empty list.
     */
    private fun filterByInstrumentName(
        enteredText: String,
        instruments: List<SearchInstrumentResponse>
    ): List<SearchInstrumentResponse> {
        var filterInstruments: List<SearchInstrumentResponse> = ArrayList()
        try {
            filterInstruments = Linq.stream(instruments)
                .filter(SearchMatchFilter(enteredText))
                .distinctBy { it.instrumentID }
                .toMutableList()
        } catch (exp: java.lang.Exception) {
            exp.printStackTrace()
        }
        return filterInstruments
    }

    /**
     * Presenter callback for a remote search: keeps only the selected series, stores the list as
     * searchResults and a copy in filteredResults, and releases searchPending. For queries longer
     * than two characters it runs searchInstruments again on a new thread, which can then filter
     * the full text locally; for two characters the list is shown directly.
     */
    override fun displaySearchResults(
        instruments: java.util.ArrayList<SearchInstrumentResponse>,
        searchText: String
    ) {
        try {
            searchResults = Linq.stream(instruments)
                .filter(
                    { instrument: SearchInstrumentResponse -> instrument.series == (findCachedViewById(R.id.spinnerInstrumentType) as Spinner?)!!.selectedItem.toString() }
                )
                .toList()
            filteredResults = ArrayList(searchResults)
            searchPending = false
            if ((findCachedViewById(R.id.futureCalculatorSearch) as EditText)!!.text.toString().length > 2) {
                searchInProgress = false
                Thread {
                    searchViewModel.setLoading(true)
                    searchInstruments()
                }.start()
            } else {
                applyFilteredResults()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Matches when displayName contains the text, case-sensitively, or the strike price rendered
     * as a string equals it; filterResultsByQuery passes the raw query, not upper-cased.
     */
    private class SearchTextFilter(private val enteredText: String) :
        Predicate<SearchInstrumentResponse> {
        override fun apply(instrument: SearchInstrumentResponse): Boolean {
            return instrument.displayName.contains(enteredText) ||
                    instrument.strikePrice.toString() == enteredText
        }
    }

    /**
     * Turns searchResults into the list to display. A text filter applies only when InputValidator
     * returns an instrument name for the first word, or for the whole single-word query; then the
     * segment filter for selectedExchange keeps matching instruments sorted by expiry; last, only
     * the Futures instrument type remains, ordered by expiry.
     */
    private fun filterResultsByQuery() {
        val filteredResults: MutableList<SearchInstrumentResponse> = java.util.ArrayList()
        var list = java.util.ArrayList(searchResults)
        val query = (findCachedViewById(R.id.futureCalculatorSearch) as EditText).text.toString()
        if (query.contains(" ")) {
            val newString = query.split(" ").toTypedArray()
            val instrumentName = InputValidator.getInstrumentName(newString[0])
            list = if (instrumentName != null) Linq.stream(searchResults)
                .filter(SearchTextFilter(query)).toList() else java.util.ArrayList(
                searchResults
            )
        } else {
            val instrumentName = InputValidator.getInstrumentName(query)
            list = if (instrumentName != null) Linq.stream(searchResults)
                .filter(SearchTextFallbackFilter(query)).toList() else java.util.ArrayList(
                searchResults
            )
        }
        // Codes are looked up from SettingsCache on each call, so the filters always use the
        // current values.
        val instrumentType = SettingsCache.getInstrumentTypeCode("Futures")
        val NSEFO = SettingsCache.getSegmentCode("NSEFO")
        val NSECD = SettingsCache.getSegmentCode("NSECD")
        val BSEFO = SettingsCache.getSegmentCode("BSEFO")
        val BSECD = SettingsCache.getSegmentCode("BSECD")
        val NCDEX = SettingsCache.getSegmentCode("NCDEX")
        val MCXFO = SettingsCache.getSegmentCode("MCXFO")
        // Every branch sorts with an expiry comparator built on compareValues, so an expiry that
        // parses to null sorts before every real date.
        val list1 = when (selectedExchange) {
            "NSEFO" -> {
                Linq.stream(
                    Linq.stream(list)
                        .filter(NseFoFuturesFilter(instrumentType, NSEFO)).toList()
                )
                    .sortedWith(NseFoExpiryComparator())
                    .toMutableList()
            }

            "NSECD" -> {
                Linq.stream(
                    Linq.stream(list)
                        .filter(NseCdFuturesFilter(instrumentType, NSECD)).toList()
                )
                    .sortedWith(NseCdExpiryComparator())
                    .toMutableList()
            }

            "BSEFO" -> {
                Linq.stream(
                    Linq.stream(list)
                        .filter(BseFoOptionsFilter(instrumentType, BSEFO)).toList()
                )
                    .sortedWith(BseFoExpiryComparator())
                    .toMutableList()
            }

            "BSECD" -> {
                Linq.stream(
                    Linq.stream(list)
                        .filter(BseCdFuturesFilter(instrumentType, BSECD)).toList()
                )
                    .sortedWith(BseCdExpiryComparator())
                    .toMutableList()
            }

            "NCDEX" -> {
                Linq.stream(
                    Linq.stream(list)
                        .filter(NcdexSegmentFilter(instrumentType, NCDEX)).toList()
                )
                    .sortedWith(NcdexExpiryComparator())
                    .toMutableList()
            }

            "MCXFO" -> {
                Linq.stream(
                    Linq.stream(list)
                        .filter(McxSegmentFilter(instrumentType, MCXFO)).toList()
                )
                    .sortedWith(McxExpiryComparator())
                    .toMutableList()
            }

            else -> {
                Linq.stream(
                    Linq.stream(list)
                        .filter(InstrumentTypeFilter(instrumentType)).toList()
                )
                    .sortedWith(DefaultExpiryComparator())
                    .toMutableList()
            }
        }
        // When more than one instrument passes the exchange filter, the shown list is built from
        // list1, keeping only futures and ordering them by expiry date.
        if (list1.isNotEmpty() && list1.size > 1) {
            val orderedResults = Linq.stream(list1)
                .filter(FuturesTypeFilter).orderBy { ExpiryDateMapper.apply(it) }
            orderedResults.thenComparing { NameMapper.apply(it) }
            for (response in orderedResults.toList()) {
                filteredResults.add(response)
            }
            searchResults = filteredResults
        } else if (list1.size == 1) {
            // A single match is kept as it is, without the Futures-type check; with no match,
            // filteredResults stays empty.
            filteredResults.add(list1[0])
            searchResults = filteredResults
        }
        // This assignment runs on every path, so an empty list1 also leaves searchResults empty
        // and the adapter gets an empty list.
        searchResults = filteredResults
        AppLogger.log("Result4 : $filteredResults")
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_future_search_calculator
    }

    override fun getBindingVariable(): Int {
        return 27
    }

    /**
     * Accepts the given instrument type and segment with series FUTIDX or FUTSTK, the two the
     * NSEFO series spinner offers.
     */
    class NseFoFuturesFilter(private val instrumentType: Int, private val segment: Int) :
        Predicate<SearchInstrumentResponse> {
        override fun apply(instrument: SearchInstrumentResponse): Boolean {
            return instrument.instrumentType == instrumentType && instrument.exchangeSegment == segment && (instrument.series == "FUTIDX" || instrument.series == "FUTSTK")
        }
    }

    /**
     * Accepts series FUTCUR, FUTIRC or FUTIRT for the given instrument type and segment.
     */
    class NseCdFuturesFilter(private val instrumentType: Int, private val segment: Int) :
        Predicate<SearchInstrumentResponse> {
        override fun apply(instrument: SearchInstrumentResponse): Boolean {
            return instrument.instrumentType == instrumentType && instrument.exchangeSegment == segment && (instrument.series == "FUTCUR" || instrument.series == "FUTIRC" || instrument.series == "FUTIRT")
        }
    }

    /**
     * Accepts series IF, IO, SF and SO of the given instrument type and segment, the values
     * offered for BSEFO.
     */
    class BseFoOptionsFilter(private val instrumentType: Int, private val segment: Int) :
        Predicate<SearchInstrumentResponse> {
        override fun apply(instrument: SearchInstrumentResponse): Boolean {
            return instrument.instrumentType == instrumentType && instrument.exchangeSegment == segment && (instrument.series == "IF" || instrument.series == "IO" || instrument.series == "SF" || instrument.series == "SO")
        }
    }


    /**
     * Same series set as NseCdFuturesFilter, applied with the BSECD segment code.
     */
    class BseCdFuturesFilter(private val instrumentType: Int, private val segment: Int) :
        Predicate<SearchInstrumentResponse> {
        override fun apply(instrument: SearchInstrumentResponse): Boolean {
            return instrument.instrumentType == instrumentType && instrument.exchangeSegment == segment && (instrument.series == "FUTCUR" || instrument.series == "FUTIRC" || instrument.series == "FUTIRT")
        }
    }

    /**
     * Checks only instrument type and segment; narrowing to one series is left to the
     * selected-series filter applied earlier to the result list.
     */
    internal class NcdexSegmentFilter(
        private val instrumentType: Int,
        private val segment: Int
    ) :
        Predicate<SearchInstrumentResponse> {
        override fun apply(instrument: SearchInstrumentResponse): Boolean {
            return instrument.instrumentType == instrumentType && instrument.exchangeSegment == segment
        }
    }

    internal class McxSegmentFilter(
        private val instrumentType: Int,
        private val segment: Int
    ) :
        Predicate<SearchInstrumentResponse> {
        override fun apply(instrument: SearchInstrumentResponse): Boolean {
            return instrument.instrumentType == instrumentType && instrument.exchangeSegment == segment
        }
    }

    /**
     * Fallback when selectedExchange names no known segment: only the instrument type is compared.
     */
    internal class InstrumentTypeFilter(private val instrumentType: Int) :
        Predicate<SearchInstrumentResponse> {
        override fun apply(instrument: SearchInstrumentResponse): Boolean {
            return instrument.instrumentType == instrumentType
        }
    }

    private class SearchMatchFilter(private val searchText: String) :
        Predicate<SearchInstrumentResponse> {
        /**
         * A null contractExpirationString is skipped, so only series or segment name can match
         * such an instrument.
         */
        override fun apply(instrument: SearchInstrumentResponse): Boolean {
            return instrument.series.uppercase()
                .contains(searchText) ||
                (instrument.contractExpirationString != null && instrument.contractExpirationString.uppercase()
                    .contains(searchText)) ||
                SettingsCache.getSegmentName(instrument.exchangeSegment.toString())!!.uppercase()
                    .contains(searchText)
        }
    }

    /**
     * Same test as SearchTextFilter, used for single-word queries.
     */
    private class SearchTextFallbackFilter(private val enteredText: String) :
        Predicate<SearchInstrumentResponse> {
        override fun apply(instrument: SearchInstrumentResponse): Boolean {
            return instrument.displayName.contains(enteredText) ||
                    instrument.strikePrice.toString() == enteredText
        }
    }

    /**
     * Compares parsed compact expiry dates; compareValues puts a null date before any real date
     * and treats two nulls as equal.
     */
    internal class NseFoExpiryComparator : Comparator<SearchInstrumentResponse> {
        override fun compare(
            o1: SearchInstrumentResponse, o2: SearchInstrumentResponse
        ): Int {
            val date1: Date? = DateUtils.parseCompactDate(o1.contractExpirationString)
            val date2: Date? = DateUtils.parseCompactDate(o2.contractExpirationString)
            return compareValues(date1, date2)
        }
    }

    internal class NseCdExpiryComparator : Comparator<SearchInstrumentResponse> {
        override fun compare(
            o1: SearchInstrumentResponse, o2: SearchInstrumentResponse
        ): Int {
            val date1: Date? = DateUtils.parseCompactDate(o1.contractExpirationString)
            val date2: Date? = DateUtils.parseCompactDate(o2.contractExpirationString)
            return compareValues(date1, date2)
        }
    }

    internal class BseFoExpiryComparator : Comparator<SearchInstrumentResponse> {
        override fun compare(
            o1: SearchInstrumentResponse, o2: SearchInstrumentResponse
        ): Int {
            val date1: Date? = DateUtils.parseCompactDate(o1.contractExpirationString)
            val date2: Date? = DateUtils.parseCompactDate(o2.contractExpirationString)
            return compareValues(date1, date2)
        }
    }

    internal class BseCdExpiryComparator : Comparator<SearchInstrumentResponse> {
        override fun compare(
            o1: SearchInstrumentResponse, o2: SearchInstrumentResponse
        ): Int {
            val date1: Date? = DateUtils.parseCompactDate(o1.contractExpirationString)
            val date2: Date? = DateUtils.parseCompactDate(o2.contractExpirationString)
            return compareValues(date1, date2)
        }
    }

    internal class NcdexExpiryComparator : Comparator<SearchInstrumentResponse> {
        override fun compare(
            o1: SearchInstrumentResponse, o2: SearchInstrumentResponse
        ): Int {
            val date1: Date? = DateUtils.parseCompactDate(o1.contractExpirationString)
            val date2: Date? = DateUtils.parseCompactDate(o2.contractExpirationString)
            return compareValues(date1, date2)
        }
    }

    internal class McxExpiryComparator : Comparator<SearchInstrumentResponse> {
        override fun compare(
            o1: SearchInstrumentResponse, o2: SearchInstrumentResponse
        ): Int {
            val date1: Date? = DateUtils.parseCompactDate(o1.contractExpirationString)
            val date2: Date? = DateUtils.parseCompactDate(o2.contractExpirationString)
            return compareValues(date1, date2)
        }
    }

    /**
     * Same date ordering as the segment comparators, used for the fallback branch.
     */
    internal class DefaultExpiryComparator : Comparator<SearchInstrumentResponse> {
        override fun compare(
            o1: SearchInstrumentResponse, o2: SearchInstrumentResponse
        ): Int {
            val date1: Date? = DateUtils.parseCompactDate(o1.contractExpirationString)
            val date2: Date? = DateUtils.parseCompactDate(o2.contractExpirationString)
            return compareValues(date1, date2)
        }
    }

    /**
     * Gives the instrument name as a secondary sort key.
     */
    object NameMapper : io.reactivex.functions.Function<SearchInstrumentResponse, String?> {
        override fun apply(t: SearchInstrumentResponse): String {
            return t.name
        }
    }

    /**
     * Sort key for orderBy in filterResultsByQuery; null marks an expiry that could not be parsed.
     */
    object ExpiryDateMapper : io.reactivex.functions.Function<SearchInstrumentResponse, Date?> {
        override fun apply(t: SearchInstrumentResponse): Date? {
            return DateUtils.parseCompactDate(t.contractExpirationString)
        }
    }

    /**
     * Compares with the Futures instrument type code, looked up from SettingsCache for every
     * instrument tested.
     */
    object FuturesTypeFilter : Predicate<SearchInstrumentResponse> {
        override fun apply(instrument: SearchInstrumentResponse): Boolean {
            return instrument.instrumentType == SettingsCache.getInstrumentTypeCode("Futures")
        }
    }

    /**
     * Drops the cached views, which belong to the destroyed view hierarchy, and stops the keyboard
     * timer so it no longer fires for this fragment; onViewCreated builds the timer again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
        keyboardTimer?.cancel()
        keyboardTimer = null
    }



}
