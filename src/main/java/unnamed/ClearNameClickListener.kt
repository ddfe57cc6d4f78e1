/*
 * Click handler that empties the watchlist name field of the dialog it was built with, leaving the
 * dialog itself open.
 */
package unnamed

import android.app.Dialog
import android.view.View
import android.view.View.OnClickListener
import android.widget.EditText
import com.arhamshare.xts.R

class ClearNameClickListener(private val dialog: Dialog) : OnClickListener {
    override fun onClick(view: View?) {
        val watchlistNameEditText = dialog.findViewById<EditText>(R.id.edit_watchlist_name)
        watchlistNameEditText.text!!.clear()
    }
}
