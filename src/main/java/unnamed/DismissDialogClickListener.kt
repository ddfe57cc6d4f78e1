/*
 * View click listener that dismisses the dialog given at construction and ignores the clicked
 * view.
 */
package unnamed

import android.app.Dialog
import android.view.View

class DismissDialogClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
