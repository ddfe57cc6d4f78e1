/*
 * Same test as HoldingsQuantityFilter: matching ISIN and a quantity that is non-zero once
 * converted with toInt.
 */
package unnamed

import com.solnonex.xts.data.models.holdings.HoldingsList

class HoldingsQuantityFilter2 :Predicate<HoldingsList>
{
    private val holding: HoldingsList

    /**
     * The reference holding is assigned once here and never changes afterwards.
     */
    constructor(holding: HoldingsList) {
        this.holding = holding;
    }

    override fun apply(holdingsList: HoldingsList): Boolean {
        return holdingsList.isinNo == holding.isinNo && holdingsList.quantity.toInt() != 0;
    }
}
