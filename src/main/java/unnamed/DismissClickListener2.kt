/*
 * Click handler that dismisses its constructor's dialog on any click of the view.
 */
package unnamed

import android.app.Dialog
import android.view.View
import android.view.View.OnClickListener

class DismissClickListener2(private val dialog: Dialog) : OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
