/*
 * AlertDialogHelper action listener that does nothing with any result or data.
 */
package unnamed

import unnamed.AlertDialogHelper.ActionListener
import unnamed.AlertDialogHelper.DialogAction

internal class NoopActionListener : ActionListener {
    override fun onResult(action: DialogAction, vararg data: Any?) {
    }
}
