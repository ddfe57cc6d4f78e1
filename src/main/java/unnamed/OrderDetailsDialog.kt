/*
 * Fills a bottom-sheet dialog with the details of one Order, taken from an expandable-list group
 * whose data field holds that Order. createDialog builds the dialog through
 * BottomSheetDialogFactory, and refresh reuses an existing dialog. Both store the group in
 * selectedGroup before calling populate, because populate reads series and price decimals from
 * that field rather than from its parameter. populate looks every view up by id on each call and
 * overwrites what it sets, so repeated calls on one dialog act on whatever an earlier call left
 * there. The original Modify and Cancel text colours are kept in view tags, so they survive across
 * instances of this class.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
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

/**
 * Its only state is selectedGroup; everything else shown in the dialog lives in the dialog's own
 * views.
 */
class OrderDetailsDialog {

    /**
     * populate formats trigger, traded, order and average prices with selectedGroup!!, so calling
     * populate directly while this is still null throws NullPointerException. The series line uses
     * safe calls and shows nothing instead.
     */
    var selectedGroup: AbstractExpandableDataProvider.Companion.GroupData? = null

    // ── Public API ────────────────────────────────────────────────────────────

    /**
     * Crée la dialog et la remplit avec les données de l'ordre.
     */
    fun createDialog(
        context: Context,
        theme: Int,
        groupData: AbstractExpandableDataProvider.Companion.GroupData?
    ): Dialog {
        // The dialog is created before groupData is checked, so a null groupData throws on the
        // next line after the dialog already exists.
        val dialog = BottomSheetDialogFactory().createDialog(context, false, theme, true, false)
        // The !! also smart-casts groupData to non-null, which lets it be passed to populate
        // below.
        selectedGroup = groupData!!
        populate(dialog, groupData, context)
        return dialog
    }

    /**
     * Rafraîchir la dialog existante avec de nouvelles données.
     */
    fun refresh(
        mBottomSheetDialog: Dialog,
        data: AbstractExpandableDataProvider.Companion.GroupData?,
        context: Context
    ) {
        // selectedGroup is updated here, so series and price decimals come from data like every
        // other field. A null data throws NullPointerException.
        selectedGroup = data!!
        // Views that populate does not write in every branch keep their previous text or
        // visibility from the last fill of this dialog.
        populate(mBottomSheetDialog, data, context)
    }

    // ── Core: populate TOUS les champs ────────────────────────────────────────

