/*
 * Builds a bottom-sheet dialog that previews a SIP order detail and, when its start button is
 * tapped, submits that detail back as an add/update request. createDialog obtains the dialog,
 * fills its text fields through bindOrderDetails and then attaches a PlaceSipOrderClickListener.
 * That listener holds the view model, the detail and the dialog, so it can build the request, pass
 * it to modifySipOrder and close the sheet.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.order.PlaceSIPOrderRequest
import com.solnonex.xts.data.models.order.SIPOrderDetail
import java.util.Date

class SipOrderDialogFactory {
    fun createDialog(
        context: Context,
        style: Int,
        item: SIPOrderDetail,
        sipOrderBookViewModel: SipOrderViewModel
    ): Dialog {
        // bindOrderDetails looks up views on this dialog by id, so the dialog's layout must
        // contain those ids or findViewById returns null and setText fails.
        val dialog = BottomSheetDialogFactory().createDialog(context, false, style, false, false)
        bindOrderDetails(context, dialog, item)
        dialog.findViewById<Button>(R.id.btnStartSIP)
            .setOnClickListener(PlaceSipOrderClickListener(sipOrderBookViewModel, item, dialog))
        return dialog
    }

    @SuppressLint("SetTextI18n")
    fun bindOrderDetails(context: Context, dialog: Dialog, detail: SIPOrderDetail) {
        // The header joins the request type with the localized preview word, for example "Start
        // Order Preview" for a request type of "Start".
        dialog.findViewById<TextView>(R.id.sipBtmDialog_action)
            .setText(
                "${detail.sipRequestType} ${context.getString(R.string.order_preview)}"
            )

        dialog.findViewById<TextView>(R.id.sipBtnDialog_Description)
            .setText(detail.scripSymbol)

        dialog.findViewById<TextView>(R.id.sipOrderConfirmDlg_action)
            .setText(detail.sipRequestType)

        dialog.findViewById<TextView>(R.id.sipOrderConfirmDlg_Quantity)
            .setText(detail.sipValue)

        // The invest-by and order-type fields both show sipType.
        dialog.findViewById<TextView>(R.id.sipOrderConfirmDlg_InvestBy)
            .setText(detail.sipType)

        dialog.findViewById<TextView>(R.id.sipOrderConfirmDlg_Frequency)
            .setText(detail.sipFrequency)

        // The start and end dates are parsed from their stored text and reformatted with DateUtils
        // before they are shown.
        dialog.findViewById<TextView>(R.id.sipOrderConfirmDlg_StartDate)
            .setText(DateUtils.formatTime24(DateUtils.parseMonthDayDateTime(detail.startDate)))

        dialog.findViewById<TextView>(R.id.sipOrderConfirmDlg_OrderType)
            .setText(detail.sipType)

        dialog.findViewById<TextView>(R.id.sipOrderConfirmDlg_ProductType)
            .setText(detail.productType)

        dialog.findViewById<TextView>(R.id.sipOrderConfirmDlg_EndDate)
            .setText(DateUtils.formatTime24(DateUtils.parseMonthDayDateTime(detail.endDate)))
    }

    /**
     * The listener keeps the dialog so it can close the dialog after submitting.
     */
    class PlaceSipOrderClickListener(
        private val sipOrderViewModel: SipOrderViewModel,
        private val detail: SIPOrderDetail,
        private val dialog: Dialog
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            // The client, user, member and login ids come from the view model's dataManager at tap
            // time, and the order fields come from the previewed detail. The other arguments are
            // fixed literals. The second-to-last argument is the current time formatted with
            // formatMonthDayDateTime.
            val request = PlaceSIPOrderRequest(
                sipOrderViewModel.dataManager.getClientId(),
                sipOrderViewModel.dataManager.getUserId(),
                sipOrderViewModel.dataManager.getMemberId(),
                "MobileAndroid",
                "AddUpdate",
                detail.sipRequestType,
                detail.sipInstructionID,
                detail.exchangeSegment,
                detail.exchangeInstrumentID,
                detail.sipType,
                detail.sipValue,
                detail.sipFrequency,
                detail.startDate,
                detail.endDate,
                detail.dueDate,
                sipOrderViewModel.dataManager.getLoginId(),
                sipOrderViewModel.dataManager.getLoginId(),
                "0",
                "0",
                detail.participantCode,
                "ActivePending",
                "ActivePending",
                "",
                "0",
                "",
                "Jan 1 0001 00:00:00",
                "ActivePending",
                "false",
                sipOrderViewModel.dataManager.getLoginId(),
                DateUtils.formatMonthDayDateTime(Date()),
                "",
                "Jan 1 0001 00:00:00"
            )
            // The dialog is dismissed right after the request is handed over. No result is checked
            // here, so the sheet closes even if the request later fails.
            sipOrderViewModel.modifySipOrder(request)
            dialog.dismiss()
        }
    }

}
