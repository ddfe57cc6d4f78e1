/*
 * Orders quotes by touchline percent change, lowest first; a null quote throws.
 */
package unnamed

import com.solnonex.xts.data.models.marketData.MarketData

class PercentChangeAscComparator : Comparator<MarketData?> {
    override fun compare(lhs: MarketData?, rhs: MarketData?) = compareValues(lhs!!.touchline.percentChange, rhs!!.touchline.percentChange)
}
