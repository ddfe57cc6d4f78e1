/*
 * Predicate that keeps search results whose display name contains the search string, upper-cased.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

internal class DisplayNameContainsFilter<T>(searchString: String) : Predicate<SearchInstrumentResponse> {
    private val mSearchString: String

    init {
        mSearchString = searchString
    }

    override fun apply(filter: SearchInstrumentResponse): Boolean {
        // Only the search string is upper-cased, so the match is case-sensitive on displayName:
        // "rel" matches "RELIANCE" but not "Reliance".
        return filter.displayName.contains(mSearchString.toUpperCase())
    }

}
