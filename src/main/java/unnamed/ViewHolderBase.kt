package unnamed

import android.view.View
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemState
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableSwipeableItemViewHolder

/**
 * Row holder of the expandable (advrecyclerview) lists. Drag and swipe state come from the
 * library; the expand flags written by RecyclerViewExpandableItemManager are kept here (rows may
 * keep them themselves by overriding both flag methods). A row names its swipe container in
 * getSwipeableContainerView.
 */
abstract class ViewHolderBase(itemView: View) : AbstractDraggableSwipeableItemViewHolder(itemView),
    ExpandableItemViewHolder {

    private var expandFlags = 0

    override fun setExpandStateFlags(flags: Int) {
        expandFlags = flags
    }

    override fun getExpandStateFlags(): Int = expandFlags

    override fun getExpandState(): ExpandableItemState {
        val state = ExpandableItemState()
        state.flags = expandStateFlags
        return state
    }
}

/**
 * The same holder under the name the trade book uses.
 */
typealias ExpandableViewHolder = ViewHolderBase

/**
 * Marks a row of an expandable list (its expand flags come from ViewHolderBase).
 */
interface Expandable : ExpandableItemViewHolder
