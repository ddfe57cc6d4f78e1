/*
 * Keeps only search results whose series is exactly "SPOT", compared case-sensitively.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object SpotSeriesFilter : Predicate<SearchInstrumentResponse> {
    override fun apply(searchinstrumentresponse: SearchInstrumentResponse): Boolean {
        return searchinstrumentresponse.series == "SPOT"
    }
}
