/*
 * Sorts instrument search results by exact name match. Both arguments are cast to
 * SearchInstrumentResponse, so T must be that type at runtime.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

import java.util.Locale

// Orders instruments whose display name equals the search text first.
class SearchComparator<T>(private val searchString: String) : Comparator<T> {
    /**
     * The arguments are swapped so that true sorts before false: an exact match on the left
     * against a non-match gives -1, and two matches or two non-matches compare equal.
     */
    override fun compare(left: T, right: T): Int =
        compareValues(
            (right as SearchInstrumentResponse).displayName == searchString.uppercase(Locale.getDefault()),
            (left as SearchInstrumentResponse).displayName == searchString.uppercase(Locale.getDefault())
        )
}
