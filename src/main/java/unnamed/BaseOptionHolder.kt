package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Row holder of the simple list adapters: the adapter calls bind(position) for each row and then
 * refresh() to redraw it.
 */
abstract class BaseOptionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(position: Int)

    open fun refresh() {
        itemView.invalidate()
    }

    /**
     * Called by adapters after bind; the rows bind their data in bind(), so this redraws the row.
     */
    fun executePendingBindings() {
        refresh()
    }
}

/**
 * The same holder under the name other list adapters use.
 */
typealias BaseViewHolder = BaseOptionHolder
