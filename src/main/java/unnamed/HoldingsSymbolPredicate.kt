/*
 * Predicate that is true only when a HoldingsList's symbol equals the symbol given at
 * construction, case-sensitive.
 */
package unnamed

import com.solnonex.xts.data.models.holdings.HoldingsList

class HoldingsSymbolPredicate(private val symbol: String) : Predicate<HoldingsList> {
    override fun apply(holdingsList: HoldingsList): Boolean {
        return holdingsList.symbol == this.symbol
    }
}
