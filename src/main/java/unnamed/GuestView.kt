/*
 * Screen callbacks for status codes and messages, position, details show and hide, and group and
 * symbol lists.
 */
package unnamed

interface GuestView {

    fun showStatusCode(statusCode: Int, message: String?)
    fun showStatusMessage(message: String)

    fun setPosition(position: Int)

    fun showDetails(item: WatchlistDataProvider)

    fun hideDetails()
    fun showGroupItems(listItems: List<GroupEntity>?)

    fun showSymbolItems(data: List<ScripInfo>)

}
