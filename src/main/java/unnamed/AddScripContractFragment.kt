/*
 * Drives a search screen: the user types an instrument name, matches are listed, and chips and
 * spinners narrow them by instrument type, option type, expiry or series before a pick is sent
 * back to a target fragment. Each edit of the search box reaches triggerSearch, either at once or
 * after the searchHandler delay. triggerSearch either narrows results already cached for the typed
 * two-letter prefix through searchInstruments, or asks the view model for that prefix, whose reply
 * comes back through showSearchResults and reruns triggerSearch. updateInstrumentTypeList then
 * rebuilds the chips, filterByPrefixOrIndex resets to filteredList and dispatches to one per-type
 * filter, and updateList publishes the outcome. The result lists and the isLoading and
 * isRequestPending flags are shared between worker threads, the timer thread and the UI thread.
 * createViewModel must run before anything else touches the view model.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.search.InstrumentTypeDetails
import com.solnonex.xts.data.models.search.SearchInstrument
import com.solnonex.xts.data.models.search.SearchInstrumentResponse
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import kotlinx.android.synthetic.main.fragment_add_script_contract.*
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

/**
 * Implements the AddScripView callbacks through which the view model reports replies
 * (showSearchResults, both showMessage forms, onScripAdded, showWatchlistDialog,
 * onInstrumentSelected). Every filter ends in updateList, so displayedList always holds whatever
 * the adapter was last given.
 */
class AddScripContractFragment : BaseViewModelFragment<FragmentAddScripContractBinding, AddScriptOrContractViewModel>(), AddScripView {
    /**
     * Assigned only by createViewModel, which onViewCreated calls first. Any path that reaches
     * this field before then throws the lateinit error.
     */
    lateinit var addScriptOrContractViewModel: AddScriptOrContractViewModel
    /**
     * Injected factory read by createViewModel. It has to be injected before onViewCreated runs.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Horizontal chip list built from instrumentTypes. Its itemCount tells filterByPrefixOrIndex
     * whether chips already exist for the current query.
     */
    lateinit var scripCategoryAdapter: ScripCategoryAdapter

    /**
     * Vertical result list. It is always handed displayedList together with the filteredList
     * baseline.
     */
    lateinit var addScripAdapter: SearchInstrumentAdapter
    /**
     * True while a server request for a two-letter prefix is outstanding, so that triggerSearch
     * does not send it twice. It is cleared by showSearchResults and by both showMessage
     * overloads.
     */
    private var isRequestPending = false
    /**
     * Set true by showSearchResults just before it reruns the search. It is cleared by
     * updateInstrumentTypeList and by the cached branch of triggerSearch, and searchRunnable does
     * nothing while it is true.
     */
    private var isLoading = false
    /**
     * Toolbar title saved by handleNavigationArgs for some navigation values. onStart puts it back
     * when it is not blank.
     */
    private var screenName: String? = null
    /**
     * Stamped on every edit longer than two characters and compared in searchRunnable.
     */
    var lastSearchTime: Long = 0

    /**
     * Working list that every filter reads. It is replaced by the server reply, by the cached
     * narrowing, by sortSearchResults, and by a reset to filteredList at the start of
     * filterByPrefixOrIndex.
     */
    private var searchInstrumentList: List<SearchInstrumentResponse> = ArrayList()
    /**
     * Baseline results for the current query. Because filterByPrefixOrIndex restarts from it,
     * switching chips filters the full result again instead of narrowing what the last chip left.
     */
    private var filteredList: List<SearchInstrumentResponse> = ArrayList()
    /**
     * The list the result adapter currently shows. It is written by updateList, by
     * updateInstrumentTypeList and by showNoResults.
     */
    private var displayedList: List<SearchInstrumentResponse> = ArrayList()
    /**
     * Chip entries. The first is always "ALL" with id 0, followed by one per named type and at
     * most one "FNO" entry.
     */
    private var instrumentTypes = ArrayList<InstrumentTypeDetails>()
    /**
     * Distinct InstrumentType ids found in the current results. The Options and Futures branches
     * scan it to learn which of the two exist.
     */
    private var instrumentTypeIds: List<Int> = ArrayList()
    /**
     * Maps an options-spinner label to its OptionType id. showFilterSpinners fills it and the
     * expiry listener reads it. Entries are only ever added in this code.
     */
    private val allOptionType = HashMap<String, Int>()
    /**
     * Maps an instrument-type name to its id for every type seen in updateInstrumentTypeList. The
     * options-spinner listener looks up "Futures" and "Options" here with !!.
     */
    private val allInstrumentType = HashMap<String, Int>()

    // Results of each typed word, keyed by the word
    private val searchFilterData = LinkedHashMap<String, List<SearchInstrumentResponse>>()
    /**
     * Updated on focus, on every edit and when searchRunnable fires. The idle timer compares it
     * against the current time.
     */
    private var lastInteractionTime: Date = Date()
    /**
     * Snapshots of searchInstrumentList keyed by the exact text in the box. filterByPrefixOrIndex
     * stores one when a non-zero type is chosen before any chips exist, and restores it for the
     * ALL selection once chips do exist.
     */
    private val cachedSearchResults = HashMap<String, List<SearchInstrumentResponse>>()
    /**
     * Debounce delay in milliseconds before searchRunnable runs.
     */
    var searchDelay: Long = 500
    /**
     * Carries searchRunnable. onTextChanged removes any pending post on each keystroke, so only
     * the post from the last keystroke survives.
     */
    var searchHandler = Handler()

    /**
     * Created in onViewCreated and cancelled in onDestroyView. A cancelled Timer cannot take new
     * tasks, so a fresh one is built each time.
     */
    private var keyboardTimer: Timer? = null

    // Runs the search once typing has paused for the search delay
    private val searchRunnable = Runnable {
        // With the default delay of 500, this test reduces to the current time being later than
        // lastSearchTime. For example, a stamp at 10000 with the run at about 10500 passes.
        if (System.currentTimeMillis() > lastSearchTime + searchDelay - 500) {
            // The search and its list filtering run on a new thread. Every view change inside that
            // work is posted back through runOnUiThread.
            Thread {
                lastInteractionTime = Date()
                // Skips the run while showSearchResults is already rerunning the search.
                if (!isLoading) {
                    addScriptOrContractViewModel.setLoading(true)
                    triggerSearch()
                }
            }.start()
        }
    }

    override fun showToast(messageId: Int) {
        Toast.makeText(context!!, resources.getString(messageId), Toast.LENGTH_SHORT).show()
    }

    companion object {}

