/*
 * Holds the rows of an expandable list as an ordered list of pairs, each pairing a group with its
 * children. The list is built from market mover details, so each instrument becomes one group that
 * carries its quote and a single child. Reads, moves and removals act on that list by position,
 * which is the order the list manager shows. Each removal saves what it took out. undoLastRemoval
 * puts back only the latest removal and returns its packed list position, or -1 when there is
 * nothing to restore.
 */
package unnamed

import androidx.core.util.Pair
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.ChildData
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.marketMover.MarketMoversDetailsModel
import com.solnonex.xts.data.models.search.InstrumentByIdResponse

import java.util.ArrayList
import java.util.LinkedList

class MarketDataModel(model: MarketMoversDetailsModel?) : AbstractExpandableDataProvider() {

    private val topItems: MutableList<Pair<GroupData, ArrayList<ChildData>>> = LinkedList()

    /**
     * Undo state for a single removal. A group removal fills the group fields and clears the child
     * fields, and a child removal does the reverse, so only one kind can be restored at a time.
     */
    private var removedGroup: Pair<GroupData, ArrayList<ChildData>>? = null

    private var removedChild: ChildData? = null
    private var removedGroupPosition: Int = -1
    private var removedChildGroupId: Long = -1
    private var removedChildPosition: Int = -1

    override fun getGroupCount(): Int {
        return topItems.size
    }

    override fun getChildCount(groupPosition: Int): Int {
        // There is no range check here, so a bad position fails in the list lookup itself.
        return topItems[groupPosition].second!!.size
    }

    override fun getGroupItem(groupPosition: Int): GroupData {
        if (groupPosition < 0 || groupPosition >= groupCount) {
            throw IndexOutOfBoundsException("groupPosition = $groupPosition")
        }

        return topItems[groupPosition].first!!
    }

    override fun getChildItem(groupPosition: Int, childPosition: Int): ChildData {
        if (groupPosition < 0 || groupPosition >= groupCount) {
            throw IndexOutOfBoundsException("groupPosition = $groupPosition")
        }

        val children = topItems[groupPosition].second

        if (childPosition < 0 || childPosition >= children!!.size) {
            throw IndexOutOfBoundsException("childPosition = $childPosition")
        }

        return children[childPosition]
    }

    override fun moveGroupItem(fromGroupPosition: Int, toGroupPosition: Int) {
        if (fromGroupPosition == toGroupPosition) {
            return
        }

        // The target index counts positions in the list after the removal: moving 0 to 2 in [A, B,
        // C] gives [B, C], then [B, C, A].
        val item = topItems.removeAt(fromGroupPosition)

        topItems.add(toGroupPosition, item)
    }

    override fun moveChildItem(fromGroupPosition: Int, fromChildPosition: Int, toGroupPosition: Int, toChildPosition: Int) {
        if (fromGroupPosition == toGroupPosition && fromChildPosition == toChildPosition) {
            return
        }

        val fromGroup = topItems[fromGroupPosition]
        val toGroup = topItems[toGroupPosition]

        val fromChildren = fromGroup.second
        val toChildren = toGroup.second

        val item0 = fromChildren?.removeAt(fromChildPosition) as ChildItem
        val item = item0

        // A child moved to another group takes a fresh id from that group's counter, which keeps
        // ids distinct within the target group. Both the child and the target group must be the
        // concrete item types, or the casts throw.
        if (toGroupPosition != fromGroupPosition) {
            item.childId = (toGroup.first as GroupItem).nextChildId()
        }

        toChildren?.add(toChildPosition, item)

    }

    override fun removeGroupItem(groupPosition: Int) {
        removedGroup = topItems.removeAt(groupPosition)
        removedGroupPosition = groupPosition

        removedChild = null
        removedChildPosition = -1
        removedChildGroupId = -1
    }

    override fun removeChildItem(groupPosition: Int, childPosition: Int) {
        removedChild = topItems[groupPosition].second?.removeAt(childPosition)
        // The group is recorded by id rather than by position, so the undo can still find it after
        // groups are moved.
        removedChildGroupId = topItems[groupPosition].first!!.groupId
        removedChildPosition = childPosition

        removedGroup = null
        removedGroupPosition = -1
    }

    override fun undoLastRemoval(): Long {
        return if (removedGroup != null) {
            restoreGroupItem()
        } else if (removedChild != null) {
            restoreChildItem()
        } else {
            -1L
        }
    }

    private fun restoreGroupItem(): Long {
        // A stale position is clamped to the end: if group 4 was removed and only 3 groups remain,
        // it goes back at index 3.
        val insertedGroupPosition = if (removedGroupPosition >= 0 && removedGroupPosition < topItems.size) {
            removedGroupPosition
        } else {
            topItems.size
        }

        val group = removedGroup
        if (group != null) {
            topItems.add(insertedGroupPosition, group)
        }

        removedGroup = null
        removedGroupPosition = -1

        return RecyclerViewExpandableItemManager.getPackedPositionForGroup(insertedGroupPosition)
    }

    private fun restoreChildItem(): Long {
        var insertedGroupPosition = -1
        var result: Pair<GroupData, ArrayList<ChildData>>? = null

        // Finds the parent group by the saved id. If that group has since been removed, -1 is
        // returned and the removed child stays saved.
        for (i in topItems.indices) {
            val group = topItems[i].first
            if (group != null && group.groupId == removedChildGroupId) {
                insertedGroupPosition = i
                result = topItems[i]
                break
            }
        }

        if (result == null) {
            return -1L
        }

        // Same clamping as for groups: a child removed at position 5 from a group that now holds 2
        // children is appended at 2.
        val insertedChildPosition = if (removedChildPosition >= 0 && removedChildPosition < result.second!!.size) {
            removedChildPosition
        } else {
            result.second!!.size
        }

        result.second!!.add(insertedChildPosition, removedChild!!)

        removedChildGroupId = -1
        removedChildPosition = -1
        removedChild = null

        return RecyclerViewExpandableItemManager.getPackedPositionForChild(insertedGroupPosition, insertedChildPosition)

    }

    companion object Items {

        class GroupItem(
            override val groupId: Long,
            override var data: Any?,
            override val instrumentData: InstrumentByIdResponse,
            override var marketData: MarketData?
        ) : GroupData() {

            override var isPinned: Boolean = false

            /**
             * Per-group source of child ids. nextChildId returns the current value and then
             * increments it, so the first id is 0.
             */
            private var counter: Long = 0

            fun nextChildId(): Long {
                return counter++
            }
        }

        class ChildItem(override var childId: Long) : ChildData() {

            override var isPinned: Boolean = false
        }
    }

    init {
        // Requires a non-null model whose quote list is at least as long as the instrument list,
        // since quote i is paired with instrument i and the group id is simply i.
        for (i in 0 until model!!.instrument.size) {
            val group = GroupItem(i.toLong(), null, model.instrument[i], model.marketDataQuotes.listQuotes[i])

            val children = ArrayList<ChildData>()

            // Every group starts with one child, which takes id 0 from the new group's counter.
            children.add(ChildItem(group.nextChildId()))

            topItems.add(Pair(group, children))
        }
    }
}
