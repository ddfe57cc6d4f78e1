/*
 * Predicate that keeps search results whose instrument type code equals the code given at
 * construction.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

internal class InstrumentTypeFilter<T>(private val mInstrumentType: Int) : Predicate<SearchInstrumentResponse> {

    override fun apply(filter: SearchInstrumentResponse): Boolean {
        return filter.getInstrumentType() == mInstrumentType
    }

}
