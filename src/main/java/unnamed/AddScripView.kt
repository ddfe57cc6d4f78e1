package unnamed

import android.os.Bundle
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

/**
 * The scrip search screen (AddScripContractFragment) as its view model reports to it: search
 * results, messages, a scrip added to a group, the watchlists to add a scrip to, and an
 * instrument picked for the screen that opened the search.
 */
interface AddScripView {

    /** A message given as a string resource. */
    fun showToast(messageId: Int)

    fun showMessage(message: String)

    /** A message with its code (a server error code, or the search filter that found nothing). */
    fun showMessage(message: String, code: String)

    fun onScripAdded(scrip: ScripInfo, groupName: String?, symbolExpiry: String?)

    fun showSearchResults(searchInstrumentResponse: ArrayList<SearchInstrumentResponse>, searchString: String)

    /** The user's watchlists, to add the instrument (segment, instrument id) to one of them. */
    fun showWatchlistDialog(groupEntity: List<GroupEntity>, position: Int, instrumentId: Long)

    /** An instrument picked for the screen that opened the search (its details in the bundle). */
    fun onInstrumentSelected(bundle: Bundle)
}
