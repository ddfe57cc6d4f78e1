/*
 * Predicate that keeps instruments whose displayName contains the search text uppercased with the
 * default locale, so "nif" matches "NIFTY" but not "Nifty".
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

import java.util.Locale

class SearchFilter(private val searchString: String) : Predicate<SearchInstrumentResponse> {
    override fun apply(response: SearchInstrumentResponse): Boolean = response.displayName.contains(searchString.uppercase(Locale.getDefault()))
}
