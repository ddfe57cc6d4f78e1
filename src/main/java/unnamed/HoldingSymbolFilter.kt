/*
 * Predicate that keeps holdings whose symbol equals the given symbol exactly, case included.
 */
package unnamed

import com.solnonex.xts.data.models.holdings.HoldingsList

class HoldingSymbolFilter(private val symbol: String) : Predicate<HoldingsList> {
    override fun apply(entity: HoldingsList): Boolean {
        return entity.symbol == symbol
    }
}
