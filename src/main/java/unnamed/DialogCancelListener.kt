/*
 * Cancel listener that dismisses the Dialog given at construction when the dialog is cancelled. It
 * ignores the DialogInterface it receives.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface

class DialogCancelListener : DialogInterface.OnCancelListener {
    val dialog: Dialog

    constructor(dialog: Dialog) {
        this.dialog = dialog
    }

    override fun onCancel(dialoginterface: DialogInterface) {
        dialog.dismiss()
    }
}
