/*
 * A RecyclerView adapter for an expandable watch list whose groups and children are both read from
 * watchListViewModel.listener, with each child row bound to its parent group's GroupData. Holders
 * attached to the window register their group data in attachedGroups and boundGroups, so
 * updateMarketData can push live prices into visible rows only. Drag and swipe callbacks drive
 * watchListViewModel.loadingSubject: true when a gesture starts, false when it finishes or when a
 * swipe leads to no action. Moving a group reorders the listener and then rebuilds the view
 * model's scrips in the new order, and swiping a group can hand removal to RemoveGroupAction,
 * which deletes the row's scrip on clean up.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.R
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableDraggableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableSwipeableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.h6ah4i.android.widget.advrecyclerview.utils.RecyclerViewAdapterUtils
import com.solnonex.xts.data.local.db.entity.ScripEntity
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.group.Group
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.ui.textView.IconTextView
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionRemoveItem
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter

/**
 * deletable chooses between whole-row clicks and a delete icon, and is also passed as the
 * read-only flag of every group holder; context is used for theme colors and toasts.
 */
class WatchListExpandableAdapter(expandableItemManager: RecyclerViewExpandableItemManager?,private val deletable:Boolean , private val watchListViewModel: WatchListViewModel ,private val context: Context) :
    AbstractExpandableItemAdapter<WatchListExpandableAdapter.GroupViewHolder?, WatchListExpandableAdapter.ChildViewHolder?>(),
    ExpandableDraggableItemAdapter<WatchListExpandableAdapter.GroupViewHolder?, WatchListExpandableAdapter.ChildViewHolder?>,
    ExpandableSwipeableItemAdapter<WatchListExpandableAdapter.GroupViewHolder?, WatchListExpandableAdapter.ChildViewHolder?>{

    private val data = mutableListOf<Any>()
    /**
     * One listener is shared by all child containers; it reports the enclosing item view with
     * shouldHighlight false.
     */
    private val itemClickListener = View.OnClickListener {  v -> v?.onViewClicked() }
    /**
     * Stays null until setEventListener is called, and clicks are silently dropped while it is
     * null.
     */
    private var eventListener: ItemEventListener? = null
    private val boundItems =  HashMap<ViewHolderBase?, RecyclerView.Adapter<*>>()

    /**
     * Overwritten by every group or child bind and by each group click, so it holds whichever
     * group was handled last.
     */
    var selectedGroup : AbstractExpandableDataProvider.Companion.GroupData? = null
    /**
     * Group data of holders currently attached to the window; entries leave only when their holder
     * is recycled or attached again, and the list may hold nulls or the same group twice.
     */
    private val boundGroups = arrayListOf<AbstractExpandableDataProvider.Companion.GroupData?>()
    /**
     * Maps each attached holder to the group it added to boundGroups, so exactly that entry can be
     * removed later.
     */
    private val attachedGroups = HashMap<RecyclerView.ViewHolder, AbstractExpandableDataProvider.Companion.GroupData?>()
    /** The manager attached to the list; the fragment sets the one it builds for each list. */
    var itemManager = expandableItemManager

    /**
     * Turns a flat adapter position into a group index through the manager's packed position.
     * Example: with group 0 expanded and showing one child, flat position 2 decodes to group 1,
     * and a child holder decodes to its parent group. Without a manager the flat position is used
     * unchanged.
     */
    private fun groupIndexOf(holder: RecyclerView.ViewHolder): Int {
        val packed = itemManager?.getExpandablePosition(holder.adapterPosition) ?: return holder.adapterPosition
        return RecyclerViewExpandableItemManager.getPackedPositionGroup(packed)
    }

    /**
     * RecyclerView refuses to change stable IDs once observers are registered, so this has to run
     * in the constructor, before the adapter is attached.
     */
    init {
        // the expandable item manager requires stable IDs
        setHasStableIds(true)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        try {
            // The group recorded for this holder on attach is removed, and any failure is only logged.
            if (attachedGroups.containsKey(holder)) {
                // ArrayList.remove removes only the first equal entry, so if two holders show the
                // same group one copy stays in boundGroups.
                boundGroups.remove(attachedGroups.remove(holder))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Scans the attached groups for the first one with the same segment and exchange instrument
     * ID, stores the data there and notifies it; later matches and groups not attached are left
     * untouched.
     */
    fun updateMarketData(marketData: MarketData){
        try {
            val exchangeSegment = marketData.exchangeSegment
            val exchangeInstrumentID = marketData.exchangeInstrumentID
            for(i in boundGroups.indices) {
                if(boundGroups[i]?.instrumentData?.exchangeSegment == exchangeSegment && boundGroups[i]?.instrumentData?.exchangeInstrumentID == exchangeInstrumentID){
                    boundGroups[i]?.marketData = marketData
                    boundGroups[i]?.notifyChange()
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        try {
            // NO_POSITION covers holders that are being removed; without a listener or group count
            // there is nothing to look up.
            if (holder.adapterPosition == RecyclerView.NO_POSITION || watchListViewModel.listener == null|| watchListViewModel.listener?.groupCount == null) return
            val groupPosition = groupIndexOf(holder)
            // The bounds check keeps getGroupItem from being asked for an index the listener no
            // longer has.
            if (groupPosition >= 0 && watchListViewModel.listener?.groupCount!! >groupPosition) {
                // A holder attached again first drops its earlier entry, so boundGroups does not
                // grow with each attach.
                if (attachedGroups.containsKey(holder)) boundGroups.remove(attachedGroups[holder])
                val group = watchListViewModel.listener?.getGroupItem(groupPosition)
                attachedGroups[holder] = group
                boundGroups.add(group)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getGroupCount(): Int {
        // Unlike the methods below, there is no fallback here: a null listener throws.
        return  watchListViewModel.listener!!.groupCount
    }

    override fun getChildCount(groupPosition: Int): Int {
        try {
        // Any failure, a null listener included, is logged and reported as zero children.
        return  watchListViewModel.listener?.getChildCount(groupPosition)!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    override fun getGroupId(groupPosition: Int): Long {
        try {
            // On failure this returns 0, so every failing group reports the same stable ID.
            return  watchListViewModel.listener?.getGroupItem(groupPosition)!!.groupId
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // No fallback: a null listener or child item throws out of this method.
        return  watchListViewModel.listener?.getChildItem(groupPosition, childPosition)!!.childId
    }

    interface ItemEventListener {
        /**
         * shouldHighlight is true for clicks on a group row and false for clicks on a child
         * container.
         */
        fun onItemSelected(v: View?, shouldHighlight: Boolean)
    }

    fun setEventListener(eventListener: ItemEventListener) {
        this.eventListener = eventListener
    }

    /**
     * Create and initialize the group view.
     */
    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        // attachToParent is false because RecyclerView adds the view itself.
        val dl = RowWatchlistBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val v: View = dl.root
        return GroupViewHolder(v,deletable,dl)
    }

    /**
     * Create and initialize the child view.
     */
    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        val lk = RowChildWatchlistBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The child layout reads the view model directly; child holders are never read-only.
        lk.viewModel=watchListViewModel
        val v: View = lk.root
        return ChildViewHolder(v,false, lk)
    }

    /**
     * Bind the group view.
     */
    override fun onBindGroupViewHolder(holder: GroupViewHolder, groupPosition: Int, viewType: Int) {
        try {
            // The listener is forced with !!, so a null listener ends up in the catch below and
            // the holder is left unbound.
            selectedGroup= watchListViewModel.listener!!.getGroupItem(groupPosition)
            if (selectedGroup != null) {
                holder.bindGroup(selectedGroup!!)


                // Only non-deletable lists report row clicks; in deletable lists the delete icon
                // gets an empty listener and the row no listener.
                if(!deletable) {
                    holder.itemView.setOnClickListener {
                        onItemClicked(holder.itemView, groupPosition)
                    }
                }else{
                    // the delete icon only consumes the click
                    holder.itemView.findViewById<IconTextView>(R.id.icon_delete).setOnClickListener { } }

                // These flags are kept on the holder by the expandable, drag and swipe managers.
                val expandState = holder.expandStateFlags
                val dragState = holder.getDragStateFlags()
                val swipeState = holder.swipeStateFlags
                // the top bit of each state marks an updated state
                if (expandState and Int.MIN_VALUE != 0 ||
                    dragState and Int.MIN_VALUE != 0 ||
                    swipeState and Int.MIN_VALUE != 0
                ) {
                    val bgColor: Int
                    var iconRes: Int
                    // need to update background color
                    if (expandState and 2 != 0) {
                        // Every branch uses the same background attribute; only the expanded state
                        // gets the active drag icon.
                        bgColor = ThemeUtils.getThemeColor(context, R.attr.elvCollapseBg)
                        iconRes = R.drawable.drag_icon_active
                    } else {
                        if (dragState and 4 != 0) {
                            bgColor = ThemeUtils.getThemeColor(context, R.attr.elvCollapseBg)
                            iconRes = R.drawable.drag_icon
                        } else if (swipeState and 2 != 0) {
                            bgColor = ThemeUtils.getThemeColor(context, R.attr.elvCollapseBg)
                            iconRes = R.drawable.drag_icon
                        } else {
                            bgColor = ThemeUtils.getThemeColor(context, R.attr.elvCollapseBg)
                            iconRes = R.drawable.drag_icon
                        }
                    }

                    // Colors are set only when some flag's top bit is set, so otherwise the holder
                    // keeps what it showed before.
                    holder.container.setBackgroundColor(bgColor)
                    holder.dragHandle.setBackgroundResource(iconRes)
                }

                // set swiping properties; pinned items stay slid out of view
                holder.setSwipeItemHorizontalSlideAmount(if (selectedGroup!!.isPinned) -65536.0f else 0.0f)
            } else
                throw NullPointerException()
        } catch (e: Exception) {
            // The NullPointerException thrown for a null group is also caught here and only
            // logged.
            e.printStackTrace()
        }
    }

    /**
     * Bind the child view.
     */
    override fun onBindChildViewHolder(
        holder: ChildViewHolder,
        groupPosition: Int,
        childPosition: Int,
        viewType: Int
    ) {
        try {
            // Children show their group's data, so the group item is fetched by groupPosition
            // alone and childPosition is not read.
            selectedGroup= watchListViewModel.listener?.getGroupItem(groupPosition)
            if (selectedGroup != null) {
                holder.bindGroup(selectedGroup!!)

                // Setting the shared listener on every bind keeps recycled child holders reporting
                // clicks.
                holder.container.setOnClickListener(itemClickListener)

                val expandState = holder.expandStateFlags
                val swipeState = holder.swipeStateFlags
                // the top bit of each state marks an updated state
                if (expandState and Int.MIN_VALUE != 0 ||
                    swipeState and Int.MIN_VALUE != 0
                ) {
                    val bgColor: Int
                    // need to update background color
                    if (expandState and 2 != 0) {
                        bgColor = ThemeUtils.getThemeColor(context, R.attr.elvExpandBg1)
                        ForegroundHelper().attach(holder.container.foreground)
                    } else {
                        if (swipeState and 2 != 0) {
                            bgColor = ThemeUtils.getThemeColor(context, R.attr.elvExpandBg1)
                        } else {
                            bgColor = ThemeUtils.getThemeColor(context, R.attr.elvExpandBg1)
                        }
                    }
                    holder.container.setBackgroundColor(bgColor)
                }
                // set swiping properties; pinned items stay slid out of view
                holder.setSwipeItemHorizontalSlideAmount(if (selectedGroup!!.isPinned) -65536.0f else 0.0f)
            } else
                throw NullPointerException()
        } catch (e: Exception) {
            // As for groups, a null group or any failed lookup is only logged.
            e.printStackTrace()
        }
    }

    /**
     * groupPosition is the value captured when the row was last bound; the listener is told first
     * and selectedGroup is updated afterwards.
     */
    private fun onItemClicked(view: View, groupPosition: Int) {
        if (eventListener != null) {
            eventListener!!.onItemSelected(view, true)
        }
        selectedGroup= watchListViewModel.listener!!.getGroupItem(groupPosition)
    }
    /**
     * The clicked view is mapped to the item view of its holder; !! throws if the view is not
     * inside a RecyclerView item.
     */
    private fun View.onViewClicked() {
        if (eventListener != null) {
            eventListener!!.onItemSelected(RecyclerViewAdapterUtils.getParentViewHolderItemView(this)!!, false)
        }
    }
    /**
     * Pinned groups and disabled or non-clickable rows never toggle; otherwise a touch toggles
     * only when it misses secondDragHandle, which is left for dragging. Any failure is logged and
     * means no toggle.
     */
    override fun onCheckCanExpandOrCollapseGroup(
        holder: GroupViewHolder, groupPosition: Int, x: Int, y: Int, expand: Boolean
    ): Boolean {
        try {
            // swiping check
          if (watchListViewModel.listener!!.getGroupItem(groupPosition).isPinned) {
                return false
            }
            if (!(holder.itemView.isEnabled && holder.itemView.isClickable)) {
                return false
            }
            val container: View = holder.container
            val dragHandle: View = holder.secondDragHandle
            // x and y are relative to the item view, so the container's left/top plus its rounded
            // translation is subtracted. Example: left 16 and translationX 10.4 give 16 +
            // (10.9).toInt() = 26, and a touch at x 40 becomes 14 inside the container.
            val offsetX = container.left + (container.translationX + 0.5f).toInt()
            val offsetY = container.top + (container.translationY + 0.5f).toInt()
            return !TouchHitTester().hitTest(dragHandle, x - offsetX, y - offsetY)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Uses the same offset math as the expand check with the opposite result, so a single touch
     * can never both toggle and start a drag.
     */
    override fun onCheckGroupCanStartDrag(
        holder: GroupViewHolder, groupPosition: Int, x: Int, y: Int
    ): Boolean {
        val container: View = holder.container
        val dragHandle: View = holder.secondDragHandle
        val offsetX = container.left + (container.translationX + 0.5f).toInt()
        val offsetY = container.top + (container.translationY + 0.5f).toInt()
        return TouchHitTester().hitTest(dragHandle, x - offsetX, y - offsetY)
    }

    override fun onGetGroupItemSwipeReactionType(
        holder: GroupViewHolder, groupPosition: Int, x: Int, y: Int
    ): Int {
        // A touch on the drag handle gets reaction type 0 and any other touch 2.
        return if (onCheckGroupCanStartDrag(holder, groupPosition, x, y)) 0 else 2
    }

    override fun onGetGroupItemDraggableRange(holder: GroupViewHolder, groupPosition: Int): ItemDraggableRange? {
        return null
    }
    /**
     * Results 1 and 3 share the right-side drawable, 0 uses the accent color, and any other result
     * clears the background with resource 0.
     */
    override fun onSetGroupItemSwipeBackground(
        holder: GroupViewHolder, groupPosition: Int, swipeResult: Int) {

        var bgResId = 0
        when (swipeResult) {
            0 -> bgResId = R.color.colorAccent
            1 -> bgResId = R.drawable.bg_swipe_group_item_right
            3 -> bgResId = R.drawable.bg_swipe_group_item_right
            else -> bgResId = 0
        }
        holder.itemView.setBackgroundResource(bgResId)
    }


    override fun onGetChildItemDraggableRange(
        holder: ChildViewHolder, groupPosition: Int, childPosition: Int
    ): ItemDraggableRange? {
        return null
    }
    override fun onSetChildItemSwipeBackground(
        holder: ChildViewHolder, groupPosition: Int, childPosition: Int, swipeResult: Int
    ) {
        // Child rows get the same theme background whatever the swipe result.
        holder.itemView.setBackgroundColor(ThemeUtils.getThemeColor(context, R.attr.elvExpandBg));
    }


    /**
     * The list is redrawn before loading is raised; onGroupDragFinished redraws again and clears
     * it.
     */
    override fun onGroupDragStarted(groupPosition: Int) {
        notifyDataSetChanged()
        watchListViewModel.loadingSubject.onNext(true)
    }

    override fun onSwipeGroupItemStarted(holder: GroupViewHolder, groupPosition: Int) {
        // The swipe's loading flag is cleared later in onSwipeGroupItem or by RemoveGroupAction.
        watchListViewModel.loadingSubject.onNext(true)
        notifyDataSetChanged()
    }

    override fun onGroupDragFinished(groupPosition: Int, childPosition: Int, success:Boolean) {
        notifyDataSetChanged()
        watchListViewModel.loadingSubject.onNext(false)
    }

    override fun onChildDragFinished(groupPosition: Int, positionY: Int, draggedGroupPosition: Int, draggedChildPosition: Int, dropped: Boolean) {
        watchListViewModel.loadingSubject.onNext(false)
    }

    override fun onChildDragStarted(fromGroupPosition: Int, toGroupPosition: Int) {
        watchListViewModel.loadingSubject.onNext(true)
    }

    override fun onSwipeChildItemStarted(holder: ChildViewHolder, groupPosition: Int, childPosition: Int) {
        notifyDataSetChanged()
    }

    /**
     * The listener is reordered first because the rebuild loop below reads groups by their new
     * index.
     */
    override fun onMoveGroupItem(fromGroupPosition: Int, toGroupPosition: Int) {
        watchListViewModel.listener!!.moveGroupItem(fromGroupPosition, toGroupPosition)
        notifyItemMoved(fromGroupPosition, toGroupPosition)
        val selectedScrips = ArrayList<ScripEntity>()
        // For each index i, the scripId comes from the first scrip whose lastPrice equals group
        // i's exchange instrument ID, openPrice from the old scrip at i, the instrument fields
        // from group i, and lotSize is i. Example: moving 0 to 2 in A,B,C gives B,C,A, so A's
        // rebuilt entry has lotSize 2. This expects one scrip per group and a match for each.
        for (i in 0 until watchListViewModel.scrips!!.size) {
            val position = i
            selectedScrips.add(ScripEntity(
                Linq.from(watchListViewModel.scrips)
                    .where{ s: ScripEntity -> s.lastPrice  == watchListViewModel.listener!!.getGroupItem(position).instrumentData!!.exchangeInstrumentID!! }.first()
                    .scripId ,
                watchListViewModel.scrips!![i].openPrice,
                watchListViewModel.listener!!.getGroupItem(i).instrumentData!!.instrumentID!!,
                watchListViewModel.listener!!.getGroupItem(i).instrumentData!!.exchangeSegment!!,
                watchListViewModel.listener!!.getGroupItem(i).instrumentData!!.exchangeInstrumentID!!,
                watchListViewModel.listener!!.getGroupItem(i).instrumentData!!.displayName!!,
                lotSize = i.toLong()))
        }
        watchListViewModel.scrips = selectedScrips
        // selectedScrips is read back from scrips right after assigning it, with a cast to
        // ArrayList.
        watchListViewModel.selectedScrips = watchListViewModel.scrips as ArrayList<ScripEntity>
    }

    override fun onMoveChildItem(fromGroupPosition: Int, fromChildPosition: Int, toGroupPosition: Int, toChildPosition: Int) {
    }

    /**
     * Groups use a single view type.
     */
    override fun getGroupItemViewType(groupPosition: Int): Int {
        return 0
    }

    override fun onCheckGroupCanDrop(draggingGroupPosition: Int, dropGroupPosition: Int): Boolean {
        // A dragged group may be dropped at any group position.
        return true
    }

    override fun onCheckChildCanDrop(groupPosition: Int, position: Int, x: Int, y: Int): Boolean {
        // Children can neither be dropped nor start a drag.
        return false
    }
    override fun onCheckChildCanStartDrag(
        holder: ChildViewHolder, groupPosition: Int, childPosition: Int, x: Int, y: Int
    ): Boolean {
        return false
    }

    override fun onGetChildItemSwipeReactionType(
        holder: ChildViewHolder, groupPosition: Int, childPosition: Int, x: Int, y: Int
    ): Int {
        return -1
    }

    override fun onSwipeChildItem(
        holder: ChildViewHolder, groupPosition: Int, childPosition: Int, swipeResult: Int
    ): SwipeResultAction? {
        // Child swipes never produce an action.
        return null
    }

    override fun getChildItemViewType(groupPosition: Int, swipeResult: Int): Int {
        return 0
    }

    override fun onSwipeGroupItem(
        holder: GroupViewHolder, groupPosition: Int, swipeResult: Int
    ): SwipeResultAction? {
        // Only result 2 returns a removal action, which clears loading itself; every other result
        // clears the flag here because no action will follow.
        when (swipeResult) {
            1 -> {
                watchListViewModel.loadingSubject.onNext(false)
                return null
            }
            2 -> return RemoveGroupAction(this,
                groupPosition,watchListViewModel,watchListViewModel.group,context
            )
            else -> {
                watchListViewModel.loadingSubject.onNext(false)
                return null
            }
        }

    }

    /**
     * Carries what removal needs once the swipe settles: the row's position, the view model, and
     * the group the view model held when the swipe ended.
     */
    internal class RemoveGroupAction(
        private var adapter: WatchListExpandableAdapter?,
        groupPosition: Int,
        private val watchlistViewModel: WatchListViewModel,
        private val group: Group?,
        private val context: Context
    ) :
        SwipeResultActionRemoveItem() {
        private val groupPosition: Int = groupPosition
        /**
         * The swipe manager invokes the hooks below, and each of them clears the loading flag.
         */
        override fun onPerformAction() {
            super.onPerformAction()
            watchlistViewModel.loadingSubject.onNext(false)
        }

        override fun onSlideAnimationEnd() {
            super.onSlideAnimationEnd()
            // From here on, adapter is null.
            adapter = null
            watchlistViewModel.loadingSubject.onNext(false)
        }

        /**
         * With a logged-in user, removal goes through deleteGroupSymbol for editable groups and
         * shows a toast for others; group!! throws if the view model had no group.
         */
        override fun onCleanUp() {
            super.onCleanUp()
            if (watchlistViewModel.isUserLoggedIn()) {
                val groupItem: AbstractExpandableDataProvider.Companion.GroupData? = watchlistViewModel.listener!!.getGroupItem(groupPosition)
                if (group!!.isEditable) {
                    // The segment, instrument ID and formatted expiry are required. If any of them
                    // is missing, a NullPointerException leaves this method
                    // before the loading flag is cleared.
                    watchlistViewModel.deleteGroupSymbol(
                        watchlistViewModel.listener?.getGroupItem(groupPosition)?.instrumentData?.exchangeSegment ?: throw NullPointerException(),
                        watchlistViewModel.listener?.getGroupItem(groupPosition)?.instrumentData?.exchangeInstrumentID
                            ?: throw NullPointerException(),
                        groupPosition,
                        group,
                        ThemeUtils.getDatePart(groupItem?.instrumentData?.contractExpiration) ?: throw NullPointerException(),
                        ThemeUtils.getNearestExpiry(watchlistViewModel.details?.instrument ?: emptyList())
                    )
                }else{
                    Toast.makeText(context,R.string.youCantDeleteScrip,Toast.LENGTH_SHORT).show()
                }
            } else {
                // This local shadows the group passed to the constructor. It is the entry of
                // groups whose id equals groupId, or null when there is none.
                var group: GroupEntity? = null
                // Logged out, the local group is looked up by the view model's groupId and removal
                // is allowed only for predefined groups.
                if (watchlistViewModel.groups.isNotEmpty()) {
                    group = Linq.from(watchlistViewModel.groups)
                        .where { p: GroupEntity -> p.groupId == watchlistViewModel.groupId }.firstOrNull()
                }
                if (group != null && group.isPredefinedGroup()) {

                    // The scrip must belong to this group (openPrice equals groupId) and match the
                    // row's exchange instrument ID (lastPrice) and segment; if no entry matches,
                    // nothing is deleted and no toast is shown.
                    val scripEntity = Linq.from (watchlistViewModel.selectedScrips)
                        .where { s: ScripEntity ->
                            s.openPrice == watchlistViewModel.groupId && s.lastPrice == watchlistViewModel.listener?.getGroupItem(
                                groupPosition
                            )?.instrumentData?.exchangeInstrumentID!! && s.exchangeSegment == watchlistViewModel.listener?.getGroupItem(
                                groupPosition
                            )?.instrumentData?.exchangeSegment!!
                        }.firstOrNull()

                    if (scripEntity != null)
                        watchlistViewModel.deleteScrip(scripEntity, groupPosition)

                } else {
                    Toast.makeText(context, R.string.youCantDeleteScrip, Toast.LENGTH_SHORT).show()
                }
            }
            // Reached by every branch that does not throw, so loading is cleared after a delete, a
            // toast or no match.
            watchlistViewModel.loadingSubject.onNext(false)
        }
    }

    /**
     * Read-only holders throw away drag flags and always report 0, so drag-based styling never
     * applies to them; group holders are read-only exactly when the list is deletable.
     */
    abstract class BaseGroupViewHolder(v: View, readOnly: Boolean) : ViewHolderBase(v), Expandable {

        private var dragStateFlags = 0
        var readOnlyFlag=readOnly
        /**
         * Both row layouts need a ConstraintLayout with this ID, or the cast fails while the
         * holder is being built.
         */
        var container: ConstraintLayout = v.findViewById<View>(R.id.container) as ConstraintLayout

        override fun setDragStateFlags(flags: Int) {
            if (!readOnlyFlag) {
                dragStateFlags=flags
            } else
                dragStateFlags = 0

        }

        /**
         * The swipe manager slides this container, not the whole item view.
         */
        override fun getSwipeableContainerView(): View {
            return container
        }

        override fun getDragStateFlags(): Int {
            return if (!readOnlyFlag) {
                dragStateFlags
            } else 0
        }
    }

    /**
     * dragHandle only shows the drag icon, while secondDragHandle is the area the touch hit tests
     * check.
     */
    class GroupViewHolder(v: View, readOnly: Boolean, val binding: RowWatchlistBinding) : BaseGroupViewHolder(v, readOnly) {
        val dragHandle: View
        val secondDragHandle: View

        init {
            dragHandle= v.findViewById<View>(R.id.drag_handle)
            secondDragHandle= v.findViewById(R.id.drag_handle1)
        }

        /**
         * executePendingBindings applies the new data at once instead of on the next frame, so the
         * row is up to date within the bind pass.
         */
        fun bindGroup(data: AbstractExpandableDataProvider.Companion.GroupData) {
            binding.groupData=data
            binding.executePendingBindings()
        }

    }

    /**
     * Child rows reuse the group holder base and bind the same GroupData type as their group.
     */
    class ChildViewHolder(v: View, readOnly: Boolean, val binding: RowChildWatchlistBinding) : BaseGroupViewHolder(v, readOnly) {
        fun bindGroup(data: AbstractExpandableDataProvider.Companion.GroupData) {
            binding.groupData=data
            binding.executePendingBindings()
        }
    }

}
