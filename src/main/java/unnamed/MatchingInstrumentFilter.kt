/*
 * Matches a lookup response to an Instrument by comparing instrument IDs as strings; exchange
 * segment is not checked.
 */
package unnamed

import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse

class MatchingInstrumentFilter(val it: Instrument) : Predicate<InstrumentByIdResponse> {
    override fun apply(t: InstrumentByIdResponse): Boolean {
        return t.exchangeInstrumentID.toString() == it.exchangeInstrumentID
    }

}
