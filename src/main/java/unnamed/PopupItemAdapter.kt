/*
 * Supplies the rows of a popup list, each an icon-font glyph from icons and a label from texts at
 * the same index, inflated from the given layout resource. The row count comes from icons, which
 * the superclass holds, and getItem also reads icons, so texts must hold at least as many entries.
 * measureContentWidth lays out every row of any ListAdapter with unconstrained specs and returns
 * the widest, so a caller can size the popup to its content.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ListAdapter
import android.widget.TextView
import com.solnonex.xts.ui.textView.IconTextView
import com.arhamshare.xts.R

/**
 * popup menu adapter. the item layout should have a popup_icon view and a popup_text view
 */

class PopupItemAdapter(private val context: Context,
                       private val resource: Int,
                       private val icons: Array<String>,
                       private val texts: Array<String>) : ArrayAdapter<String>(context, resource, icons) {

    // measure the width of the widest item of the adapter
    fun measureContentWidth(listAdapter: ListAdapter): Int {
        // A zero size with UNSPECIFIED lets each row take its natural width and height.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightMeasureSpec = widthMeasureSpec
        var itemView: View? = null
        var itemType = 0
        var maxWidth = 0
        val count = listAdapter.count
        var parent: FrameLayout? = null
        for (position in 0 until count) {
            val positionType = listAdapter.getItemViewType(position)
            // A recycled view is only reused between rows of the same view type; on a type change
            // it is dropped, so getView never receives a view of another type.
            if (positionType != itemType) {
                itemType = positionType
                itemView = null
            }
            // One FrameLayout is created lazily and shared by all rows, so inflation gets layout
            // params without attaching anything.
            if (parent == null)
                parent = FrameLayout(context)
            itemView = listAdapter.getView(position, itemView, parent)
            itemView!!.measure(widthMeasureSpec, heightMeasureSpec)
            var itemWidth = itemView.measuredWidth

            if (itemWidth > maxWidth)
                maxWidth = itemWidth
        }
        // Returns 0 for an empty adapter.
        return maxWidth
    }

    /**
     * This getView ignores convertView and inflates a new row on every call.
     */
    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val itemView = LayoutInflater.from(context).inflate(resource, parent, false)
        // Both ids must exist in the resource layout, or the cast of the missing view fails.
        val iconText = itemView.findViewById<IconTextView>(R.id.popup_icon) as TextView
        val textText = itemView.findViewById<TextView>(R.id.popup_text) as TextView
        ResourceHelper.let {
            iconText.typeface = it.getTypeface(it.getIconTypefaceName(), context) // applying font to icontextview
        }
        // A position beyond the end of texts throws here, since the count is taken from icons.
        iconText.text = icons[position] // get icontext string from icontexts resources
        textText.text = texts[position] // get text resource string from texts resources
        return itemView
    }

    override fun getItem(position: Int): String {
        return icons[position]
    }


}
