/*
 * Accepts only instruments whose series is exactly "SPOT"; this is the complement of
 * NonSpotSeriesFilter's test.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object SpotSeriesFilter2 : Predicate<SearchInstrumentResponse> {
    override fun apply(searchInstrumentResponse: SearchInstrumentResponse): Boolean {
        return searchInstrumentResponse.series == "SPOT"
    }
}
