package unnamed

import com.solnonex.xts.data.models.orderBook.Order

/**
 * What the place-order screen exposes of its form: the validation result, the selection indexes,
 * the order being modified and its view model.
 */
interface PlaceOrderView {
    fun validateOrder(): Boolean

    fun getProductIndex(): Int

    fun getOrderTypeIndex(): Int

    fun getOrder(): Order?

    fun getPlaceOrderViewModel(): PlaceOrderViewModel
}
