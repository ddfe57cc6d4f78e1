/*
 * Predicate that matches a PositionList against the given one by exchange, instrument ID and
 * product type.
 */
package unnamed

import com.solnonex.xts.data.models.position.PositionList

class PositionFilter(private val position: PositionList) : Predicate<PositionList> {
    override fun apply(item: PositionList): Boolean {
        return (item.exchange == position.exchange && item.exchange == position.exchange
                && item.instrumentID == position.instrumentID
                && item.productType == position.productType)
    }
}
