/*
 * Dialog click listener that cancels the dialog whichever button is pressed; a null dialog throws.
 */
package unnamed

import android.content.DialogInterface

public class CancelDialogClickListener : android.content.DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.cancel()
    }
}
