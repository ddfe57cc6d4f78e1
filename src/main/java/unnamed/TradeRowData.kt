package unnamed

import androidx.databinding.ObservableField
import com.solnonex.xts.data.models.tradeBook.TradeList

/**
 * Copies each value once at construction; later changes to the notification or trade are not
 * reflected.
 */
class TradeRowData(mItem: NotificationEntity, tradeList: TradeList) {
    val itemTitle = ObservableField<String>(mItem.title)
    val itemDescription = ObservableField<String>(mItem.description)
    val tradingSymbol = ObservableField<String>(tradeList.getTradingSymbol())
    val quantity = ObservableField<String>(tradeList.getQuantity())
    val orderType = ObservableField<String>(tradeList.getOrderType())
    /**
     * Holds the filled quantity, not the ordered quantity.
     */
    val traded = ObservableField<String>(tradeList.getFilledQuantity())
    val executionPrice = ObservableField<String>(tradeList.getExecutionPrice())
    val action = ObservableField<String>(tradeList.getAction())
    val expiration = ObservableField<String>(tradeList.getExpiration())
}
