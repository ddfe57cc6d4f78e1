/*
 * Keeps instrument type entries whose instrumentTypeName is exactly "FNO", compared
 * case-sensitively.
 */
package unnamed

import com.solnonex.xts.data.models.search.InstrumentTypeDetails

object FnoInstrumentFilter : Predicate<InstrumentTypeDetails> {
    override fun apply(instrumenttypedetails: InstrumentTypeDetails): Boolean {
        return instrumenttypedetails.instrumentTypeName == "FNO"
    }
}
