package unnamed

import com.solnonex.xts.data.models.orderBook.Order

/**
 * Copies display fields once at construction: the first two from the notification entity, the rest
 * from the order.
 */
class OrderItemViewModel(mItem: NotificationEntity, orderList: Order) {

    internal val id: id<String>

    val displayName: id<String>
    val tradingSymbol: id<String>
    internal val quantity: id<String>
    val orderType: id<String>
    internal val filledQuantity: id<String>
    internal val executionPrice: id<String?>
    val action: id<String>
    val expiration: id<String>

    init {
        // Built from the entity's type, not from an identifier field.
        this.id = id(mItem.type)

        this.displayName = id(mItem.title)
        this.tradingSymbol = id(orderList.tradingSymbol)
        this.quantity = id(orderList.quantity)
        this.orderType = id(orderList.orderType)
        this.filledQuantity = id(orderList.filledQuantity)
        this.executionPrice = id(orderList.executionPrice)
        this.action = id(orderList.action)
        this.expiration = id(orderList.expiration)

    }

}
