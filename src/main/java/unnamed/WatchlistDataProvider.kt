package unnamed

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.ChildData
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import java.util.LinkedList

/**
 * Expandable watchlist data with one group per instrument, each holding a single child. It keeps
 * one level of undo for the last removed group or child.
 */
class WatchlistDataProvider(list: List<InstrumentByIdResponse>?) :
    AbstractExpandableDataProvider() {

    /**
     * Each entry pairs a group with its children; list order is display order.
     */
    private val groups: MutableList<Pair2<GroupData, ArrayList<ChildData>>> = LinkedList()

    /**
     * Only one of undoGroup or undoChild is set at a time; each remove clears the other's state.
     */
    private var undoGroup: Pair2<GroupData, ArrayList<ChildData>>? = null
    private var undoChild: ChildData? = null
    private var undoGroupPosition = -1
    private var undoChildPosition = -1
    private var undoChildGroupId = -1L

    init {
        val instruments = mutableListOf<InstrumentByIdResponse>()
        // A null list throws here.
        list!!.forEach {
            instruments.add(it)
        }
        val listSize = instruments.size

        for (i in 0 until listSize) {
            // Group id equals the starting index and never changes, so ids stay stable when groups
            // are moved.
            val group = InstrumentGroupData(
                i.toLong(), null, list[i],
                null
            )
            val children = ArrayList<ChildData>()
            // The range 0..0 yields exactly one child per group, with child id 0.
            for (j in 0..0) {
                children.add(InstrumentChildData(group.nextChildId()))
            }
            groups.add(Pair2<GroupData, ArrayList<ChildData>>(group, children))


        }
    }


    /**
     * get the group count
     *
     * @return the group count
     */
    override fun getGroupCount(): Int {
        return groups.size
    }

    /**
     * get the group item via the specified group position.
     *
     * @param groupPosition the position of the group item
     * @return the group item
     */
    override fun getGroupItem(groupPosition: Int): GroupData {
        if (groupPosition < 0 || groupPosition >= groupCount) {
            throw IndexOutOfBoundsException("groupPosition = $groupPosition")
        }
        return groups[groupPosition].first!!
    }

    /**
     * get the child count for the specified group position
     *
     * @param groupPosition the position of the group that the child resides in
     * @return the child count
     */
    override fun getChildCount(groupPosition: Int): Int {
        // No range check here, unlike getChildItem; a bad position throws from the list itself.
        return groups[groupPosition].second!!.size
    }

    /**
     * get the child item via the specified group position and child position
     *
     * @param groupPosition the position of the group that the child resides in
     * @param childPosition the position of the child item within the group
     * @return the child item
     */
    override fun getChildItem(groupPosition: Int, childPosition: Int): ChildData {
        if (groupPosition < 0 || groupPosition >= groupCount) {
            throw IndexOutOfBoundsException("groupPosition = $groupPosition")
        }

        val children: ArrayList<ChildData>? = groups[groupPosition].second
        if (childPosition < 0 || childPosition >= children!!.size) {
            throw IndexOutOfBoundsException("childPosition = $childPosition")
        }

        return children[childPosition]
    }


    /**
     * Move the position of the specified child item (drag & drop)
     *
     * @param fromGroupPosition The group position of the item before swap
     * @param fromChildPosition The child position of the item before swap
     * @param toGroupPosition   The group position of the item after swap
     * @param toChildPosition   The child position of the item after swap
     */
    override fun moveChildItem(
        fromGroupPosition: Int,
        fromChildPosition: Int,
        toGroupPosition: Int,
        toChildPosition: Int
    ) {
        if (fromGroupPosition == toGroupPosition && fromChildPosition == toChildPosition) {
            return
        }

        val fromGroup = groups[fromGroupPosition]
        val toGroup = groups[toGroupPosition]

        val fromList = fromGroup.second
        val toList = toGroup.second

        // Removal happens before insertion, so toChildPosition indexes the list after removal.
        // Non-InstrumentChildData children make the cast throw.
        val item = fromList?.removeAt(fromChildPosition) as InstrumentChildData

        // instrument data move accross groups
        if (toGroupPosition != fromGroupPosition) {
            // A moved child takes a fresh id from the target group's counter, so ids stay unique
            // within that group.
            val groupData = toGroup.first as InstrumentGroupData
            item.setChildId(groupData.nextChildId())
        }

        toList?.add(toChildPosition, item)
    }

    /**
     * Move the group item
     *
     * @param fromGroupPosition The position of the item before the move
     * @param toGroupPosition   The position of the item after the move
     */
    override fun moveGroupItem(fromGroupPosition: Int, toGroupPosition: Int) {
        if (fromGroupPosition == toGroupPosition) {
            return
        }

        // toGroupPosition indexes the list after removal.
        val item = groups.removeAt(fromGroupPosition)

        groups.add(toGroupPosition, item)
    }

    /**
     * remove the specified child item.
     *
     * @param groupPosition the position of the group that the child resides in
     * @param childPosition the position of the child item within the group
     */
    override fun removeChildItem(groupPosition: Int, childPosition: Int) {
        // The group is remembered by id, not position, so child undo still works after groups are
        // moved.
        undoChild = groups[groupPosition].second?.removeAt(childPosition)
        undoChildGroupId = groups[groupPosition].first!!.groupId
        undoChildPosition = childPosition
        undoGroup = null
        undoGroupPosition = -1
    }


    /**
     * remove the group item that has the specified position.
     *
     * @param groupPosition the position of the group item
     */
    override fun removeGroupItem(groupPosition: Int) {
        undoGroup = groups.removeAt(groupPosition)
        undoGroupPosition = groupPosition
        undoChild = null
        undoChildGroupId = -1
        undoChildPosition = -1
    }

    /**
     * Returns the packed position of the restored item, or -1 when nothing is pending.
     */
    override fun undoLastRemoval(): Long {
        return if (undoGroup != null) {
            undoGroupRemoval()
        } else if (undoChild != null) {
            undoChildRemoval()
        } else {
            -1
        }
    }

    private fun undoGroupRemoval(): Long {
        var insertedPosition: Int
        // An out-of-range saved position appends at the end. For example, saved position 5 with 2
        // groups left reinserts at 2.
        insertedPosition = if (undoGroupPosition >= 0 && undoGroupPosition < groups.size) {
            undoGroupPosition
        } else {
            groups.size
        }

        if (undoGroup != null) {
            groups.add(insertedPosition, undoGroup!!)
        }

        undoGroupPosition = -1
        undoGroup = null

        return RecyclerViewExpandableItemManager.getPackedPositionForGroup(insertedPosition)
    }

    private fun undoChildRemoval(): Long {
        var groupPosition = -1
        var childPosition = -1

        var i = 0
        val size = groups.size
        while (i < size) {
            val group = groups[i].first

            if (group != null && group.groupId == undoChildGroupId) {
                groupPosition = i
                break
            }
            i += 1
        }

        // If the owning group is gone, nothing is restored and the undo state is kept.
        if (groupPosition == -1) {
            return -1L
        }

        // Same clamping as for groups: an out-of-range child position appends to the group.
        childPosition = if (undoChildPosition >= 0 && undoChildPosition < groups[groupPosition].second!!.size) {
            undoChildPosition
        } else {
            groups[groupPosition].second!!.size
        }

        groups[groupPosition].second!!.add(childPosition, undoChild!!)

        undoChildPosition = -1
        undoChildGroupId = -1
        undoChild = null

        return RecyclerViewExpandableItemManager.getPackedPositionForChild(groupPosition, childPosition)
    }


    companion object {

        /**
         * The id is mutable so moves across groups can reassign it.
         */
        class InstrumentChildData(private var id: Long) : ChildData() {
            private var _isPinned: Boolean = false

            override val childId: Long
                get() = id

            fun setChildId(childId: Long) {
                id = childId
            }

            override var isPinned: Boolean
                get() = _isPinned
                set(isPinned) {
                    _isPinned = isPinned
                }

        }


        class InstrumentGroupData internal constructor(
            override val groupId: Long,
            override var data: Any?,
            override val instrumentData: InstrumentByIdResponse?,
            override var marketData: MarketData?
        ) : GroupData() {

            override var isPinned: Boolean = false
            /**
             * The counter starts at 0 and only grows, so child ids within a group never repeat.
             */
            private var childIdCounter: Long = 0

            fun nextChildId(): Long {
                return childIdCounter++
            }

        }
    }

}
