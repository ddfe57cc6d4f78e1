/*
 * Drives a watch-list screen. It loads groups and their scrips from the local store or the server,
 * keeps a deduplicated list of tracked instruments, pulls quotes and details for them, streams
 * live market data, and reports results and errors to the attached view. Nearly every call runs
 * its work on the io scheduler and its callbacks on the ui scheduler. Most calls register with the
 * nullable disposables container, so initDisposables must run first or those requests are skipped.
 * fetchGroupScripsById fills instruments and then calls fetchDetailsForInstruments, and
 * reconnectSocket resubscribes whatever instruments holds; login state picks live or guest
 * endpoints throughout.
 */
package unnamed

import android.annotation.SuppressLint
import com.arhamshare.xts.R
import com.solnonex.xts.data.local.db.entity.ScripEntity
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.group.AddGroup
import com.solnonex.xts.data.models.group.DeleteGroupSymbol
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.group.Group
import com.solnonex.xts.data.models.group.GroupLiveResponse
import com.solnonex.xts.data.models.group.GroupResponse
import com.solnonex.xts.data.models.group.GroupSymbolResponse
import com.solnonex.xts.data.models.group.GuestGroupResponse
import com.solnonex.xts.data.models.group.GuestGroupSymbol
import com.solnonex.xts.data.models.group.GuestGroupSymbolResponse
import com.solnonex.xts.data.models.group.SymbolLiveResponse
import com.solnonex.xts.data.models.holdings.Holding
import com.solnonex.xts.data.models.holdings.HoldingResponse
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentById
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.search.MarketInstrumentById
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class WatchListViewModel(dataManager: DataManager,
                         schedulerProvider: SchedulerProvider
) : BaseViewModel<WatchListView>(dataManager,schedulerProvider) {
    /**
     * A one-shot flag. When it is true, the next successful details result is still stored but is
     * not published to details. The flag is then reset, and handleError also resets it.
     */
    public var skipDetailsUpdate : Boolean = false
    public var scrips : List<ScripEntity>? = null
    /**
     * This container is separate from the inherited compositeDisposable. It stays null until
     * initDisposables runs, and clearDisposables cancels its work while keeping it usable.
     * fetchHoldings, refreshGroups and addScripsToGroup bypass it.
     */
    private var disposables: CompositeDisposable? = null
    public  var groups: ArrayList<GroupEntity> = ArrayList()
    public var selectedScrips: ArrayList<ScripEntity> = ArrayList()

    /**
     * Reports false, not true, when initDisposables has never run.
     */
    fun isDisposed() = disposables?.isDisposed ?: false

    /**
     * Set to whether the last scrip load returned anything.
     */
    var firstLoad: Boolean = true

    /**
     * Only this class can replace the list, but its contents are changed both here and by callers
     * holding the reference. deleteGroupSymbol and reconnectSocket read it.
     */
    var instruments : ArrayList<Instrument> = ArrayList()
        private set
    val groupNames: ArrayList<String> = ArrayList()
    /**
     * Holds the last details result that arrived while skipDetailsUpdate was false.
     */
    var details : DetailsModel? = null
    public val loadingSubject: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * Replaced only by a non-empty holdings response; an empty or missing list keeps the previous
     * holdings.
     */
    var holdings : ArrayList<HoldingsList> = ArrayList()
    public  var group : Group? = null
    var listener: AbstractExpandableDataProvider? = null
    public var groupId: Long = 0
    /**
     * Uses the inherited compositeDisposable, so it runs even before initDisposables. Failures go
     * to HoldingErrorHandler, which only logs them.
     */
    fun fetchHoldings(loading: Boolean) {

        val holding = Holding(dataManager.clientId,dataManager.accountId,"CNC","MobileAndroid")
        setLoading(loading)
        compositeDisposable.add(dataManager.getHolding(dataManager.token,holding)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response: BaseResponse<HoldingResponse> ->
                    if (!response.result?.holdingsList.isNullOrEmpty()) {
                        holdings = response.result?.holdingsList as ArrayList<HoldingsList>
                    }
                }, HoldingErrorHandler))
    }

    /**
     * Logged-in users watch the live reconnect stream and guests watch the guest connection
     * status. Each non-null emission resubscribes the tracked instruments.
     */
    fun reconnectSocket() {
        disposables?.add((if (isUserLoggedIn()) dataManager.liveReconnect() else dataManager.guestSocketConnectionStatus())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response : Boolean? ->
                    setLoading(false)
                    response?.run {
                        // With no tracked instruments there is nothing to resubscribe, so the
                        // emission only clears loading.
                        if(instruments.isNotEmpty()) {
                            Logger.log("Socket is Reconnected ..." + this)
                            // Existing subscriptions are cleared before quotes are requested again
                            // for the full instruments list.
                            dataManager.clearSubscriptions()
                            dataManager.fetchQuotesList(
                                instruments)
                        }
                    }
                },
                        {
                            setLoading(false)

                            ErrorParser(it).errorResponse()?.let {
                                (Logger.logMessage("Error" + it.description))
                            } ?: run {
                                (ErrorParser(it).errorMessage().run { Logger.logMessage("Error" + this) })
                            }
                        }
                )
        )
    }

    /**
     * Cancels pending work but keeps the container, so later calls still register without another
     * initDisposables.
     */
    fun clearDisposables() {
        disposables?.clear()
    }

    /**
     * After the server refresh, groups are reloaded through the path that matches login state.
     * false is passed so that no second loading indicator is shown.
     */
    fun refreshGroups() {
        setLoading(true)
        compositeDisposable.add(dataManager.refreshGroupsFromServer()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    setLoading(false)

                    if(isUserLoggedIn()) {
                        fetchGroups(false)
                    } else {
                        fetchPredefinedGroups(false)
                    }

                }, { throwable ->
                    setLoading(false)

                    val errorMessage = ErrorParser(throwable).errorMessage()
                    view?.showError(errorMessage)
                })
        )

    }

    /**
     * Must run before any method that goes through disposables; calling it again drops the
     * reference to the previous container without clearing it.
     */
    fun initDisposables() {
        disposables = CompositeDisposable()
    }

    /**
     * Deduplicates the tracked instruments, requests their quotes, and then subscribes to details.
     * Loading stays on until the first details result or an error arrives.
     */
    @SuppressLint("CheckResult")
    fun fetchDetailsForInstruments() {

        val tempSet = HashSet<kotlin.Pair<String, Int>>()
        // Keeps the first occurrence of each exchangeInstrumentID and exchangeSegment pair, in the
        // original order. For example, (A,1),(B,1),(A,1),(A,2) becomes (A,1),(B,1),(A,2), because
        // the set's add returns false for the repeat.
        val instruments = instruments.filterTo(ArrayList()) { tempSet.add(it.exchangeInstrumentID to it.exchangeSegment) }
        this.instruments = instruments
        // Quotes are requested even when disposables is null; only the details request depends on
        // the container.
        dataManager.fetchQuotesList(instruments)
        /*
         * Fetch details and store them from the response
         */
        disposables?.apply {
            // fetchDetails is asserted non-null, so a null return throws here instead of skipping.
            add(
                    dataManager.fetchDetails(instruments)!!

                            .subscribeOn(schedulerProvider.io())
                            .observeOn(schedulerProvider.ui())
                            .subscribe(
                                    { result: DetailsModel ->

                                        setLoading(false)
                                        val instrument = result.instrument
                                        // A result without marketDataQuotes throws on this
                                        // assertion inside the success callback.
                                        val marketDataQuotes: MarketDataQuotesResponse = result.marketDataQuotes!!
                                        /*
                                         * Store details
                                         */
                                        dataManager.storeDetails(instrument, marketDataQuotes)
                                        // Details are always stored; the flag only decides whether
                                        // the view sees them and whether the dialog is dismissed.
                                        if (!skipDetailsUpdate) {
                                            this@WatchListViewModel.details = result
                                            view?.dismissDialog()
                                        } else {
                                            skipDetailsUpdate = false
                                        }
                                    },
                                    { throwable ->
                                        handleError(throwable)
                                    }
                            )
            )

        }


    }

    /**
     * Shared error path. It clears loading and the one-shot skip flag, then shows the structured
     * description and code when the error parses into one, or the plain message otherwise.
     */
    private fun handleError(throwable: Throwable) {
        setLoading(false)
        skipDetailsUpdate = false
        ErrorParser(throwable).errorResponse()?.let {
            view?.showMessage(it.description, it.code)
            Logger.logMessage("Error" + it.description)
        }
                ?: ErrorParser(throwable).errorMessage().run { view?.showError(this) }
    }

    /**
     * Logged-in users get the live market stream and guests the plain one. Each non-null update is
     * passed to the view, and errors are both shown and logged.
     */
    fun fetchLiveMarketData() {

        disposables?.let {

            it.add((if (isUserLoggedIn()) dataManager.liveMarketData() else dataManager.marketData())
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({ response : MarketData? ->
                        setLoading(false)
                        response?.run {
                            view?.onMarketDataUpdated(response)
                        }
                    },
                            {
                                setLoading(false)
                                ErrorParser(it).errorResponse()?.let {
                                    view?.showError(it.description)
                                    Logger.logMessage("Error" + it.description)
                                } ?: run {
                                    ErrorParser(it).errorMessage().run {
                                        Logger.logMessage("Error in getLiveMarketData = $this")
                                        view?.showError(this)
                                    }
                                }
                            }
                    )
            )
        }


    }
    fun showItemClicked(item: AbstractExpandableDataProvider.Companion.GroupData) {
        view?.onGroupExpanded(item)
    }
    fun showItemEdit(item: AbstractExpandableDataProvider.Companion.GroupData) {
        view?.onGroupDeleted(item)
    }
    fun showItemAdded(item: AbstractExpandableDataProvider.Companion.GroupData) {
        view?.onGroupSelected(item)
    }
    fun showItemRemoved(item: AbstractExpandableDataProvider.Companion.GroupData) {
        view?.onGroupEdited(item)
    }
    fun showItemDeleted(item: AbstractExpandableDataProvider.Companion.GroupData) {
        view?.onGroupRemoved(item)
    }
    /**
     * Passes the guest groups to the view. An exception thrown by the view callback is caught,
     * printed and swallowed here rather than reaching handleError.
     */
    fun fetchGuestGroups(loading: Boolean) {
        setLoading(loading)
        disposables?.let {
            it.add(dataManager.getGuestGroups("guest","MobileAndroid")
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({response: BaseResponse<GuestGroupResponse> ->
                        setLoading(false)
                        try {
                            view?.onGuestGroupLoaded(response.result)
                        }catch(ex:Exception) {
                            ex.printStackTrace()
                        }
                    },{throwable ->
                        handleError(throwable)}
                            ))
        }
    }


    /**
     * Requests the user's live groups with the stored token and user ID and hands the raw result
     * to the view.
     */
    fun fetchGroupLive(loading: Boolean) {
        setLoading(loading)
        disposables?.let {
            it.add(dataManager.getGroupLive(dataManager.token,dataManager.userId,"MobileAndroid")
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({response: BaseResponse<GroupLiveResponse> ->
                        setLoading(false)
                        view?.onGroupLiveLoaded(response.result)
                    },{throwable ->
                        handleError(throwable)
                    }))
        }
    }

    /**
     * Any existing local group with the same name stops the insert and shows a snackbar. Only an
     * empty lookup goes on to insertGroup.
     */
    fun validateNewGroup(group: GroupEntity) {
        setLoading(true)
        disposables?.let {
            it.add(dataManager.getGroupsByName(group.groupName)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({ response ->
                        setLoading(false)
                        when {
                            response.isNotEmpty() -> {
                                view?.showSnackbar(R.string.groupAlreadyExists,null)
                            }
                            else -> {insertGroup(group)}
                        }
                    }, { throwable ->
                        setLoading(false)
                        val errorMessage = ErrorParser(throwable).errorMessage()
                        view?.showError(errorMessage)
                    })
            )
        }
    }

    /**
     * The flag only controls the loading indicator; the list request always passes true.
     */
    fun fetchGroups(isShowProgress: Boolean) {
        setLoading(isShowProgress)
        disposables?.let {
            it.add(dataManager.fetchGroupList(true)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(
                            { response: MutableList<GroupEntity> ->
                                setLoading(false)
                                view?.showGroups(response)
                            }, { throwable ->
                        setLoading(false)

                        val errorMessage = ErrorParser(throwable).errorMessage()
                        view?.showError(errorMessage)
                    })
            )
        }

    }

    /**
     * The try block only guards building the request chain. Errors from the request itself arrive
     * in the error callback.
     */
    fun fetchGroupScrips(group: GroupEntity) {
        setLoading(true)
        try {
            disposables?.let {
                it.add(dataManager.getScripsForGroup(group.groupId)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({ response ->
                            setLoading(false)
                            scrips = response as ArrayList<ScripEntity>
                            // firstLoad is true only when the group has scrips.
                            firstLoad = response.isNotEmpty()
                            // The scrips are sorted by lotSize before the view sees them.
                            scrips = scrips!!.sortedWith(
                                    ScripNameComparator<ScripEntity>()
                            ).toList()
                            view?.showSymbols(scrips, group)
                        }, { throwable ->
                            setLoading(false)
                            val errorMessage = ErrorParser(throwable).errorMessage()
                            view?.showError(errorMessage)
                        })
                )
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Adds the group on the server first. Only a response whose type is exactly "success" creates
     * the local record; any other type only clears loading.
     */
    fun createGroup(groupName: String, isPredefinedGroup: Int) {
        setLoading(true)
        val group = AddGroup(dataManager.userId,groupName,"MobileAndroid",isPredefinedGroup)
        disposables?.let {
            it.add(dataManager.addGroup(dataManager.token,group)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({response : BaseResponse<GroupResponse>->
                        setLoading(false)
                            // The server's description becomes the snackbar text once the local
                            // record is saved.
                            if (response.type == "success") {
                                createGroupRecord(response.description,groupName,isPredefinedGroup)
                            }
                    },{
                        setLoading(false)
                        ErrorParser(it).errorResponse()?.let {
                            view?.showMessage(it.description,it.code)
                            Logger.logMessage("Error" + it.description)
                        }
                                ?: ErrorParser(it).errorMessage().run { view?.showError(this) }
                    }))
        }
    }


    /**
     * The parameter only toggles the loading indicator. The request arguments are fixed, and the
     * result goes to showGuestGroups.
     */
    fun fetchPredefinedGroups(isPredefinedGroup: Boolean) {
        setLoading(isPredefinedGroup)
        disposables?.let {
            it.add(dataManager.getPredefinedGroups(false,true)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({response: MutableList<GroupEntity> ->
                        setLoading(false)
                        view?.showGuestGroups(response)
                    },
                            {
                                setLoading(false)
                                val errorMessage = ErrorParser(it).errorMessage()
                                view?.showError(errorMessage)
                            }))
        }
    }

    /**
     * Creates the group entity, turns each usable instrument into a scrip row under the new
     * groupId, and saves them through insertScrips. Loading is cleared there, not here.
     */
    private fun insertGroupInstruments(group: GroupEntity, data: ArrayList<Instrument>) {
        val isLoggedIn = isUserLoggedIn()
        disposables?.let {
            it.add(
                    dataManager.createGroupEntity(group.groupName,isLoggedIn,group.isPredefinedGroup)
                            .subscribeOn(schedulerProvider.io())
                            .observeOn(schedulerProvider.ui())
                            .subscribe(
                                    { groupEntity: GroupEntity ->
                                        val scripList = ArrayList<ScripEntity>()
                                        for (i in data.indices) {
                                            // Instruments with segment 0 or ID "0" are skipped.
                                            if(data[i].exchangeSegment != 0 &&
                                                    data[i].exchangeInstrumentID != "0") {
                                                val groupId = groupEntity.groupId

                                                val exchangeSegment = data[i].exchangeSegment

                                                val scripId  = data[i].exchangeInstrumentID.toLong()
                                                // The last argument is the index in the original
                                                // list, skipped entries included. For
                                                // (1,"10"),(0,"5"),(2,"20"), the saved scrips carry
                                                // 0 and 2. toLong throws on a non-numeric ID.
                                                scripList.add(ScripEntity(0,groupId,0,exchangeSegment,scripId,"",i.toLong()))
                                            }

                                        }
                                        Logger.log("Group Entity groupName = ${groupEntity.groupName} GroupId = ${groupEntity.groupId}")
                                        insertScrips(scripList)
                                    },
                                    { throwable: Throwable ->
                                        setLoading(false)
                                        val errorMessage = ErrorParser(throwable).errorMessage()
                                        view?.showError(errorMessage)
                                    }
                            )
            )
        }
    }

    /**
     * Saves the group locally and reports success or failure by snackbar, based on the boolean the
     * insert returns.
     */
    private fun insertGroup(group: GroupEntity) {
        setLoading(true)
        disposables?.let {
            it.add(dataManager.insertGroup(group)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({ resp ->
                        setLoading(false)
                        if(resp) {
                            view?.showSnackbar(R.string.groupInserted, null)
                        }  else {
                            view?.showSnackbar(R.string.groupNotInserted, null)
                        }
                    },
                            {
                                setLoading(false)
                                val errorMessage = ErrorParser(it).errorMessage()
                                view?.showError(errorMessage)

                            }))
        }
    }

    fun acceptTitle(title: String) {

    }

    fun acceptName(name: String) {

    }

    /**
     * Unlike its neighbours, this asserts disposables non-null, so it throws if initDisposables
     * has not run.
     */
    private fun insertScrips(scripList: ArrayList<ScripEntity>) {
        disposables!!.apply {
            add(dataManager.saveScrips(scripList as List<ScripEntity>)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(
                            { response ->
                                if(isUserLoggedIn()) view?.hideProgress() else view?.onRefresh()
                                Logger.log(" ScripList Added Successfully  ")
                            },
                            { throwable ->
                                setLoading(false)
                                val errorMessage = ErrorParser(throwable).errorMessage()
                                view?.showError(errorMessage)
                            }))
        }
    }

    /**
     * Adds a guest group symbol for the group's name. An exception thrown by the view callback is
     * printed and swallowed instead of reaching handleError.
     */
    fun addGuestGroupSymbol(group: Group) {
        val guestGroupSymbol = GuestGroupSymbol(group.groupName,"MobileAndroid")
        setLoading(true)
        disposables?.let {
            it.add(dataManager.addGuestGroupSymbol("guest",guestGroupSymbol)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({response: BaseResponse<GuestGroupSymbolResponse> ->
                        setLoading(false)
                        try {
                            view?.onGuestSymbolsLoaded(group,response.result)
                        }catch(ex:Exception) {
                            ex.printStackTrace()
                        }
                    },{throwable ->
                        handleError(throwable)
                    }))
        }
    }

    /**
     * Saves the group, resolves the instruments against the server on the io thread, and then
     * stores the resolved instruments as the group's scrips. The insert's boolean result is not
     * checked.
     */
    fun updateGroupWithInstrumentIds(group: GroupEntity, data: ArrayList<Instrument>?) {
        setLoading(true)
        disposables?.let {
            it.add(dataManager.insertGroup(group)
                    .subscribeOn(schedulerProvider.io())
                    // The instrument details are fetched on the io thread, before the ui part.
                    .map { if (data.isNullOrEmpty()) emptyList() else fetchInstrumentsById(data).orEmpty() }
                    .observeOn(schedulerProvider.ui())
                    .subscribe({ responseList ->
                        if (!data.isNullOrEmpty()) {
                            // The list is rebuilt from the server's response, not from the input.
                            // If the lookup returns nothing, the group is stored with no scrips.
                            val instrumentList = ArrayList<Instrument>()
                            if (!responseList.isNullOrEmpty()) {
                                for (i in responseList.indices) {
                                    // A response item without exchangeSegment throws here and is
                                    // routed to the error callback.
                                    val exchangeSegment = responseList[i].exchangeSegment!!
                                    val instrumentId = responseList[i].exchangeInstrumentID.toString()
                                    instrumentList.add(Instrument(exchangeSegment, instrumentId))
                                }
                            }
                            insertGroupInstruments(group, instrumentList)
                        } else {
                            // With null or empty input, no group entity or scrips are created;
                            // only the progress is hidden.
                            view?.hideProgress()
                        }
                        setLoading(false)
                    },{throwable ->
                        setLoading(false)
                        // When the insert, the lookup or the loop above fails, a group entity is
                        // still created, with no scrips, and the error is shown.
                        insertGroupInstruments(group, ArrayList())
                        view?.showError(ErrorParser(throwable).errorMessage())
                    }))
        }
    }

    /**
     * Blocks the calling thread until the lookup emits once. blockingFirst rethrows the stream's
     * error, and an empty stream also throws. The caller runs this inside a map on the io thread.
     */
    private fun fetchInstrumentsById(instrumentsList : ArrayList<Instrument>?): List<InstrumentByIdResponse>? {
        val instrumentId = InstrumentById(instrumentsList,"MobileAndroid",dataManager.userId)
        // Logged-in users query the market-data endpoint with the same instruments and source;
        // guests use the plain lookup.
        val observable = if(isUserLoggedIn()) {
            val marketInstrument = MarketInstrumentById(instrumentId.instruments,instrumentId.source)
            dataManager.getMarketInstrumentsById("marketdata",dataManager.token,marketInstrument)
        } else {
            dataManager.getInstrumentsById(dataManager.token,instrumentId)
        }
        return observable
                .subscribeOn(schedulerProvider.io())
                .map(ResultExtractor)
                .blockingFirst()
    }

    /**
     * Creates a group entity for the group name with the logged-in flag set to true, then records
     * the symbol against the new groupId. deleteGroupSymbol is the caller, and it passes the
     * deleted segment and ID.
     */
    private fun fetchSymbolsForGroup(group: Group, i: Int, l: Long) {
        setLoading(true)
        disposables?.let {
            it.add(dataManager.createGroupEntity(group.groupName,true,group.isPredefinedGroup)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({gItem ->
                        updateGroupSymbol(gItem.groupId, i, l)
                    }, {
                        setLoading(false)
                        val errorMessage = ErrorParser(it).errorMessage()
                        view?.showError(errorMessage)
                    }))
        }
    }

    /**
     * Requests the live symbols for one group by name and hands them to the view with the group.
     */
    fun fetchSymbolLive(group: Group) {
        disposables?.let {
            it.add(dataManager.getSymbolLive(dataManager.token,dataManager.userId,group.groupName,"MobileAndroid")
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({response: BaseResponse<SymbolLiveResponse> ->
                        view?.onSymbolLiveLoaded(group,response.result)
                    },{throwable ->
                        handleError(throwable)
                    }))
        }
    }

    /**
     * A null list only refreshes the view. A non-null list, even an empty one, goes to
     * insertGroupInstruments, which then creates a group entity with no scrips.
     */
    fun updateGroupInstruments(group: GroupEntity, data: List<Instrument>?) {
        setLoading(true)
        disposables?.let {
            it.add(dataManager.insertGroup(group)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({ resp : Boolean ->
                        data?.run {
                            insertGroupInstruments(group,data as ArrayList<Instrument>)
                        } ?: run {
                            view?.onRefresh()
                        }
                        setLoading(false)
                    },{throwable ->
                        setLoading(false)
                        val errorMessage = ErrorParser(throwable).errorMessage()
                        view?.showError(errorMessage)
                    }))
        }
    }

    /**
     * Rebuilds instruments from the group's stored scrips, sorted by lotSize. Details are fetched
     * only when something was found; otherwise the empty state is shown.
     */
    fun fetchGroupScripsById(groupId : Long) {
        setLoading(true)
        disposables?.let {
            it.add(dataManager.getScripsForGroup(groupId)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({list ->
                        instruments.clear()
                        // The list is cleared before this point, so instruments ends up empty when
                        // the group has no scrips.
                        scrips = list.toList()
                        scrips = scrips!!.sortedWith(
                                ScripOrderComparator<ScripEntity>()
                        ).toList()
                        scrips!!.forEach {
                            instruments.add(Instrument(it.exchangeSegment,it.lastPrice.toString()))
                        }
                        // firstLoad follows the raw list and is set before the branch below.
                        firstLoad = list.isNotEmpty()
                        when(instruments.isNotEmpty()) {
                            // Loading is not cleared on this path; fetchDetailsForInstruments
                            // clears it when details arrive.
                            true -> fetchDetailsForInstruments()
                            else -> {
                                setLoading(false)
                                view?.showEmptyState()
                            }
                        }
                    },{throwable ->
                        setLoading(false)
                        handleError(throwable)
                    }))
        }
    }

    /**
     * Saves the server-created group locally, reloads the group list, and then shows the server
     * message. The snackbar is given resource 0 with that text.
     */
    private fun createGroupRecord(message : String,groupName: String,isPredefinedGroup: Int) {
        setLoading(true)
        // The record starts with ID 0. Any non-zero isPredefinedGroup, for example 2, becomes
        // true.
        val groupItem = GroupEntity(0,groupName,isPredefinedGroup != 0,true,true,true)
        disposables?.let {
            it.add(dataManager.insertGroup(groupItem)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({resp: Boolean ->
                        setLoading(false)
                        fetchGroups(false)
                        view?.showSnackbar(0,message)
                        Logger.log("Group Added Successfully !!!!")
                    },{throwable ->
                        setLoading(false)
                        val errorMessage = ErrorParser(throwable).errorMessage()
                        view?.showError(errorMessage)
                    }))
        }
    }

    /**
     * The update result is ignored; only loading and errors reach the view.
     */
    private fun updateGroupSymbol(groupId: Long, key: Int, exchange: Long) {
        setLoading(true)
        disposables?.let {
            it.add(dataManager.updateGroupSymbolRecord(groupId, key, exchange)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({ result ->
                        setLoading(false)
                    }
                    ,{throwable ->
                        setLoading(false)
                        val errorMessage = ErrorParser(throwable).errorMessage()
                        view?.showError(errorMessage) })
            )
        }
    }

    /**
     * Deletes the symbol on the server. On success it records the change locally through
     * fetchSymbolsForGroup, drops the instrument from tracking and reports to the view. Nothing
     * sets loading before the request.
     */
    fun deleteGroupSymbol(key: Int, id: Long, position: Int, group: Group,symbolExpiry: String,leastExpiry: String) {
        val deleteSymbol = DeleteGroupSymbol(dataManager.userId,group.groupName,key,id,"MobileAndroid",symbolExpiry,leastExpiry)

        disposables?.let {
            it.add(dataManager.deleteGroupSymbol(dataManager.token,deleteSymbol)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({response: BaseResponse<GroupSymbolResponse> ->
                        setLoading(false)
                        fetchSymbolsForGroup(group, key, id)
                        // When instruments are tracked, the deleted instrument leaves the list
                        // and only that one is unsubscribed; the rest stay tracked.
                        if(instruments.isNotEmpty()) {
                            // Removal relies on Instrument equality with the same segment and ID
                            // string.
                            instruments.remove(Instrument(key, id.toString()))
                            dataManager.unsubscribeInstruments(arrayListOf(Instrument(key, id.toString())), 1502)
                        }
                        // response.result is asserted non-null, so a success without a result
                        // throws here.
                        view?.onGroupSymbolLoaded(response.result!!,response.description,response.type,position)
                    },{
                        handleError(it)
                    }))
        }
    }

    /**
     * Deletes the scrip locally and passes the boolean result with the list position to the view.
     */
    fun deleteScrip(scripEntity: ScripEntity, position: Int) {
        disposables?.let {
            it.add(dataManager.deleteScrip(scripEntity)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({ resp : Boolean ->
                        setLoading(false)
                        view?.updateSelection(resp, position)
                    },{throwable ->
                        setLoading(false)
                        val errorMessage = ErrorParser(throwable).errorMessage()
                        view?.showError(errorMessage)
                    }))
        }
    }

    /**
     * Uses the inherited compositeDisposable, so clearDisposables does not cancel it. On success
     * ScripUpdatedConsumer only logs.
     */
    fun addScripsToGroup(scripList: ArrayList<ScripEntity>) {
        compositeDisposable.add(dataManager.saveScrips(scripList)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(ScripUpdatedConsumer,
                        {
                            setLoading(false)
                            val errorMessage = ErrorParser(it).errorMessage()
                            view?.showError(errorMessage)
                        })
        )

    }

}
