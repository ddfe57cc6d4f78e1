/*
 * ArrayAdapter for a popup menu whose rows pair an icon resource with a label, read by position
 * from two parallel arrays. getView inflates a fresh row on each call and fills it from icons and
 * texts, so icons must be at least as long as the item count, which the superclass takes from the
 * label array. measureContentWidth lays out every row of any ListAdapter in a detached FrameLayout
 * and returns the widest measured width.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListAdapter
import android.widget.TextView
import com.arhamshare.xts.R

class PopupMenuAdapter(
        mContext: Context,
        layoutResource: Int,
        popup_icon: Array<Int>, // popup_icon
        popup_text: Array<String>
) : ArrayAdapter<String>(mContext, layoutResource, popup_text) {

    private val context = mContext
    var layoutResource = layoutResource
    var icons = popup_icon
    var texts = popup_text

    /**
     * One view is reused while the view type stays the same and is dropped when it changes, so
     * getView never receives a view of another type; both specs are UNSPECIFIED, letting each row
     * report its natural width. An empty adapter gives 0.
     */
    fun measureContentWidth(listAdapter: ListAdapter): Int {
        var mMeasureParent: ViewGroup? = null
        var maxWidth = 0
        var view: View? = null
        var type = 0
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
        val count = listAdapter.count
        for (i in 0 until count) {
            val positionType = listAdapter.getItemViewType(i)
            if (positionType != type) {
                type = positionType
                view = null
            }
            if (mMeasureParent == null) {
                mMeasureParent = FrameLayout(this.context)
            }
            view = listAdapter.getView(i, view, mMeasureParent)

            view!!.measure(widthMeasureSpec, heightMeasureSpec)
            val itemWidth = view.measuredWidth
            if (itemWidth > maxWidth)
                maxWidth = itemWidth
        }
        return maxWidth
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        var view: View =
                LayoutInflater.from(context).inflate(layoutResource, parent, false)

        // Inflate your custom layout here
        val icon: ImageView = view.findViewById(R.id.popup_icon)
        val text: TextView = view.findViewById(R.id.popup_text)
        icon.background = this.context.getDrawable(icons[position])
        text.text = this.texts[position]

        return view
    }

    override fun getItem(position: Int): String {
        return texts[position]
    }
}
