/*
 * Predicate that accepts a holding whose symbol exactly equals the given string.
 */
package unnamed

import com.solnonex.xts.data.models.holdings.HoldingsList

class SymbolMatchPredicate(val symbol: String) : Predicate<HoldingsList?> {
    override fun apply(holding: HoldingsList?): Boolean {
        return holding!!.symbol == symbol
    }
}
