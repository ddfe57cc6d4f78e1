/*
 * Keeps search results whose instrumentType equals the integer code fixed at construction, so one
 * instance filters for a single type throughout its life.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

class InstrumentTypeFilter(instrumentType: Int) : Predicate<SearchInstrumentResponse> {

    private val instrumentType: Int

    init {
        this.instrumentType = instrumentType
    }

    override fun apply(searchinstrumentresponse: SearchInstrumentResponse): Boolean {
        return searchinstrumentresponse.instrumentType == instrumentType
    }
}
