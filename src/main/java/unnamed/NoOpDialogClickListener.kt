package unnamed

import android.content.DialogInterface

/**
 * Button listener that adds nothing to the dialog's default handling.
 */
object NoOpDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = Unit
}
