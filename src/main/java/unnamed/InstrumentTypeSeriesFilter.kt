/*
 * Keeps search results whose instrumentType equals the code fixed at construction. For such a
 * record, the series is read twice and one read is passed to SettingsCache.normalizeEquityType.
 * The two reads are then compared with ==, and the record matches only if they are equal.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

class InstrumentTypeSeriesFilter(instrumentType: Int) : Predicate<SearchInstrumentResponse> {

    private val instrumentType: Int

    init {
        this.instrumentType = instrumentType
    }

    override fun apply(searchinstrumentresponse: SearchInstrumentResponse): Boolean {
        if (searchinstrumentresponse.instrumentType == instrumentType) {
            val series = searchinstrumentresponse.series
            val seriesAgain = searchinstrumentresponse.series
            SettingsCache.normalizeEquityType(seriesAgain)
            if (series == seriesAgain) {
                return true
            }
        }
        return false
    }
}
