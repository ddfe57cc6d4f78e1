/*
 * TextWatcher for the watchlist name field that stops a name from starting with a lone space; only
 * afterTextChanged acts.
 */
package unnamed

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.arhamshare.xts.R

class WatchlistNameWatcher(private val dialog: Dialog) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        val watchlistNameEditText = dialog.findViewById<EditText>(R.id.edit_watchlist_name)
        // Only text that is exactly one space is cleared; setText("") fires this watcher again,
        // which then finds empty text and stops.
        if (watchlistNameEditText.text.toString() == " " && watchlistNameEditText.text.toString().length == 1) {
            dialog.findViewById<EditText>(R.id.edit_watchlist_name).setText("")
        }
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
