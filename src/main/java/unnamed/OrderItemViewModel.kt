/*
 * Wraps a notification and an order as data-binding ObservableFields for one order row. The id
 * comes from the notification's type and displayName from its title, while every other field is
 * read from the order. Each value is copied into its field once during construction, so a later
 * change to the source objects shows only if that field is set again.
 */
package unnamed

import com.solnonex.xts.data.models.orderBook.Order
import androidx.databinding.ObservableField

class OrderItemViewModel(mItem: NotificationEntity, orderList: Order) {

    internal val id: ObservableField<String>

    val displayName: ObservableField<String>
    val tradingSymbol: ObservableField<String>
    internal val quantity: ObservableField<String>
    val orderType: ObservableField<String>
    internal val filledQuantity: ObservableField<String>
    /**
     * This is the only nullable field, so a layout bound to it must handle null.
     */
    internal val executionPrice: ObservableField<String?>
    val action: ObservableField<String>
    val expiration: ObservableField<String>

    init {
        this.id = ObservableField(mItem.type)

        this.displayName = ObservableField(mItem.title)
        this.tradingSymbol = ObservableField(orderList.tradingSymbol)
        this.quantity = ObservableField(orderList.quantity)
        this.orderType = ObservableField(orderList.orderType)
        this.filledQuantity = ObservableField(orderList.filledQuantity)
        this.executionPrice = ObservableField(orderList.executionPrice)
        this.action = ObservableField(orderList.action)
        this.expiration = ObservableField(orderList.expiration)

    }

}
