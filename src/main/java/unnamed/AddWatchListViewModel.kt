package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.group.AddGroup
import com.solnonex.xts.data.models.group.GroupLiveResponse
import com.solnonex.xts.data.models.group.GroupResponse
import com.solnonex.xts.data.models.group.SymbolLiveResponse
import com.solnonex.xts.data.models.search.Instrument
import unnamed.WatchlistDataProvider.Companion.InstrumentGroupData

/**
 * The watchlist screen (AddWatchListFragment): the groups in its spinner (the server's for a
 * logged-in user, the local ones for a guest), the instruments of the selected group and the
 * creation of groups.
 */
class AddWatchListViewModel(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<GroupView>(dataManager, schedulerProvider) {

    /** Instruments of the selected group; the screen hands each new list to addInstruments. */
    val symbolList = MutableLiveData<List<Instrument>>()

    /** The rows built from the instruments' details, in the instruments' order. */
    val rows = MutableLiveData<List<InstrumentGroupData>>()

    /** Set by the adapter that shows the rows. */
    var rowsListener: ((List<InstrumentGroupData>) -> Unit)? = null

    /** Hands every new list of rows to the adapter while the owner is active. */
    fun observe(owner: LifecycleOwner) {
        rows.observe(owner, Observer { list -> rowsListener?.invoke(list ?: emptyList()) })
    }

    /** The logged-in user's groups from the server (updateGroupLive). */
    fun loadUserGroups() {
        setLoading(true)
        compositeDisposable.add(dataManager.getGroupLive(dataManager.token, dataManager.userId, MarketDataService.SOURCE)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response: BaseResponse<GroupLiveResponse> ->
                setLoading(false)
                view?.updateGroupLive(response.result ?: GroupLiveResponse(emptyList()))
            }, { handleError(it) }))
    }

    /** The guest's groups kept on the device (showSymbols). */
    fun loadGuestGroups() {
        setLoading(true)
        compositeDisposable.add(dataManager.getPredefinedGroups(false, true)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ groups ->
                setLoading(false)
                view?.showSymbols(ArrayList(groups))
            }, { handleError(it) }))
    }

    /** The instruments of a logged-in user's group, by name (updateSymbolLive). */
    fun selectGroup(groupName: String) {
        setLoading(true)
        compositeDisposable.add(dataManager.getSymbolLive(dataManager.token, dataManager.userId, groupName, MarketDataService.SOURCE)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response: BaseResponse<SymbolLiveResponse> ->
                setLoading(false)
                view?.updateSymbolLive(response.result ?: SymbolLiveResponse(emptyList()))
            }, { handleError(it) }))
    }

    /** The scrips of a guest's group, by id (onScripSelected). */
    fun loadGroupScrips(groupId: Long) {
        setLoading(true)
        compositeDisposable.add(dataManager.getScripsForGroup(groupId)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ scrips ->
                setLoading(false)
                view?.onScripSelected(scrips.sortedWith(ScripOrderComparator<ScripEntity>()))
            }, { handleError(it) }))
    }

    /**
     * Fetches the details of the instruments and publishes them as rows; an empty list clears the
     * rows.
     */
    fun addInstruments(instruments: List<Instrument>) {
        if (instruments.isEmpty()) {
            rows.value = emptyList()
            return
        }
        setLoading(true)
        compositeDisposable.add(dataManager.fetchDetails(ArrayList(instruments))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ details ->
                setLoading(false)
                val quotes = details.marketDataQuotes.listQuotes
                rows.value = details.instrument.mapIndexed { i, instrument ->
                    InstrumentGroupData(i.toLong(), null, instrument, quotes?.firstOrNull {
                        it?.exchangeSegment == instrument.exchangeSegment &&
                                it?.exchangeInstrumentID == instrument.exchangeInstrumentID
                    })
                }
            }, { handleError(it) }))
    }

    /**
     * A guest's new group: the screen is told whether the name is taken (showSymbolsWithSelection)
     * and inserts it through insertGroup when it is not.
     */
    fun addGroup(group: GroupEntity) {
        setLoading(true)
        compositeDisposable.add(dataManager.getGroupsByName(group.groupName)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ existing ->
                setLoading(false)
                view?.showSymbolsWithSelection(existing, group)
            }, { handleError(it) }))
    }

    /** Stores a guest's group and reloads the groups. */
    fun insertGroup(group: GroupEntity) {
        setLoading(true)
        compositeDisposable.add(dataManager.insertGroup(group)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ inserted ->
                setLoading(false)
                view?.onGroupInserted(inserted)
                loadGuestGroups()
            }, { handleError(it) }))
    }

    /** A logged-in user's new group, created on the server (showGroup). */
    fun createGroup(groupName: String) {
        setLoading(true)
        val request = AddGroup(dataManager.userId, groupName, MarketDataService.SOURCE, 0)
        compositeDisposable.add(dataManager.addGroup(dataManager.token, request)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response: BaseResponse<GroupResponse> ->
                setLoading(false)
                view?.showGroup(response.result ?: GroupResponse(), response.description, groupName)
            }, { handleError(it) }))
    }

    /**
     * Keeps a copy of a logged-in user's new group on the device, where the market watch reads the
     * user's groups (predefinedGroup = true, visible = false).
     */
    fun updateGroupName(groupName: String) {
        compositeDisposable.add(dataManager.insertGroup(GroupEntity(0, groupName, true, false, true, false))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ AppLogger.instance.log("Group saved $groupName") }, { handleError(it) }))
    }

    private fun handleError(throwable: Throwable) {
        setLoading(false)
        val errorResponse = ErrorParser(throwable).errorResponse()
        view?.showMessage(errorResponse?.description ?: ErrorParser(throwable).errorMessage())
    }
}
