package unnamed

import android.os.Bundle
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

/**
 * Callbacks of the instrument search (SearchInstrumentPresenter): the results for a search text,
 * an empty result (message and code), a message, and the arguments of the picked instrument's
 * screen.
 */
interface FutureCalculatorSearchView {
    fun displaySearchResults(instruments: ArrayList<SearchInstrumentResponse>, searchText: String)
    fun showEmptyResults(message: String, errorCode: String)
    fun showMessage(message: String)
    fun onRestoreState(bundle: Bundle)
}
