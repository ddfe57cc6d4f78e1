package unnamed

import android.app.AlertDialog
import android.content.Context

/**
 * The app's message dialogs, built by AlertDialogHelper; the answer comes back as a DialogResult
 * with the caller's index as the first data item.
 */
object DialogHelper {

    fun interface DialogCallback {
        fun onResult(result: DialogResult, vararg data: Any?)
    }

    enum class DialogResult {
        OK, CANCEL
    }

    /**
     * Hands AlertDialogHelper's answer on to a DialogCallback.
     */
    private class CallbackAdapter(private val callback: DialogCallback) : AlertDialogHelper.ActionListener {
        override fun onResult(action: AlertDialogHelper.DialogAction, vararg args: Any?) {
            val result = if (action == AlertDialogHelper.DialogAction.OK) DialogResult.OK else DialogResult.CANCEL
            callback.onResult(result, *args)
        }
    }

    private fun adapt(callback: DialogCallback?): AlertDialogHelper.ActionListener? =
        callback?.let { CallbackAdapter(it) }

    /**
     * One button that only closes the dialog.
     */
    fun showSimpleDialog(context: Context, title: String?, message: String, buttonText: String): AlertDialog? =
        AlertDialogHelper.showSimpleDialog(context, title, message, buttonText)

    fun showMessageDialog(context: Context, title: String?, message: String, buttonText: String): AlertDialog? =
        showSimpleDialog(context, title, message, buttonText)

    /**
     * One button; a tap reports OK with index.
     */
    fun showCustomTitleDialog(
        context: Context,
        index: Int,
        dialogTitle: String?,
        dialogMsg: String,
        positiveBtnStr: String,
        isCancelable: Boolean,
        callback: DialogCallback?
    ): AlertDialog? = AlertDialogHelper.showCustomTitleDialog(
        context, index, dialogTitle, dialogMsg, positiveBtnStr, isCancelable, adapt(callback)
    )

    fun showAlertDialog(
        context: Context,
        index: Int,
        dialogTitle: String?,
        dialogMsg: String,
        positiveBtnStr: String,
        isCancelable: Boolean,
        callback: DialogCallback?
    ): AlertDialog? = showCustomTitleDialog(context, index, dialogTitle, dialogMsg, positiveBtnStr, isCancelable, callback)

    /**
     * Positive and negative buttons, reported as OK and CANCEL with index.
     */
    fun showTwoButtonDialog(
        context: Context,
        index: Int,
        dialogTitle: String,
        dialogMsg: String,
        positiveBtnStr: String,
        negativeBtnStr: String,
        isCancelable: Boolean,
        callback: DialogCallback?
    ): AlertDialog? = AlertDialogHelper.showTwoButtonDialog(
        context, index, dialogTitle, dialogMsg, positiveBtnStr, negativeBtnStr, isCancelable, adapt(callback)
    )

    /**
     * Call after show(): sets the message and button text sizes.
     */
    fun adjustButtonTextSize(alertDialog: AlertDialog) = AlertDialogHelper.adjustButtonTextSize(alertDialog)

    fun styleDialogButtons(alertDialog: AlertDialog) = adjustButtonTextSize(alertDialog)
}
