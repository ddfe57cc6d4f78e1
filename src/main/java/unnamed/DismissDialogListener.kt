/*
 * View click listener that closes its constructor's dialog, ignoring the clicked view.
 */
package unnamed

import android.app.Dialog
import android.view.View

 class DismissDialogListener internal constructor(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
