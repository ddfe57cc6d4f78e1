/*
 * Dismiss listener that does nothing, for a caller that must supply one.
 */
package unnamed

import android.content.DialogInterface

object DialogDismissNoOpListener : DialogInterface.OnDismissListener {

    override fun onDismiss(dialoginterface: DialogInterface){
    }
}
