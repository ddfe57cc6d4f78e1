/*
 * Keeps only search results whose series is exactly "EQ", compared case-sensitively.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object EqSeriesFilter : Predicate<SearchInstrumentResponse> {
    override fun apply(series: SearchInstrumentResponse): Boolean {
        return series.series == "EQ"
    }
}
