/*
 * Builds a bottom-sheet dialog and fills it with the details of one order. createOrderDialog gets
 * the dialog from BottomSheetDialogFactory and passes it to bindOrderDetails. That method writes
 * OrderHistory fields and InstrumentByIdResponse values into views it looks up by id. The
 * instrument type name from SettingsCache decides how the symbol is split. The order status text
 * picks the colour of the status badge and whether row_5, the reason row, is shown. Every price is
 * formatted with the response's decimalDisplace, so a null response or a null decimalDisplace
 * throws NullPointerException after the symbol and status views have already been filled.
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
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.order.OrderHistory
import com.solnonex.xts.data.models.search.InstrumentByIdResponse

/**
 * Holds no state. Each call works only on the dialog and the arguments passed to it, so one
 * instance can bind any number of dialogs.
 */
class OrderDialogHelper {
    /**
     * Returns the dialog with its views already bound. This method does not call show on it.
     */
    fun createOrderDialog(context: Context, i: Int, item: OrderHistory, response:InstrumentByIdResponse?): Dialog {
        val dialog = BottomSheetDialogFactory().createDialog(context, false, i, true, false)
        bindOrderDetails(dialog, item, context,response)
        return dialog
    }

    /**
     * The lint suppression covers the literal and concatenated strings set on TextViews below. The
     * dialog's layout must contain every id used here, because any missing view makes the property
     * access on it throw.
     */
    @SuppressLint("SetTextI18n")
    fun bindOrderDetails(dialog: Dialog, history: OrderHistory, context: Context,response:InstrumentByIdResponse?) {

        // If SettingsCache has no name for the type, this whole block is skipped and txtSymbolName
        // keeps whatever text the layout gave it. The same lookup is repeated for each comparison
        // below.
        if (SettingsCache.instance.getInstrumentType(response?.instrumentType.toString()) != null) {
            if (SettingsCache.instance.getInstrumentType(response?.instrumentType.toString()) == "Futures") {
                // For Futures, the first space-separated token of displayName is the symbol and
                // the second goes to the expiry view. For example, "AAA BBB" shows "AAA" and
                // "BBB". Any further tokens are not shown.
                var st = response?.displayName ?: throw NullPointerException()
                // The contains check means split returns at least two parts, so split[1] below is
                // always in range, even for a leading space.
                if (st.contains(" ")) {
                    var split = response.displayName.split(" ")
                    dialog.findViewById<TextView>(R.id.txtSymbolName).text = split[0]
                    dialog.findViewById<View>(R.id.verticalBar).visibility = View.VISIBLE
                    dialog.findViewById<TextView>(R.id.txtScripExpire).visibility=View.VISIBLE
                    dialog.findViewById<TextView>(R.id.txtScripExpire).text =
                        split[1]
                } else {
                    // With no space, the expiry view and the bar are left untouched, so they keep
                    // their layout visibility.
                    dialog.findViewById<TextView>(R.id.txtSymbolName).text = response?.displayName
                }
            } else if (SettingsCache.instance.getInstrumentType(response?.instrumentType.toString()) == "Options") {
                var st = response?.displayName ?: throw NullPointerException()
                if (st.contains(" ")) {
                    var split = response.displayName.split(" ")
                    // Symbol name without the second token, which is shown separately as the expiry
                    var optionSymbolName = ""
                    // Joins every token except index 1, each one prefixed by a space, so the
                    // result starts with a space. For example, "AAA BBB 100 CE" gives " AAA 100
                    // CE", and "BBB" goes to the expiry view.
                    for (j in 0 until split.size) {
                        if (j != 1) {
                            optionSymbolName += " " + split[j]
                        }
                    }
                    dialog.findViewById<TextView>(R.id.txtSymbolName).text = optionSymbolName
                    dialog.findViewById<View>(R.id.verticalBar).visibility = View.VISIBLE
                    dialog.findViewById<TextView>(R.id.txtScripExpire).visibility=View.VISIBLE
                    dialog.findViewById<TextView>(R.id.txtScripExpire).text =
                        split[1]
                } else {
                    dialog.findViewById<TextView>(R.id.txtSymbolName).text = response?.displayName
                }
            }else{
                // Instrument types other than Futures and Options show displayName unsplit.
                dialog.findViewById<TextView>(R.id.txtSymbolName).text = response?.displayName
            }
        }
        dialog.findViewById<TextView>(R.id.txtSeries).text = history.series
        dialog.findViewById<TextView>(R.id.txtExchange).text = history.exchange
        dialog.findViewById<TextView>(R.id.participantCodeValue).text=history.participantCode
        dialog.findViewById<TextView>(R.id.modificationCountValue).text=history.modificationCount

        dialog.findViewById<TextView>(R.id.txtOrderStatus).text = history.nowOrderStatus
        // The status label is centred white text drawn over the coloured shape set up below.
        dialog.findViewById<TextView>(R.id.txtOrderStatus).gravity = Gravity.CENTER
        dialog.findViewById<TextView>(R.id.txtOrderStatus).setTextColor(Color.WHITE)
        // The comparison is case-sensitive. Any action other than exactly BUY or SELL leaves
        // txtOrderType in its layout colour.
        if (history.action.equals("BUY")) {
            dialog.findViewById<TextView>(R.id.txtOrderType)
                .setTextColor(context.resources.getColor(R.color.gain))
        } else if (history.action.equals("SELL")) {
            dialog.findViewById<TextView>(R.id.txtOrderType)
                .setTextColor(context.resources.getColor(R.color.loss))
        }

        // A single GradientDrawable is the badge background. Each status branch sets its colour
        // and assigns it again.
        val shape = GradientDrawable()
        shape.setSize(context.resources.getDimensionPixelOffset(R.dimen._65sdp),ViewGroup.LayoutParams.WRAP_CONTENT)
        shape.cornerRadius = 16.0f

        dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
        // Status strings are matched case-sensitively. Complete hides row_5, and Rejected always
        // shows it, even when the reason is empty.
        if (history.nowOrderStatus.equals("Complete")) {
            shape.setColor(context.resources.getColor(R.color.completed))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
            dialog.findViewById<ConstraintLayout>(R.id.row_5).visibility = View.GONE
        } else if (history.nowOrderStatus.equals("Rejected")) {
            // Rejected, Cancelled, CancelReject and ReplaceReject all relabel the pending quantity
            // row, and the last three use "Cancelled Qty".
            dialog.findViewById<TextView>(R.id.lblPendingQty).text = "Rejected Qty"
            shape.setColor(context.resources.getColor(R.color.rejected))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
            dialog.findViewById<ConstraintLayout>(R.id.row_5).visibility = View.VISIBLE
            dialog.findViewById<TextView>(R.id.txtReason).text=history.rejectReason
        } else if (history.nowOrderStatus.equals("Cancelled")) {
            dialog.findViewById<TextView>(R.id.lblPendingQty).text = "Cancelled Qty"
            shape.setColor(context.resources.getColor(R.color.rejected))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
            // This branch and the two after it only ever show row_5. With an empty reason, row_5
            // stays as the layout left it.
            if (history.rejectReason.isNotEmpty()&&history.rejectReason!="") {
                dialog.findViewById<ConstraintLayout>(R.id.row_5).visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.txtReason).text=history.rejectReason
            }
        } else if (history.nowOrderStatus.equals("CancelReject")) {
            dialog.findViewById<TextView>(R.id.lblPendingQty).text = "Cancelled Qty"
            shape.setColor(context.resources.getColor(R.color.rejected))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
            if (history.rejectReason.isNotEmpty()&&history.rejectReason!="") {
                dialog.findViewById<ConstraintLayout>(R.id.row_5).visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.txtReason).text=history.rejectReason
            }
        } else if (history.nowOrderStatus.equals("ReplaceReject")) {
            dialog.findViewById<TextView>(R.id.lblPendingQty).text = "Cancelled Qty"
            shape.setColor(context.resources.getColor(R.color.rejected))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
            if (history.rejectReason.isNotEmpty() && history.rejectReason != "") {
                dialog.findViewById<ConstraintLayout>(R.id.row_5).visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.txtReason).text=history.rejectReason
            }
        } else if (history.nowOrderStatus.equals("Open")) {
            shape.setColor(context.resources.getColor(R.color.open))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
            if (history.rejectReason.isNotEmpty()&&history.rejectReason!="") {
                dialog.findViewById<ConstraintLayout>(R.id.row_5).visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.txtReason).text=history.rejectReason
            }else{
                dialog.findViewById<ConstraintLayout>(R.id.row_5).visibility=View.GONE
            }
        } else if (history.nowOrderStatus.equals("TriggerPending")) {
            shape.setColor(context.resources.getColor(R.color.open))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
            if (history.rejectReason.isNotEmpty()&&history.rejectReason!="") {
                dialog.findViewById<ConstraintLayout>(R.id.row_5).visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.txtReason).text=history.rejectReason
            }else{
                dialog.findViewById<ConstraintLayout>(R.id.row_5).visibility=View.GONE
            }
        } else if (history.nowOrderStatus.equals("OpenPending")) {
            shape.setColor(context.resources.getColor(R.color.open))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
            if (history.rejectReason.isNotEmpty()&&history.rejectReason!="") {
                dialog.findViewById<ConstraintLayout>(R.id.row_5).visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.txtReason).text=history.rejectReason
            }else{
                dialog.findViewById<ConstraintLayout>(R.id.row_5).visibility=View.GONE
            }
        }else if (history.nowOrderStatus.equals("AMORequestReceived")) {
            shape.setColor(context.resources.getColor(R.color.open))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
            if (history.rejectReason.isNotEmpty()&&history.rejectReason!="") {
                dialog.findViewById<ConstraintLayout>(R.id.row_5).visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.txtReason).text=history.rejectReason
            }else{
                dialog.findViewById<ConstraintLayout>(R.id.row_5).visibility=View.GONE
            }
        }
        else {
            // Any other status gets an outlined badge with a transparent fill and a 1-pixel grey
            // border, and row_5 is hidden.
            shape.setStroke(1, Color.parseColor("#3c3d3d"))
            shape.setColor(Color.TRANSPARENT)
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
            dialog.findViewById<ConstraintLayout>(R.id.row_5).visibility=View.GONE
        }

        // Only the text is set here. Its colour was already chosen above from the same action
        // value.
        dialog.findViewById<TextView>(R.id.txtOrderType).text = history.action
        dialog.findViewById<TextView>(R.id.txtQuantity).text = history.quantity
        dialog.findViewById<TextView>(R.id.txtTime).text = history.exchangeTransactTime

        // decimalDisplace is converted to Double for formatPrice, and a space is appended to the
        // result. A null response or decimalDisplace throws at this point.
        dialog.findViewById<TextView>(R.id.txtPrice).text =
                ThemeUtils.formatPrice(history.displayPrice,( response?.decimalDisplace?:throw NullPointerException()).toDouble())+ " "
        dialog.findViewById<TextView>(R.id.txtProductType).text = history.productType
        dialog.findViewById<TextView>(R.id.txtOrderID).text = history.orderID
        dialog.findViewById<TextView>(R.id.txtExchangeOrderNo).text = history.orderNumber
        // The match ignores case. Only order types other than Limit and Market show a formatted
        // trigger price, and those two show "-".
        if (!history.orderType.equals("Limit", true) && !history.orderType.equals("Market",true)) {
            dialog.findViewById<TextView>(R.id.txtTriggerPrice).text =
                ThemeUtils.formatPrice(history.triggerPrice, (response!!.decimalDisplace!!).toDouble()) + " "
        } else {
            dialog.findViewById<TextView>(R.id.txtTriggerPrice).text = "-"
        }
        // This value is written again just below, where the segment check decides between the
        // quantity and "NA".
        dialog.findViewById<TextView>(R.id.txtDisclosedQty).text = history.disclosedQuantity

        // The segment name is looked up from the exchangeSegment string. Only NSEFO shows "NA" for
        // disclosed quantity.
        if (SettingsCache.instance.getSegmentName(response!!.exchangeSegment.toString())!="NSEFO") {
            dialog.findViewById<TextView>(R.id.txtDisclosedQty).text = history.disclosedQuantity
        } else {
            dialog.findViewById<TextView>(R.id.txtDisclosedQty).text = "NA"
        }

        // A null executionPrice, or one equal to "NaN" in any case, is shown as a formatted "0.00"
        // without the trailing space.
        if(history.executionPrice!=null&&!history.executionPrice!!.equals("NaN",true)) {
            dialog.findViewById<TextView>(R.id.txtTradedPrice).text =
                ThemeUtils.formatPrice(
                    history.executionPrice
                        ?: throw NullPointerException(), (response!!.decimalDisplace!!).toDouble()
                ) + " "
        }else{
            dialog.findViewById<TextView>(R.id.txtTradedPrice).text =
                ThemeUtils.formatPrice("0.00", (response!!.decimalDisplace!!).toDouble())
        }
        dialog.findViewById<TextView>(R.id.txtTradedQty).text = history.filledQuantity

        // The order-details section repeats the quantity and displayPrice already shown at the top
        // of the dialog.
        dialog.findViewById<TextView>(R.id.txtOrderQty).text = history.quantity
        dialog.findViewById<TextView>(R.id.txtOrderPrice).text =
                ThemeUtils.formatPrice(history.displayPrice, (response!!.decimalDisplace!!).toDouble())+" "
        dialog.findViewById<TextView>(R.id.textOrderType).text = history.orderType
        dialog.findViewById<TextView>(R.id.txtPendingQty).text = history.remainingQuantity
        dialog.findViewById<TextView>(R.id.txtValidity).text = history.expiration
        // txtOrderStatus shows nowOrderStatus, while this view shows the raw status field
        // unchanged.
        dialog.findViewById<TextView>(R.id.txtXTSOrderStatus).text = history.status
    }
}
