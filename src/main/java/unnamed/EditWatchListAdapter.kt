/*
 * Shows the view model's data provider of watch-list groups in an expandable RecyclerView whose
 * groups can be reordered by dragging. Group rows come from RowEditWatchlistBinding and child rows
 * from RowChildWatchlistBinding, but children can neither start a drag nor be dropped. The drag
 * library calls onCheckGroupCanStartDrag, which allows a drag only from the second drag handle. It
 * then calls onMoveGroupItem, which reorders the provider and rebuilds viewModel.scripEntities in
 * the new order before passing it to updateScripList. Counts, ids and items are read through
 * viewModel.dataProvider with !!, so it must be set before the list is laid out.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.arhamshare.xts.R
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemState
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.ui.textView.IconTextView
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableDraggableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableSwipeableItemViewHolder
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter

class EditWatchListAdapter(
        manager: RecyclerViewExpandableItemManager?,
        private val editable: Boolean,
        private val context: Context,
        editWatchListViewModel: EditWatchListViewModel
) : AbstractExpandableItemAdapter<EditWatchListAdapter.EditViewHolder, EditWatchListAdapter.GroupViewHolder>(),
        ExpandableDraggableItemAdapter<EditWatchListAdapter.EditViewHolder, EditWatchListAdapter.GroupViewHolder> {
    private val viewModel: EditWatchListViewModel = editWatchListViewModel
    /**
     * Holds the group most recently bound by either bind method; each bind overwrites it.
     */
    private var groupItem: AbstractExpandableDataProvider.Companion.GroupData? = null

    abstract class BaseViewHolder(v: View, disableDrag: Boolean) : AbstractDraggableSwipeableItemViewHolder(v), ExpandableItemViewHolder {

        /**
         * Holds the expand flags passed to setExpandStateFlags, and stays 0 while dragDisabled is
         * true.
         */
        private var dragStateFlags: Int = 0
            private set

        private val containerLayout: ConstraintLayout = v.findViewById(R.id.container)
        val container: ConstraintLayout
            get() = containerLayout
        var dragDisabled: Boolean = false

        init {
            dragDisabled = disableDrag
        }

        /**
         * Example: with dragDisabled true, setExpandStateFlags(5) stores 0, so getExpandStateFlags
         * and getExpandState report no flags.
         */
        override fun setExpandStateFlags(flags: Int) {
            if (!dragDisabled) {
                dragStateFlags = flags
            } else {
                dragStateFlags = 0
            }
        }

        override fun getSwipeableContainerView(): View {
            return containerLayout
        }

        override fun getExpandState() = ExpandableItemState().apply { flags = getExpandStateFlags() }

        override fun getExpandStateFlags(): Int {
            return if (!dragDisabled) dragStateFlags else 0
        }
    }

    class GroupViewHolder(v: View, disableDrag: Boolean) : BaseViewHolder(v, disableDrag)

    /**
     * Group row holder. secondDragHandle is the view the touch checks test, while dragHandle only
     * receives the handle icon.
     */
    class EditViewHolder(v: View, disableDrag: Boolean, private val binding: RowEditWatchlistBinding) : BaseViewHolder(v, disableDrag) {
        val dragHandle: View = v.findViewById(R.id.drag_handle)
        val secondDragHandle: View = v.findViewById(R.id.drag_handle1)


        fun bind(item: AbstractExpandableDataProvider.Companion.GroupData) {
            binding.setItem(item)
            binding.executePendingBindings()
        }
    }

    /**
     * Stable ids let the RecyclerView keep track of rows across moves; they come from the provider
     * through getGroupId and getChildId.
     */
    init {
        val stateChangedListener = DefaultClickListener
        setHasStableIds(true)
    }

    /**
     * Reorders the provider, then rebuilds scripEntities index by index to match it. For index b,
     * the scrip id comes from the first entity whose lastPrice equals group b's
     * exchangeInstrumentID, openPrice comes from the entity previously at b, the instrument fields
     * come from group b, and the last argument is b. Example: moving 0 to 2 in [A, B, C] gives
     * provider order [B, C, A], and entry 0 is built from B with last argument 0.
     */
    override fun onMoveGroupItem(i: Int, i1: Int) {
        viewModel.dataProvider!!.moveGroupItem(i, i1)
        notifyItemMoved(i, i1)
        val data = mutableListOf<ScripEntity>()
        for (b in 0 until viewModel.scripEntities.size) {
            data.add(ScripEntity(Linq.stream(viewModel.scripEntities)
                    .where(object : Predicate<ScripEntity> {
                        override fun apply(s: ScripEntity): Boolean {
                            return s.lastPrice == viewModel.dataProvider!!.getGroupItem(b).instrumentData!!.exchangeInstrumentID!!
                        }
                    }).first().scripId, viewModel.scripEntities[b].openPrice,
                    viewModel.dataProvider!!.getGroupItem(b).instrumentData!!.instrumentID!!,
                    viewModel.dataProvider!!.getGroupItem(b).instrumentData!!.exchangeSegment!!,
                    viewModel.dataProvider!!.getGroupItem(b).instrumentData!!.exchangeInstrumentID!!,
                    viewModel.dataProvider!!.getGroupItem(b).instrumentData!!.displayName!!, b.toLong()))
        }
        viewModel.scripEntities = ArrayList(data)
        viewModel.updateScripList(viewModel.scripEntities)

    }

    /**
     * Children never start drags, because onCheckChildCanStartDrag returns false, so the child
     * drag callbacks do nothing.
     */
    override fun onChildDragStarted(i: Int, i2: Int) {

    }

    override fun onChildDragFinished(i: Int, i1: Int,i2: Int,i3: Int, b: Boolean) {

    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return viewModel.dataProvider!!.getChildItem(groupPosition, childPosition).childId
    }

    override fun getGroupCount(): Int {
        return viewModel.dataProvider!!.groupCount
    }

    override fun getGroupId(groupPosition: Int): Long {
        return viewModel.dataProvider!!.getGroupItem(groupPosition).groupId
    }

    /**
     * notifyDataSetChanged rebinds every row, which also refreshes the positions captured by the
     * delete click handlers.
     */
    fun removeGroup(groupPosition: Int) {
        viewModel.dataProvider!!.removeGroupItem(groupPosition)
        notifyDataSetChanged()
    }

    override fun getChildCount(groupPosition: Int): Int {
        return viewModel.dataProvider!!.getChildCount(groupPosition)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val binding = RowChildWatchlistBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val v = binding.root
        return GroupViewHolder(v, false)
    }

    /**
     * Group holders receive the view model as a binding variable. When editable is false they are
     * drag-disabled, so their expand flags read as 0.
     */
    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): EditViewHolder {
        val binding = RowEditWatchlistBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.setViewModel(viewModel)
        val v = binding.root
        return EditViewHolder(v, !editable, binding)
    }

    override fun onBindGroupViewHolder(holder: EditViewHolder, groupPosition: Int, childPosition: Int) {
        groupItem = viewModel.dataProvider!!.getGroupItem(groupPosition)
        holder.bind(groupItem!!)
        // The handler keeps the groupPosition from this bind and reads the provider item at that
        // position when tapped, passing its instrument data, exchangeInstrumentID and the position
        // to storeDeleteScrip.
        holder.itemView.findViewById<IconTextView>(R.id.icon_delete).setOnClickListener { v ->
            viewModel.storeDeleteScrip(viewModel.dataProvider!!.getGroupItem(groupPosition).instrumentData,
                    viewModel.dataProvider!!.getGroupItem(groupPosition).instrumentData?.exchangeInstrumentID!!, groupPosition)
        }

        // dragState comes from the library's drag flags, groupDragState from this holder's expand
        // flags (0 when drag-disabled), and childDragState from its swipe flags.
        val dragState = holder.getDragStateFlags()
        val groupDragState = holder.getExpandStateFlags()
        val childDragState = holder.getSwipeStateFlags()

        // Styling is refreshed only when the top bit (0x80000000, which is negative as an Int) is
        // set in any of the three flag sets. Otherwise the row keeps its previous background and
        // icon.
        if (dragState and 0x80000000.toInt() != 0 ||
                groupDragState and 0x80000000.toInt() != 0 ||
                childDragState and 0x80000000.toInt() != 0) {

            val bgResId: Int
            // All branches use the same theme colour, and only drag flag bit 2 switches to the
            // active icon. Example: dragState 0x80000002 gives drag_icon_active, while 0x80000001
            // keeps drag_icon.
            var icon = R.drawable.drag_icon
            if (dragState and 2 != 0) {
                bgResId = ThemeUtils.getThemeColor(context,R.attr.elvCollapseBg)
                icon = R.drawable.drag_icon_active
            } else if (dragState and 1 != 0) {
                bgResId = ThemeUtils.getThemeColor(context,R.attr.elvCollapseBg)
            } else if (childDragState and 2 != 0) {
                bgResId = ThemeUtils.getThemeColor(context,R.attr.elvCollapseBg)
            } else if (childDragState and 1 != 0) {
                bgResId = ThemeUtils.getThemeColor(context,R.attr.elvCollapseBg)
            } else if (groupDragState and 4 != 0) {
                bgResId = ThemeUtils.getThemeColor(context,R.attr.elvCollapseBg)
            } else {
                bgResId = ThemeUtils.getThemeColor(context,R.attr.elvCollapseBg)
            }

            holder.container.setBackgroundColor(bgResId)
            holder.dragHandle.setBackgroundResource(icon)
        }

    }

    /**
     * The parameter named childPosition is used as the group position when looking up isPinned,
     * and a pinned group never toggles.
     */
    override fun onCheckCanExpandOrCollapseGroup(holder: EditViewHolder, childPosition: Int, x: Int, y: Int, groupPosition: Boolean): Boolean {
        val item = viewModel.dataProvider!!.getGroupItem(childPosition)
        if (item.isPinned) {
            return false
        }

        val containerView = holder.container
        val dragHandleView = holder.secondDragHandle

        // Disabled or non-clickable rows never toggle. Otherwise a touch on secondDragHandle is
        // refused, so a tap there starts a drag instead of toggling the group.
        return if (!holder.itemView.isEnabled || !holder.itemView.isClickable) {
            false
        } else run {
            // a touch on the drag handle does not expand or collapse the group
            val offsetX = containerView.left + (containerView.translationX
                    + 0.5f).toInt()
            val offsetY = containerView.top + (containerView.translationY
                    + 0.5f).toInt()
            !TouchHitTester().hitTest(dragHandleView, x - offsetX, y - offsetY)
        }

    }

    /**
     * Starting a group drag redraws the whole list.
     */
    override fun onGroupDragStarted(groupPosition: Int) {
        notifyDataSetChanged()
    }

    /**
     * Finishing a drag redraws again, so every row is rebound at its new position.
     */
    override fun onGroupDragFinished(groupPosition: Int, childPosition: Int, animate: Boolean) {
        notifyDataSetChanged()
    }

    /**
     * Only groups move: children are never dropped and never start drags.
     */
    override fun onCheckChildCanDrop(groupPosition: Int, x: Int, y: Int, groupPosition2: Int): Boolean {
        return false
    }

    override fun onBindChildViewHolder(holder: GroupViewHolder, groupPosition: Int, childPosition: Int, flags: Int) {
        groupItem = viewModel.dataProvider!!.getGroupItem(groupPosition)
    }

    override fun onCheckChildCanStartDrag(holder: GroupViewHolder, groupPosition: Int, x: Int, y: Int, childPosition: Int): Boolean {
        return false
    }

    override fun onCheckGroupCanStartDrag(holder: EditViewHolder, groupPosition: Int, x: Int, y: Int): Boolean {
        val containerView = holder.container
        val dragHandleView = holder.secondDragHandle

        // The offset is the container's left edge plus its translation, rounded by adding 0.5 and
        // truncating. Example: left 16 and translationX 3.6 give 16 + 4 = 20, so touch x = 50 is
        // tested at 30.
        val offsetX = containerView.left + (containerView.translationX
                + 0.5f).toInt()
        val offsetY = containerView.top + (containerView.translationY
                + 0.5f).toInt()

        return TouchHitTester().hitTest(dragHandleView, x - offsetX, y - offsetY)
    }

    override fun onMoveChildItem(i: Int, i1: Int, x: Int, y: Int) {

    }

    override fun getGroupItemViewType(i: Int): Int {
        return 0
    }

    override fun getChildItemViewType(i: Int, i1: Int): Int {
        return 0
    }

    override fun onGetChildItemDraggableRange(holder: GroupViewHolder, groupPosition: Int, childPosition: Int): ItemDraggableRange? {
        return null
    }

    /**
     * No range is set for group drags, and onCheckGroupCanDrop accepts every drop position.
     */
    override fun onGetGroupItemDraggableRange(holder: EditViewHolder, childPosition: Int): ItemDraggableRange? {
        return null
    }

    override fun onCheckGroupCanDrop(groupPosition: Int, dropPosition: Int): Boolean {
        return true
    }

    object DefaultClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            View.OnClickListener { }
        }

    }
}
