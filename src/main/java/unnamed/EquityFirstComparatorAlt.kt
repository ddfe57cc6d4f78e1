/*
 * Sorts "EQ" series first: for first "EQ" and second not, compareValues(false, true) gives -1.
 * Non-SearchInstrumentResponse items throw.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

class EquityFirstComparatorAlt<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues(
            (second as SearchInstrumentResponse).series == "EQ",
            (first as SearchInstrumentResponse).series == "EQ"
        )
    }
}
