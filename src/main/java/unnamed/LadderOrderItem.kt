/*
 * Order line for a ladder: orderId, limitPrice and quantity can change, while symbol is fixed.
 */
package unnamed

data class LadderOrderItem(var orderId: String, var limitPrice: Double, var quantity: Int, val symbol: String)
