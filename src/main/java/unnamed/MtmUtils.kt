package unnamed

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.position.PositionList

/**
 * Mark-to-market totals of a position list.
 */
object MtmUtils {

    /**
     * The sum of every group's mtm (realized plus unrealized), with the decimals of the first
     * position; "0.0" for an empty list. Example: mtm "120.5" and "-20.5" give "100.00".
     */
    fun resolve(provider: AbstractExpandableDataProvider): String {
        if (provider.getGroupCount() == 0) return "0.0"
        var total = 0.0
        for (i in 0 until provider.getGroupCount()) {
            val mtm = (provider.getGroupItem(i).data as PositionList).mtm
            total += ThemeUtils.removeCommas(mtm).toDoubleOrNull() ?: 0.0
        }
        val decimals = (provider.getGroupItem(0).data as PositionList).decimalDisplace
        return ThemeUtils.formatPrice(total.toString(), decimals.toDouble())
    }
}
