/*
 * Dialog button handler that cancels the dialog, whichever button was pressed.
 */
package unnamed

import android.content.DialogInterface

internal object CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
