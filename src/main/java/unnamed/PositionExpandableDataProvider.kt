/*
 * Holds the group and child rows for an expandable position list. The constructor pairs the i-th
 * position with the i-th market quote into a group carrying one child row, stored as Pair2 entries
 * in mGroups. Move and remove calls change mGroups in place. Each remove records what it took so
 * undoLastRemoval can put it back. Recording a group removal clears any pending child removal and
 * vice versa, so only the latest removal can be undone. Undo returns a packed position from
 * RecyclerViewExpandableItemManager, or -1 when nothing is restored.
 */
package unnamed

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.ChildData
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.position.PositionDetailsModel
import com.solnonex.xts.data.models.search.InstrumentByIdResponse

class PositionExpandableDataProvider(model: PositionDetailsModel?) : AbstractExpandableDataProvider() {

    companion object {

        /**
         * Group row; groupId is fixed at construction, while data and marketData can be
         * reassigned.
         */
        class ConcreteGroupData(_groupId: Long, _data: Any?, _instrumentData: InstrumentByIdResponse?, _marketData: MarketData?) : GroupData() {
            override val groupId: Long = _groupId
            override var data = _data
            override var marketData = _marketData
            override var isPinned: Boolean = false
            override val instrumentData = _instrumentData

            var nextChildId: Long = 0

            /**
             * Returns the current counter and then increments it, so child ids within one group
             * run 0, 1, 2 and so on.
             */
            fun takeNextChildId(): Long {
                return nextChildId++
            }
        }

        class ConcreteChildData(private var id: Long) : ChildData() {

            override var isPinned: Boolean = false

            fun setChildId(childId: Long) {
                id = childId
            }

            /**
             * Exposes id, which setChildId replaces when the child moves to another group.
             */
            override val childId: Long
                get() = id

        }
    }

    private val mGroups: MutableList<Pair2<GroupData, ArrayList<ChildData>>>

    /**
     * Undo state; -1 positions and ids and null items mean no removal of that kind is pending.
     */
    private var mLastRemovedGroup: Pair2<GroupData, ArrayList<ChildData>>? = null
    private var mLastRemovedGroupPosition = -1
    private var mLastRemovedChild: ChildData? = null
    private var mLastRemovedChildParentGroupId: Long = -1
    private var mLastRemovedChildPosition = -1

    override fun getGroupCount(): Int {
        return mGroups.size
    }

    override fun getGroupItem(groupPosition: Int): GroupData {
        if (groupPosition < 0 || groupPosition >= groupCount) {
            throw IndexOutOfBoundsException("groupPosition = $groupPosition")
        }

        return mGroups[groupPosition].a!!
    }

    init {

        mGroups = ArrayList()
        // The group count follows the quote list; positionList must hold at least that many
        // entries or indexing throws.
        val count = model!!.marketDataQuotes.listQuotes.size
        for (i in 0 until count) {
            val data=model.positionList.positionList[i]
            val md=model.marketDataQuotes.listQuotes[i]
            // groupId is the original index, so it stays the same after sorting or moving;
            // instrumentData is left null.
            val group = ConcreteGroupData(i.toLong(),data , null, md)
            val children = ArrayList<ChildData>()

            children.add(ConcreteChildData(group.takeNextChildId()))

            mGroups.add(Pair2(group, children))
        }
    }

    fun sortGroups() {
        if (mGroups.size > 1) {
            // Sorts by the trading symbol of each group's PositionList data; see
            // TradingSymbolComparator.
            mGroups.sortWith(TradingSymbolComparator())
        }

    }

    private fun undoGroupRemoval(): Long {
        var insertedPosition: Int
        // If mGroups has shrunk to or below the saved position, the group is appended at the end
        // instead.
        if (mLastRemovedGroupPosition >= 0 && mLastRemovedGroupPosition < mGroups.size) {
            insertedPosition = mLastRemovedGroupPosition
        } else {
            insertedPosition = mGroups.size
        }

        mLastRemovedGroup?.let { mGroups.add(insertedPosition, it) }

        mLastRemovedGroup = null
        mLastRemovedGroupPosition = -1

        return RecyclerViewExpandableItemManager.getPackedPositionForGroup(insertedPosition)
    }