    @SuppressLint("SetTextI18n")
    fun populate(dialog: Dialog, groupData: AbstractExpandableDataProvider.Companion.GroupData, context: Context) {

        // ── Nom du symbole (Futures/Options parsing) ──────────────────────
        val type = SettingsCache.getInstrumentType(groupData.instrumentData!!.instrumentType.toString())
        // Futures names are split on single spaces, with token 0 as the symbol and token 1 as the
        // expiry. For example, "ABC 25JAN" shows "ABC" and "25JAN". Two spaces in a row produce an
        // empty token.
        if (type == "Futures" && groupData.instrumentData!!.displayName!!.contains(" ")) {
            val tokens = groupData.instrumentData!!.displayName!!.split(" ").toTypedArray()
            dialog.findViewById<TextView>(R.id.txtSymbolName).text = tokens[0]
            dialog.findViewById<View>(R.id.verticalBar).visibility = View.VISIBLE
            dialog.findViewById<TextView>(R.id.txtScripExpire).visibility = View.VISIBLE
            dialog.findViewById<TextView>(R.id.txtScripExpire).text = tokens[1]
        } else if (type == "Options" && groupData.instrumentData!!.displayName!!.contains(" ")) {
            val tokens = groupData.instrumentData!!.displayName!!.split(" ").toTypedArray()
            var newName = ""
            // Every token except index 1 is appended with a leading space. For example, "ABC 25JAN
            // 100 CE" becomes " ABC 100 CE", with the leading space kept, and the expiry shows
            // "25JAN".
            for (i in tokens.indices) {
                if (i != 1) newName += " " + tokens[i]
            }
            dialog.findViewById<TextView>(R.id.txtSymbolName).text = newName
            dialog.findViewById<View>(R.id.verticalBar).visibility = View.VISIBLE
            dialog.findViewById<TextView>(R.id.txtScripExpire).visibility = View.VISIBLE
            dialog.findViewById<TextView>(R.id.txtScripExpire).text = tokens[1]
        } else {
            // Any other instrument type, or a name without a space, is shown whole. verticalBar
            // and txtScripExpire are not touched here, so they keep the layout's or an earlier
            // fill's visibility.
            dialog.findViewById<TextView>(R.id.txtSymbolName).text =
                groupData.instrumentData!!.displayName
        }

        // ── Exchange ──────────────────────────────────────────────────────
        dialog.findViewById<TextView>(R.id.txtExchange).text =
            SettingsCache.getSegmentOrNull(groupData.instrumentData!!.exchangeSegment.toString())

        // Unchecked cast: groupData.data must be an Order, otherwise this throws
        // ClassCastException.
        val orderDetails = groupData.data as Order

        // ── Modify/Cancel button disable ──────────────────────────────────
        // The layout colours of an enabled button are kept on it, because refresh runs on a new
        // instance over a dialog an earlier populate already changed.
        for (id in intArrayOf(R.id.btnModify, R.id.btnCancel)) {
            // Each button's own resource id doubles as the tag key, as getTag(int) and setTag(int,
            // Object) require. The colours are captured only while the button is enabled and
            // untagged, so the greyed colour is never stored as the original.
            val button = dialog.findViewById<Button>(id)
            if (button.getTag(id) == null && button.isEnabled) button.setTag(id, button.textColors)
        }
        // When editable is true, the button's stored colours are restored. If none were ever
        // stored because the button was first seen disabled, the text colour stays whatever it
        // was.
        if (!orderDetails.editable) {
            // Buttons are disabled here when the order does not allow the action, and re-enabled
            // with their layout colours otherwise.
            dialog.findViewById<Button>(R.id.btnModify).isEnabled = false
            dialog.findViewById<Button>(R.id.btnModify).setTextColor(
                ThemeUtils.getThemeColor(context, R.attr.loginButtonDisableText))
        } else {
            dialog.findViewById<Button>(R.id.btnModify).isEnabled = true
            (dialog.findViewById<Button>(R.id.btnModify).getTag(R.id.btnModify) as ColorStateList?)
                ?.let { dialog.findViewById<Button>(R.id.btnModify).setTextColor(it) }
        }
        // Same handling as Modify, driven by cancelable. The OpenPending branch further down may
        // still override both buttons.
        if (!orderDetails.cancelable) {
            dialog.findViewById<Button>(R.id.btnCancel).isEnabled = false
            dialog.findViewById<Button>(R.id.btnCancel).setTextColor(
                ThemeUtils.getThemeColor(context, R.attr.loginButtonDisableText))
        } else {
            dialog.findViewById<Button>(R.id.btnCancel).isEnabled = true
            (dialog.findViewById<Button>(R.id.btnCancel).getTag(R.id.btnCancel) as ColorStateList?)
                ?.let { dialog.findViewById<Button>(R.id.btnCancel).setTextColor(it) }
        }

        // ── Status badge text ─────────────────────────────────────────────
        dialog.findViewById<TextView>(R.id.txtOrderStatus).text = orderDetails.nowOrderStatus
        // The status text set just above is replaced later by the short-label block, which runs
        // after the status-dependent section.
        dialog.findViewById<TextView>(R.id.txtOrderStatus).gravity = Gravity.CENTER
        dialog.findViewById<TextView>(R.id.txtOrderStatus).setTextColor(Color.WHITE)

        // ── BUY/SELL color ────────────────────────────────────────────────
        if (orderDetails.action == "BUY") {
            // The match is exact and case-sensitive. Any other action leaves txtOrderType with its
            // previous colour.
            dialog.findViewById<TextView>(R.id.txtOrderType).setTextColor(context.resources.getColor(R.color.buy))
        } else if (orderDetails.action == "SELL") {
            dialog.findViewById<TextView>(R.id.txtOrderType).setTextColor(context.resources.getColor(R.color.sell))
        }

        // ── Status badge shape ────────────────────────────────────────────
        val shape = GradientDrawable()
        // A new drawable is made on each populate. Its fill is chosen in the status chain below.
        // Because the TextView holds this same object, a later setColor also changes the badge
        // already shown.
        shape.setSize(context.resources.getDimensionPixelOffset(R.dimen._65sdp), ViewGroup.LayoutParams.WRAP_CONTENT)
        // The radius is given in pixels, not density-independent units.
        shape.cornerRadius = 16f
        dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
        dialog.findViewById<TextView>(R.id.txtOrderStatus).setTextColor(Color.WHITE)
        dialog.findViewById<TextView>(R.id.txtOrderStatus).gravity = Gravity.CENTER

        // ── Order ID label (NOW vs XTS) ───────────────────────────────────
        if ("sampleBroker" == "now")
            dialog.findViewById<TextView>(R.id.lblOrderID).text = context.resources.getString(R.string.NOWOrderNo)
        else
            dialog.findViewById<TextView>(R.id.lblOrderID).text = context.resources.getString(R.string.XTSOrderNo)

        // ── Status-dependent fields ───────────────────────────────────────
        val status = orderDetails.nowOrderStatus
        // Statuses are compared exactly and case-sensitively. In every branch, row_8 is the row
        // that carries txtReason, filled from rejectReason. Complete uses the completed colour and
        // hides rows 8 and 9.
        if (status == "Complete") {
            shape.setColor(context.resources.getColor(R.color.completed))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
            dialog.findViewById<ConstraintLayout>(R.id.row_8).visibility = View.GONE
            dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.GONE

        } else if (status == "Rejected") {
            // Rejected shows its reason in row_8, hides row_9, and renames the pending-quantity
            // label.
            dialog.findViewById<TextView>(R.id.lblPendingQty).text = "Rejected Qty"
            shape.setColor(context.resources.getColor(R.color.rejected))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
            dialog.findViewById<ConstraintLayout>(R.id.row_8).visibility = View.VISIBLE
            dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.GONE
            dialog.findViewById<TextView>(R.id.txtReason).text = orderDetails.rejectReason

        } else if (status == "CancelReject") {
            // CancelReject and ReplaceReject share the rejected colour and show both row_8 and
            // row_9 along with the reason.
            dialog.findViewById<TextView>(R.id.lblPendingQty).text = "Rejected Qty"
            shape.setColor(context.resources.getColor(R.color.rejected))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
            dialog.findViewById<ConstraintLayout>(R.id.row_8).visibility = View.VISIBLE
            dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.VISIBLE
            dialog.findViewById<TextView>(R.id.txtReason).text = orderDetails.rejectReason

        } else if (status == "ReplaceReject") {
            dialog.findViewById<TextView>(R.id.lblPendingQty).text = "Rejected Qty"
            shape.setColor(context.resources.getColor(R.color.rejected))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
            dialog.findViewById<ConstraintLayout>(R.id.row_8).visibility = View.VISIBLE
            dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.VISIBLE
            dialog.findViewById<TextView>(R.id.txtReason).text = orderDetails.rejectReason

        } else if (status == "Cancelled") {
            // Cancelled uses the rejected colour and relabels the pending quantity as cancelled.
            dialog.findViewById<TextView>(R.id.lblPendingQty).text = "Cancelled Qty"
            shape.setColor(context.resources.getColor(R.color.rejected))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
            // row_8 is shown only when a reason exists. Otherwise it is hidden.
            if (orderDetails.rejectReason.isNotEmpty() && orderDetails.rejectReason != "") {
                dialog.findViewById<ConstraintLayout>(R.id.row_8).visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.txtReason).text = orderDetails.rejectReason
            } else {
                dialog.findViewById<ConstraintLayout>(R.id.row_8).visibility = View.GONE
            }
            dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.GONE

        } else if (status == "CancelledAfterMarketOrder") {
            // CancelledAfterMarketOrder shows row_8 when a reason exists. With no reason, row_8
            // keeps whatever visibility it already had.
            dialog.findViewById<TextView>(R.id.lblPendingQty).text = "Cancelled Qty"
            shape.setColor(context.resources.getColor(R.color.rejected))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
            if (orderDetails.rejectReason.isNotEmpty() && orderDetails.rejectReason != "") {
                dialog.findViewById<ConstraintLayout>(R.id.row_8).visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.txtReason).text = orderDetails.rejectReason
            }
            dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.GONE

        } else if (status == "Open") {
            // Open and the other pending-style statuses below use the open colour and always end
            // with row_9 visible.
            shape.setColor(context.resources.getColor(R.color.open))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
            if (orderDetails.rejectReason.isNotEmpty() && orderDetails.rejectReason != "") {
                dialog.findViewById<ConstraintLayout>(R.id.row_8).visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.txtReason).text = orderDetails.rejectReason
            } else {
                dialog.findViewById<ConstraintLayout>(R.id.row_8).visibility = View.GONE
            }
            dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.VISIBLE

        } else if (status == "TriggerPending") {
            shape.setColor(context.resources.getColor(R.color.open))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
            if (orderDetails.rejectReason.isNotEmpty() && orderDetails.rejectReason != "") {
                dialog.findViewById<ConstraintLayout>(R.id.row_8).visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.txtReason).text = orderDetails.rejectReason
            } else {
                dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.GONE
            }
            dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.VISIBLE

        } else if (status == "OpenPending") {
            shape.setColor(context.resources.getColor(R.color.open))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
            if (orderDetails.rejectReason.isNotEmpty() && orderDetails.rejectReason != "") {
                dialog.findViewById<ConstraintLayout>(R.id.row_8).visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.txtReason).text = orderDetails.rejectReason
            } else {
                dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.GONE
            }
            dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.VISIBLE

            // A pending order can be neither modified nor cancelled
            dialog.findViewById<Button>(R.id.btnModify).isEnabled = false
            dialog.findViewById<Button>(R.id.btnModify).setTextColor(
                ThemeUtils.getThemeColor(context, R.attr.loginButtonDisableText))
            // This branch runs after the editable and cancelable checks, so both buttons end up
            // disabled whatever the Order flags say. A later populate for another status
            // re-enables them and restores their colours from the tags.
            dialog.findViewById<Button>(R.id.btnCancel).isEnabled = false
            dialog.findViewById<Button>(R.id.btnCancel).setTextColor(
                ThemeUtils.getThemeColor(context, R.attr.loginButtonDisableText))

        } else if (status == "AMORequestReceived") {
            shape.setColor(context.resources.getColor(R.color.open))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
            if (orderDetails.rejectReason.isNotEmpty() && orderDetails.rejectReason != "") {
                dialog.findViewById<ConstraintLayout>(R.id.row_8).visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.txtReason).text = orderDetails.rejectReason
            } else {
                dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.GONE
            }
            dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.VISIBLE

        } else if (status == "ModifyAfterMarketOrderReqReceived") {
            shape.setColor(context.resources.getColor(R.color.open))
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
            if (orderDetails.rejectReason.isNotEmpty() && orderDetails.rejectReason != "") {
                dialog.findViewById<ConstraintLayout>(R.id.row_8).visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.txtReason).text = orderDetails.rejectReason
            } else {
                dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.GONE
            }
            dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.VISIBLE

        } else {
            // Statut inconnu: pas de background colore
            shape.setStroke(1, Color.parseColor("#3c3d3d"))
            // Any status not matched exactly lands here, including a known status in different
            // letter case. It gets a 1-pixel grey outline, a transparent fill, and rows 8 and 9
            // hidden.
            shape.setColor(Color.TRANSPARENT)
            dialog.findViewById<TextView>(R.id.txtOrderStatus).background = shape
            dialog.findViewById<ConstraintLayout>(R.id.row_8).visibility = View.GONE
            dialog.findViewById<ConstraintLayout>(R.id.row_9).visibility = View.GONE
        }

        // ── Status text affiche ───────────────────────────────────────────
        if (orderDetails.nowOrderStatus.equals("ModifyAfterMarketOrderReqReceived", ignoreCase = true)) {
            // This check ignores case while the chain above does not. For example,
            // "cancelledaftermarketorder" gets the short label "CancelledAMO" but the
            // unknown-status outline. Long after-market-order statuses are shortened so the label
            // fits the fixed-width badge.
            dialog.findViewById<TextView>(R.id.txtOrderStatus).text = "ModifyAMOReqRec"
        } else if (orderDetails.nowOrderStatus.equals("CancelledAfterMarketOrder", ignoreCase = true)) {
            dialog.findViewById<TextView>(R.id.txtOrderStatus).text = "CancelledAMO"
        } else {
            dialog.findViewById<TextView>(R.id.txtOrderStatus).text = orderDetails.nowOrderStatus
        }

        // ── Basic fields ──────────────────────────────────────────────────
        dialog.findViewById<TextView>(R.id.participantCodeValue).text = orderDetails.participantCode
        // Series comes from selectedGroup, not from groupData. Through createDialog and refresh
        // the two are the same object.
        dialog.findViewById<TextView>(R.id.txtSeries).text = selectedGroup?.instrumentData?.series
        dialog.findViewById<TextView>(R.id.txtOrderType).text = orderDetails.action
        dialog.findViewById<TextView>(R.id.txtQuantity).text = orderDetails.quantity
        dialog.findViewById<TextView>(R.id.modificationCountValue).text = orderDetails.modificationCount
        // getOrderPrice receives the whole group rather than the Order alone.
        dialog.findViewById<TextView>(R.id.txtPrice).text = ThemeUtils.getOrderPrice(groupData)
        dialog.findViewById<TextView>(R.id.txtProductType).text = orderDetails.productType

        // For CO products the cancel button reads "Exit". Other products get the layout label back.
        if (orderDetails.productType == "CO")
            dialog.findViewById<Button>(R.id.btnCancel).text = "Exit"
        else
            dialog.findViewById<Button>(R.id.btnCancel).text = context.getString(R.string.cancel_order)

        // The same modifiedByUser value also fills the cancelled-by field further down.
        dialog.findViewById<TextView>(R.id.txtModifiedBy).text = orderDetails.modifiedByUser

        // row_22, which holds cancelledByValue, is shown only for the three cancel-related
        // statuses.
        if (status == "CancelReject" || status == "Cancelled" || status == "CancelledAfterMarketOrder") {
            dialog.findViewById<TableRow>(R.id.row_22).visibility = View.VISIBLE
        } else {
            dialog.findViewById<TableRow>(R.id.row_22).visibility = View.GONE
        }

        dialog.findViewById<TextView>(R.id.cancelledByValue).text = orderDetails.modifiedByUser
        dialog.findViewById<TextView>(R.id.txtIsAMO).text = orderDetails.isAMO.toString()
        dialog.findViewById<TextView>(R.id.txtValidity).text = orderDetails.expiration

        // GTD expiry date or segment-based expiry
        if (orderDetails.expiration == "GTD") {
            // GTD orders show their own expiry date. Otherwise only the F&O and currency segments
            // show the Order's expiryDate. Every other segment leaves this view with its earlier
            // text.
            dialog.findViewById<TextView>(R.id.orderExpiryDateValue).text = orderDetails.orderExpiryDate
        } else {
            // The segment name is looked up again for each comparison, up to four times.
            if (SettingsCache.getSegmentName(groupData.instrumentData!!.exchangeSegment.toString()) == "NSEFO" ||
                SettingsCache.getSegmentName(groupData.instrumentData!!.exchangeSegment.toString()) == "BSEFO") {
                dialog.findViewById<TextView>(R.id.orderExpiryDateValue).text = orderDetails.expiryDate
            } else if (SettingsCache.getSegmentName(groupData.instrumentData!!.exchangeSegment.toString()) == "NSECD" ||
                SettingsCache.getSegmentName(groupData.instrumentData!!.exchangeSegment.toString()) == "BSECD") {
                dialog.findViewById<TextView>(R.id.orderExpiryDateValue).text = orderDetails.expiryDate
            }
        }

        // The bracket-order leg detail and entry id are copied as they stand, with no status
        // check.
        dialog.findViewById<TextView>(R.id.boLegDetailValue).text = orderDetails.boLegDetails
        dialog.findViewById<TextView>(R.id.boLegIdValue).text = orderDetails.boEntryOrderId
        dialog.findViewById<TextView>(R.id.txtTime).text = orderDetails.lastUpdateDateTime
        dialog.findViewById<TextView>(R.id.txtOrderID).text = orderDetails.orderID
        dialog.findViewById<TextView>(R.id.txtExchangeOrderNo).text = orderDetails.orderNumber

        // ── Trigger price ─────────────────────────────────────────────────
        dialog.findViewById<TextView>(R.id.txtTriggerPrice).text =
            ThemeUtils.formatPrice(orderDetails.triggerPrice, selectedGroup!!.instrumentData!!.decimalDisplace!!.toDouble())

        // Limit and Market orders show "-" as the trigger price. Every other order type shows the
        // formatted trigger price.
        if (orderDetails.orderType.equals("Limit", ignoreCase = true) ||
            orderDetails.orderType.equals("Market", ignoreCase = true)) {
            dialog.findViewById<TextView>(R.id.txtTriggerPrice).text = "-"
        } else {
            dialog.findViewById<TextView>(R.id.txtTriggerPrice).text =
                ThemeUtils.formatPrice(orderDetails.triggerPrice, selectedGroup!!.instrumentData!!.decimalDisplace!!.toDouble())
        }

        // ── Traded price ──────────────────────────────────────────────────
        if (orderDetails.executionPrice == null || orderDetails.executionPrice.equals("NaN", ignoreCase = true)) {
            // A null or "NaN" execution price, in any letter case, is shown as "0.00" formatted to
            // the instrument's decimalDisplace. A real price is formatted the same way and gets
            // one trailing space.
            dialog.findViewById<TextView>(R.id.txtTradedPrice).text =
                ThemeUtils.formatPrice("0.00", selectedGroup!!.instrumentData!!.decimalDisplace!!.toDouble())
        } else {
            dialog.findViewById<TextView>(R.id.txtTradedPrice).text =
                ThemeUtils.formatPrice(orderDetails.executionPrice, selectedGroup!!.instrumentData!!.decimalDisplace!!.toDouble()) + " "
        }

        // Both traded and pending quantities are shown as raw strings from the Order, without
        // formatting.
        dialog.findViewById<TextView>(R.id.txtTradedQty).text = orderDetails.filledQuantity
        dialog.findViewById<TextView>(R.id.txtOrderQty).text = orderDetails.quantity
        // The limit price is formatted with the instrument's decimalDisplace, and a trailing space
        // is added as with the traded price.
        dialog.findViewById<TextView>(R.id.txtOrderPrice).text =
            ThemeUtils.formatPrice(orderDetails.limitPrice, selectedGroup!!.instrumentData!!.decimalDisplace!!.toDouble()) + " "
        dialog.findViewById<TextView>(R.id.textOrderType).text = orderDetails.orderType
        dialog.findViewById<TextView>(R.id.txtPendingQty).text = orderDetails.remainingQuantity

        // Only the NSEFO segment shows "NA". BSEFO and every other segment show the Order's
        // disclosed quantity.
        if (SettingsCache.getSegmentName(groupData.instrumentData!!.exchangeSegment.toString()) != "NSEFO") {
            dialog.findViewById<TextView>(R.id.txtDisclosedQty).text = orderDetails.disclosedQuantity
        } else {
            dialog.findViewById<TextView>(R.id.txtDisclosedQty).text = "NA"
        }

        // ── XTS Order Status ──────────────────────────────────────────────
        dialog.findViewById<TextView>(R.id.txtXTSOrderStatus).text = orderDetails.status
        // The badge above uses nowOrderStatus, while the XTS status row just above shows the
        // Order's separate status field.
        dialog.findViewById<TextView>(R.id.txtOrderDateTime).text = orderDetails.receivedTime
        dialog.findViewById<TextView>(R.id.txtRequestID).text = orderDetails.requestID

        // ── Average Price ─────────────────────────────────────────────────
        if (orderDetails.executionPrice == null || orderDetails.executionPrice == "NaN") {
            dialog.findViewById<TextView>(R.id.txtAveragePrice).text =
                ThemeUtils.formatPrice("0.00", selectedGroup!!.instrumentData!!.decimalDisplace!!.toDouble())
        } else {
            dialog.findViewById<TextView>(R.id.txtAveragePrice).text =
                ThemeUtils.formatPrice(orderDetails.executionPrice!!, selectedGroup!!.instrumentData!!.decimalDisplace!!.toDouble())
        }
    }
}
