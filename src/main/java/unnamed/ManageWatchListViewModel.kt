package unnamed

import com.arhamshare.xts.R
import com.solnonex.xts.data.models.group.AddGroup
import com.solnonex.xts.data.models.group.DefaultGroup
import com.solnonex.xts.data.models.group.DeleteGroup
import io.reactivex.Observable

/** The adapter's name for the same view model. */
typealias ManageWatchlistViewModel = ManageWatchListViewModel

/**
 * Manage watchlists: lists the groups kept on the device (the user's, or the guest's) with their
 * scrip counts, and sets the default group, renames, deletes and creates groups. A logged-in
 * user's default, deletion and creation also go to the server. In edit mode a tapped row opens
 * the group in the watchlist editor; otherwise it becomes the default group.
 */
class ManageWatchListViewModel(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<ManageWatchListView>(dataManager, schedulerProvider) {

    private var editMode = false

    fun isEditMode(): Boolean = editMode

    /** Switches edit mode and returns the new state. */
    fun toggleEditMode(): Boolean {
        editMode = !editMode
        return editMode
    }

    /**
     * The groups with their scrip counts; the list is sent again on every change of the tables.
     * A logged-in user's groups are kept with visible = false, a guest's with visible = true.
     */
    fun loadGroups() {
        setLoading(true)
        compositeDisposable.add(dataManager.observeScripGroups(!isUserLoggedIn())
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ items ->
                setLoading(false)
                view?.showGroups(items)
            }, { handleError(it) }))
    }

    fun onItemEdit(item: WatchlistItem) {
        item.name?.let { view?.openEditor(it) }
    }

    /** Makes the group the default one (server first for a logged-in user, then on the device). */
    fun onItemClick(item: WatchlistItem) {
        val name = item.name ?: return
        if (item.isDefaultGroup) return
        setLoading(true)
        val server: Observable<Boolean> = if (isUserLoggedIn()) {
            dataManager.setDefaultGroup(dataManager.token, DefaultGroup(dataManager.userId, name, MarketDataService.SOURCE))
                .map { true }
        } else {
            Observable.just(true)
        }
        compositeDisposable.add(server
            .flatMap { dataManager.updateAlertStatus(false) }
            .flatMap { dataManager.getGroupsByName(name).toObservable() }
            .flatMap { groups ->
                val group = groups.firstOrNull() ?: return@flatMap Observable.just(false)
                group.isSelected = true
                dataManager.saveGroup(group)
            }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                setLoading(false)
                view?.onDefaultGroupChanged(name)
            }, { handleError(it) }))
    }

    /** Renames the group on the device, unless another group has the new name. */
    fun renameItem(oldName: String, newName: String) {
        val name = newName.trim()
        if (name.isEmpty() || name == oldName) return
        setLoading(true)
        compositeDisposable.add(dataManager.getGroupsByName(name).toObservable()
            .flatMap { existing ->
                if (existing.isNotEmpty()) Observable.just(false) else dataManager.renameGroup(oldName, name)
            }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ renamed ->
                setLoading(false)
                if (!renamed) view?.showStatus(R.string.groupAlreadyExists)
            }, { handleError(it) }))
    }

    /** Deletes the group (edit mode), taking its row out at once. */
    fun removeItem(groupName: String, position: Int) {
        view?.removeRow(position)
        deleteGroup(groupName)
    }

    fun removeSymbol(groupName: String) {
        deleteGroup(groupName)
    }

    fun onAddClicked() {
        view?.openCreateGroup()
    }

    /**
     * A new group: created on the server for a logged-in user, then kept on the device the way
     * the market watch reads it.
     */
    fun createGroup(groupName: String) {
        val loggedIn = isUserLoggedIn()
        setLoading(true)
        compositeDisposable.add(dataManager.getGroupsByName(groupName).toObservable()
            .flatMap { existing ->
                when {
                    existing.isNotEmpty() -> Observable.just(false)
                    loggedIn -> dataManager.addGroup(dataManager.token,
                        AddGroup(dataManager.userId, groupName, MarketDataService.SOURCE, 0))
                        .flatMap { dataManager.insertGroup(GroupEntity(0, groupName, true, false, true, false)) }
                    else -> dataManager.insertGroup(GroupEntity(0, groupName, false, true, false, false))
                }
            }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ created ->
                setLoading(false)
                view?.showStatus(if (created) R.string.groupInserted else R.string.groupAlreadyExists)
            }, { handleError(it) }))
    }

    private fun deleteGroup(groupName: String) {
        setLoading(true)
        val server: Observable<Boolean> = if (isUserLoggedIn()) {
            dataManager.deleteGroup(dataManager.token, DeleteGroup(dataManager.userId, groupName, MarketDataService.SOURCE))
                .map { true }
        } else {
            Observable.just(true)
        }
        compositeDisposable.add(server
            .flatMap { dataManager.hasGroupNamed(groupName) }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                setLoading(false)
                view?.showStatus(R.string.watchlist_deleted)
            }, { handleError(it) }))
    }

    private fun handleError(throwable: Throwable) {
        setLoading(false)
        val errorResponse = ErrorParser(throwable).errorResponse()
        view?.showMessage(errorResponse?.description ?: ErrorParser(throwable).errorMessage())
    }
}
