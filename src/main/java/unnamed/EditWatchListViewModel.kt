/*
 * Backs a watch-list editing screen by loading groups and their scrips, letting the user mark
 * scrips for removal, and sending those removals to the server and the local database. Each
 * operation subscribes on the io scheduler, delivers on the ui scheduler, toggles the loading
 * flag, sends failures to the view through ErrorParser, and registers its subscription in
 * compositeDisposable. Marked scrips live in deleteScrips: storeDeleteScrip fills it,
 * addScripsToNamedGroup and removeScripsFromGroup read it by index, and saveScripToGroup clears
 * it. Only fetchInstrumentsById sets instrumentResponses, so until a lookup succeeds,
 * storeDeleteScrip computes the nearest expiry from an empty list.
 */
package unnamed

import com.arhamshare.xts.R
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.group.AddGroup
import com.solnonex.xts.data.models.group.DeleteGroupSymbol
import com.solnonex.xts.data.models.group.GroupResponse
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentById
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.search.MarketInstrumentById
import io.reactivex.functions.Consumer

class EditWatchListViewModel constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<GuestView>(dataManager, schedulerProvider) {

    /**
     * Scrips of the group most recently loaded by loadScripsForGroup. Each load replaces the list
     * rather than merging into it, and the list is kept in ascending lotSize order by
     * ScripComparator.
     */
    var scripEntities = ArrayList<ScripEntity>()
    /**
     * Holds the last non-empty instrument lookup result so that storeDeleteScrip can take the
     * nearest expiry across every looked-up instrument. It stays null until fetchInstrumentsById
     * receives results.
     */
    private var instrumentResponses: List<InstrumentByIdResponse>? = null
    /**
     * Scrips marked for removal, keyed by the value passed to storeDeleteScrip. The index-based
     * elementAt lookups depend on LinkedHashMap's insertion order, and storing an existing key
     * again overwrites the entry while keeping its original position.
     */
    private val deleteScrips = LinkedHashMap<Long, DeleteGroupSymbol>()
    var dataProvider: AbstractExpandableDataProvider? = null


