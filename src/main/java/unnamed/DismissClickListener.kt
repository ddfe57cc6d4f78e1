/*
 * Click handler that dismisses the dialog given at construction, whatever view was clicked.
 */
package unnamed

import android.app.Dialog
import android.view.View
import android.view.View.OnClickListener

class DismissClickListener(private val dialog: Dialog) : OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
