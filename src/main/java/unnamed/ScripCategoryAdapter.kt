/*
 * Shows categories as padded, centred text views, colouring the one at selectedIndex with the
 * selected theme colour. A tap moves the selection, redraws every row and asks the fragment to
 * filter by that category's id. setSelectedPosition swaps in a new list and selects the first
 * entry.
 */
package unnamed

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.search.InstrumentTypeDetails

/**
 * The scrip search's row of instrument-type categories (ALL, Equity, FNO, ...). Tapping one
 * filters the search results to it; the selected one is highlighted.
 */
class ScripCategoryAdapter(
    private var categories: ArrayList<InstrumentTypeDetails>,
    private val fragment: AddScripContractFragment
) : RecyclerView.Adapter<ScripCategoryAdapter.CategoryHolder>() {

    /**
     * Not checked against the list size; an index outside it simply highlights no row.
     */
    private var selectedIndex = 0

    class CategoryHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder {
        val textView = TextView(parent.context)
        textView.gravity = Gravity.CENTER
        /**
         * Ten density-independent pixels in pixels: at density 2.0 this gives 20 px sideways and
         * 10 px above and below.
         */
        val padding = (parent.context.resources.displayMetrics.density * 10).toInt()
        textView.setPadding(padding, padding / 2, padding, padding / 2)
        return CategoryHolder(textView)
    }

    override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
        val category = categories[position]
        holder.textView.text = category.instrumentTypeName
        val context = holder.textView.context
        holder.textView.setTextColor(ThemeUtils.getThemeColor(context,
            if (position == selectedIndex) R.attr.popupSelectedTextColor else R.attr.popupUnselectedTextColor))
        holder.textView.setOnClickListener {
            // Reads the position at tap time because the bound position can be stale; NO_POSITION
            // during a layout change is ignored.
            val index = holder.adapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            setSelectedIndex(index)
            fragment.filterByPrefixOrIndex(categories[index].id, true)
        }
    }

    override fun getItemCount(): Int = categories.size

    /** New categories (after a search); the first one is selected. */
    fun setSelectedPosition(categories: ArrayList<InstrumentTypeDetails>) {
        this.categories = categories
        selectedIndex = 0
        notifyDataSetChanged()
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        notifyDataSetChanged()
    }
}
