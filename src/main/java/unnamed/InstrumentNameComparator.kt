/*
 * Comparator that sorts search results whose display name exactly equals the upper-cased search
 * string ahead of all others.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

internal class InstrumentNameComparator<T>(searchString: String) : Comparator<T> {
    private val mSearchString: String

    init {
        mSearchString = searchString
    }

    override fun compare(o1: T, o2: T): Int {
        // Arguments are swapped so exact matches sort first: an exact o1 against a non-matching o2
        // gives compareValues(false, true) = -1.
        return compareValues(
            (o2 as SearchInstrumentResponse).displayName == mSearchString.toUpperCase(),
            (o1 as SearchInstrumentResponse).displayName == mSearchString.toUpperCase()
        )
    }

}
