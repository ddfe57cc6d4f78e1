/*
 * Adapts two parallel string lists into popup rows. Each row shows text[position] and
 * icon[position] in two TextViews whose heights are fixed to the same dimension. The row count
 * comes from the text list given to ArrayAdapter, so the icon list must be at least that long, or
 * indexing it throws.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.arhamshare.xts.R

class PopupListAdapter(context: Activity, private val text: List<String?>, private val icon: List<String?>): ArrayAdapter<String?>(context, R.layout.row_login_list_item, text) {

    private val activity: Activity = context

    @SuppressLint("ViewHolder", "InflateParams")
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val layoutInflater = activity.layoutInflater
        // A fresh row is inflated on every call and the recycled view argument is not reused. With
        // a null root, no parent supplies layout params for the row itself.
        var rowView = layoutInflater.inflate(R.layout.row_login_list_item,null, true)


        val popupText = rowView.findViewById(R.id.popup_text) as TextView
        val popupIcon = rowView.findViewById(R.id.popup_icon) as TextView

        // These are the children's params within the inflated row, so they are non-null and can be
        // edited before the row is returned.
        val textMeasurement = popupText.layoutParams
        val iconMeasurement = popupIcon.layoutParams

        // getDimensionPixelOffset converts the dimension to whole pixels by truncation.
        textMeasurement.height = activity.resources.getDimensionPixelOffset(R.dimen._18sdp)
        iconMeasurement.height = activity.resources.getDimensionPixelOffset(R.dimen._18sdp)

        popupText.text = text[position]
        popupIcon.text = icon[position]

        return rowView

    }

}
