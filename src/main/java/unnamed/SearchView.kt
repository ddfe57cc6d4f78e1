package unnamed

import android.os.Bundle
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

/**
 * Callbacks of the instrument search (SearchPresenter): the results for a search text, an empty
 * result (message and code), an error, and the arguments of the picked instrument.
 */
interface SearchView {
    fun showSearchResults(instruments: ArrayList<SearchInstrumentResponse>, searchString: String)
    fun showEmptyResult(message: String, code: String)
    fun showError(message: String)
    fun saveState(bundle: Bundle)
}
