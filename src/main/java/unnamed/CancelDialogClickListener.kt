/*
 * Shared button listener that cancels the clicked dialog, whichever button fired.
 */
package unnamed

import android.content.DialogInterface

object CancelDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.cancel()
    }
}