    private fun undoChildRemoval(): Long {
        var groupPosition = -1
        var childPosition: Int?
        var child: Pair2<GroupData, ArrayList<ChildData>>? = null

        for (i in mGroups.indices) {
            val group = mGroups[i]

            // The parent is found by groupId rather than by position, since groups may have moved
            // since the removal.
            if (group.a != null && group.a!!.groupId == mLastRemovedChildParentGroupId) {
                groupPosition = i
                child = group
                break
            }
        }

        if (child != null) {


            // Same clamping as for groups: an out-of-range saved position appends the child at the
            // end of its group.
            if (mLastRemovedChildPosition >= 0 && mLastRemovedChildPosition < child.b!!.size) {
                childPosition = mLastRemovedChildPosition
            } else {
                childPosition = child.b?.size
            }

            child.b?.add(childPosition!!, mLastRemovedChild!!)

            mLastRemovedChildParentGroupId = -1
            mLastRemovedChildPosition = -1
            mLastRemovedChild = null

            return RecyclerViewExpandableItemManager.getPackedPositionForChild(groupPosition, childPosition!!)
        } else {
            // The parent group is no longer present, so the child stays removed and its undo state
            // is kept.
            return -1L
        }
    }

    override fun getChildCount(groupPosition: Int): Int {
        return mGroups[groupPosition].b!!.size
    }

    override fun getChildItem(groupPosition: Int, childPosition: Int): ChildData {
        if (groupPosition < 0 || groupPosition >= groupCount) {
            throw IndexOutOfBoundsException("groupPosition = $groupPosition")
        }

        val children = mGroups[groupPosition].b

        if (childPosition < 0 || childPosition >= children?.size!!) {
            throw IndexOutOfBoundsException("childPosition = $childPosition")
        }

        return children!![childPosition]
    }

    override fun moveGroupItem(fromGroupPosition: Int, toGroupPosition: Int) {
        if (fromGroupPosition == toGroupPosition) {
            return
        }

        // toGroupPosition indexes the list after the removal: moving 0 to 2 in [A, B, C] gives [B,
        // C, A].
        val item = mGroups.removeAt(fromGroupPosition)

        mGroups.add(toGroupPosition, item)
    }

    override fun moveChildItem(fromGroupPosition: Int, fromChildPosition: Int, toGroupPosition: Int, toChildPosition: Int) {
        if (fromGroupPosition == toGroupPosition && fromChildPosition == toChildPosition) {
            return
        }

        val fromGroup = mGroups[fromGroupPosition]
        val toGroup = mGroups[toGroupPosition]

        val item = fromGroup.b?.removeAt(fromChildPosition) as ConcreteChildData

        // Only a move to another group renumbers the child, using the target group's counter so
        // ids stay unique within that group.
        if (toGroupPosition != fromGroupPosition) {
            // assign a new ID
            val newId = (toGroup.a as ConcreteGroupData).takeNextChildId()
            item.setChildId(newId)
        }


        // Within one group, toChildPosition likewise indexes the list after the removal above.
        toGroup.b?.add(toChildPosition, item)
    }

    override fun removeChildItem(groupPosition: Int, childPosition: Int) {
        val child = mGroups[groupPosition].b?.removeAt(childPosition)

        // store a removed item for undo operation
        mLastRemovedChild = child
        // Recording a child removal discards any pending group undo.
        mLastRemovedChildParentGroupId = mGroups[groupPosition].a!!.groupId
        mLastRemovedChildPosition = childPosition
        mLastRemovedGroup = null
        mLastRemovedGroupPosition = -1
    }

    override fun removeGroupItem(groupPosition: Int) {
        val group = mGroups.removeAt(groupPosition)

        // store a removed item for undo operation
        mLastRemovedGroup = group
        // Recording a group removal discards any pending child undo.
        mLastRemovedGroupPosition = groupPosition
        mLastRemovedChild = null
        mLastRemovedChildParentGroupId = -1
        mLastRemovedChildPosition = -1
    }

    /**
     * A group undo is checked first, though the remove methods keep at most one of the two
     * pending.
     */
    override fun undoLastRemoval(): Long {
        if (mLastRemovedGroup != null) {
            return undoGroupRemoval()
        } else if (mLastRemovedChild != null) {
            return undoChildRemoval()
        } else {
            // nothing was removed
            return -1L
        }
    }

    /**
     * Returns every group index whose quote matches both segment and instrument id, in list order,
     * or an empty list when none match. Every group needs non-null marketData here.
     */
    fun findGroupPositions(exchangeSegment: Int, exchangeInstrumentId: Long): ArrayList<Int> {
        val index = ArrayList<Int>()
        for (i in mGroups.indices) {
            if (mGroups[i].a?.marketData!!.exchangeSegment == exchangeSegment && mGroups[i].a?.marketData!!.exchangeInstrumentID == exchangeInstrumentId) {
                index.add(i)
            }
        }
        return index
    }


}
