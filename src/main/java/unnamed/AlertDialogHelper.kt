/*
 * Builds and shows platform AlertDialogs and reports button taps to an optional ActionListener
 * together with the caller's index. There are two kinds of dialog: one with a custom title view
 * and a single neutral button, and one with a standard title and a positive/negative button pair.
 * showSimpleDialog forwards to the custom-title builder with index -1, not cancelable and with no
 * listener. Both builders catch any exception raised while inflating, building or showing, print
 * it and return null. Otherwise they return the dialog that is already on screen.
 */
package unnamed

import android.app.AlertDialog
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.ImageView
import com.arhamshare.xts.R

object AlertDialogHelper {
    /**
     * Receives the tapped button as a DialogAction; the builders here always pass exactly one
     * extra argument, the index they were given.
     */
    interface ActionListener {
        fun onResult(
            action: DialogAction,
            vararg args: Any?
        )
    }

    /**
     * OK is sent for the neutral button and the positive button, and CANCEL is sent for the
     * negative button.
     */
    enum class DialogAction {
        OK, CANCEL
    }

    fun showSimpleDialog(
        context: Context,
        title: String?,
        message: String,
        buttonText: String
    ): AlertDialog? {
        return showCustomTitleDialog(
            context,
            -1,
            title,
            message,
            buttonText,
            false,
            null
        )
    }

    fun showCustomTitleDialog(
        context: Context,
        index: Int,
        title: String?,
        message: String,
        buttonText: String,
        isCancelable: Boolean,
        actionListener: ActionListener?
    ): AlertDialog? {
        var alertDialog: AlertDialog? = null
        try {
            val factory = LayoutInflater.from(context)
            // The layout is inflated without a parent because it becomes the dialog's custom title
            // view rather than part of an existing hierarchy.
            val customLayout = factory!!.inflate(
                R.layout.custom_alert_dailog_title, null
            )
            val icon: ImageView = customLayout.findViewById(R.id.icon)
            val titleText: TextView = customLayout.findViewById(R.id.customTitle)
            val customTitleWithOutIcon: TextView = customLayout.findViewById(R.id.customTitleWithOutIcon)
            // Of the three title views, only customTitleWithOutIcon is shown. A null title leaves
            // that view empty but still visible.
            icon.visibility = View.GONE
            titleText.visibility = View.GONE
            customTitleWithOutIcon.text = title
            customTitleWithOutIcon.visibility = View.VISIBLE
            alertDialog = AlertDialog.Builder(context)
                .setCustomTitle(customLayout)
                .setMessage(message)
                .setCancelable(isCancelable)
                .setNeutralButton(buttonText) { dialog, which ->
                    actionListener?.onResult(
                        DialogAction.OK,
                        index
                    )
                }
                .show()
            // Tapping outside the dialog follows the same flag as the back button, so a
            // non-cancelable dialog can only close through its button.
            alertDialog?.setCanceledOnTouchOutside(isCancelable)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        // This resizing runs after show() because the message view and the buttons are not
        // available before the dialog is shown. It is skipped when building failed and the dialog
        // is null.
        alertDialog?.let {
            val messageTextView: TextView? = it.findViewById(android.R.id.message)
            val neutralButton = it.getButton(AlertDialog.BUTTON_NEUTRAL)
            messageTextView!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            neutralButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        }

        return alertDialog
    }

    fun showTwoButtonDialog(
        context: Context,
        index: Int,
        title: String,
        message: String,
        positiveBtnText: String,
        negativeBtnText: String,
        isCancelable: Boolean,
        actionListener: ActionListener?
    ): AlertDialog? {
        var alertDialog: AlertDialog? = null
        try {
            alertDialog = AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(isCancelable)
                .setPositiveButton(positiveBtnText) { dialog, which ->
                    actionListener?.onResult(
                        DialogAction.OK,
                        index
                    )
                }
                .setNegativeButton(negativeBtnText) { dialog, which ->
                    actionListener?.onResult(
                        DialogAction.CANCEL,
                        index
                    )
                }
                .show()
            // The isCancelable flag also controls touches outside the dialog. Unlike the
            // one-button dialog, this dialog keeps the default text sizes unless the caller passes
            // it to adjustButtonTextSize.
            alertDialog.setCanceledOnTouchOutside(isCancelable)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        return alertDialog
    }

    /**
     * Call this only after show(), because getButton returns null before then. Each view is looked
     * up with a null check, so a missing view or button is skipped.
     */
    fun adjustButtonTextSize(alertDialog: AlertDialog) {
        val messageTextView: TextView? = alertDialog.findViewById(android.R.id.message)
        val positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
        val negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)

        // Set text size for the message
        messageTextView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)

        // Set text size for the buttons
        positiveButton?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        negativeButton?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
    }
}