    /**
     * Groups start----------------
     */
    fun fetchGroups() {
        setLoading(true)
        compositeDisposable.add(dataManager.getGroups(false)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ groups ->
                setLoading(false)
                val list: ArrayList<GroupEntity>? = ArrayList()
                // Only groups flagged visible reach the view; if none are visible, the view still
                // gets an empty list.
                for (group in groups) {
                    if (group.isVisible) {
                        list?.add(group)
                    }
                }
                view?.showGroupItems(list)
            }, {
                setLoading(false)
                val statusMessage = ErrorParser(it).errorMessage()
                view?.showStatusMessage(statusMessage)
            })
        )
    }

    /**
     * Creates the group on the server first and writes a local copy through addGroup only on
     * success, so a failed request leaves the local database untouched.
     */
    fun createGroup(groupName: String) {
        setLoading(true)
        val group = AddGroup(dataManager.getUserId(), groupName, "MobileAndroid", 0)
        compositeDisposable.add(dataManager.addGroup(dataManager.getToken(), group)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response: BaseResponse<GroupResponse> ->
                setLoading(false)
                // After the server accepts the group, it is also stored in the local database,
                // then the list is reread from there once it is stored.
                addGroup(groupName)
                // Passes 0 in place of a string resource id and uses the server's description as
                // the text.
                view?.showStatusCode(0, response.description)
            }, {
                setLoading(false)
                // Prefers the description from the structured error body and falls back to the
                // generic parsed message when the body has none.
                val errorResponse = ErrorParser(it).errorResponse()
                if (errorResponse != null) {
                    view?.showStatusMessage(errorResponse.description)
                    AppLogger.instance.logMessage("Error" + errorResponse.description)
                } else {
                    val statusMessage = ErrorParser(it).errorMessage()
                    view?.showStatusMessage(statusMessage)
                }
            })
        )
    }

    private fun addGroup(groupName: String) {
        setLoading(true)
        // Kept the way the market watch stores a logged-in user's groups (predefinedGroup = true,
        // visible = false), so the new group shows there and in loadGroups.
        val group = GroupEntity(0, groupName, true, false, true, false)
        compositeDisposable.add(dataManager.insertGroup(group)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                setLoading(false)
                AppLogger.instance.log("Group Added Successfully ")
                setLoading(false)
                // The reload starts only after the insert completes, so the newly stored group is
                // included in what the view shows.
                loadGroups()
            }, {
                setLoading(false)
                val statusMessage = ErrorParser(it).errorMessage()
                view?.showStatusMessage(statusMessage)
            })
        )
    }


    fun loadGroups() {
        setLoading(true)
        // A logged-in user's groups: the rows the market watch reads for them.
        compositeDisposable.add(dataManager
            .fetchGroupList(true)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                setLoading(false)
                // Replaces the view's group list with the fetched rows. Unlike fetchGroups, no
                // visibility filter is applied here.
                view?.showGroupItems(it)
            }, {
                setLoading(false)
                val statusMessage = ErrorParser(it).errorMessage()
                view?.showStatusMessage(statusMessage)
            })
        )
    }

    /**
     * Reached only from validateGroupName after the name check passes; the boolean result chooses
     * between the inserted and not-inserted messages.
     */
    private fun insertGroup(group: GroupEntity) {
        setLoading(true)
        compositeDisposable.add(dataManager.insertGroup(group)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                setLoading(false)
                if (it) {
                    view?.showStatusCode(R.string.groupInserted, null)
                } else {
                    view?.showStatusCode(R.string.groupNotInserted, null)
                }
            }, {
                setLoading(false)
                val statusMessage = ErrorParser(it).errorMessage()
                view?.showStatusMessage(statusMessage)
            })
        )
    }

    fun validateGroupName(group: GroupEntity) {
        setLoading(true)
        // Any existing group with the same name stops the flow with groupAlreadyExists; otherwise
        // insertGroup runs. The check and the insert are separate subscriptions, so loading goes
        // off and back on between them.
        compositeDisposable.add(dataManager.getGroupsByName(group.name)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                setLoading(false)
                if (it.isNotEmpty()) {
                    view?.showStatusCode(R.string.groupAlreadyExists, null)
                } else {
                    insertGroup(group)
                }
            }, {
                setLoading(false)
                val statusMessage = ErrorParser(it).errorMessage()

                view?.showStatusMessage(statusMessage)
            })
        )
    }

/**
 * Groups end----------------
 */


    fun loadScripsForGroup(groupId: Long) {
        setLoading(true)
        val disposable =
            dataManager.getScripsForGroup(groupId).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    setLoading(false)
                    // A null result leaves both scripEntities and the view as they were.
                    if (it != null) {
                        scripEntities = it as ArrayList<ScripEntity>
                        // Copies the cast list into a new list sorted by ascending lotSize. For
                        // example, lot sizes 50, 1, 25 arrive and are shown as 1, 25, 50.
                        scripEntities = ArrayList<ScripEntity>(scripEntities.sortedWith(ScripComparator()))
                        view?.showSymbolItems(scripEntities)
                    }

                }, {
                    setLoading(false)
                    val errorResponse = ErrorParser(it).errorResponse()
                    if (errorResponse != null) {
                        view?.showStatusMessage(errorResponse.description)
                        AppLogger.instance.logMessage("Error" + errorResponse.description)
                    } else {
                        val statusMessage = ErrorParser(it).errorMessage()
                        view?.showStatusMessage(statusMessage)
                    }
                })
        compositeDisposable.add(disposable)
    }

