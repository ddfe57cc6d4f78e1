/*
 * Shared, stateless click listener that cancels its dialog; use the single companion instance.
 */
package unnamed

import android.content.DialogInterface

internal class CancelDialogListener private constructor() : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    companion object {
        val instance = CancelDialogListener()
    }
}
