/*
 * Lists the callbacks ManageWatchListViewModel makes on its screen: refill the list, drop a row,
 * open the editor or the create dialog, and show messages.
 */
package unnamed

/**
 * What the manage-watchlists screen shows for ManageWatchListViewModel.
 */
interface ManageWatchListView {
    fun showGroups(items: List<WatchlistItem>)
    fun removeRow(position: Int)
    fun openEditor(groupName: String)
    fun openCreateGroup()
    fun onDefaultGroupChanged(groupName: String)
    fun showMessage(message: String)
    fun showStatus(messageRes: Int)
}
