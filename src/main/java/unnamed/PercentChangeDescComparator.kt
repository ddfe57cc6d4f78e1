/*
 * Orders quotes by touchline percent change, highest first, by swapping operands; null quotes
 * throw.
 */
package unnamed

import com.solnonex.xts.data.models.marketData.MarketData

class PercentChangeDescComparator : Comparator<MarketData?> {
    override fun compare(lhs: MarketData?, rhs: MarketData?) = compareValues(rhs!!.touchline.percentChange, lhs!!.touchline.percentChange)
}
