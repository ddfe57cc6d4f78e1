/*
 * Shared dialog button listener whose click handler does nothing.
 */
package unnamed

import android.content.DialogInterface

object NoOpDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // No operation
    }
}
