/*
 * Predicate that passes a MarketData entry only when its isChecked flag is set; a null entry
 * throws.
 */
package unnamed

import com.solnonex.xts.data.models.marketData.MarketData

object CheckedPredicate : Predicate<MarketData> {

    override fun apply(marketData: MarketData?): Boolean {
        return marketData!!.isChecked
    }

}
