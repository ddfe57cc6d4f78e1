/*
 * Builds an order-preview dialog from a ConfirmDialogValue. BottomSheetDialogFactory creates a
 * non-cancelable dialog, and populateOrderPreviewDialog then looks up each view by id and fills it
 * with the order's text. Along the way it picks the action color, puts placeholders where values
 * are empty, and shows extra rows only for product type "BO". The segment id is used only to
 * choose the placeholder for the disclosed quantity.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.arhamshare.xts.R

class OrderPreviewDialogFactory {

    fun createOrderPreviewDialog(context: Context, contextIndex: Int, item: ConfirmDialogValue, segmentIDType:Int): Dialog {
        val dialog = BottomSheetDialogFactory().createDialog(
            context,
            isCancelable = false,
            contextIndex = contextIndex,
            width = false,
            isOrderPreview = false
        )
        populateOrderPreviewDialog(dialog, item, context, segmentIDType)
        return dialog
    }

    @SuppressLint("SetTextI18n")
    private fun populateOrderPreviewDialog(
        dialog: Dialog,
        order: ConfirmDialogValue,
        context: Context,
        segmentIDType: Int
    ) {
        // The title is the action, a space, and then the localized order_preview string.
        val titile: TextView = dialog.findViewById(R.id.btmDialog_action)
        titile.text =
            (order.action + " " + context.resources.getString(R.string.order_preview))

        val description: TextView = dialog.findViewById(R.id.btnDialog_Description)
        description.text = order.description

        val action: TextView = dialog.findViewById(R.id.orderConfirmDlg_action)
        action.text = order.action
        // The check ignores case, so "sell" also gets the sell color. Every other action, not only
        // BUY, gets the buy color.
        if (order.action.equals("SELL", true)) {
            dialog.findViewById<TextView>(R.id.orderConfirmDlg_action)
                .setTextColor(ContextCompat.getColor(context, R.color.sell))
        } else {
            dialog.findViewById<TextView>(R.id.orderConfirmDlg_action)
                .setTextColor(ContextCompat.getColor(context, R.color.buy))
        }

        val quantity: TextView = dialog.findViewById(R.id.orderConfirmDlg_Quantity)
        quantity.text = order.quantity

        // The disclosed quantity falls back according to the segment. A non-empty value is shown
        // as it is. If it is empty, the segment id is turned into a string and looked up in
        // SettingsCache. A name that starts with NSEFO shows "NA"; any other name, or a missing
        // name (which becomes empty), shows "0".
        if (order.disclosureQuantity != "") {
            val discQty: TextView = dialog.findViewById(R.id.orderConfirmDlg_DiscQty)
            discQty.text = order.disclosureQuantity
        } else if(!SettingsCache.instance.getSegmentName(segmentIDType.toString()).orEmpty().startsWith("NSEFO"))
        {
            val discQty: TextView = dialog.findViewById(R.id.orderConfirmDlg_DiscQty)
            discQty.text = "0"
        } else {
            val discQty: TextView = dialog.findViewById(R.id.orderConfirmDlg_DiscQty)
            discQty.text = "NA"
        }

        // Only an exactly empty string shows the dash; a string of spaces is displayed as it is.
        // The trigger price below follows the same rule.
        if (order.price != "") {
            val price: TextView = dialog.findViewById(R.id.orderConfirmDlg_Price)
            price.text = order.price
        } else {
            val price: TextView = dialog.findViewById(R.id.orderConfirmDlg_Price)
            price.text = "-"
        }

        if (order.triggerPrice != "") {
            val triggerPrice: TextView = dialog.findViewById(R.id.orderConfirmDlg_TriggerPrice)
            triggerPrice.text = order.triggerPrice
        } else {
            val triggerPrice: TextView = dialog.findViewById(R.id.orderConfirmDlg_TriggerPrice)
            triggerPrice.text = "-"
        }

        // The match is exact and case-sensitive. block_9 and row_5 are only ever made visible here
        // and never hidden, so for other product types their state comes from the layout.
        if (order.productType == "BO") {
            val block9: ConstraintLayout = dialog.findViewById(R.id.block_9)
            block9.visibility = View.VISIBLE
            val row5: ConstraintLayout = dialog.findViewById(R.id.row_5)
            row5.visibility = View.VISIBLE

            val squareOffValue: TextView = dialog.findViewById(R.id.squareOffValue)
            squareOffValue.text = order.squareOff

            val stopLossValue: TextView = dialog.findViewById(R.id.stopLossValue)
            stopLossValue.text = order.stopLoss

            val trailingStopLossValue: TextView = dialog.findViewById(R.id.trailingStopLossValue)
            trailingStopLossValue.text = order.trailingStopLoss
        }

        val orderType: TextView = dialog.findViewById(R.id.orderConfirmDlg_OrderType)
        orderType.text = order.orderType

        val productType: TextView = dialog.findViewById(R.id.orderConfirmDlg_ProductType)
        productType.text = order.productType

        val validity: TextView = dialog.findViewById(R.id.orderConfirmDlg_Validity)
        validity.text = order.validity
    }
}
