/*
 * Predicate that keeps holdings with the same ISIN as the given holding and a non-zero quantity.
 */
package unnamed

import com.solnonex.xts.data.models.holdings.HoldingsList

class HoldingsQuantityFilter(private val holding: HoldingsList) : Predicate<HoldingsList> {
    override fun apply(holdingsList: HoldingsList): Boolean {
        return holdingsList.isinNo == holding.isinNo && holdingsList.quantity.toInt() != 0
    }
}
