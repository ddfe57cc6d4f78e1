/*
 * Click listener that dismisses the Dialog given at construction whenever the view it is attached
 * to is clicked.
 */
package unnamed

import android.app.Dialog
import android.view.View

class DialogDismissClickListener : View.OnClickListener {
    val dialog: Dialog

    constructor(dialog: Dialog) {
        this.dialog = dialog
    }

    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
