/*
 * Runs an option-contract search: the user picks a segment and an option series from two spinners
 * and types a query, and matching instruments appear in a RecyclerView. Edits reach performSearch
 * either at once or through a debounced runnable. performSearch then either filters locally
 * through filterInstruments or asks the presenter for a remote search, whose answer comes back
 * through showSearchResults, showEmptyResult or showError. Results are reordered by
 * sortSearchInstruments and pushed to the adapter on the UI thread. The word cache
 * searchFilterData and the result lists are shared by the UI thread and worker threads, and a
 * timer hides the keyboard after a period without input.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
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
import android.widget.Spinner
import android.widget.SpinnerAdapter
import android.widget.TextView
import android.widget.Toast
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
import java.util.Date
import java.util.Locale
import java.util.Timer
import javax.inject.Inject
import kotlin.concurrent.scheduleAtFixedRate

class OptionCalculatorSearchFragment : BaseViewModelFragment<FragmentOptionCalculatorBinding, SearchPresenter>(), SearchView {

    /**
     * Must be injected before createViewModel runs, because ViewModelProviders uses this factory
     * to build the SearchPresenter scoped to this fragment.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in createViewModel; setupRecyclerView passes it to the adapter, so createViewModel
     * has to run before setupRecyclerView, as it does in onViewCreated.
     */
    lateinit var optionCalculatorSearchViewModel: SearchPresenter
    lateinit var layoutManager: LinearLayoutManager
    lateinit var optionCalculatorSearchAdapter: InstrumentSearchAdapter
    /**
     * Set before a remote search is sent and cleared in showSearchResults, showEmptyResult and
     * showError, so performSearch sends no other remote request while one is pending.
     */
    var isSearchInProgress = false
    /**
     * Time of the last edit longer than two characters; searchRunnable compares it with the clock
     * before searching.
     */
    var lastInputTime: Long = 0
    /**
     * searchRunnable searches only while this is false; every assignment in this class sets it to
     * false.
     */
    var isSearchResultShow = false
    /**
     * Current result set; showSearchResults and the local path of performSearch fill it, and
     * sortSearchInstruments replaces it with a reordered list.
     */
    var searchInstruments: List<SearchInstrumentResponse> = ArrayList()
    /**
     * Handed to the adapter together with displayedInstruments on every update.
     */
    var filteredInstruments: List<SearchInstrumentResponse> = ArrayList()
    /**
     * What the adapter shows: applySearchResults points it at the sorted results, and
     * updateResultsVisibility swaps in a new empty list.
     */
    var displayedInstruments: List<SearchInstrumentResponse> = ArrayList()
    private var instrumentsTypeDetails = ArrayList<InstrumentTypeDetails>()
    /**
     * Word cache for filterInstruments: each key is one search word, and its value is the
     * instruments left after narrowing by that word and the words before it. LinkedHashMap keeps
     * insertion order, so the i-th key lines up with the i-th word of the query.
     */
    private val searchFilterData: LinkedHashMap<String, List<SearchInstrumentResponse>> = LinkedHashMap()
    /**
     * Reset on focus, on every edit and when a debounced search starts; the keyboard timer
     * measures inactivity from this time.
     */
    private var lastInputDate = Date()
    var debounceDelay: Long = 500L
    /**
     * Handler() binds to the looper of the thread that constructs the fragment; the debounced
     * searchRunnable is posted to it and removed from it.
     */
    var handler = Handler()
    /**
     * Created in onViewCreated, then cancelled and cleared in onDestroyView.
     */
    private var keyboardTimer: Timer? = null
    /**
     * Starts as "NSE", which matches no branch in populateInstrumentTypeSpinner or
     * sortSearchInstruments, until ExchangeSpinnerListener stores the selected segment name.
     */
    private var exchangeType: String = "NSE"
    /**
     * Backing lists for the two spinners, cleared and refilled each time their populate method
     * runs.
     */
    private val exchangeTypes = ArrayList<String>()
    private val instrumentTypes = ArrayList<String>()

    override fun getBindingVariable(): Int = 63

    override fun getLayoutRes(): Int = R.layout.fragment_option_calculator

    /**
     * Stores the presenter in the field as well as returning it; onViewCreated calls this and then
     * attachView(this), so the presenter's answers arrive in showSearchResults, showEmptyResult
     * and showError.
     */
    override fun createViewModel(): SearchPresenter {
        optionCalculatorSearchViewModel = ViewModelProviders.of(this, mViewModelFactory)
            .get(SearchPresenter::class.java)
        return optionCalculatorSearchViewModel
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel().attachView(this)
        // Any exception during setup is only printed, and every step after the failing one is
        // skipped, so later listeners or the keyboard timer may never be set.
        try {
            /** Initialize the recycler view with a linear layout manager, adapter */
            setupRecyclerView()
            // Swaps the dashboard tabs and the main toolbar for the basic toolbar, which becomes
            // the action bar with a back arrow and the calculator title.
            activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.GONE
            activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.GONE
            activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.VISIBLE
            (activity as MainActivity).setSupportActionBar((activity as MainActivity).findViewById<Toolbar>(R.id.toolbarBasic))
            (activity as MainActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
            activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.navigationIcon = ThemeUtils.getBackIcon(context!!)
            activity?.findViewById<TextView>(R.id.toolbar_title_basic)?.text =
                resources.getString(R.string.option_calculator)

            // Fills the exchange spinner and installs ExchangeSpinnerListener, whose selection
            // fills the instrument-type spinner that the search filters read.
            populateExchangeSpinner()

            // Focuses the query field and toggles the keyboard so typing can start at once.
            requireView().findViewById<EditText>(R.id.optionCalculatorSearch).requestFocus()
            (getBaseActivity())?.toggleKeyboard()
            // Focusing counts as input, so the keyboard timer's five seconds start again from
            // here.
            requireView().findViewById<EditText>(R.id.optionCalculatorSearch).setOnFocusChangeListener { view, focused ->
                if (focused) lastInputDate = Date()
            }
            requireView().findViewById<EditText>(R.id.optionCalculatorSearch).addTextChangedListener(object :
                TextWatcher {
                // Routes each edit. With exactly two characters, neither of them a space, the
                // search runs at once; with more characters it waits for debounceDelay. Example:
                // typing AB searches immediately, typing ABC posts searchRunnable, and a string
                // starting with a space does neither. An empty field resets the list and hides the
                // close icon and the result frame.
                override fun afterTextChanged(s: Editable?) {
                    val search = requireView().findViewById<EditText>(R.id.optionCalculatorSearch).text.toString()
                    requireView().findViewById<IconTextView>(R.id.icon_close_search_OptionCalculator).visibility =
                        View.VISIBLE
                    lastInputDate = Date()
                    if (search.length == 2 && search[0].toString() != " " && search[1].toString() != " ") {
                        // performSearch runs on a new thread so its filtering stays off the main
                        // thread.
                        Thread {
                            optionCalculatorSearchViewModel.setLoading(true)
                            performSearch()
                        }.start()
                    } else if (search.length > 2 && search[0].toString() != " " && search[1].toString() != " ") {
                        // onTextChanged has already removed any earlier posted runnable, so among
                        // quick keystrokes only the last one posts a search that survives the
                        // delay.
                        lastInputTime = System.currentTimeMillis()
                        handler.postDelayed(searchRunnable, debounceDelay)
                    }
                    // updateResultsVisibility(true) shows the list but also empties
                    // displayedInstruments, which leaves the list blank.
                    if (search.isEmpty()) {
                        updateResultsVisibility(true)
                        requireView().findViewById<IconTextView>(R.id.icon_close_search_OptionCalculator).visibility =
                            View.GONE
                        requireView().findViewById<ConstraintLayout>(R.id.frameFNOOptionCalculator).visibility =
                            View.GONE
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                // Called before afterTextChanged for the same edit, so removing the pending
                // runnable here and reposting it there restarts the debounce window on each
                // keystroke.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    handler.removeCallbacks(searchRunnable)
                }

            })

            // Clearing the text also fires afterTextChanged with an empty string, which runs the
            // same hiding steps as the lines after it.
            requireView().findViewById<IconTextView>(R.id.icon_close_search_OptionCalculator).setOnClickListener {
                requireView().findViewById<EditText>(R.id.optionCalculatorSearch).text.clear()
                updateResultsVisibility(true)
                requireView().findViewById<IconTextView>(R.id.icon_close_search_OptionCalculator).visibility =
                    View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.frameFNOOptionCalculator).visibility =
                    View.GONE
            }

            /** Close soft keyboard after 5 seconds of inactivity */
            keyboardTimer = Timer("schedule", true)
            // Runs on the timer's daemon thread every 5000 ms, starting after an initial 5000 ms.
            // Example: with the last input at 12 s, the check at 15 s sees 3 s and keeps the
            // keyboard, and the check at 20 s sees 8 s and hides it. isAdded stops it acting once
            // the fragment is detached.
            keyboardTimer?.scheduleAtFixedRate(5000, 5000) {
                if (isAdded && Date().time - lastInputDate.time > 5000) {
                    (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                        ?.hideSoftInputFromWindow(
                            activity?.currentFocus?.windowToken,
                            0
                        )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The timer is cancelled before super so it stops firing once the view is torn down.
     */
    override fun onDestroyView() {
        keyboardTimer?.cancel()
        keyboardTimer = null
        super.onDestroyView()
    }

    /**
     * Hides the keyboard for whichever view holds focus when the fragment pauses.
     */
    override fun onPause() {
        super.onPause()
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(
                activity?.currentFocus?.windowToken,
                0
            )
    }

    /**
     * Debounced search. With debounceDelay at 500 the check reduces to now > lastInputTime, which
     * holds once the post delay has passed. The search itself runs on a new thread, and only while
     * isSearchResultShow is false and the query field still exists.
     */
    private val searchRunnable: Runnable = Runnable {
        if (System.currentTimeMillis() > lastInputTime + debounceDelay - 500) {
            Thread {
                lastInputDate = Date()
                if (!isSearchResultShow && view?.findViewById<EditText>(R.id.optionCalculatorSearch) != null) {
                    optionCalculatorSearchViewModel.setLoading(true)
                    performSearch()
                }
            }.start()
        }
    }

    /**
     * Reads the spinner's selected item rather than the position argument, stores it as
     * exchangeType and rebuilds the instrument-type spinner for that segment.
     */
    private inner class ExchangeSpinnerListener : AdapterView.OnItemSelectedListener {
        @SuppressLint("SetTextI18n")
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            val selectedItem = requireView().findViewById<Spinner>(R.id.spinnerExchangeType).selectedItem.toString()
            exchangeType = selectedItem
            populateInstrumentTypeSpinner()
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

    private inner class InstrumentSpinnerListener : AdapterView.OnItemSelectedListener {
        @SuppressLint("SetTextI18n")
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            if (requireView().findViewById<EditText>(R.id.optionCalculatorSearch).text.toString().length >= 2) {
                synchronized(this@OptionCalculatorSearchFragment) { searchFilterData.clear() }
                Thread {
                    optionCalculatorSearchViewModel.setLoading(true)
                    performSearch()
                }.start()
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }
    }

    /**
     * Chooses a local or a remote search. An empty exchange spinner means no segment is assigned,
     * and only a toast is shown. Otherwise, if the presenter's dataManager knows the first two
     * letters, the trimmed upper-case query is filtered locally; if not, a remote search is sent
     * and its answer returns through showSearchResults. Example: for abc 18000 the prefix checked
     * is AB.
     */
    private fun performSearch() {
        try {
            val exchangeTypeSpinner: Spinner = requireView().findViewById<Spinner>(R.id.spinnerExchangeType)
            val editText: EditText = requireView().findViewById<EditText>(R.id.optionCalculatorSearch)
            val adapter: SpinnerAdapter = exchangeTypeSpinner.adapter
            if (!adapter.isEmpty) {
                optionCalculatorSearchViewModel.setLoading(true)
                // substring(0, 2) needs at least two characters; a shorter text throws, and the
                // catch below turns the loading indicator off.
                val searchSubstring = editText.text.toString().substring(0, 2).uppercase(Locale.getDefault())
                if (optionCalculatorSearchViewModel.dataManager.isKnownPrefix(searchSubstring)) {
                    val filteredInstrument = filterInstruments(
                        requireView().findViewById<EditText>(R.id.optionCalculatorSearch).text.toString()
                            .uppercase(Locale.getDefault())
                            .trim()
                    )
                    if (context != null) {
                        // Connectivity is checked even for locally filtered results. Empty results
                        // and a missing connection both show the no-scrip view, and only the
                        // offline case adds an error message.
                        if (filteredInstrument.isNotEmpty() && NetworkChecker(context!!).isConnected()) {
                            filteredInstruments = filteredInstrument
                            searchInstruments = filteredInstrument
                            applySearchResults()
                        } else {
                            updateResultsVisibility(false)
                            if (!NetworkChecker(context!!).isConnected()) {
                                showError("No Internet Connection")
                            }
                        }
                        // The local path ends here, so the remote branch below runs only for
                        // unknown prefixes.
                        optionCalculatorSearchViewModel.setLoading(false)
                        isSearchResultShow = false
                        return
                    } else {
                        return
                    }
                } else {
                    // The remote query is upper-cased but not trimmed, and the exchange sent is
                    // the spinner's current text.
                    if (!isSearchInProgress) {
                        isSearchInProgress = true
                        val searchQuery: SearchInstrument = SearchInstrument(
                            requireView().findViewById<EditText>(R.id.optionCalculatorSearch).text.toString()
                                .uppercase(Locale.getDefault())
                        )
                        var searchExchange: String = requireView().findViewById<Spinner>(R.id.spinnerExchangeType).selectedItem.toString()
                        optionCalculatorSearchViewModel.searchInstruments(searchQuery, searchExchange)

                    }
                }
            } else {
                // performSearch runs on worker threads, so the toast and the loading change are
                // posted to the UI thread.
                activity!!.runOnUiThread {
                    optionCalculatorSearchViewModel.setLoading(false)
                    Toast.makeText(
                        context,
                        resources.getString(R.string.exchange_segment_not_assign), Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } catch (e: Exception) {
            // Any failure, including a query that is too short, ends with the loading indicator
            // off.
            e.printStackTrace()
            optionCalculatorSearchViewModel.setLoading(false)
        }
    }

    // Filters word by word, caching the results of each search word so the next word narrows the previous result
    @Synchronized
    private fun filterInstruments(searchStr: String): List<SearchInstrumentResponse> {
        // A single word is filtered by the presenter for the selected series and then kept to the
        // matching series and segment; the cache is then reset to that one word. Several words are
        // handled one at a time, each reusing or narrowing the list cached for the word before it.
        // Example: ABC caches {ABC: A}; ABC 18 reuses A, narrows it by 18 to B and caches {ABC: A,
        // 18: B}.
        val filteredList = ArrayList<SearchInstrumentResponse>()
        var secondFilteredListToDisplay: List<SearchInstrumentResponse> = ArrayList()

        // performSearch trims the query first, so a trailing space alone keeps the single-word
        // path.
        if (searchStr.contains(" ")) {
            if (view?.findViewById<Spinner>(R.id.spinnerInstrumentType) != null) {

                val searchText = ThemeUtils.collapseSpaces(searchStr)
                val searchStringDetails = searchText.split(" ")
                for (i in searchStringDetails.indices) {
                    var existingKeys = searchFilterData.keys.toTypedArray()
                    // A cache hit needs the word stored at the same position i, not just anywhere
                    // in the cache; the cached list is then filtered again by the current
                    // spinners.
                    if (existingKeys.contains(searchStringDetails[i]) && existingKeys[i] == searchStringDetails[i]) {

                        secondFilteredListToDisplay = ArrayList(searchFilterData[searchStringDetails[i]]!!)
                            .filter {
                                it.series == requireView().findViewById<Spinner>(R.id.spinnerInstrumentType).selectedItem.toString() &&
                                        SettingsCache.instance.getSegmentName(it.exchangeSegment.toString()) == requireView().findViewById<Spinner>(
                                    R.id.spinnerExchangeType
                                )
                                    .selectedItem.toString()
                            }

                    } else {

                        if (existingKeys.isNotEmpty()) {
                            // The first key is the word that seeded the cache. If the query's
                            // first word differs, for example when ABC 18 is edited to XYZ 18, the
                            // cache is dropped and an empty result is returned, which
                            // performSearch shows as no results.
                            val searchStrToCheck = existingKeys[0]
                            if (searchStrToCheck != searchStringDetails[0]) {
                                searchFilterData.clear()
                                return ArrayList<SearchInstrumentResponse>()
                                    .filter {
                                        it.series == requireView().findViewById<Spinner>(R.id.spinnerInstrumentType).selectedItem.toString() &&
                                                SettingsCache.instance.getSegmentName(it.exchangeSegment.toString()) == requireView().findViewById<Spinner>(
                                            R.id.spinnerExchangeType
                                        )
                                            .selectedItem.toString()
                                    }
                            }

                        }

                        // With an empty cache, the first word is filtered through the single-word
                        // path by recursion, which also seeds the cache, and the loop moves on to
                        // the next word.
                        if (i == 0 && searchFilterData.isEmpty()) {
                            secondFilteredListToDisplay = filterInstruments(searchStringDetails[0])
                            continue
                        }

                        // Narrowing needs a non-empty list cached for the previous word. Only
                        // non-empty results are cached, so once a word matches nothing, the later
                        // words leave the empty result in place.
                        if (searchFilterData.isNotEmpty() && searchFilterData[searchStringDetails[i - 1]]?.isNotEmpty() == true) {
                            secondFilteredListToDisplay = searchWithPrefix(
                                searchStringDetails[i],
                                searchFilterData[searchStringDetails[i - 1]]!!,
                                searchText
                            )
                                .filter {
                                    it.series == requireView().findViewById<Spinner>(R.id.spinnerInstrumentType).selectedItem.toString() &&
                                            SettingsCache.instance.getSegmentName(it.exchangeSegment.toString()) == requireView().findViewById<Spinner>(
                                        R.id.spinnerExchangeType
                                    )
                                        .selectedItem.toString()
                                }

                            if (secondFilteredListToDisplay.isNotEmpty()) {

                                // A key already at position i that contains, or is contained in,
                                // the new word is replaced. Example: with keys {ABC, 18}, typing
                                // ABC 180 removes 18 and adds 180 at the end, which keeps the keys
                                // aligned with the words.
                                var keyList = searchFilterData.keys.toTypedArray()
                                if (keyList.size > i) {
                                    if (keyList[i].contains(searchStringDetails[i])) {
                                        searchFilterData.remove(keyList[i])
                                    } else if (searchStringDetails[i].contains(keyList[i])) {
                                        searchFilterData.remove(keyList[i])
                                    }
                                }
                                searchFilterData.put(searchStringDetails[i], secondFilteredListToDisplay)
                            }
                        }

                    }
                }
            }

        } else {
            if (view?.findViewById<Spinner>(R.id.spinnerInstrumentType) != null) {
                secondFilteredListToDisplay =
                    ArrayList(
                        optionCalculatorSearchViewModel.filterInstruments(
                            searchStr,
                            requireView().findViewById<Spinner>(R.id.spinnerInstrumentType).selectedItem.toString()
                        )
                    ).filter {
                        it.series == requireView().findViewById<Spinner>(R.id.spinnerInstrumentType).selectedItem.toString() &&
                                SettingsCache.instance.getSegmentName(it.exchangeSegment.toString()) == requireView().findViewById<Spinner>(
                            R.id.spinnerExchangeType
                        )
                            .selectedItem.toString()
                    }
                // Clearing before the put leaves the cache holding exactly this one word.
                searchFilterData.clear()
                this.searchFilterData.put(searchStr, secondFilteredListToDisplay)
            }
        }
        return secondFilteredListToDisplay
    }

    /**
     * The adapter starts with the presenter and the two empty lists; later results reach it
     * through updateInstruments.
     */
    private fun setupRecyclerView() {
        optionCalculatorSearchAdapter = InstrumentSearchAdapter(context, displayedInstruments, optionCalculatorSearchViewModel, filteredInstruments)
        val linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = linearLayoutManager
            itemAnimator = DefaultItemAnimator()
            adapter = optionCalculatorSearchAdapter
        }

    }

    /**
     * True shows the list and hides the no-scrip message, and false does the reverse. Both cases
     * also empty displayedInstruments and push that to the adapter on the UI thread.
     * setLoading(false) runs on the calling thread, and nothing happens once the fragment is
     * detached.
     */
    private fun updateResultsVisibility(isVisible: Boolean) {
        if (isAdded) {
            activity?.runOnUiThread {
                if (isVisible) {
                    requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.noScripAvailable).visibility =
                        View.GONE
                } else {
                    requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.noScripAvailable).visibility =
                        View.VISIBLE
                }
                instrumentsTypeDetails.clear()
                displayedInstruments = ArrayList()
                optionCalculatorSearchAdapter.updateInstruments(displayedInstruments, filteredInstruments)
            }
            optionCalculatorSearchViewModel.setLoading(false)
        }
    }

    /**
     * Shows the list with the current displayedInstruments; view?. lets the posted block skip the
     * views if they are gone by the time it runs.
     */
    private fun refreshResultList() {
        if (isAdded) {
            activity?.runOnUiThread {
                view?.findViewById<RecyclerView>(R.id.recycler_view)?.visibility =
                    View.VISIBLE
                view?.findViewById<TextView>(R.id.noScripAvailable)?.visibility =
                    View.GONE

                optionCalculatorSearchAdapter.updateInstruments(displayedInstruments, filteredInstruments)
            }
            optionCalculatorSearchViewModel.setLoading(false)
        }
    }

    /**
     * Offers each of the six segments whose code in SettingsCache is not 0, in this fixed order,
     * so the first available one is selected by default. If none qualifies, the adapter stays
     * empty and performSearch shows the not-assigned toast.
     */
    private fun populateExchangeSpinner() {
        exchangeTypes.clear()
        if (SettingsCache.instance.getSegmentCode("NSEFO") != 0) {
            exchangeTypes.add("NSEFO")
        }
        if (SettingsCache.instance.getSegmentCode("NSECD") != 0) {
            exchangeTypes.add("NSECD")
        }
        if (SettingsCache.instance.getSegmentCode("BSEFO") != 0) {
            exchangeTypes.add("BSEFO")
        }
        if (SettingsCache.instance.getSegmentCode("BSECD") != 0) {
            exchangeTypes.add("BSECD")
        }
        if (SettingsCache.instance.getSegmentCode("NCDEX") != 0) {
            exchangeTypes.add("NCDEX")
        }
        if (SettingsCache.instance.getSegmentCode("MCXFO") != 0) {
            exchangeTypes.add("MCXFO")
        }

        // The selected item uses one layout, and the drop-down rows use another that is set a few
        // lines later.
        val adapter = ArrayAdapter(context!!, R.layout.spinner_drop_down_item_selected, exchangeTypes)
        requireView().findViewById<Spinner>(R.id.spinnerExchangeType).adapter = adapter

        // Apply theme-aware color filter to the spinner background
        requireView().findViewById<Spinner>(R.id.spinnerExchangeType).background.setColorFilter(
            ThemeUtils.getThemeColor(context!!, R.attr.spinnerItemSelectedTextColor),
            PorterDuff.Mode.SRC_ATOP
        )
        adapter.setDropDownViewResource(R.layout.spinner_drop_down_item)

        // The listener is attached after the adapter is set; its selection callback fills the
        // instrument-type spinner.
        requireView().findViewById<Spinner>(R.id.spinnerExchangeType).onItemSelectedListener = ExchangeSpinnerListener()
    }

    private fun populateInstrumentTypeSpinner() {
        instrumentTypes.clear()
        // Maps each segment to the option series it offers; any other value, such as the initial
        // NSE, leaves the list empty.
        when (exchangeType) {
            "BSECD" -> {
                instrumentTypes.add("OPTCUR")
            }
            "BSEFO" -> {
                instrumentTypes.add("IO")
                instrumentTypes.add("SO")
            }
            "MCXFO" -> {
                instrumentTypes.add("OPTFUT")
            }
            "NCDEX" -> {
                instrumentTypes.add("OPTFUT")
            }
            "NSECD" -> {
                instrumentTypes.add("OPTCUR")
            }
            "NSEFO" -> {
                instrumentTypes.add("OPTSTK")
                instrumentTypes.add("OPTIDX")
            }
        }
        val adapter = ArrayAdapter(context!!, R.layout.spinner_drop_down_item_selected, instrumentTypes)
        requireView().findViewById<Spinner>(R.id.spinnerInstrumentType).adapter = adapter

        // Apply theme-aware color filter to the spinner background
        requireView().findViewById<Spinner>(R.id.spinnerInstrumentType).background.setColorFilter(
            ThemeUtils.getThemeColor(context!!, R.attr.spinnerItemSelectedTextColor),
            PorterDuff.Mode.SRC_ATOP
        )

        adapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
        // Each selection triggers InstrumentSpinnerListener, which clears the word cache and
        // searches again.
        requireView().findViewById<Spinner>(R.id.spinnerInstrumentType).onItemSelectedListener = InstrumentSpinnerListener()
    }

    /**
     * Handles the remote answer. Only items whose series equals the selected instrument type and
     * whose segment name equals the selected exchange are kept. They are stored as
     * searchInstruments with a copy in filteredInstruments, and the in-progress flag is cleared. A
     * query longer than two characters goes through performSearch again, while a two-character
     * query is shown as is.
     */
    override fun showSearchResults(searchInstrumentResponse: ArrayList<SearchInstrumentResponse>, searchString: String) {
        try {
            var filedata: List<SearchInstrumentResponse> = ArrayList()
            filedata = searchInstrumentResponse.filter {
                // logFlag only records whether the segment matches; the filter keeps or drops each
                // item by the last expression below.
                AppLogger.instance.logFlag(
                    SettingsCache.instance.getSegmentName(it.exchangeSegment.toString()) == requireView().findViewById<Spinner>(
                        R.id.spinnerExchangeType
                    ).selectedItem.toString()
                )
                it.series == requireView().findViewById<Spinner>(
                    R.id.spinnerInstrumentType
                ).selectedItem.toString() && SettingsCache.instance.getSegmentName(it.exchangeSegment.toString()) == requireView().findViewById<Spinner>(
                    R.id.spinnerExchangeType
                ).selectedItem.toString()
            }
            searchInstruments = filedata
            filteredInstruments = ArrayList(searchInstruments)
            isSearchInProgress = false
            if (requireView().findViewById<EditText>(R.id.optionCalculatorSearch).text.toString().length > 2) {
                isSearchResultShow = false
                Thread {
                    optionCalculatorSearchViewModel.setLoading(true)
                    performSearch()
                }.start()
            } else {
                applySearchResults()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sorts the results, points displayedInstruments at them and refreshes the list;
     * refreshResultList posts the view update to the UI thread and turns the loading indicator
     * off.
     */
    private fun applySearchResults() {
        optionCalculatorSearchViewModel.setLoading(true)
        sortSearchInstruments()
        displayedInstruments = searchInstruments
        AppLogger.instance.logMessage("searchInstrumentList : " + displayedInstruments.size)
        refreshResultList()
        isSearchResultShow = false
    }

    // Puts the options of the selected exchange first, grouped by expiry and ordered by strike and option type
    private fun sortSearchInstruments() {
        // Example: instruments A (expiry E2, strike 100), B (E1, 200) and C (E1, 100), plus D,
        // which is not an option of this exchange and has expiry E3, with E1 before E2. The
        // expiries found are E1 and E2, so the blocks are C, B and then A, and D is appended last
        // as a leftover, giving C, B, A, D.
        val sortedInstruments = ArrayList<SearchInstrumentResponse>()
        var instruments = ArrayList(searchInstruments)
        val searchText = requireView().findViewById<EditText>(R.id.optionCalculatorSearch).text.toString()
        if (searchText.contains(" ")) {
            val searchWords = searchText.split(" ")
            if (InputValidator.getInstrumentName(searchWords[0]) != null) {
                // When InputValidator.getInstrumentName finds the first word, only names containing the
                // whole text or a strike equal to it are kept.
                instruments = ArrayList(searchInstruments.filter {
                    it.displayName.contains(searchText) || it.strikePrice.toString() == searchText
                })
            }
        } else if (InputValidator.getInstrumentName(searchText) != null) {
            // The same narrowing applies to a single-word query; the text is compared as typed,
            // not upper-cased.
            instruments = ArrayList(searchInstruments.filter {
                it.displayName.contains(searchText) || it.strikePrice.toString() == searchText
            })
        }
        // These codes are read once here and compared against each instrument's type and segment.
        val optionsType = SettingsCache.instance.getInstrumentTypeCode("Options")
        val nseFoSegment = SettingsCache.instance.getSegmentCode("NSEFO")
        val nseCdSegment = SettingsCache.instance.getSegmentCode("NSECD")
        val bseFoSegment = SettingsCache.instance.getSegmentCode("BSEFO")
        val bseCdSegment = SettingsCache.instance.getSegmentCode("BSECD")
        val ncdexSegment = SettingsCache.instance.getSegmentCode("NCDEX")
        val mcxFoSegment = SettingsCache.instance.getSegmentCode("MCXFO")
        // Expiry dates are taken only from options of the current exchange's segments and series,
        // sorted by parsed date.
        val sortedInstruments1: List<SearchInstrumentResponse> = when (exchangeType) {
            "BSECD", "BSEFO" -> instruments.filter {
                it.instrumentType == optionsType && (it.exchangeSegment == bseFoSegment || it.exchangeSegment == bseCdSegment)
            }.sortedBy { DateUtils.parseDashDateTime(it.contractExpirationString) }
            "MCXFO" -> instruments.filter {
                it.instrumentType == optionsType && it.exchangeSegment == mcxFoSegment && it.series == "OPTFUT"
            }.sortedBy { DateUtils.parseDashDateTime(it.contractExpirationString) }
            "NCDEX" -> instruments.filter {
                it.instrumentType == optionsType && it.exchangeSegment == ncdexSegment && it.series == "OPTFUT"
            }.sortedBy { DateUtils.parseDashDateTime(it.contractExpirationString) }
            "NSECD" -> instruments.filter {
                it.instrumentType == optionsType && it.exchangeSegment == nseCdSegment && it.series == "OPTCUR"
            }.sortedBy { DateUtils.parseDashDateTime(it.contractExpirationString) }
            "NSEFO" -> instruments.filter {
                it.instrumentType == optionsType && it.exchangeSegment == nseFoSegment &&
                        (it.series == "OPTSTK" || it.series == "OPTIDX")
            }.sortedBy { DateUtils.parseDashDateTime(it.contractExpirationString) }
            else -> instruments.filter {
                it.instrumentType == optionsType
            }.sortedBy { DateUtils.parseDashDateTime(it.contractExpirationString) }
        }
        // distinctBy keeps one instrument per expiry string before the dates are sorted and mapped
        // back to strings.
        val expiryDates = sortedInstruments1.distinctBy { it.contractExpirationString }
            .toList()
            .sortedBy { DateUtils.parseDashDateTime(it.contractExpirationString) }
            .map { it.contractExpirationString }
        val strikeSortedInstruments = ArrayList<SearchInstrumentResponse>()
        for (expiry in expiryDates) {
            // The block for an expiry is drawn from the whole of instruments, not only from the
            // options filtered above, so any instrument with that expiry joins it, ordered by
            // strike and then by option type name.
            val instrumentStrikeList = instruments.filter { it.contractExpirationString == expiry }
                .sortedWith(compareBy<SearchInstrumentResponse>(
                    { it.strikePrice },
                    { SettingsCache.instance.getOptionType(it.optionType.toString()).toString() }
                ))
            if (instrumentStrikeList.isNotEmpty()) {
                for (instrument in instrumentStrikeList) {
                    strikeSortedInstruments.add(instrument)
                }
            }
        }
        if (strikeSortedInstruments.isNotEmpty()) {
            for (instrument in strikeSortedInstruments) {
                sortedInstruments.add(instrument)
                // Each placed instrument is removed from the leftovers, so the loop below appends
                // only instruments whose expiry matched none of the dates, in their original
                // order.
                instruments.remove(instrument)
            }
        }
        for (instrument in instruments) {
            sortedInstruments.add(instrument)
        }
        searchInstruments = sortedInstruments
    }

    /**
     * Checks whether the word occurs anywhere, not only at the start, in the series, expiry,
     * segment name and option type name, plus the name or the strike text; duplicates by
     * instrumentID are dropped. The words are already upper case because performSearch upper-cases
     * the query.
     */
    private fun searchWithPrefix(prefix: String, instruments: List<SearchInstrumentResponse>, searchString: String): List<SearchInstrumentResponse> {
        var filteredInstruments: List<SearchInstrumentResponse> = ArrayList()
        try {

            // The branch depends on the first character of the whole query, not on this word.
            val searchFirstSubstring = searchString.substring(0, 1).uppercase(Locale.getDefault())

            // A search starting with a digit also matches the name, otherwise the strike price
            if (searchFirstSubstring.toIntOrNull() != null) {
                filteredInstruments = instruments.filter {
                    it.series.uppercase(Locale.getDefault()).contains(prefix) || it.contractExpirationString
                        ?.uppercase(Locale.getDefault())?.contains(prefix) == true || SettingsCache.instance.getSegmentName(it.exchangeSegment.toString())!!
                        .uppercase(Locale.getDefault()).contains(prefix) || SettingsCache.instance.getOptionType(it.optionType.toString()).toString()
                        .uppercase(Locale.getDefault()).contains(prefix) || it.name.uppercase(Locale.getDefault()).contains(prefix)
                }
                    .distinctBy { it.instrumentID }
            } else {
                filteredInstruments = instruments.filter {
                    it.series.uppercase(Locale.getDefault()).contains(prefix) || it.contractExpirationString
                        ?.uppercase(Locale.getDefault())?.contains(prefix) == true || SettingsCache.instance.getSegmentName(it.exchangeSegment.toString())!!
                        .uppercase(Locale.getDefault()).contains(prefix) || SettingsCache.instance.getOptionType(it.optionType.toString()).toString()
                        .uppercase(Locale.getDefault()).contains(prefix) || it.strikePrice.toString()
                        .uppercase(Locale.getDefault()).contains(prefix)
                }
                    .distinctBy { it.instrumentID }
            }
        } catch (e: Exception) {
            // If a segment name is missing, the !! throws, and the method returns the empty list
            // it started with.
            e.printStackTrace()
        }
        return filteredInstruments
    }

    /**
     * Clears the in-progress flag so the next edit can send a new request; only the code string
     * "24" shows a snackbar, and any other code shows nothing.
     */
    override fun showEmptyResult(message: String, code: String) {
        isSearchInProgress = false
        if (code == 24.toString()) {

            run {
                view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutOptionCalculator)
                    ?.let {
                        SnackbarHelper.show(
                            context!!, it,
                            context!!.resources.getString(R.string.exchange_segment_not_assign_to_place_SIP_order)
                        )
                    }
            }
        }

    }

    /**
     * Clears the in-progress flag and shows the message in a snackbar when the view is present.
     */
    override fun showError(message: String) {
        isSearchInProgress = false
        run {
            view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutOptionCalculator)
                ?.let { SnackbarHelper.show(context!!, it, message) }
        }
    }

    /**
     * Returns the bundle to the target fragment as the extras of a RESULT_OK intent and pops this
     * fragment off the back stack. Without a target fragment the !! throws, the exception is only
     * printed and this fragment stays.
     */
    override fun saveState(bundle: Bundle) {
        try {
            optionCalculatorSearchViewModel.setLoading(false)
            val profileSelectionIntent =
                Intent(context, OptionCalculatorSearchFragment::class.java).apply {
                    putExtras(bundle)
                }
            targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_OK, profileSelectionIntent)
            fragmentManager!!.popBackStack()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
