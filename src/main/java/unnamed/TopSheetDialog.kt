package unnamed

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window

/**
 * A dialog that drops from the top of the screen over the full width (the market status sheet of
 * the market tab). A tap outside closes it.
 */
class TopSheetDialog(context: Context) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(true)
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            it.setGravity(Gravity.TOP)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
