/*
 * Builds a bottom-sheet dialog that previews a SIP order, copying each field of a
 * ConfirmSipDialogValue into its matching TextView.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.arhamshare.xts.R

class SipOrderPreviewDialog {
    fun showSipOrderPreview(context: Context, customTheme: Int, item: ConfirmSipDialogValue)
    : Dialog {
        val toReturn = BottomSheetDialogFactory().createDialog(context, false, customTheme, false,
                false)
        // Filling happens right after creation, so the returned dialog already shows the item.
        populateSipOrderPreview(context, toReturn, item)
        return toReturn
    }

    /**
     * The lint suppression covers the header, which joins the action, a space and the localized
     * order_preview string. Each call overwrites the text of every view, and a missing view id
     * makes the TextView cast throw; nothing here catches that.
     */
    @SuppressLint("SetTextI18n")
    fun populateSipOrderPreview(context: Context, toReturn: Dialog, item: ConfirmSipDialogValue) {
        (toReturn.findViewById(R.id.sipBtmDialog_action) as TextView).text =
                item.action + " " + context.getString(R.string.order_preview)
        (toReturn.findViewById(R.id.sipBtnDialog_Description) as TextView).text =
                item.description
        (toReturn.findViewById(R.id.sipOrderConfirmDlg_action) as TextView).text = item.action
        (toReturn.findViewById(R.id.sipOrderConfirmDlg_Quantity) as TextView).text =
                item.quantity
        (toReturn.findViewById(R.id.sipOrderConfirmDlg_InvestBy) as TextView).text =
                item.investBy
        (toReturn.findViewById(R.id.sipOrderConfirmDlg_Frequency) as TextView).text =
                item.frequency
        (toReturn.findViewById(R.id.sipOrderConfirmDlg_StartDate) as TextView).text =
                item.startDate
        (toReturn.findViewById(R.id.sipOrderConfirmDlg_OrderType) as TextView).text =
                item.orderType
        (toReturn .findViewById(R.id.sipOrderConfirmDlg_ProductType) as TextView).text =
                item.productType
        (toReturn.findViewById(R.id.sipOrderConfirmDlg_EndDate) as TextView).text =
                item.endDate
    }
}
