/*
 * Sets and reads the text of the activity's toolbar_title TextView, and setTitle also makes it
 * visible. Both methods need a non-null activity whose layout contains that view, and instance
 * just returns the object.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.arhamshare.xts.R

object ToolbarHelper {

    val instance: ToolbarHelper
        get() = this

    fun setTitle(title: String, activity: FragmentActivity?) {
        activity!!.findViewById<TextView>(R.id.toolbar_title).visibility = View.VISIBLE
        activity.findViewById<TextView>(R.id.toolbar_title).text = title
    }


    fun getTitle(activity: FragmentActivity?): String {
        return activity!!.findViewById<TextView>(R.id.toolbar_title).text.toString()
    }
}