/**
 * Scrips start----------------
 */

    fun storeDeleteScrip(details: InstrumentByIdResponse?, scripVALUE: Long, position: Int) {
        // Records one scrip for later removal without making any network call. details, its
        // segment, its instrument id and its parsed expiry date must all be non-null, or this
        // throws.
        val userId = dataManager.getUserId()
        val requestClientId = ""
        val exchangeSegment = details!!.exchangeSegment!!

        val exchangeInstrumentId = details.exchangeInstrumentID!!
        val symbolExpiry = ThemeUtils.getDatePart(details.contractExpiration)!!
        // Uses the nearest expiry across the last lookup results, not just this scrip's own
        // expiry.
        val leastExpiry = ThemeUtils.getNearestExpiry(instrumentResponses ?: emptyList())
        val s = requestClientId

        val deleteGroupSymbol = DeleteGroupSymbol(
            userId,
            s,
            exchangeSegment,
            exchangeInstrumentId,
            "MobileAndroid",
            symbolExpiry,
            leastExpiry
        )

        // Storing the same key again replaces the earlier entry, so a scrip is queued at most
        // once.
        deleteScrips[scripVALUE] = deleteGroupSymbol
        view?.setPosition(position = position)
    }

    /**
     * Scrips end----------------
     */

    /**
     * MapScripToGroup start----------------
     */
    fun saveScripToGroup(position: Int, groupName: String, groupID: Long) {
        setLoading(true)
        val userID = dataManager.getUserId()
        // Reads the entry at index position in insertion order, so position 0 is the first scrip
        // stored.
        val exchangeSegment =
            deleteScrips.values.elementAt(position).exchangeSegment
        val exchangeInstrumentId =
            deleteScrips.keys.elementAt(position)
        val symbolExpiry = deleteScrips.values.elementAt(position).symbolExpiry
        val leastExpiry = deleteScrips.values.elementAt(position).leastExpiry

        // The group name goes into the field where storeDeleteScrip placed requestClientId.
        val mapToGroup = DeleteGroupSymbol(
            userID = userID,
            groupName = groupName,
            exchangeSegment = exchangeSegment,
            exchangeInstrumentID = exchangeInstrumentId,
            source = "MobileAndroid",
            symbolExpiry = symbolExpiry,
            leastExpiry = leastExpiry
        )

        compositeDisposable.add(dataManager.deleteGroupSymbol(dataManager.getToken(), mapToGroup)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                setLoading(false)
                // After the server accepts the request, the same scrip is removed from the local
                // group by segment and instrument id.
                removeScripFromGroup(
                    groupId = groupID,
                    exchangeSegment = mapToGroup.exchangeSegment,
                    exchangeInstrumentId = mapToGroup.exchangeInstrumentID
                )
                // Only the response for the last index shows the success message and empties
                // deleteScrips. With 3 entries, for example, the callback for position 2 does
                // this, while hideDetails runs on every success.
                if (deleteScrips.keys.size - 1 == position) {
                    view?.showStatusCode(R.string.changes_saved_successfully, null)
                    deleteScrips.clear()
                }
                view?.hideDetails()
            }, {
                setLoading(false)
                val errorResponse = ErrorParser(it).errorResponse()
                if (errorResponse != null) {
                    view?.showStatusMessage(errorResponse.description)
                    AppLogger.instance.logMessage("Error" + errorResponse.description)
                } else {
                    val statusMessage = ErrorParser(it).errorMessage()
                    view?.showStatusMessage(statusMessage)
                }
            })
        )
    }

    fun removeScripFromGroup(groupId: Long, exchangeSegment: Int, exchangeInstrumentId: Long) {
        setLoading(true)
        // Removes only the local group row. The result is ignored, and only failures reach the
        // view.
        compositeDisposable.add(dataManager.removeScripFromGroup(groupId, exchangeSegment, exchangeInstrumentId)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                setLoading(false)
            }, {
                setLoading(false)
                val statusMessage = ErrorParser(it).errorMessage()
                view?.showStatusMessage(statusMessage)
            })
        )
    }


    fun addScripsToNamedGroup(groupName: String, groupID: Long) {
        // Starts one saveScripToGroup per queued entry, indices 0 to size-1, all at once. Each is
        // its own subscription, so one failure does not stop the others. An empty queue does
        // nothing and shows no message.
        if (deleteScrips.isNotEmpty()) {
            for (i in deleteScrips.keys.indices) {
                saveScripToGroup(
                    position = i,
                    groupName = groupName,
                    groupID = groupID
                )
            }
        }
    }

    fun removeScripsFromGroup(allScripEntity: ArrayList<ScripEntity>) {
        if (deleteScrips.isNotEmpty()) {
            setLoading(true)
            // For each queued entry, deletes every scrip in allScripEntity whose lastPrice equals
            // the entry's key and whose exchangeSegment matches, with one database call per match.
            for (i in deleteScrips.keys.indices) {
                for (allEntity in allScripEntity) {
                    if (deleteScrips.keys.elementAt(i) == allEntity.lastPrice)
                    {
                        if (deleteScrips.values.elementAt(i).exchangeSegment ==
                            allEntity.exchangeSegment
                        ) {
                            compositeDisposable.add(dataManager.removeScripFromDb(allEntity)
                                .subscribeOn(schedulerProvider.io())
                                .observeOn(schedulerProvider.ui()).subscribe({
                                    setLoading(false)
                                }, {
                                    setLoading(false)
                                    val statusMessage = ErrorParser(it).errorMessage()
                                    view?.showStatusMessage(statusMessage)
                                })
                            )
                        }
                    }
                }
            }
            // These run as soon as the deletes are scheduled, without waiting for them to
            // complete. deleteScrips is not cleared here.
            view?.hideDetails()
            view?.showStatusCode(R.string.changes_saved_successfully, null)
        }
    }

    fun updateScripList(scripList: ArrayList<ScripEntity>) {
        // Writes the whole list back in one call. On success it only logs through
        // ScripListUpdateObserver, and this method never turns loading on.
        val disposable = dataManager.updateScrips(scripList)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(ScripListUpdateObserver, {
                setLoading(false)
                val statusMessage = ErrorParser(it).errorMessage()
                view?.showStatusMessage(statusMessage)
            })

        compositeDisposable.add(disposable)
    }

    /**
     * MapScripToGroup end----------------
     */

    /**
     * SearchScripToGroup start----------------
     */

    fun fetchInstrumentsById(instruments: ArrayList<Instrument>) {
        val userID = dataManager.getUserId()
        val request = InstrumentById(
            userID = userID,
            instruments = instruments,
            source = "MobileAndroid"
        )

        // Logged-in users hit the market-data endpoint, sending only the instruments and source;
        // everyone else sends the full request including the user id.
        compositeDisposable.add(if (isUserLoggedIn()) {
            dataManager.getMarketInstrumentsById(
                "marketdata",
                dataManager.getToken(),
                MarketInstrumentById(
                    instruments = request.instruments,
                    source = request.source
                )
            )
        } else {
            dataManager.getInstrumentsById(dataManager.getToken(), request)
        }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                // A null or empty result leaves instrumentResponses and the view unchanged, and
                // the success path does not touch the loading flag.
                if (it.result != null && it.result.isNotEmpty()) {
                    instrumentResponses = it.result
                    val instrumentsResult = WatchlistDataProvider(it.result!!)
                    view?.showDetails(instrumentsResult)
                }
            }, {
                setLoading(false)
                val errorResponse = ErrorParser(it).errorResponse()
                if (errorResponse != null) {
                    AppLogger.instance.logMessage("Error" + errorResponse.description)
                    view?.showStatusMessage(errorResponse.description)
                } else {
                    val statusMessage = ErrorParser(it).errorMessage()
                    view?.showStatusMessage(statusMessage)
                }
            })
        )
    }

    /**
     * SearchScripToGroup end----------------
     */

    private object ScripListUpdateObserver : Consumer<Boolean> {
        /**
         * Logs the same message whether success is true or false.
         */
        override fun accept(success: Boolean) {
            AppLogger.instance.log(" Scriplist Updated Successfully  ")

        }
    }
}
