/*
 * Fills a bottom-sheet dialog with the details of one order taken from an expandable group row.
 * createDialog builds the dialog through BottomSheetDialogFactory, stores the group data in
 * groupData and then calls fillDialog, which looks up each view by id and writes the instrument
 * name, exchange, order status, prices and quantities into it. The order status picks the colour
 * of the status badge, the label of the pending-quantity field and which optional rows are shown,
 * while the order's editable and cancelable flags decide whether the Modify and Cancel buttons
 * stay enabled. fillDialog reads groupData for the series and the number of decimal places, so
 * groupData must be set before fillDialog runs.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TableRow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.orderBook.Order

class OrderDetailsDialog2 {

    /**
     * Group row shown by the dialog; createDialog sets it, and fillDialog reads it for the series
     * and for the decimal places used to format every price.
     */
    var groupData: AbstractExpandableDataProvider.Companion.GroupData? = null

    /**
     * Builds and fills the dialog in one step; data must not be null, since the !! on the next
     * assignment throws before any view is filled.
     */
    fun createDialog(context: Context, id: Int, data: AbstractExpandableDataProvider.Companion.GroupData?): Dialog {
        val dialog = BottomSheetDialogFactory().createDialog(context, false, id,true,false)
        // Assigned before fillDialog runs, because fillDialog dereferences groupData with !! when
        // it formats prices.
        groupData = data!!
        // Fills the dialog only once, here; later changes to data are not reflected unless
        // fillDialog is called again.
        fillDialog(dialog, data,context)
        return dialog
    }

    /**
     * Needs instrumentData and its displayName to be non-null and data.data to be an Order, or the
     * !! and the cast below throw.
     */
    @SuppressLint("SetTextI18n")
    fun fillDialog(dialog: Dialog, data: AbstractExpandableDataProvider.Companion.GroupData, context: Context) {
        // Futures names with a space are split into symbol and expiry, e.g. "ABC X1" shows "ABC"
        // as the symbol and "X1" in txtScripExpire, and any words after the second are dropped.
        if (SettingsCache.instance.getInstrumentType(data.instrumentData!!.instrumentType.toString()) == "Futures"
                && data.instrumentData?.displayName!!.contains(" ")) {
            val name = data.instrumentData?.displayName!!
            // Splitting on a single space means two spaces in a row give an empty word, which then
            // lands in the symbol or the expiry field.
            val displayName = name.split(" ")
            dialog.findViewById<TextView>(R.id.txtSymbolName).text = displayName[0]
            dialog.findViewById<View>(R.id.verticalBar).visibility = View.VISIBLE
            dialog.findViewById<TextView>(R.id.txtScripExpire).visibility = View.VISIBLE
            dialog.findViewById<TextView>(R.id.txtScripExpire).text = displayName[1]

        }else if (SettingsCache.instance.getInstrumentType(data.instrumentData!!.instrumentType.toString()) == "Options"
                && data.instrumentData?.displayName!!.contains(" ")) {
            var name = data.instrumentData?.displayName!!
            val displayName = name.split(" ")
            // symbol name without the expiry part (second word)
            var symbolName = ""
            // Every word except index 1 is appended with a leading space, so "ABC X1 100 CE" gives
            // the symbol " ABC 100 CE" (note the leading space) and the expiry "X1".
            for (i in displayName.indices) {
                if (i != 1) {
                    symbolName = "$symbolName ${displayName[i]}"
                }
            }
            dialog.findViewById<TextView>(R.id.txtSymbolName).text = symbolName
            dialog.findViewById<View>(R.id.verticalBar).visibility = View.VISIBLE
            dialog.findViewById<TextView>(R.id.txtScripExpire).visibility = View.VISIBLE
            dialog.findViewById<TextView>(R.id.txtScripExpire).text = displayName[1]

        } else{
            // Names without a space, and types that are neither Futures nor Options, show the
            // whole display name; the expiry view and the vertical bar keep their layout
            // visibility.
            dialog.findViewById<TextView>(R.id.txtSymbolName).text = data.instrumentData!!.displayName
        }


        // The segment text comes from SettingsCache.getSegmentOrNull, so the field may be set to
        // null for an unknown segment.
        dialog.findViewById<TextView>(R.id.txtExchange).text = SettingsCache.getSegmentOrNull(data.instrumentData!!.exchangeSegment.toString())

        // Unchecked cast: if the row's payload is not an Order, this throws ClassCastException.
        val orderItem = data.data as Order

        // Buttons are only ever disabled here and never re-enabled, so a dialog filled twice keeps
        // earlier disabled states.
        if (!orderItem.editable)
        {
            dialog.findViewById<Button>(R.id.btnModify).isEnabled = false
            dialog.findViewById<Button>(R.id.btnModify).setTextColor(ThemeUtils.getThemeColor(context,R.attr.loginButtonDisableText))

        }

        if(!orderItem.cancelable)
        {
            dialog.findViewById<Button>(R.id.btnCancel).isEnabled = false
            dialog.findViewById<Button>(R.id.btnCancel).setTextColor(ThemeUtils.getThemeColor(context,R.attr.loginButtonDisableText))
        }

        dialog.findViewById<TextView>(R.id.txtOrderStatus).text = orderItem.status
        dialog.findViewById<TextView>(R.id.txtOrderStatus).gravity = Gravity.CENTER
        dialog.findViewById<TextView>(R.id.txtOrderStatus).setTextColor(Color.WHITE)



        // Only the exact strings "BUY" and "SELL" recolour the action text; any other action keeps
        // the layout's colour.
        if (orderItem.action == "BUY") {
            dialog.findViewById<TextView>(R.id.txtOrderType).setTextColor(context.resources.getColor(R.color.buy))

        } else if (orderItem.action == "SELL") {
            dialog.findViewById<TextView>(R.id.txtOrderType).setTextColor(context.resources.getColor(R.color.sell))

        }

        // One drawable is shared by the status badge; each status branch below sets its colour and
        // then assigns it again as the badge background.
        val shape = GradientDrawable()
        // The width comes from a dimension resource, and the height is passed as
        // ViewGroup.LayoutParams.WRAP_CONTENT.
        shape.setSize(context.resources.getDimensionPixelOffset(R.dimen._65sdp), ViewGroup.LayoutParams.WRAP_CONTENT)
        shape.cornerRadius = 16f


        // Assigned here before any colour is set; the branches that follow give it its fill
        // colour.
        dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
        dialog.findViewById<TextView>(R.id.txtOrderStatus).setTextColor(Color.WHITE)
        dialog.findViewById<TextView>(R.id.txtOrderStatus).gravity = Gravity.CENTER


        // build flavour name compared against the "now" flavour
        if("sampleBroker" == "now")
            // Both sides of the comparison above are string literals, so which order-number label
            // is shown is fixed when the code is built.
            dialog.findViewById<TextView>(R.id.lblOrderID).text = context.resources.getString(R.string.NOWOrderNo)
        else
            dialog.findViewById<TextView>(R.id.lblOrderID).text = context.resources.getString(R.string.XTSOrderNo)


        // Status strings are matched exactly and are case-sensitive; row_8 holds txtReason, the
        // row that shows the reject or cancel reason.
        if (orderItem.status == "FILLED") {
            shape.setColor(context.resources.getColor(R.color.completed))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
            // Filled orders hide both optional rows, so no reason is shown even if rejectReason is
            // set.
            dialog.findViewById<ConstraintLayout>(R.id.row_8).visibility = View.GONE
            dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.GONE

        } else if (orderItem.status == "Rejected") {
            // For rejected statuses the pending-quantity label is relabelled, although
            // txtPendingQty is still filled from remainingQuantity further down.
            dialog.findViewById<TextView>(R.id.lblPendingQty).text = "Rejected Qty"
            shape.setColor(context.resources.getColor(R.color.rejected))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
            dialog.findViewById<ConstraintLayout>(R.id.row_8).visibility = View.VISIBLE
            dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.GONE
            dialog.findViewById<TextView>(R.id.txtReason).text = orderItem.rejectReason

        } else if (orderItem.status == "CancelReject") {
            dialog.findViewById<TextView>(R.id.lblPendingQty).text = "Rejected Qty"
            shape.setColor(context.resources.getColor(R.color.rejected))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
            dialog.findViewById<ConstraintLayout>(R.id.row_8).visibility = View.VISIBLE
            dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.VISIBLE
            dialog.findViewById<TextView>(R.id.txtReason).text = orderItem.rejectReason

        }
        else if (orderItem.status == "ReplaceReject") {
            dialog.findViewById<TextView>(R.id.lblPendingQty).text = "Rejected Qty"
            shape.setColor(context.resources.getColor(R.color.rejected))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
            dialog.findViewById<ConstraintLayout>(R.id.row_8).visibility = View.VISIBLE
            dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.VISIBLE
            dialog.findViewById<TextView>(R.id.txtReason).text = orderItem.rejectReason

        } else if (orderItem.status == "Cancelled") {
            dialog.findViewById<TextView>(R.id.lblPendingQty).text = "Cancelled Qty"
            shape.setColor(context.resources.getColor(R.color.rejected))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape

            // The reason row is shown only when rejectReason is non-empty; if it is empty, row_8
            // keeps whatever visibility the layout gave it.
            if (orderItem.rejectReason.isNotEmpty() && orderItem.rejectReason != "") {
                dialog.findViewById<ConstraintLayout>(R.id.row_8).visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.txtReason).text = orderItem.rejectReason
            }

            dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.GONE

        }
        else if (orderItem.status == "CancelledAfterMarketOrder") {
            dialog.findViewById<TextView>(R.id.lblPendingQty).text = "Cancelled Qty"
            shape.setColor(context.resources.getColor(R.color.rejected))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape

            if (orderItem.rejectReason.isNotEmpty() && orderItem.rejectReason != "") {
                dialog.findViewById<ConstraintLayout>(R.id.row_8).visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.txtReason).text = orderItem.rejectReason
            }

            dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.GONE

        }
        else if (orderItem.status == "Open" || orderItem.status == "New" || orderItem.status == "Partially Filled") {
            shape.setColor(context.resources.getColor(R.color.open))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape

            if (orderItem.rejectReason.isNotEmpty() && orderItem.rejectReason != "") {
                dialog.findViewById<ConstraintLayout>(R.id.row_8).visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.txtReason).text = orderItem.rejectReason
            }
            else{
                dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.GONE
            }

            dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.VISIBLE

        } else if (orderItem.status == "Triggered") {
            shape.setColor(context.resources.getColor(R.color.open))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
            dialog.findViewById<ConstraintLayout>(R.id.row_8).visibility = View.VISIBLE
            dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.GONE




        } else if (orderItem.status == "Replaced") {
            shape.setColor(context.resources.getColor(R.color.open))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
            if (orderItem.rejectReason.isNotEmpty() && orderItem.rejectReason != "") {
                dialog.findViewById<ConstraintLayout>(R.id.row_8).visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.txtReason).text = orderItem.rejectReason
            }
            else{
                dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.GONE
            }



            dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.VISIBLE

        }
        else if (orderItem.status == "TriggerPending") {
            shape.setColor(context.resources.getColor(R.color.open))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
            if (orderItem.rejectReason.isNotEmpty() && orderItem.rejectReason != "") {
                dialog.findViewById<ConstraintLayout>(R.id.row_8).visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.txtReason).text = orderItem.rejectReason
            }
            else{
                dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.GONE
            }



            dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.VISIBLE

        }
        else if (orderItem.status == "PendingCancel") {
            shape.setColor(context.resources.getColor(R.color.open))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
            if (orderItem.rejectReason.isNotEmpty() && orderItem.rejectReason != "") {
                dialog.findViewById<ConstraintLayout>(R.id.row_8).visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.txtReason).text = orderItem.rejectReason
            }
            else{
                dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.GONE
            }



            dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.VISIBLE
            dialog.findViewById<Button>(R.id.btnModify).isEnabled = false
            dialog.findViewById<Button>(R.id.btnModify).setTextColor(ThemeUtils.getThemeColor(context,R.attr.loginButtonDisableText))

            dialog.findViewById<Button>(R.id.btnCancel).isEnabled = false
            dialog.findViewById<Button>(R.id.btnCancel).setTextColor(ThemeUtils.getThemeColor(context,R.attr.loginButtonDisableText))


        }
        else if (orderItem.status == "AMORequestReceived") {
            shape.setColor(context.resources.getColor(R.color.open))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
            if (orderItem.rejectReason.isNotEmpty() && orderItem.rejectReason != "") {
                dialog.findViewById<ConstraintLayout>(R.id.row_8).visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.txtReason).text = orderItem.rejectReason
            }
            else{
                dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.GONE
            }



            dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.VISIBLE

        }
        else if (orderItem.status == "ModifyAfterMarketOrderReqReceived") {
            shape.setColor(context.resources.getColor(R.color.open))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
            if (orderItem.rejectReason.isNotEmpty() && orderItem.rejectReason != "") {
                dialog.findViewById<ConstraintLayout>(R.id.row_8).visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.txtReason).text = orderItem.rejectReason
            }
            else{
                dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.GONE
            }




            dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.VISIBLE

        }
        else {
            shape.setColor(context.resources.getColor(R.color.open))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
            dialog.findViewById<ConstraintLayout>(R.id.row_8).visibility = View.GONE
            dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.GONE


        }

        dialog.findViewById<TextView>(R.id.participantCodeValue).text  = orderItem.participantCode
        // Read from groupData rather than data; both refer to the same object when fillDialog is
        // reached through createDialog.
        dialog.findViewById<TextView>(R.id.txtSeries).text = groupData?.instrumentData?.series
        dialog.findViewById<TextView>(R.id.txtOrderType).text = orderItem.action
        dialog.findViewById<TextView>(R.id.txtQuantity).text  = orderItem.quantity
        dialog.findViewById<TextView>(R.id.modificationCountValue).text  = orderItem.modificationCount
        // The price text is built by ThemeUtils.getOrderPrice from the whole group data, not from
        // a single Order field.
        dialog.findViewById<TextView>(R.id.txtPrice).text = ThemeUtils.getOrderPrice(data)
        dialog.findViewById<TextView>(R.id.txtProductType).text  = orderItem.productType

        // For product type "CO" the Cancel button is relabelled "Exit"; it keeps its enabled state
        // from the checks above.
        if (orderItem.productType == "CO") {
            dialog.findViewById<Button>(R.id.btnCancel).text = "Exit"
        }

        dialog.findViewById<TextView>(R.id.txtModifiedBy).text  = orderItem.modifiedByUser
        // The row_22 row, which shows cancelledByValue, is visible only for the three cancel
        // statuses and hidden for every other status.
        if(orderItem.status == "CancelReject" || orderItem.status == "Cancelled" || orderItem.status == "CancelledAfterMarketOrder") {
            dialog.findViewById<TableRow>(R.id.row_22).visibility = View.VISIBLE
        }
        else{
            dialog.findViewById<TableRow>(R.id.row_22).visibility = View.GONE
        }

        // Cancelled-by shows the same modifiedByUser value as txtModifiedBy.
        dialog.findViewById<TextView>(R.id.cancelledByValue).text  = orderItem.modifiedByUser
        dialog.findViewById<TextView>(R.id.txtIsAMO).text  = orderItem.isAMO.toString()
        dialog.findViewById<TextView>(R.id.txtValidity).text  = orderItem.expiration
        dialog.findViewById<TextView>(R.id.boLegDetailValue).text  = orderItem.boLegDetails
        dialog.findViewById<TextView>(R.id.boLegIdValue).text  = orderItem.boEntryOrderId

        dialog.findViewById<TextView>(R.id.txtTime).text  = orderItem.lastUpdateDateTime

        dialog.findViewById<TextView>(R.id.txtOrderID).text  = orderItem.orderID
        dialog.findViewById<TextView>(R.id.txtExchangeOrderNo).text  = orderItem.orderNumber
        // decimalDisplace is converted to a Double and passed to formatPrice with each price; a
        // null decimalDisplace throws here.
        dialog.findViewById<TextView>(R.id.txtTriggerPrice).text  = ThemeUtils.formatPrice(orderItem.triggerPrice, groupData!!.instrumentData!!.decimalDisplace!!.toDouble())
        dialog.findViewById<TextView>(R.id.orderExpiryDateValue).text  = orderItem.orderExpiryDate

        // A missing execution price, or the text "NaN" in any letter case, is shown as "0.00"
        // formatted to the instrument's decimal places.
        if(orderItem.executionPrice == null || orderItem.executionPrice.equals("NaN",true)) {
            dialog.findViewById<TextView>(R.id.txtTradedPrice).text = ThemeUtils.formatPrice("0.00", groupData!!.instrumentData!!.decimalDisplace!!.toDouble())
        }else{
            // The formatted traded price has a trailing space appended inside the template.
            dialog.findViewById<TextView>(R.id.txtTradedPrice).text = "${ThemeUtils.formatPrice(orderItem.executionPrice, groupData!!.instrumentData!!.decimalDisplace!!.toDouble())} "
        }
        dialog.findViewById<TextView>(R.id.txtTradedQty).text = orderItem.filledQuantity

        dialog.findViewById<TextView>(R.id.txtOrderQty).text = orderItem.quantity
        // The order price is formatted from limitPrice with the same decimal places and also gets
        // a trailing space.
        dialog.findViewById<TextView>(R.id.txtOrderPrice).text = "${ThemeUtils.formatPrice(orderItem.limitPrice, groupData!!.instrumentData!!.decimalDisplace!!.toDouble())} "
        dialog.findViewById<TextView>(R.id.textOrderType).text = orderItem.orderType
        dialog.findViewById<TextView>(R.id.txtPendingQty).text = orderItem.remainingQuantity
        // For the segment name "NSEFO" the disclosed quantity is shown as "NA" instead of the
        // order's value.
        if (SettingsCache.instance.getSegmentName(data.instrumentData!!.exchangeSegment.toString()) == "NSEFO") {
            dialog.findViewById<TextView>(R.id.txtDisclosedQty).text = "NA"
        }else{
            dialog.findViewById<TextView>(R.id.txtDisclosedQty).text = orderItem.disclosedQuantity
        }
        // The raw status string is also shown here, separately from the coloured badge at the top.
        dialog.findViewById<TextView>(R.id.txtXTSOrderStatus).text = orderItem.status
        dialog.findViewById<TextView>(R.id.txtOrderDateTime).text = orderItem.receivedTime
        dialog.findViewById<TextView>(R.id.txtRequestID).text = orderItem.requestID
        // This check compares against "NaN" case-sensitively, unlike the traded price above, so
        // "nan" in another case goes to formatPrice unchanged.
        if(orderItem.executionPrice == null || orderItem.executionPrice == "NaN"){
            dialog.findViewById<TextView>(R.id.txtAveragePrice).text = ThemeUtils.formatPrice("0.00", groupData!!.instrumentData!!.decimalDisplace!!.toDouble())
        }else {
            // The average price shows the same executionPrice as the traded price, without the
            // trailing space.
            dialog.findViewById<TextView>(R.id.txtAveragePrice).text  = ThemeUtils.formatPrice(orderItem.executionPrice!!, groupData!!.instrumentData!!.decimalDisplace!!.toDouble())
        }



    }
}
