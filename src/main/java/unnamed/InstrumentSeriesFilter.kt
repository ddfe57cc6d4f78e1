/*
 * Predicate that keeps search results matching all four given values: instrument type, exchange
 * segment, series and name.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

class InstrumentSeriesFilter(private val instrumentType: Int, private val exchangeSegment: Int, private val series: String?, private val name: String?) : Predicate<SearchInstrumentResponse> {
    override fun apply(searchInstrumentResponse: SearchInstrumentResponse): Boolean {
        // Kotlin's == treats two nulls as equal, so a null series or name matches only results
        // whose value is also null.
        return (searchInstrumentResponse.instrumentType == instrumentType && searchInstrumentResponse.exchangeSegment == exchangeSegment && searchInstrumentResponse.series == series && searchInstrumentResponse.name == name)

    }
}