    /**
     * Puts back the title saved in screenName, if one was saved, when the fragment becomes
     * visible.
     */
    override fun onStart() {
        super.onStart()
        (activity as MainActivity).findViewById<IconTextView>(R.id.icon_search).visibility = View.VISIBLE
        if (!screenName.isNullOrBlank())
            ToolbarHelper.setTitle(screenName!!, activity)
    }

    /**
     * Makes the same notifyHost call the idle timer makes, whenever the screen pauses.
     */
    override fun onPause() {
        super.onPause()
        notifyHost()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the idle task so it does not keep firing once the view is gone.
        keyboardTimer?.cancel()
        keyboardTimer = null
    }

    /**
     * The result adapter receives the view model, so createViewModel must have run first. The
     * lists passed here are replaced later through updateInstruments.
     */
    private fun setupRecyclerViews() {
        addScripAdapter =
            SearchInstrumentAdapter(context!!, displayedList, addScriptOrContractViewModel, filteredList)
        val manager = LinearLayoutManager(context)
        recycler_view.layoutManager = manager
        recycler_view.itemAnimator = DefaultItemAnimator()
        recycler_view.adapter = addScripAdapter

        // The chip adapter keeps a reference to the current instrumentTypes list.
        // updateInstrumentTypeList assigns a new list to the field, so refreshListOnUi passes the
        // new one in through setSelectedPosition.
        scripCategoryAdapter = ScripCategoryAdapter(instrumentTypes, this)
        val horizontalManager = LinearLayoutManager(context)
        horizontalManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerHorizontalView.layoutManager = horizontalManager
        recyclerHorizontalView.itemAnimator = DefaultItemAnimator()
        recyclerHorizontalView.adapter = scripCategoryAdapter
        recyclerHorizontalView.visibility = View.VISIBLE
    }

    /**
     * Fills the expiry spinner with the distinct expiry strings of all Options-type rows, placed
     * after an "All Expiry Date" entry. Picking an entry filters searchInstrumentList by the given
     * type and by the OptionType mapped from the options spinner's current label.
     */
    private fun populateExpirySpinner(instrumentType: Int) {
        val temp = ArrayList<String>()
        val optionExpirySpinnerList = Linq.stream(searchInstrumentList)
            .where { AppSettingsCache.instance.getInstrumentType(it.InstrumentType.toString()).toString() == "Options" }
            .select { it.ContractExpirationString }
            .distinct()
            .toList()
        // Sorts on the expiry string itself, so the spinner follows text order, not
        // ContractExpiration order.
        val dates = Linq.stream(optionExpirySpinnerList).sortedBy { it }.toList()

        if (dates.isNotEmpty()) {
            temp.addAll(dates)
        }
        // The sentinel sits at index 0. The listener compares against this exact text to pick the
        // all-expiries branch.
        temp.add(0, "All Expiry Date")

        val adapter = ArrayAdapter(context!!, R.layout.spinner_drop_down_item_selected, temp)

        // Tints the spinner background with the theme colour, so it matches the selected-item
        // text.
        spinnerExpires.background.setColorFilter(
            ThemeUtils.getThemeColor(
                context!!,
                R.attr.spinnerItemSelectedTextColor
            ), PorterDuff.Mode.SRC_ATOP)
        spinnerExpires.adapter = adapter
        adapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
        // A spinner reports its first selection as well, so once the new adapter is laid out the
        // list is filtered for the entry at position 0.
        spinnerExpires.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    av: AdapterView<*>?,
                    arg1: View?,
                    arg2: Int,
                    arg3: Long,
                ) {
                    // If av is null, toString on the null gives "null", which matches no expiry,
                    // so the filtered list comes out empty.
                    val date: String = av?.getItemAtPosition(arg2).toString()
                    val optionTypeSpinner: String = spinnerOptions.selectedItem.toString()
                    val filtered = ArrayList<SearchInstrumentResponse>()
                    // Makes two passes over the distinct expiries in ContractExpiration order:
                    // first the segment 2 rows, then all other rows, each group sorted by
                    // StrikePrice. With expiries A before B, the order is A/2, B/2, then A/other,
                    // B/other.
                    if (date == "All Expiry Date") {
                        val expiryRecords = Linq.stream(searchInstrumentList)
                            .where {
                                it.InstrumentType == instrumentType && it.OptionType == allOptionType[optionTypeSpinner]
                            }
                            .sortedBy { it.ContractExpiration }
                            .distinctBy { it.ContractExpirationString }
                            .toList()

                        for (record in expiryRecords) {
                            val indexRecords = Linq.stream(searchInstrumentList)
                                .where {
                                    it.InstrumentType == instrumentType &&
                                            it.OptionType == allOptionType[optionTypeSpinner] &&
                                            it.ContractExpirationString == record.ContractExpirationString &&
                                            it.ExchangeSegment == 2
                                }
                                .sortedBy { it.StrikePrice }
                                .toList()
                            if (indexRecords.isNotEmpty()) {
                                filtered.addAll(indexRecords)
                            }
                        }

                        for (record in expiryRecords) {
                            val otherRecords = Linq.stream(searchInstrumentList)
                                .where {
                                    it.InstrumentType == instrumentType &&
                                            it.OptionType == allOptionType[optionTypeSpinner] &&
                                            it.ContractExpirationString == record.ContractExpirationString &&
                                            it.ExchangeSegment != 2
                                }
                                .sortedBy { it.StrikePrice }
                                .toList()
                            if (otherRecords.isNotEmpty()) {
                                filtered.addAll(otherRecords)
                            }
                        }
                    } else {
                        // A single expiry keeps the same split: segment 2 rows come first, then
                        // the rest, each group sorted by StrikePrice.
                        val indexOptions = Linq.stream(searchInstrumentList)
                            .where {
                                it.ContractExpirationString == date && it.InstrumentType == instrumentType &&
                                        it.OptionType == allOptionType[optionTypeSpinner] &&
                                        it.ExchangeSegment == 2
                            }
                            .orderBy { c -> c.ExchangeSegment }
                            .sortedBy { it.StrikePrice }
                            .toList()
                        if (indexOptions.isNotEmpty()) {
                            filtered.addAll(indexOptions)
                        }

                        val otherOptions = Linq.stream(searchInstrumentList)
                            .where {
                                it.ContractExpirationString == date && it.InstrumentType == instrumentType &&
                                        it.OptionType == allOptionType[optionTypeSpinner] &&
                                        it.ExchangeSegment != 2
                            }
                            .orderBy { c -> c.ExchangeSegment }
                            .sortedBy { it.StrikePrice }
                            .toList()
                        if (otherOptions.isNotEmpty()) {
                            filtered.addAll(otherOptions)
                        }
                    }

                    // Replaces the shown list and clears the loading state.
                    updateList(filtered)
                }

