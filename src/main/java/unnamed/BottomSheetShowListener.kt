/*
 * Click handler for a watchlist-name dialog that shows its close icon, asks for the soft keyboard
 * with a resizing layout, then puts focus in the name field.
 */
package unnamed

import android.app.Dialog
import android.view.View
import android.view.View.OnClickListener
import android.view.WindowManager
import android.widget.EditText
import com.solnonex.xts.ui.textView.IconTextView
import com.arhamshare.xts.R

class BottomSheetShowListener(private val dialog: Dialog) : OnClickListener {

    override fun onClick(view: View?) {
        val iconClose: IconTextView = dialog.findViewById(R.id.icon_close)
        iconClose.visibility = View.VISIBLE
        // With no window, the keyboard step is skipped but focus is still requested.
        val window = dialog.window
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        dialog.findViewById<EditText>(R.id.edit_watchlist_name).requestFocus()
    }
}
