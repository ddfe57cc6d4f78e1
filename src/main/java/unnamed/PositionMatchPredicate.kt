/*
 * Matches positions with the same exchange, instrument ID and product type as the given one, and
 * both must be non-null.
 */
package unnamed

import com.solnonex.xts.data.models.position.PositionList

class PositionMatchPredicate(private val position: PositionList?) : Predicate<PositionList> {
    override fun apply(t: PositionList?): Boolean {
        return t!!.exchange == position!!.exchange
                && t.exchange == position.exchange
                && t.instrumentID == position.instrumentID
                && t.productType == position.productType
    }
}