                override fun onNothingSelected(arg0: AdapterView<*>) {
                }
            }
    }

    /**
     * Same spinner setup as populateExpirySpinner, but built from Futures-type rows. Its filter
     * ignores OptionType and matches only on instrument type and, for a specific entry, on the
     * expiry string.
     */
    private fun populateFuturesExpirySpinner(instrumentType: Int) {
        val temp = ArrayList<String>()

        val futuresList = Linq.stream(searchInstrumentList)
            .where { AppSettingsCache.instance.getInstrumentType(it.InstrumentType.toString()).toString() == "Futures" }
            .select { it.ContractExpirationString }
            .distinct()
            .toList()
        val dates = Linq.stream(futuresList).sortedBy { it }.toList()

        if (dates.isNotEmpty()) {
            temp.addAll(dates)
        }

        temp.add(0, "All Expiry Date")

        val adapter = ArrayAdapter(context!!, R.layout.spinner_drop_down_item_selected, temp)

        spinnerExpires.background.setColorFilter(
            ThemeUtils.getThemeColor(
                context!!,
                R.attr.spinnerItemSelectedTextColor
            ), PorterDuff.Mode.SRC_ATOP
        )
        spinnerExpires.adapter = adapter
        adapter.setDropDownViewResource(R.layout.spinner_drop_down_item)

        spinnerExpires.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(av: AdapterView<*>?, v: View?, p: Int, i: Long) {
                val selectedDate = av?.getItemAtPosition(p).toString()

                val filtered: List<SearchInstrumentResponse>
                // "All Expiry Date" shows every row of the given type, whatever its expiry.
                if (selectedDate == "All Expiry Date") {
                    val ordered = Linq.stream(searchInstrumentList)
                        .where { it.InstrumentType == instrumentType }
                        .orderBy { it.ExchangeSegment }
                    ordered.thenComparing { it.ContractExpiration }
                    filtered = ordered.toList()
                } else {
                    val ordered = Linq.stream(searchInstrumentList)
                        .where { it.ContractExpirationString == selectedDate && it.InstrumentType == instrumentType }
                        .orderBy { it.ExchangeSegment }
                    ordered.thenComparing { it.ContractExpiration }
                    filtered = ordered.toList()
                }
                updateList(filtered)
            }

            override fun onNothingSelected(arg0: AdapterView<*>) {}
        }
    }

    /**
     * Locks on the fragment because triggerSearch calls this method from worker threads. It
     * rebuilds the chips from the current results, runs the ALL selection with sorting, then
     * publishes the list. Example: ids [1, 3, 4] where 3 is Futures and 4 is Options give the
     * chips ALL(0), the name for 1 with id 1, and FNO(3).
     */
    private fun updateInstrumentTypeList() {
        synchronized(this) {
            addScriptOrContractViewModel.setLoading(true)
            instrumentTypes = ArrayList()
            instrumentTypeIds = ArrayList()
            // Distinct ids in the order they first appear in the results, which is also the order
            // of the chips.
            instrumentTypeIds = Linq.stream(searchInstrumentList)
                .select { it.InstrumentType }
                .distinct()
                .toList()
            instrumentTypes.add(InstrumentTypeDetails("ALL", 0))

            for (i in 0 until instrumentTypeIds.size) {
                val instrumentTypeName =
                    AppSettingsCache.instance.getInstrumentType(instrumentTypeIds[i].toString())
                        .toString()
                // Records every type, Futures and Options included, so that the options-spinner
                // listener can find their ids.
                allInstrumentType[instrumentTypeName] = instrumentTypeIds[i]

                if (AppSettingsCache.instance.getInstrumentTypeCode(instrumentTypeName).toString() != "Futures"
                    && AppSettingsCache.instance.getInstrumentTypeCode(instrumentTypeName).toString() != "Options"
                ) {
                    // A type with no code gets no chip of its own, but its rows still appear under
                    // ALL.
                    if (AppSettingsCache.instance.getInstrumentTypeCode(instrumentTypeName) != null) {
                        val instrumentType = InstrumentTypeDetails(
                            instrumentTypeName,
                            instrumentTypeIds[i]
                        )
                        instrumentTypes.add(instrumentType)
                    }
                } else if (Linq.stream(instrumentTypes).where { item -> item.name == "FNO" }.firstOrDefault() == null) {
                    val details = InstrumentTypeDetails("FNO", instrumentTypeIds[i])
                    instrumentTypes.add(details)
                }
            }
            // Sorts through the ALL path. The following line then publishes searchInstrumentList
            // as displayedList again, and refreshListOnUi clears the selection flags and hands the
            // new chips over.
            filterByPrefixOrIndex(0, true)
            displayedList = searchInstrumentList
            refreshListOnUi()

            // Lets a debounced searchRunnable run again.
            isLoading = false
        }
    }

    /**
     * Empties the chips and the shown list on the UI thread and reveals the no-results view.
     * filteredList is left unchanged.
     */
    private fun showNoResults() {
        activity?.runOnUiThread {
            instrumentTypes = ArrayList()
            displayedList = ArrayList()
            addScripAdapter.updateInstruments(displayedList, filteredList)
            scripCategoryAdapter.setSelectedPosition(instrumentTypes)
            addScriptOrContractViewModel.setLoading(false)
            noScripAvailable.visibility = View.VISIBLE
        }
    }

    /**
     * Public entry for choosing a type by id. It first resets searchInstrumentList to the
     * filteredList baseline, then branches on the type's name: Spread, SPOT, Options, Futures and
     * Equity each return early, and any other name (including id 0) falls through to the ALL path.
     */
    fun filterByPrefixOrIndex(selectedInstrumentType: Int, searchCriteria: Boolean) {
        // Takes a snapshot of the current list under the typed text before the reset below, but
        // only when a specific type is chosen before any chips exist.
        if (selectedInstrumentType != 0 && scripCategoryAdapter.itemCount == 0) {
            if (!cachedSearchResults.containsKey(autoCompleteSearchInstrument.text.toString()))
                cachedSearchResults[autoCompleteSearchInstrument.text.toString()] =
                    searchInstrumentList
        }
        addScriptOrContractViewModel.setLoading(true)
        searchInstrumentList = filteredList
        when (AppSettingsCache.instance.getInstrumentType(selectedInstrumentType.toString())
            .toString()) {
            "Spread" -> {
                addScriptOrContractViewModel.setReservedText("Spread")
                activity?.runOnUiThread {
                    if (frameFNO != null)
                        frameFNO.visibility = View.GONE
                    addScripAdapter.notifyDataSetChanged()
                }
                return
            }

            "SPOT" -> {
                addScriptOrContractViewModel.setReservedText("SPOT")
                filterByInstrumentType(selectedInstrumentType)
                return
            }

            "Options" -> {
                addScriptOrContractViewModel.setReservedText("Options")
                addScriptOrContractViewModel.setLoading(true)
                var found = false
                var found1 = false
                val scripElements = instrumentTypeIds
                for (i in 0 until scripElements.size) {
                    val value: Int = scripElements[i]
                    if (AppSettingsCache.instance.getInstrumentType(value.toString())
                            .toString() == "Options"
                    ) found = true
                    else if (AppSettingsCache.instance.getInstrumentType(value.toString())
                            .toString() == "Futures"
                    ) found1 = true
                }
                showFilterSpinners(found1, found)
                return
            }

            "Futures" -> {
                addScriptOrContractViewModel.setReservedText("Futures")
                addScriptOrContractViewModel.setLoading(true)
                var found = false
                var found1 = false
                val scripElements = instrumentTypeIds
                for (i in 0 until scripElements.size) {
                    val value: Int = scripElements[i]
                    if (AppSettingsCache.instance.getInstrumentType(value.toString())
                            .toString() == "Options"
                    ) found = true
                    else if (AppSettingsCache.instance.getInstrumentType(value.toString())
                            .toString() == "Futures"
                    ) found1 = true
                }
                showFilterSpinners(found1, found)
                showOptionsFilter(selectedInstrumentType)
                return
            }

            "Equity" -> {
                addScriptOrContractViewModel.setReservedText("Equity")
                showEquityFilter(selectedInstrumentType)
                return
            }
        }

        // The fragment may already be detached when this runs from a worker thread, so the UI
        // changes are only posted while it is attached.
        if (isAdded) {
            addScriptOrContractViewModel.setReservedText("ALL")
            activity?.runOnUiThread {
                if (frameFNO != null)
                    frameFNO.visibility = View.GONE
            }
        }
        // For ALL with chips already present, a snapshot stored for the same text is shown
        // unsorted and the method returns.
        if (selectedInstrumentType == 0 && autoCompleteSearchInstrument != null) {
            if (scripCategoryAdapter.itemCount != 0) {
                if (cachedSearchResults.containsKey(autoCompleteSearchInstrument.text.toString())) {
                    searchInstrumentList =
                        cachedSearchResults[autoCompleteSearchInstrument.text.toString()]!!
                    updateList(searchInstrumentList)
                    return
                }
            }
        }
        // Sorting only happens when searchCriteria is true. updateInstrumentTypeList passes true.
        if (searchCriteria) sortSearchResults()
        updateList(searchInstrumentList)
    }

    /**
     * Reorders searchInstrumentList into Equity, SPOT and Futures groups, each ordered by
     * ExchangeSegment, then groups per option expiry, then whatever is left. Each row taken is
     * removed from the working copy, so no row appears twice. Example: [OptE2, Eq, Fut, OptE1, X]
     * becomes Eq, Fut, OptE1, OptE2, X when E1 expires before E2.
     */
    private fun sortSearchResults() {
        val sorted = ArrayList<SearchInstrumentResponse>()
        var sortedInstrumentResponse: ArrayList<SearchInstrumentResponse> = ArrayList(searchInstrumentList)
        val searchText = autoCompleteSearchInstrument.text.toString()

        // The narrowing depends on InputValidator.getInstrumentName returning non-null. With a space, it
        // tests the first word and then matches the whole text against DisplayName. Without a
        // space, it matches the start of the strike price.
        if (searchText.contains(" ")) {
            val str = searchText.split(" ")
            if (InputValidator.getInstrumentName(str[0]) != null) {
                sortedInstrumentResponse = Linq.stream(searchInstrumentList)
                    .where { it.DisplayName.contains(searchText, ignoreCase = true) }
                    .toList()
            }
        } else if (InputValidator.getInstrumentName(searchText) != null) {
            sortedInstrumentResponse = Linq.stream(searchInstrumentList)
                .where { it.StrikePrice.toString().startsWith(searchText) }
                .toList()
        }

        for (it in Linq.stream(sortedInstrumentResponse)
            .where { AppSettingsCache.instance.getInstrumentType(it.InstrumentType.toString()).toString() == "Equity" }
            .orderBy { it.ExchangeSegment }.toList()) {
            sorted.add(it)
            sortedInstrumentResponse.remove(it)
        }

        for (it in Linq.stream(sortedInstrumentResponse)
            .where { AppSettingsCache.instance.getInstrumentType(it.InstrumentType.toString()).toString() == "SPOT" }
            .orderBy { it.ExchangeSegment }.toList()) {
            sorted.add(it)
            sortedInstrumentResponse.remove(it)
        }

        val futures = Linq.stream(sortedInstrumentResponse)
            .where { AppSettingsCache.instance.getInstrumentType(it.InstrumentType.toString()).toString() == "Futures" }
            .orderBy { it.ExchangeSegment }
        futures.thenComparing { it.ContractExpiration }
        futures.thenComparing { it.InstrumentID }
        for (it in futures.toList()) {
            sorted.add(it)
            sortedInstrumentResponse.remove(it)
        }

        val optionsList = Linq.stream(sortedInstrumentResponse)
            .where { AppSettingsCache.instance.getInstrumentType(it.InstrumentType.toString()).toString() == "Options" }
            .distinctBy { it.ContractExpirationString }
        val expirationList = Linq.stream(optionsList.toList())

        val sortedExpiries = Linq.stream(expirationList.sortedBy { it.ContractExpiration }.toList())
            .select { it.ContractExpirationString }
            .toList()

        val processedItems = ArrayList<SearchInstrumentResponse>()

        // Each expiry collects every row still remaining with that expiry string, not only Options
        // rows.
        for (expiry in sortedExpiries) {
            val transformedStrike = Linq.stream(sortedInstrumentResponse)
                .where { it.ContractExpirationString == expiry }
                .orderBy { it.ExchangeSegment }
            transformedStrike.thenComparing { it.StrikePrice }

            val instrumentStrikeList = transformedStrike.toList()

            if (instrumentStrikeList.isNotEmpty()) {
                for (item in instrumentStrikeList) {
                    processedItems.add(item)
                }
            }
        }
        if (processedItems.isNotEmpty()) {
            for (item in processedItems) {
                sorted.add(item)
                sortedInstrumentResponse.remove(item)
            }
        }

        // Rows of any other type keep their original relative order at the end.
        for (item in sortedInstrumentResponse) {
            sorted.add(item)
        }

        searchInstrumentList = sorted
    }

    /**
     * Clears the selection flags and pushes displayedList and the new chip list, all on the UI
     * thread.
     */
    private fun refreshListOnUi() {
        activity?.runOnUiThread {
            for (response in displayedList) {
                response.isSelected = false
            }
            addScripAdapter.updateInstruments(displayedList, filteredList)
            scripCategoryAdapter.setSelectedPosition(instrumentTypes)
        }
    }

    /**
     * Sets displayedList at once on the calling thread. The adapter update is posted only while
     * attached, but the loading state is always cleared.
     */
    private fun updateList(copyList: List<SearchInstrumentResponse>) {
        displayedList = copyList

        for (response in copyList) {
            response.isSelected = false
        }
        if (isAdded) {
            activity?.runOnUiThread {
                noScripAvailable?.visibility = View.GONE
                addScripAdapter.updateInstruments(displayedList, filteredList)
            }
        }
        addScriptOrContractViewModel.setLoading(false)
    }

    /**
     * Narrows results word by word using searchFilterData. A single word of two or more characters
     * asks the view model's cache and restarts the map, and a single character returns an empty
     * list. Example: the map {NIFTY: A} and the query "NIFTY 25" reuse A for index 0, then store A
     * filtered by "25" under "25". The query "NIFTY 250" then filters A by "250", drops the "25"
     * key and stores "250".
     */
    private fun searchInstruments(query: String): List<SearchInstrumentResponse> {
        var filteredResults: List<SearchInstrumentResponse> = ArrayList()

        if (query.contains(" ")) {
            val searchText = ThemeUtils.collapseSpaces(query)
            val searchTextArray = searchText.split(" ")
            for (index in 0 until searchTextArray.size) {
                val keys = searchFilterData.keys.toTypedArray()
                // A stored entry is reused only when the key at the same position equals this
                // word.
                if (keys.size > index && keys.contains(searchTextArray[index]) && keys[index] == searchTextArray[index]) {
                    filteredResults = searchFilterData[searchTextArray[index]]!!
                } else {
                    // A changed first word empties the box and the map on the UI thread and ends
                    // the loop.
                    if (keys.isNotEmpty() && keys[0] != searchTextArray[0]) {
                        activity!!.runOnUiThread {
                            autoCompleteSearchInstrument.setText("")
                            synchronized(searchFilterData) { searchFilterData.clear() }
                            filteredResults = ArrayList()
                        }
                        break
                    }
                    if (searchFilterData.isNotEmpty()) {
                        // This line is reached only with index 1 or more, because at index 0 a
                        // non-empty map either matches the first key or breaks above.
                        val previousResults = searchFilterData[searchTextArray[index - 1]]
                        if (previousResults != null && previousResults.isNotEmpty()) {
                            filteredResults = filterByPrefix(
                                searchTextArray[index],
                                searchFilterData[searchTextArray[index - 1]]!!,
                                searchText
                            )

                            if (filteredResults.isNotEmpty()) {
                                if (keys.size > index) {
                                    if (!searchTextArray[index].contains(keys[index])) {
                                        if (keys[index].contains(searchTextArray[index]))
                                            searchFilterData.remove(keys[index])
                                    } else {
                                        searchFilterData.remove(keys[index])
                                    }
                                }
                                searchFilterData[searchTextArray[index]] = filteredResults
                            }
                        }
                    }
                }
            }
        } else if (query.length >= 2) {
            // Single-word search goes to the view model's cache with the current instrumentFilter,
            // and its result becomes the only entry in the map.
            filteredResults = addScriptOrContractViewModel.searchCachedInstruments(
                query,
                addScriptOrContractViewModel.instrumentFilter
            )
            searchFilterData.clear()
            searchFilterData[query] = filteredResults
        }
        if (isAdded)
            activity?.runOnUiThread {
                // Any new result set selects the first chip again.
                scripCategoryAdapter.setSelectedIndex(0)
            }

        return filteredResults
    }

    /**
     * Reads navigationScreenName and sets the toolbar title and the view model fields. Most values
     * are also copied into instrumentFilter, which later steers the replies for 24 and 36. 200 and
     * the default branch set scripName and pendingAmount instead, and 20, 34, 40 and 41 save the
     * current title for onStart.
     */
    private fun handleNavigationArgs() {
        val bundle = arguments
        if (bundle != null) {
            // Bundle.getInt gives 0 for a missing key, which falls through to the final else
            // branch.
            if (bundle.getInt("navigationScreenName") == 36) {
                ToolbarHelper.setTitle(resources.getString(R.string.titleSearchScripContract), activity)
                addScriptOrContractViewModel.instrumentFilter = bundle.getInt("navigationScreenName")
                addScriptOrContractViewModel.filterClassName = bundle.getString("groupName")
            } else if (bundle.getInt("navigationScreenName") == 10) {
                ToolbarHelper.setTitle(resources.getString(R.string.titleSearchScripContract), activity)
                addScriptOrContractViewModel.instrumentFilter = bundle.getInt("navigationScreenName")
                addScriptOrContractViewModel.transactionType = bundle.getString("OrderType").toString()
            } else if (bundle.getInt("navigationScreenName") == 19) {
                ToolbarHelper.setTitle(resources.getString(R.string.titleSearchScripContract), activity)
                addScriptOrContractViewModel.instrumentFilter = bundle.getInt("navigationScreenName")
            } else if (bundle.getInt("navigationScreenName") == 24) {
                ToolbarHelper.setTitle(resources.getString(R.string.titleSearchScripContract), activity)
                addScriptOrContractViewModel.instrumentFilter = bundle.getInt("navigationScreenName")
            } else if (bundle.getInt("navigationScreenName") == 38) {
                ToolbarHelper.setTitle(resources.getString(R.string.titleSearchScripContract), activity)
                addScriptOrContractViewModel.instrumentFilter = bundle.getInt("navigationScreenName")
            } else if (bundle.getInt("navigationScreenName") == 20) {
                screenName = ToolbarHelper.getTitle(activity)
                ToolbarHelper.setTitle(resources.getString(R.string.titleSearchScripContract), activity)
                addScriptOrContractViewModel.instrumentFilter = bundle.getInt("navigationScreenName")
            } else if (bundle.getInt("navigationScreenName") == 200) {
                ToolbarHelper.setTitle(resources.getString(R.string.titleAddScripContract), activity)
                addScriptOrContractViewModel.groupName = bundle.getString(AppConfig.instance.expiryDateKey)
                addScriptOrContractViewModel.scripName = bundle.getString("groupName")
                addScriptOrContractViewModel.pendingAmount = bundle.getLong("groupId")
            } else if (bundle.getInt("navigationScreenName") == 40) {
                activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfMainToolbar)?.visibility = View.VISIBLE
                activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfCustomToolbar)?.visibility = View.GONE
                screenName = ToolbarHelper.getTitle(activity)
                ToolbarHelper.setTitle(resources.getString(R.string.titleSearchScripContract), activity)
                addScriptOrContractViewModel.instrumentFilter = bundle.getInt("navigationScreenName")
            } else if (bundle.getInt("navigationScreenName") == 41) {
                screenName = ToolbarHelper.getTitle(activity)
                ToolbarHelper.setTitle(resources.getString(R.string.titleSearchScripContract), activity)
                addScriptOrContractViewModel.instrumentFilter = bundle.getInt("navigationScreenName")
            } else if (bundle.getInt("navigationScreenName") == 34) {
                screenName = ToolbarHelper.getTitle(activity)
                ToolbarHelper.setTitle(resources.getString(R.string.titleSearchScripContract), activity)
                addScriptOrContractViewModel.instrumentFilter = bundle.getInt("navigationScreenName")
            } else {
                ToolbarHelper.setTitle(resources.getString(R.string.titleSearchScripContract), activity)
                addScriptOrContractViewModel.scripName = bundle.getString("groupName")
                addScriptOrContractViewModel.pendingAmount = bundle.getLong("groupId")
            }
        }
    }

    override fun onInstrumentSelected(bundle: Bundle) {
        // Only targetType 1 sends the result as a SecurityAlertFragment intent; every other value goes as
        // SecurityAlertFragment. Either intent only carries the bundle to the target fragment, and
        // the screen is popped afterwards.
        if (addScriptOrContractViewModel.targetType == 1L) {
            val searchDataIntent = Intent(context, SecurityAlertFragment::class.java)
            searchDataIntent.putExtras(bundle)
            // Requires a target fragment to have been set by the caller, because of the !!.
            targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_OK, searchDataIntent)
        } else {
            val addSecurity = Intent(context, SecurityAlertFragment::class.java)
            addSecurity.putExtras(bundle)
            targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_OK, addSecurity)
        }
        fragmentManager!!.popBackStack()
    }

    /**
     * Hides the F/O spinners and shows only the rows of one type, in their current order.
     */
    private fun filterByInstrumentType(instrumentType: Int) {
        frameFNO.visibility = View.GONE
        val sortedInstrumentResponse = Linq.stream(searchInstrumentList)
            .where { it.InstrumentType == instrumentType }
            .toList()
        updateList(sortedInstrumentResponse)
    }

    /**
     * Uses the first two letters, upper-cased, as the cache key. When that prefix is cached, the
     * full text is narrowed locally. Otherwise one server request is sent, and its reply reruns
     * this method through showSearchResults. Example: typing "relia" first requests "RE", and the
     * rerun then narrows "RELIA" locally.
     */
    private fun triggerSearch() {
        addScriptOrContractViewModel.setLoading(true)
        if (autoCompleteSearchInstrument != null) {
            if (autoCompleteSearchInstrument.text.length >= 2) {
                val prefix = autoCompleteSearchInstrument.text.toString().substring(0, 2).toUpperCase()
                if (addScriptOrContractViewModel.dataManager.isSearchCached(prefix)) {
                    // Shares its lock with the map clear done inside searchInstruments.
                    val list = synchronized(searchFilterData) { searchInstruments(autoCompleteSearchInstrument.text.toString().toUpperCase().trim()) }
                    if (context != null) {
                        if (list.isNotEmpty() && ConnectivityChecker(context!!).isConnected()) {
                            filteredList = list
                            searchInstrumentList = list
                            // A non-empty result while connected becomes the new baseline, and the
                            // chips are rebuilt from it.
                            updateInstrumentTypeList()
                        } else {
                            showNoResults()
                            // With instrumentFilter 24 the dedicated message is shown through the
                            // code overload.
                            if (addScriptOrContractViewModel.instrumentFilter == 24) {
                                showMessage("", 24.toString())
                            } else if (!ConnectivityChecker(context!!).isConnected()) {
                                showMessage("No Internet Connection")
                            }
                        }
                        // Only reached when a context exists. Otherwise isLoading keeps its value.
                        isLoading = false
                    }
                } else if (!isRequestPending) {
                    isRequestPending = true
                    val instrument = SearchInstrument(
                        autoCompleteSearchInstrument.text.toString().substring(0, 2).toUpperCase()
                    )
                    addScriptOrContractViewModel.searchInstruments(
                        instrument,
                        addScriptOrContractViewModel.instrumentFilter
                    )
                }
            }
        }
    }

    /**
     * Clears the pending flag so that the next prefix can be requested, then shows the message if
     * the layout is present.
     */
    override fun showMessage(message: String) {
        isRequestPending = false
        if (coordinatorLayoutAddScripContract != null) {
            SnackbarHelper.show(context!!, coordinatorLayoutAddScripContract, message)
        }
    }

    /**
     * Shows both spinners on the UI thread and fills the expiry spinner with futures expiries for
     * the given type.
     */
    private fun showOptionsFilter(position: Int) {
        activity!!.runOnUiThread {
            frameFNO.visibility = View.VISIBLE
            spinnerOptions.visibility = View.VISIBLE
            optionBottomLine.visibility = View.VISIBLE
            spinnerExpires.visibility = View.VISIBLE
            expiryBottomLine.visibility = View.VISIBLE
            populateFuturesExpirySpinner(position)
        }
    }

    /**
     * Hides the options spinner and uses the expiry spinner for series instead.
     */
    private fun showEquityFilter(position: Int) {
        frameFNO.visibility = View.VISIBLE
        spinnerOptions.visibility = View.GONE
        optionBottomLine.visibility = View.GONE
        expiryBottomLine.visibility = View.VISIBLE
        spinnerExpires.visibility = View.VISIBLE

        populateSeriesSpinner(position)
    }

    /**
     * Lists the distinct Series of one type, sorted, with "All Series" first. "All Series" shows
     * every row of that type, and a single series shows its rows ordered by ContractExpiration.
     */
    private fun populateSeriesSpinner(instrumentType: Int) {
        val equityList = Linq.stream(searchInstrumentList)
            .where { it.InstrumentType == instrumentType }
            .orderBy { it.Series }
            .select { it.Series }
            .distinct()
            .toList()

        equityList.sort()
        equityList.add(0, "All Series")

        val adapter = ArrayAdapter(context!!, R.layout.spinner_drop_down_item_selected, equityList)

        spinnerExpires.background.setColorFilter(
            ThemeUtils.getThemeColor(context!!, R.attr.spinnerItemSelectedTextColor),
            PorterDuff.Mode.SRC_ATOP
        )

        spinnerExpires.adapter = adapter
        adapter.setDropDownViewResource(R.layout.spinner_drop_down_item)

        spinnerExpires.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(av: AdapterView<*>?, v: View?, p: Int, i: Long) {
                val selectedItem = av?.getItemAtPosition(p).toString()

                val filteredServices = if (selectedItem == "All Series") {
                    Linq.stream(searchInstrumentList)
                        .where { it.InstrumentType == instrumentType }
                        .orderBy { c -> c.ExchangeSegment }
                        .sortedBy { it.Series }
                        .toList()
                } else {
                    Linq.stream(searchInstrumentList)
                        .where { it.Series == selectedItem && it.InstrumentType == instrumentType }
                        .orderBy { c -> c.ExchangeSegment }
                        .sortedBy { it.ContractExpiration }
                        .toList()
                }

                updateList(filteredServices)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
    }

    /**
     * Builds the options spinner: "Futures" if that type exists, then one label per distinct
     * OptionType across all results, with CE and PE shown as "CE Option" and "PE Option". Each
     * label is mapped to its id. A pick of "Futures" fills the expiry spinner with futures
     * expiries, and any other pick fills it with option expiries.
     */
    private fun showFilterSpinners(futures: Boolean, options: Boolean) {
        frameFNO.visibility = View.VISIBLE
        spinnerOptions.visibility = View.VISIBLE
        optionBottomLine.visibility = View.VISIBLE
        expiryBottomLine.visibility = View.VISIBLE
        spinnerExpires.visibility = View.VISIBLE

        val temp = ArrayList<String>()

        if (futures) {
            temp.add(0, "Futures")
        }

        if (options) {
            val optionTypes = Linq.stream(searchInstrumentList).select { it.OptionType }.distinct().toList()
            for (optionType in optionTypes) {
                var displayValue = AppSettingsCache.instance.getOptionType(optionType.toString()).toString()

                if (displayValue.equals("CE", ignoreCase = true)) {
                    displayValue = "CE Option"
                } else if (displayValue.equals("PE", ignoreCase = true)) {
                    displayValue = "PE Option"
                }

                temp.add(displayValue)
                allOptionType[displayValue] = optionType
            }
        }

        // A null option-type name turns into the text "null" through toString, and that label is
        // dropped here.
        temp.remove("null")

        val adapter = ArrayAdapter(context!!, R.layout.spinner_drop_down_item_selected, temp)

        spinnerOptions.background.setColorFilter(
            ThemeUtils.getThemeColor(context!!, R.attr.spinnerItemSelectedTextColor),
            PorterDuff.Mode.SRC_ATOP
        )

        spinnerOptions.adapter = adapter
        adapter.setDropDownViewResource(R.layout.spinner_drop_down_item)

        spinnerOptions.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(av: AdapterView<*>?, v: View?, p: Int, i: Long) {
                if (av?.getItemAtPosition(p).toString() == "Futures") {
                    populateFuturesExpirySpinner(allInstrumentType["Futures"]!!)
                } else {
                    populateExpirySpinner(allInstrumentType["Options"]!!)
                }
            }

            override fun onNothingSelected(arg0: AdapterView<*>) {
            }
        }
    }

    /**
     * Code "24" shows the segment message. Code "36" stops loading, shows the not-available
     * message and reveals the empty view. Any other code only clears the pending flag.
     */
    override fun showMessage(message: String, code: String) {
        isRequestPending = false
        if (code == 24.toString()) {
            if (coordinatorLayoutAddScripContract != null) {
                SnackbarHelper.show(
                    context!!,
                    coordinatorLayoutAddScripContract,
                    context!!.resources.getString(R.string.exchange_segment_not_assign_to_place_SIP_order)
                )
            }
        } else if (code == 36.toString() && coordinatorLayoutAddScripContract != null) {
            addScriptOrContractViewModel.setLoading(false)
            SnackbarHelper.show(
                context!!,
                coordinatorLayoutAddScripContract,
                context!!.resources.getString(R.string.Scrip_is_not_available)
            )
            noScripAvailable.visibility = View.VISIBLE
        }
    }

    /**
     * Order matters here: the view model is created and given this view, then the adapters are
     * built, the host toolbar is adjusted, the arguments are read, and the listeners and timer are
     * attached. One try covers everything, so a failure logs and leaves the later steps undone.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel().view = this
        try {
            setupRecyclerViews()
            activity?.findViewById<DynamicWidthSpinner>(R.id.marketSpinner)?.visibility = View.GONE
            activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
            activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.GONE
            activity?.findViewById<IconTextView>(R.id.icon_search)?.visibility = View.GONE
            activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfMainToolbar)?.visibility = View.VISIBLE
            activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfCustomToolbar)?.visibility = View.GONE
            handleNavigationArgs()
            autoCompleteSearchInstrument.requestFocus()
            getBaseActivity()?.toggleKeyboard()

            // Focusing the box counts as interaction for the idle timer.
            autoCompleteSearchInstrument.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    lastInteractionTime = Date()
                }
            }

            autoCompleteSearchInstrument.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    val searchText = autoCompleteSearchInstrument.text.toString()
                    icon_close_search.visibility = View.VISIBLE
                    lastInteractionTime = Date()
                    // Exactly two non-space leading characters start a search at once on a new
                    // thread, which is where the prefix request begins. Longer text is debounced.
                    // Example: "RE" searches immediately, while "REL" stamps lastSearchTime and
                    // posts.
                    if (searchText.length == 2 && searchText[0].toString() != " "
                        && searchText[1].toString() != " "
                    ) {
                        Thread {
                            addScriptOrContractViewModel.setLoading(true)
                            triggerSearch()
                        }.start()
                    } else if (searchText.length > 2 && searchText[0].toString() != " "
                        && searchText[1].toString() != " "
                    ) {
                        lastSearchTime = System.currentTimeMillis()
                        searchHandler.postDelayed(searchRunnable, searchDelay)
                    }
                    // Emptying the box clears the results and the filter frame. For navigation
                    // value 38 it also shows the main toolbar again.
                    if (searchText.isEmpty()) {
                        showNoResults()
                        activity?.runOnUiThread {
                            icon_close_search.visibility = View.GONE
                            frameFNO.visibility = View.GONE
                            noScripAvailable.visibility = View.GONE
                            if (arguments != null) {
                                val bundle = arguments
                                if (bundle != null && bundle.getInt("navigationScreenName") == 38) {
                                    activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfMainToolbar)?.visibility = View.VISIBLE
                                    activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfCustomToolbar)?.visibility = View.GONE
                                }
                            }
                        }
                    }
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // onTextChanged runs before afterTextChanged, so the earlier post is cancelled
                    // before the new one is queued.
                    searchHandler.removeCallbacks(searchRunnable)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            })

            icon_close_search.setOnClickListener {
                // Clearing the text also runs the watcher's empty-text branch.
                autoCompleteSearchInstrument.text.clear()
                showNoResults()
                icon_close_search.visibility = View.GONE
                frameFNO.visibility = View.GONE
                noScripAvailable.visibility = View.GONE
                if (arguments != null) {
                    val bundle = arguments
                    if (bundle != null && bundle.getInt("navigationScreenName") == 38) {
                        activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfMainToolbar)?.visibility = View.VISIBLE
                        activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfCustomToolbar)?.visibility = View.GONE
                    }
                }
            }

            // Hides the keyboard after five seconds without interaction
            keyboardTimer?.cancel()
            // A daemon timer checks every 5000 ms after a first wait of 5000 ms, on its own
            // thread, and calls notifyHost on every tick while idle. Example: with the last
            // interaction at 1 s, the tick at 5 s sees 4 s of idleness, and the ticks at 10 s and
            // 15 s each call it.
            keyboardTimer = Timer("schedule", true)
            keyboardTimer!!.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    if (isAdded && Date().time - lastInteractionTime.time > 5000) {
                        notifyHost()
                    }
                }
            }, 5000L, 5000L)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onScripAdded(scrip: ScripInfo, groupName: String?, symbolExpiry: String?) {
        try {
            // Updates the adapter's selection state and confirms with a snackbar. Any failure is
            // only logged.
            addScripAdapter.updateSelection(true)
            SnackbarHelper.show(
                context!!,
                coordinatorLayoutAddScripContract,
                resources.getString(R.string.symbol_added_successfully)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles the server reply for one prefix. The full list is cached under the prefix before any
     * narrowing. For instrumentFilter 36, the list is cut to Equity when filterClassName names
     * SecurityAlertFragment, and otherwise Spread is dropped. The result becomes the baseline.
     */
    override fun showSearchResults(searchInstrumentResponse: ArrayList<SearchInstrumentResponse>, searchString: String) {
        try {
            searchInstrumentList = searchInstrumentResponse
            // Needs searchString to have at least two characters. A shorter one throws and is only
            // logged.
            val prefix = searchString.substring(0, 2).toUpperCase()
            addScriptOrContractViewModel.cacheSearchResults(searchInstrumentList, prefix)
            if (addScriptOrContractViewModel.instrumentFilter == 36) {
                if (addScriptOrContractViewModel.filterClassName == SecurityAlertFragment::class.java.name) {
                    searchInstrumentList = Linq.stream(searchInstrumentList)
                        .where { AppSettingsCache.instance.getInstrumentType(it.InstrumentType.toString()).toString() == "Equity" }
                        .toList()
                } else {
                    searchInstrumentList = Linq.stream(searchInstrumentList)
                        .where { AppSettingsCache.instance.getInstrumentType(it.InstrumentType.toString()).toString() != "Spread" }
                        .toList()
                }
                filteredList = ArrayList(searchInstrumentList)
            } else {
                filteredList = ArrayList(searchInstrumentList)
            }
            isRequestPending = false
            if (autoCompleteSearchInstrument.text.toString().length > 2) {
                // Marks the rerun as loading so that a debounced searchRunnable arriving meanwhile
                // does nothing. The rerun now finds the prefix cached.
                isLoading = true
                Thread {
                    addScriptOrContractViewModel.setLoading(true)
                    triggerSearch()
                }.start()
                return
            }
            // For two-character text with results, the chips are built directly from the reply.
            if (filteredList.size > 0) {
                updateInstrumentTypeList()
                return
            }
            scrip.visibility = View.GONE
            addScriptOrContractViewModel.setLoading(false)
            noScripAvailable.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An empty list returns silently. A list holding only nulls shows a toast instead. Otherwise
     * the dialog is built, and both its cancel button and close icon dismiss it.
     */
    override fun showWatchlistDialog(groupEntity: List<GroupEntity>, position: Int, instrumentId: Long) {
        try {
            if (groupEntity.isEmpty()) {
                return
            }
            if (Linq.stream(groupEntity).where { it != null }.count() == 0) {
                Toast.makeText(context, getString(R.string.noWatchlistFound), Toast.LENGTH_SHORT).show()
                return
            }
            val dialog = WatchlistDialogBuilder().create(
                context!!,
                R.layout.bottom_dialog_add_scrip_watchlist,
                groupEntity,
                position,
                instrumentId,
                addScriptOrContractViewModel
            )
            dialog.findViewById<Button>(R.id.btnCancelWatchlist).setOnClickListener { dialog.dismiss() }
            dialog.findViewById<IconTextView>(R.id.btmDialogClose).setOnClickListener { dialog.dismiss() }
            dialog.setOnDismissListener { }
            dialog.setOnCancelListener { dialog.dismiss() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getBindingVariable(): Int = 2
    override fun getLayoutRes(): Int = R.layout.fragment_add_script_contract
    /**
     * Gets the view model for this fragment through the injected factory and keeps it in the
     * field, so later calls return the same instance.
     */
    override fun createViewModel(): AddScriptOrContractViewModel {
        addScriptOrContractViewModel = ViewModelProviders.of(this, mViewModelFactory).get(AddScriptOrContractViewModel::class.java)
        return addScriptOrContractViewModel
    }

    /**
     * Chooses the match rule from the first character of the whole query, not of the word. "NIFTY
     * 25" matches "25" inside DisplayName, while "25 NIFTY" matches strike prices starting with
     * the word. Results are distinct by InstrumentID, and an empty query yields an empty list.
     */
    private fun filterByPrefix(prefix: String, items: List<SearchInstrumentResponse>, query: String): List<SearchInstrumentResponse> {
        var response: List<SearchInstrumentResponse> = ArrayList()
        try {
            // A leading digit means the user is searching by strike
            if (query.substring(0, 1).toUpperCase().toIntOrNull() != null) {
                response = Linq.stream(items)
                    .where { it.StrikePrice.toString().startsWith(prefix) }
                    .distinctBy { it.InstrumentID }
                    .toList()
            } else {
                response = Linq.stream(items)
                    .where { it.DisplayName.contains(prefix, ignoreCase = true) }
                    .distinctBy { it.InstrumentID }
                    .toList()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return response
    }
}
