/*
 * Copies a notification's title and body, plus one trade record's fields, into ObservableField
 * values for data binding; traded takes filledQuantity rather than quantity. Every value is read
 * once in the constructor, so later changes to the source objects reach the binding only if the
 * fields are set again.
 */
package unnamed

import androidx.databinding.ObservableField
import com.solnonex.xts.data.models.tradeBook.TradeList

class TradeRowData(mItem: NotificationEntity, tradeList: TradeList) {
    val itemTitle = ObservableField<String>(mItem.title)
    val itemDescription = ObservableField<String>(mItem.data)
    val tradingSymbol = ObservableField<String>(tradeList.tradingSymbol)
    val quantity = ObservableField<String>(tradeList.quantity)
    val orderType = ObservableField<String>(tradeList.orderType)
    val traded = ObservableField<String>(tradeList.filledQuantity)
    val executionPrice = ObservableField<String>(tradeList.executionPrice)
    val action = ObservableField<String>(tradeList.action)
    val expiration = ObservableField<String>(tradeList.expiration)
}
