/*
 * Orders Pair2 entries by the tradingSymbol of the PositionList held as data in each entry's
 * GroupData; every compared entry must have that shape or the casts throw.
 */
package unnamed

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.position.PositionList

class TradingSymbolComparator <T> :Comparator<T> {

    override fun compare(o: T, o1: T): Int {
         val tradingSymbol = (o as Pair2<*, *>).a as AbstractExpandableDataProvider.Companion.GroupData?;
        val key= (tradingSymbol?.data)as PositionList

        val tradingSymbol2 = (o1 as Pair2<*, *>).a as AbstractExpandableDataProvider.Companion.GroupData?;
        val key2= (tradingSymbol2?.data) as PositionList

        return compareValues(key.tradingSymbol, key2.tradingSymbol)
    }
}
