/*
 * Builds and fills a bottom sheet that summarizes an order. createOrderPlacedDialog creates the
 * dialog from the given layout and hands it to populateOrderPlacedDialog, which writes the order
 * id, scrip, side, type, product, quantity and prices into fixed view ids.
 * populateOrderPlacedDialog is public as well, so an existing dialog can be refilled. The layout
 * must contain every id looked up, and for product "BO" it must also contain the three extra
 * blocks.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solnonex.xts.data.models.order.OrderStatus
import com.arhamshare.xts.R

class OrderPlacedDialogFactory {

    fun createOrderPlacedDialog(
            context: Context,
            layout: Int,
            orderId: String,
            orderStatus: OrderStatus,
            message: String): Dialog {

        val orderPlacedDialog = BottomSheetDialogFactory()
                .createDialog(context, false, layout, false, false)

        populateOrderPlacedDialog(
                orderPlacedDialog,
                orderId,
                orderStatus,
                message)

        return orderPlacedDialog
    }

    @SuppressLint("SetTextI18n")
    fun populateOrderPlacedDialog(
            orderPlacedDialog: Dialog,
            orderId: String,
            orderStatus: OrderStatus,
            message: String) {

        // The part after "_" is shown in brackets after the trading symbol. For example, symbol
        // "ABC_SEG" with trading symbol "ABC-EQ" shows "ABC-EQ (SEG)". A symbol without "_" throws
        // at instrumentArray[1].
        val instrumentArray = orderStatus.symbol.split("_").toTypedArray()

        // An empty message leaves the layout's own text in place; any other message replaces it.
        if (!message.equals("", ignoreCase = true)) {
            val lblOrderMsg = orderPlacedDialog.findViewById<TextView>(R.id.lbl_order_placed_msg)
            lblOrderMsg.text = "" + message
        }

        val label_symbol_value = orderPlacedDialog.findViewById<TextView>(R.id.orderNumberValue)
        label_symbol_value.text = orderId

        val dialog_scrip_value = orderPlacedDialog.findViewById<TextView>(R.id.scripValue)
        dialog_scrip_value.text = orderStatus.tradingSymbol + " (" + instrumentArray[1] + ")"

        val labelTransaction = orderPlacedDialog.findViewById<TextView>(R.id.orderSideValue)
        labelTransaction.text = orderStatus.action

        val label_order_type_value = orderPlacedDialog.findViewById<TextView>(R.id.orderTypeValue)
        // This first value is overwritten by the when below, which gives a different text only for
        // the two stop types.
        label_order_type_value.text = orderStatus.orderType

        val product_value = orderPlacedDialog.findViewById<TextView>(R.id.productTypeValue)
        product_value.text = orderStatus.productCode

        val order_qty_value = orderPlacedDialog.findViewById<TextView>(R.id.orderQuantityValue)
        order_qty_value.text = orderStatus.quantity

        // Stop types get short labels: "StopLimit" shows "SL-L" and "StopMarket" shows "SL-M"; any
        // other type keeps its raw text.
        when (orderStatus.orderType) {
            "StopLimit" -> {
                val order_type_title = orderPlacedDialog.findViewById<TextView>(R.id.orderTypeValue)
                order_type_title.text = "SL-L"
            }
            "StopMarket" -> {
                val order_type_title = orderPlacedDialog.findViewById<TextView>(R.id.orderTypeValue)
                order_type_title.text = "SL-M"
            }
            else -> {
                val order_type_title = orderPlacedDialog.findViewById<TextView>(R.id.orderTypeValue)
                order_type_title.text = orderStatus.orderType
            }
        }
        // Only the exact string "0" is shown as "0.00"; values such as "0.0" or "" are shown
        // unchanged.
        if (orderStatus.limitPrice.equals("0", ignoreCase = true)) {
            val order_price_value = orderPlacedDialog.findViewById<TextView>(R.id.orderPriceValue)
            order_price_value.text = "0.00"
        } else {
            val order_price_value = orderPlacedDialog.findViewById<TextView>(R.id.orderPriceValue)
            order_price_value.text = orderStatus.limitPrice
        }

        // Same rule as the limit price: only "0" becomes "0.00".
        if (orderStatus.triggerPrice.equals("0", ignoreCase = true)) {
            val trigger_price_value = orderPlacedDialog.findViewById<TextView>(R.id.triggerPriceValue)
            trigger_price_value.text = "0.00"
        } else {
            val trigger_price_value = orderPlacedDialog.findViewById<TextView>(R.id.triggerPriceValue)
            trigger_price_value.text = orderStatus.triggerPrice
        }

        when {
            // Only "BO" changes anything here; for other products the three blocks keep the
            // visibility set in the layout.
            orderStatus.productCode == "BO" -> {

                val layoutSquareOff = orderPlacedDialog.findViewById<ConstraintLayout>(R.id.block_13)
                layoutSquareOff.visibility = View.VISIBLE

                val layoutStopLoss = orderPlacedDialog.findViewById<ConstraintLayout>(R.id.block_14)
                layoutStopLoss.visibility = View.VISIBLE

                val layoutTrailingStopLoss = orderPlacedDialog.findViewById<ConstraintLayout>(R.id.block_15)
                layoutTrailingStopLoss.visibility = View.VISIBLE

                val square_off_value = orderPlacedDialog.findViewById<TextView>(R.id.squareOffValue)
                square_off_value.text = orderStatus.squareOff

                val stop_loss_value = orderPlacedDialog.findViewById<TextView>(R.id.stopLossValue)
                stop_loss_value.text = orderStatus.stopLoss

                val trailing_stop_loss_value = orderPlacedDialog.findViewById<TextView>(R.id.trailingStopLossValue)
                trailing_stop_loss_value.text = orderStatus.trailingStopLoss

                if (orderStatus.orderType == "StopMarket" || orderStatus.orderType == "StopLimit") {
                    val order_type_title = orderPlacedDialog.findViewById<TextView>(R.id.stopLossValue)
                    order_type_title.text = "0"
                } else if (orderStatus.stopLoss.toDouble() == 0.0) {
                    val order_type_title = orderPlacedDialog.findViewById<TextView>(R.id.squareOffValue)
                    order_type_title.text = "0"
                }
            }
        }
    }
}
