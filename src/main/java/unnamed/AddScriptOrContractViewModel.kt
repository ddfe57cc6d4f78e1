/*
 * Backs an add-scrip screen: it searches instruments on the server, filters and sorts them, keeps
 * a per-search-string cache, and adds a chosen scrip to a watchlist group. Each request follows
 * the same pattern: set the loading flag, run the data-manager call on the io scheduler, deliver
 * the result on the ui scheduler, and report to the attached view. Adding a scrip runs as a chain
 * of steps. First a duplicate check (checkExistsAndAdd or addScripToNamedGroup), then optionally a
 * count limit (checkLimitAndAdd), then addScripToGroup, which also calls deleteScrip. The
 * filterClassName property selects which predicate and comparator searchCachedInstruments uses.
 */
package unnamed

import com.arhamshare.xts.R
import com.solnonex.xts.data.models.group.AddGroupSymbol
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.search.SearchInstrument
import com.solnonex.xts.data.models.search.SearchInstrumentResponse
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Comparator

/**
 * Handles instrument search, the local search cache, loading the watchlists to add a scrip to,
 * and adding scrips to groups. Each request reports back through the attached AddScripView.
 */
class AddScriptOrContractViewModel(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider
) :
    BaseViewModel<AddScripView>(dataManager, schedulerProvider) {

    var instrumentFilter = 0

    /**
     * Compared with the IndexAlertFragment and SecurityAlertFragment class names to choose the
     * cache filter and sort order; any other value, including null, falls to the name-or-company
     * filter.
     */
    var filterClassName: String? = null
    var scripName: String? = null
    var groupName: String? = null
    /**
     * getPendingAmount never writes this property, because that method declares a local of the
     * same name that shadows it.
     */
    var pendingAmount: Long = 0
    val holdings = ArrayList<HoldingsList>()
    var transactionType = "BUY"
    var exchangeName = ""
    var productType = ""

    /** 1 when the search picks an instrument for SecurityAlertFragment, else 0. */
    val targetType: Long
        get() = if (filterClassName == SecurityAlertFragment::class.java.name) 1L else 0L


    /**
     * The filter and amount arguments are not read here; they are passed unchanged to
     * showWatchlistDialog together with the groups that getGroups(true) returns.
     */
    fun loadHoldings(filter: Int, amount: Long) {

        setLoading(true)

        compositeDisposable.add(
            dataManager.getGroups(true)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    setLoading(false)
                    // view!! throws if the view is detached when the watchlists arrive.
                    view!!.showWatchlistDialog(it, filter, amount)
                }, {
                    // The loading flag is cleared before the view is touched, so it goes off even
                    // if the detached-view dereference below throws.
                    setLoading(false)
                    val message = ErrorParser(it).message()
                    view!!.showMessage(message)
                })
        )
    }

    /**
     * Logged-in users search through searchInstrumentsByFilter with the "marketdata" tag, and
     * others through searchInstrumentsByKey with their user id. Both calls take the token and the
     * raw search string. The filter argument then picks which results reach showSearchResults.
     */
    fun searchInstruments(search: SearchInstrument, filter: Int) {

        setLoading(true)

        // Catches only exceptions thrown while the request is built and subscribed; the success
        // and error lambdas run later on the ui scheduler, outside this block.
        try {
            compositeDisposable.add(
                (if (isUserLoggedIn())
                    dataManager.searchInstrumentsByFilter(
                        "marketdata",
                        dataManager.token,
                        search.searchString,
                        "MobileAndroid"
                    )
                else
                    dataManager.searchInstrumentsByKey(
                        dataManager.token,
                        dataManager.userId,
                        search.searchString, "MobileAndroid"
                    ))
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(
                        { response ->

                            setLoading(false)
                            // The instrument type code looked up for "Spread" is the value that
                            // the default and logged-out branches exclude from the results.
                            val segmentValues = SettingsCache.instance
                                .getInstrumentTypeCode("Spread")

                            // An empty result list shows nothing at all: the loading flag was
                            // already cleared and no view method is called.
                            if (response.result!!.isNotEmpty()) {
                                // The login state is read again here rather than reused from the
                                // request choice, so a logout between the request and the response
                                // moves the response to the logged-out filter.
                                if (isUserLoggedIn()) {
                                    if (!SettingsCache.instance.isBseOnlyMarket()) {
                                        // computed but not used further
                                        val list = Linq.stream(response.result)
                                            .where(TradeableOrIndexFilter.instance)
                                            .toList()
                                    }
                                    // Filter 36 shows every result, filter 24 keeps only allowed
                                    // segments 1 and 11, and any other value drops the Spread
                                    // instrument type from allowed segments; only 36 and 24 report
                                    // an empty outcome through showMessage.
                                    when (filter) {
                                        36 -> {
                                            val list = Linq.stream(response.result)
                                                .toList()
                                            if (list.size > 0) {
                                                view?.showSearchResults(
                                                    list,
                                                    search.searchString
                                                )
                                            } else {
                                                // The filter code is sent as the second message
                                                // argument, with an empty first argument, so the
                                                // view can tell which search came back empty.
                                                view?.showMessage("", "$filter")
                                            }
                                        }
                                        24 -> {
                                            val list = Linq.stream(response.result)
                                                .where(NseCmSegmentFilter.instance)
                                                .toList()
                                            if (list.size > 0) {
                                                view?.showSearchResults(
                                                    list,
                                                    search.searchString
                                                )
                                            } else {
                                                view?.showMessage("", "$filter")
                                            }
                                        }
                                        else -> {
                                            // Unlike the 36 and 24 branches, an empty filtered
                                            // list is still passed to showSearchResults.
                                            // Exceptions thrown by the segment lookups inside the
                                            // predicate are caught here and printed.
                                            try {
                                                val list = Linq.stream(response.result)
                                                    .where(
                                                        SegmentInstrumentTypeFilter(
                                                            segmentValues
                                                        )
                                                    ).toList()
                                                view?.showSearchResults(
                                                    list,
                                                    search.searchString
                                                )
                                            } catch (ee: Exception) {
                                                ee.printStackTrace()
                                            }
                                        }
                                    }
                                } else {
                                    // Logged-out users get only the instrument-type exclusion;
                                    // segment permissions are not checked on this path.
                                    val list = Linq.stream(response.result)
                                        .where(InstrumentTypeFilter(segmentValues))
                                        .toList()
                                    view?.showSearchResults(list, search.searchString)
                                }
                            }
                        },
                        {
                            setLoading(false)
                            // The server's error description is preferred when the error can be
                            // parsed into a response; otherwise the generic parsed message is
                            // shown.
                            val errorResponse = ErrorParser(it).errorResponse()
                            if (errorResponse != null) {
                                view?.showMessage(errorResponse.description)
                            } else {
                                view?.showMessage(ErrorParser(it).message())
                            }
                        }
                    )
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }


    }

    /**
     * Keeps a result only when its segment is allowed and its instrument type differs from the one
     * given. For example, with type 5 excluded, an allowed-segment result of type 5 is dropped and
     * one of type 3 is kept.
     */
    class SegmentInstrumentTypeFilter(private val instrumentType: Int) :
        Predicate<SearchInstrumentResponse> {

        override fun apply(response: SearchInstrumentResponse): Boolean {

            // The segment number is turned into text, then into a segment name; a null name makes
            // the !! throw, which the caller's try block catches.
            return if (SettingsCache.instance
                    .isSegmentAllowed(SettingsCache.getSegmentOrEmpty(response.exchangeSegment.toString())!!)
            ) /*IF SEGMENT ENABLED OR DISABLED*/ response.instrumentType != instrumentType else false
        }
    }

    /**
     * Used for filter 24. A result in segment 11 whose segment is disallowed fails, and so does an
     * allowed segment 2 result.
     */
    class NseCmSegmentFilter : Predicate<SearchInstrumentResponse> {
        override fun apply(response: SearchInstrumentResponse): Boolean {
            // Segments 1 and 11 pass only when their segment is allowed.
            return SettingsCache.instance
                .isSegmentAllowed(SettingsCache.getSegmentOrEmpty(response.exchangeSegment.toString())!!) && (response.exchangeSegment == 1
                    || response.exchangeSegment == 11)
        }

        companion object {
            val instance = NseCmSegmentFilter()
        }
    }

    /**
     * Passes results that are tradeable, are an index, or both.
     */
    class TradeableOrIndexFilter : Predicate<SearchInstrumentResponse> {
        override fun apply(response: SearchInstrumentResponse): Boolean {
            return response.isTradeable || response.isIndex
        }

        companion object {
            val instance = TradeableOrIndexFilter()
        }
    }

    /**
     * Matches on the display name, or else on the company name when that is non-null. The search
     * text is upper-cased first, so "infy" is tested as "INFY".
     */
    class NameOrCompanyFilter(private val searchString: String) :
        Predicate<SearchInstrumentResponse> {
        override fun apply(response: SearchInstrumentResponse): Boolean {
            return ((ThemeUtils.matchesSearchTerm(
                response.displayName,
                searchString.toUpperCase()
            ))
                    || (response.companyName != null) &&
                    ThemeUtils.matchesSearchTerm(response.companyName, searchString.toUpperCase()))
        }
    }


    /**
     * Works like NameOrCompanyFilter, except that any result in the "SPOT" series is rejected
     * before either name is checked.
     */
    class SymbolMatchFilter(private val searchString: String) :
        Predicate<SearchInstrumentResponse> {
        override fun apply(response: SearchInstrumentResponse): Boolean {
            val spot = response.series == "SPOT"
            return when {
                spot -> false
                else -> {
                    when {
                        (ThemeUtils.matchesSearchTerm(
                            response.displayName,
                            searchString.toUpperCase()
                        )) -> true
                        (response.companyName != null) -> ThemeUtils.matchesSearchTerm(
                            response.companyName,
                            searchString.toUpperCase()
                        )
                        else -> false
                    }
                }
            }
        }
    }

    /**
     * Widens the Int pending amount from the data manager to a Long, as used by getPendingAmount's
     * map step.
     */
    class IntToLongMapper : Function<Int, Long> {
        override fun apply(it: Int): Long {
            return it.toLong()
        }

        companion object {
            val instance = IntToLongMapper()
        }
    }

    /**
     * The mirror of SymbolMatchFilter: only "SPOT" series results can pass, and then only when the
     * display name or non-null company name matches the upper-cased search text.
     */
    class SpotSymbolFilter(private val searchString: String) : Predicate<SearchInstrumentResponse> {
        override fun apply(response: SearchInstrumentResponse): Boolean {

            return when {
                response.series == "SPOT" -> {
                    (ThemeUtils.matchesSearchTerm(
                        response.displayName,
                        searchString.toUpperCase()
                    ))
                            || (response.companyName != null) &&
                            ThemeUtils.matchesSearchTerm(
                                response.companyName,
                                searchString.toUpperCase()
                            )
                            || false
                }
                else -> false
            }
        }
    }

    // NSECM instruments first
    class SegmentDescComparator : Comparator<SearchInstrumentResponse> {
        /**
         * The NSECM segment name is looked up on every comparison. If the lookup returns null, no
         * segment equals null, so every pair compares equal and the stable sort keeps the cached
         * order. A non-numeric value makes toInt throw, which searchCachedInstruments catches.
         */
        override fun compare(
            o: SearchInstrumentResponse,
            o1: SearchInstrumentResponse
        ): Int {
            val b =
                o1.exchangeSegment == SettingsCache.instance
                    .getSegmentName(
                        "NSECM"
                    )?.toInt()
            val b2 =
                o.exchangeSegment == SettingsCache.instance
                    .getSegmentName(
                        "NSECM"
                    )?.toInt()
            // The arguments are swapped, checking o1 before o. If o is NSECM and o1 is not,
            // compareValues(false, true) is negative, so o sorts ahead.
            return compareValues(b, b2)
        }
    }

    /**
     * The comparison logic matches SegmentDescComparator step for step, so it also puts results in
     * the NSECM segment ahead of the others; the cache search uses it for SecurityAlertFragment.
     */
    class SegmentAscComparator : Comparator<SearchInstrumentResponse> {
        override fun compare(
            o: SearchInstrumentResponse,
            o1: SearchInstrumentResponse
        ): Int {
            val b =
                o1.exchangeSegment == SettingsCache.instance
                    .getSegmentName(
                        "NSECM"
                    )?.toInt()
            val b2 =
                o.exchangeSegment == SettingsCache.instance
                    .getSegmentName(
                        "NSECM"
                    )?.toInt()
            return compareValues(b, b2)
        }
    }

    /**
     * Drops every result whose instrument type equals the given code and keeps all others, with no
     * segment check.
     */
    class InstrumentTypeFilter(private val instrumentType: Int) :
        Predicate<SearchInstrumentResponse> {

        override fun apply(response: SearchInstrumentResponse): Boolean {

            return response.instrumentType != instrumentType
        }
    }

    /**
     * Blocks the calling thread until the io-scheduled request finishes, so it must not be called
     * where blocking is unacceptable. A failed request makes blockingGet throw to the caller.
     */
    fun getPendingAmount(userId: Long): Long {
        // Both branches make the same getPendingAmount call, so the login state does not change
        // the request.
        val pendingAmount =
            (if (isUserLoggedIn()) dataManager.getPendingAmount(
                userId
            ) else dataManager.getPendingAmount(userId))
                .subscribeOn(Schedulers.io())
                .map(IntToLongMapper.instance).blockingGet()
        return pendingAmount
    }

    /**
     * When the user is logged out, nothing happens: no loading flag is set and no view callback is
     * made.
     */
    fun loadHoldingsIfLoggedIn(filter: Int, amount: Long) {
        if (isUserLoggedIn())
            loadHoldings(filter, amount)
    }

    /**
     * Step one of the add chain: getGroupScrips is queried with the scrip's openPrice, lastPrice
     * and exchangeSegment, and any non-empty result means the scrip is already present.
     */
    fun checkExistsAndAdd(addGroupSymbol: AddGroupSymbol, scrip: ScripInfo) {

        setLoading(true)

        try {
            compositeDisposable.add(
                dataManager.getGroupScrips(
                    scrip.openPrice,
                    scrip.lastPrice,
                    scrip.exchangeSegment
                )
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(
                        {

                            // On the duplicate path the loading flag is cleared here. On the other
                            // path it stays set while checkLimitAndAdd runs its own request.
                            if (it.isNotEmpty()) {

                                view?.showToast(R.string.scrip_already_exists_in_group)
                                setLoading(false)
                            } else {
                                checkLimitAndAdd(addGroupSymbol, scrip)
                            }

                        }, {
                            setLoading(false)
                            val message = ErrorParser(it).message()
                            // Errors on this path are only logged; the view gets no message and
                            // the chain stops.
                            AppLogger.instance.log("error = $message")
                        }

                    )
            )
        } catch (ex: Exception) {
            ex.printStackTrace()

        }
    }

    /**
     * This method does not set the loading flag itself, but it clears the flag when its request
     * finishes. The count fetched for the scrip's openPrice is passed to
     * ThemeUtils.isIsLessThanThirty to decide whether addScripWithGroup runs.
     */
    fun checkLimitAndAddToGroup(scrip: ScripInfo, groupName: String, symbolExpiry: String) {

        try {
            compositeDisposable.add(
                dataManager.getScripCount(scrip.openPrice)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(
                        {
                            if (ThemeUtils.isIsLessThanThirty(it)) {
                                addScripWithGroup(scrip, groupName, symbolExpiry)
                            } else {
                                view?.showToast(R.string.no_more_scrip_allow)
                            }
                            // This runs right after addScripWithGroup has only started its
                            // request, so the flag is cleared before that request returns.
                            setLoading(false)
                        },
                        {
                            setLoading(false)
                            val message = ErrorParser(it).message()
                            AppLogger.instance.log("error = $message")
                        }
                    )
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }


    }

    /**
     * The scrip count for openPrice is compared with dataManager.maxScrips through
     * ThemeUtils.isGreater. Only when that passes does the chain go on to addScripToGroup;
     * otherwise the view shows the no-more-scrips toast.
     */
    fun checkLimitAndAdd(addGroupSymbol: AddGroupSymbol, scrip: ScripInfo) {

        try {
            compositeDisposable.add(
                dataManager.getScripCount(scrip.openPrice)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(
                        {
                            if (ThemeUtils.isGreater(dataManager.maxScrips, it)) {
                                addScripToGroup(
                                    addGroupSymbol,
                                    scrip
                                )
                            } else {
                                view?.showToast(R.string.no_more_scrip_allow)
                            }
                            // addScripToGroup sets the loading flag synchronously before this line
                            // runs, so on the success branch this call turns the flag off while
                            // the group request is still pending.
                            setLoading(false)
                        },
                        {
                            setLoading(false)
                            val message = ErrorParser(it).message()
                            AppLogger.instance.log("error = $message")
                        }

                    )
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }


    }

    /**
     * Sends the scrip through dataManager.addScrip. Success only clears the loading flag; failure
     * shows the parsed error message to the view.
     */
    fun deleteScrip(scrip: ScripInfo) {

        setLoading(true)

        compositeDisposable.add(
            dataManager.addScrip(scrip)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        setLoading(false)
                    },
                    {
                        setLoading(false)
                        val message = ErrorParser(it).message()
                        view?.showMessage(message)
                    }
                )
        )
    }

    /**
     * Posts the group symbol with the session token. On success it calls deleteScrip and then
     * notifies the view. On failure it shows the server description when one can be parsed, and
     * the generic message otherwise.
     */
    fun addScripToGroup(addGroupSymbol: AddGroupSymbol, scrip: ScripInfo) {

        setLoading(true)

        compositeDisposable.add(
            dataManager.addGroupSymbol(
                dataManager.token,
                addGroupSymbol
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        setLoading(false)
                        // deleteScrip sets the loading flag again right after it was cleared
                        // above, and the view callback below runs without waiting for that request
                        // to finish.
                        deleteScrip(scrip)
                        try {
                            // The view is told only when the group name is non-null. Exceptions
                            // thrown by the view's onScripAdded are caught and printed, so they do
                            // not reach the Rx error handler.
                            if (scrip != null && addGroupSymbol.groupName != null) {
                                view?.onScripAdded(
                                    scrip,
                                    addGroupSymbol.groupName,
                                    addGroupSymbol.symbolExpiry
                                )
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    },
                    {
                        setLoading(false)
                        val errorResponse = ErrorParser(it).errorResponse()
                        if (errorResponse != null) {
                            view?.showMessage(errorResponse.description)
                        } else {
                            val message = ErrorParser(it).message()
                            view?.showMessage(message)
                        }
                    }
                )
        )

    }

    fun setReservedText(reserveString: String) {
    }

    /**
     * The key is the upper-cased search string, so "tcs" and "TCS" share one entry. An entry that
     * is already present is never overwritten, and the first stored list is kept.
     */
    fun cacheSearchResults(
        searchInstrumentResponse: List<SearchInstrumentResponse>,
        searchString: String
    ) {
        if (!dataManager.hasSearchResult(searchString.toUpperCase()))
            dataManager.putSearchResults(
                searchString.toUpperCase(),
                searchInstrumentResponse
            )
    }

    /**
     * Returns a new list every time and never null; an empty list comes back both when nothing
     * matches and when filtering or sorting throws.
     */
    fun searchCachedInstruments(
        searchString: String,
        filter: Int
    ): List<SearchInstrumentResponse> {
        // The search string must have at least two characters. A shorter one makes substring throw
        // before the loading flag is set, and the exception reaches the caller.
        val tempSearch = searchString.substring(0, 2).toUpperCase()


        setLoading(true)

        // The lookup key is only the first two characters, upper-cased. It finds results that
        // cacheSearchResults stored under a two-character search string; for example, "relia"
        // reads the "RE" entry.
        val list =
            dataManager.getSearchResults(tempSearch.toUpperCase())


        try {

            val list2: Collection<SearchInstrumentResponse>

            // Index alerts keep only SPOT-series matches, security alerts keep only non-SPOT
            // matches, and every other caller keeps any name or company match; the first two put
            // NSECM results first.
            when {
                filterClassName == IndexAlertFragment::class.java.name -> {
                    list2 = Linq.stream(list)
                        .where(SpotSymbolFilter(searchString))
                        .sortedWith(SegmentDescComparator()).toList()
                }
                filterClassName == SecurityAlertFragment::class.java.name -> {
                    list2 = Linq.stream(list)
                        .where(SymbolMatchFilter(searchString))
                        .sortedWith(SegmentAscComparator()).toList()
                }
                else -> {
                    list2 = Linq.stream(list)
                        .where(NameOrCompanyFilter(searchString))
                        .sortedWith(ExactDisplayNameComparator(searchString)).toList()
                }
            }

            // Both branches copy into a new list, so the caller's list never shares storage with
            // the stream result.
            return if (list2.isNotEmpty()) {
                ArrayList(list2).toList()
            } else {
                ArrayList<SearchInstrumentResponse>().toList()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            return ArrayList<SearchInstrumentResponse>().toList()
        } finally {
            // Runs on the success, empty and exception paths alike, so the flag set above is
            // always cleared before the method returns.
            setLoading(false)
        }

    }

    // exact display-name matches last
    class ExactDisplayNameComparator(private val searchString: String) :
        Comparator<SearchInstrumentResponse> {
        /**
         * Compares each display name to the upper-cased search text. When searching "tcs", "TCS"
         * gives true and "TCSL" gives false; because compareValues(false, true) is negative,
         * "TCSL" sorts first.
         */
        override fun compare(
            o: SearchInstrumentResponse,
            o1: SearchInstrumentResponse
        ): Int {
            val b1 = o.displayName == searchString.toUpperCase()
            val b2 = o1.displayName == searchString.toUpperCase()
            return compareValues(b1, b2)
        }
    }

    /**
     * The last step of checkLimitAndAddToGroup. It sends the scrip through dataManager.addScrip,
     * then reports the group name and expiry through onScripAdded. The group name is forwarded as
     * given, even when null.
     */
    fun addScripWithGroup(
        scrip: ScripInfo,
        groupName: String?,
        symbolExpiry: String
    ) {
        try {
            compositeDisposable.add(
                dataManager.addScrip(scrip)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({
                        // A view exception is caught here so that the setLoading(false) call after
                        // it still runs.
                        try {
                            view?.onScripAdded(scrip, groupName, symbolExpiry)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                        setLoading(false)
                    }, {
                        setLoading(false)
                        val message = ErrorParser(it).message()
                        AppLogger.instance.log("error = $message")
                    })
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Builds the group symbol from the scrip's exchangeSegment and lastPrice, the user id, the
     * group name, the "MobileAndroid" tag, and the configured base URL twice. It then runs the
     * same duplicate check as checkExistsAndAdd.
     */
    fun addScripToNamedGroup(
        scrip: ScripInfo,
        userId: String,
        groupName: String
    ) {

        setLoading(true)

        val addGroupSymbol = AddGroupSymbol(
            scrip.exchangeSegment,
            scrip.lastPrice,
            userId,
            groupName,
            "MobileAndroid",
            AppConfig.getInstance().baseUrl,
            AppConfig.getInstance().baseUrl
        )

        try {
            compositeDisposable.add(
                dataManager.getGroupScrips(
                    scrip.openPrice,
                    scrip.lastPrice,
                    scrip.exchangeSegment
                )
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(
                        {

                            if (it.isNotEmpty()) {

                                view?.showToast(R.string.scrip_already_exists_in_group)
                                setLoading(false)
                            } else {
                                // This path has no scrip-count check: a scrip that is not a
                                // duplicate goes straight to addScripToGroup, which keeps the
                                // loading flag set.
                                addScripToGroup(addGroupSymbol, scrip)
                            }

                        }, {
                            setLoading(false)
                            val message = ErrorParser(it).message()
                            AppLogger.instance.log("error = $message")
                        }

                    )
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


}
