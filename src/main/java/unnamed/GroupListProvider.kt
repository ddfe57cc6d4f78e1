/*
 * Keeps one book's rows as a list of group/children pairs that the expandable list reads by
 * position. A removal records just enough to restore one item: a group by its former position, a
 * child by its parent's group id and former position. Moves reorder the list in place, so
 * positions shift while group ids stay fixed.
 */
package unnamed

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.ChildData
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import unnamed.PositionExpandableDataProvider.Companion.ConcreteChildData
import unnamed.PositionExpandableDataProvider.Companion.ConcreteGroupData

/**
 * Expandable rows of one book (orders, trades, holdings): group i pairs the i-th item with the
 * instrument details and quote at the same index and has one child, the row's action strip. As in
 * PositionExpandableDataProvider, the group id is the starting index and only the last removal is
 * kept for undo.
 */
open class GroupListProvider(
    items: List<Any?>,
    instruments: List<InstrumentByIdResponse>?,
    quotes: List<MarketData?>?
) : AbstractExpandableDataProvider() {

    /**
     * In each pair, a is the group and b its children; the code dereferences both with !! and
     * throws if either is null.
     */
    protected val groups: MutableList<Pair2<GroupData, ArrayList<ChildData>>> = ArrayList()

    /**
     * At most one removal is held at a time, because each remove clears the other kind's record;
     * -1 marks an unset position or id.
     */
    private var lastRemovedGroup: Pair2<GroupData, ArrayList<ChildData>>? = null
    private var lastRemovedGroupPosition = -1
    private var lastRemovedChild: ChildData? = null
    private var lastRemovedChildParentGroupId: Long = -1
    private var lastRemovedChildPosition = -1

    init {
        for (i in items.indices) {
            val group = ConcreteGroupData(i.toLong(), items[i], instruments?.getOrNull(i), quotes?.getOrNull(i))
            // Each group starts with a single child whose id comes from that group's
            // takeNextChildId.
            groups.add(Pair2(group, arrayListOf<ChildData>(ConcreteChildData(group.takeNextChildId()))))
        }
    }

    override fun getGroupCount(): Int = groups.size

    override fun getChildCount(groupPosition: Int): Int = groups[groupPosition].b!!.size

    override fun getGroupItem(groupPosition: Int): GroupData {
        if (groupPosition < 0 || groupPosition >= groups.size) {
            throw IndexOutOfBoundsException("groupPosition = $groupPosition")
        }
        return groups[groupPosition].a!!
    }

    override fun getChildItem(groupPosition: Int, childPosition: Int): ChildData {
        // getGroupItem is called only for its range check, so a bad group position throws
        // IndexOutOfBoundsException before the children are read.
        val children = getGroupItem(groupPosition).let { groups[groupPosition].b!! }
        if (childPosition < 0 || childPosition >= children.size) {
            throw IndexOutOfBoundsException("childPosition = $childPosition")
        }
        return children[childPosition]
    }

    override fun removeGroupItem(groupPosition: Int) {
        lastRemovedGroup = groups.removeAt(groupPosition)
        lastRemovedGroupPosition = groupPosition
        lastRemovedChild = null
        lastRemovedChildParentGroupId = -1
        lastRemovedChildPosition = -1
    }

    override fun removeChildItem(groupPosition: Int, childPosition: Int) {
        lastRemovedChild = groups[groupPosition].b!!.removeAt(childPosition)
        // The parent is recorded by groupId, not position, so undo still finds it after groups are
        // moved.
        lastRemovedChildParentGroupId = groups[groupPosition].a!!.groupId
        lastRemovedChildPosition = childPosition
        lastRemovedGroup = null
        lastRemovedGroupPosition = -1
    }

    override fun moveGroupItem(fromGroupPosition: Int, toGroupPosition: Int) {
        if (fromGroupPosition != toGroupPosition) {
            // Remove and then insert, so the target index refers to the shortened list: moving 0
            // to 2 in [A, B, C] gives [B, C, A].
            groups.add(toGroupPosition, groups.removeAt(fromGroupPosition))
        }
    }

    override fun moveChildItem(fromGroupPosition: Int, fromChildPosition: Int, toGroupPosition: Int, toChildPosition: Int) {
        // Dropping a child on its own slot is a no-op; the removeAt/add pair would otherwise run
        // for nothing.
        if (fromGroupPosition == toGroupPosition && fromChildPosition == toChildPosition) return
        val item = groups[fromGroupPosition].b!!.removeAt(fromChildPosition) as ConcreteChildData
        // Child ids are unique within a group only, so a child moved to another group takes a new one.
        if (toGroupPosition != fromGroupPosition) {
            item.setChildId((groups[toGroupPosition].a as ConcreteGroupData).takeNextChildId())
        }
        groups[toGroupPosition].b!!.add(toChildPosition, item)
    }

    override fun undoLastRemoval(): Long {
        val group = lastRemovedGroup
        if (group != null) {
            // A position past the end appends instead: a group removed at 5 with 3 groups left
            // goes back in at 3.
            val position = if (lastRemovedGroupPosition in 0 until groups.size) lastRemovedGroupPosition else groups.size
            groups.add(position, group)
            lastRemovedGroup = null
            lastRemovedGroupPosition = -1
            // Returns the restored group's packed position for the expandable item manager.
            return RecyclerViewExpandableItemManager.getPackedPositionForGroup(position)
        }
        // Returns -1 when there is nothing to undo.
        val child = lastRemovedChild ?: return -1L
        val groupPosition = groups.indexOfFirst { it.a?.groupId == lastRemovedChildParentGroupId }
        // Returns -1 if no group carries the recorded parent id.
        if (groupPosition < 0) return -1L
        val children = groups[groupPosition].b!!
        // Clamped like the group case: a saved child position of 4 in a group that now has 2
        // children appends at 2.
        val childPosition = if (lastRemovedChildPosition in 0 until children.size) lastRemovedChildPosition else children.size
        children.add(childPosition, child)
        lastRemovedChild = null
        lastRemovedChildParentGroupId = -1
        lastRemovedChildPosition = -1
        return RecyclerViewExpandableItemManager.getPackedPositionForChild(groupPosition, childPosition)
    }
}
