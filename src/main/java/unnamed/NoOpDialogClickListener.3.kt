/*
 * Dialog click listener whose onClick does nothing, whatever dialog or button index it gets.
 */
package unnamed

import android.content.DialogInterface

public class NoOpDialogClickListener : android.content.DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {

    }
}
