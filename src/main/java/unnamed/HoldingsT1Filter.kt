/*
 * Predicate that keeps holdings with the same ISIN as the given holding and a non-zero
 * t1HoldingQty.
 */
package unnamed

import com.solnonex.xts.data.models.holdings.HoldingsList

class HoldingsT1Filter(private val holding: HoldingsList) : Predicate<HoldingsList> {
    override fun apply(holdingsList: HoldingsList): Boolean {
        return holdingsList.isinNo == holding.isinNo && holdingsList.t1HoldingQty.toInt() != 0

    }
}
