package com.solnonex.xts.data.models.group

import androidx.databinding.BaseObservable
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.InstrumentByIdResponse

/**
 * Data behind an expandable list: groups, each with its children. Subclasses hold the rows and
 * keep one removal that can be undone.
 */
abstract class AbstractExpandableDataProvider {

    abstract fun getGroupCount(): Int

    /**
     * Property form of getGroupCount() for callers that read it as groupCount.
     */
    val groupCount: Int
        @JvmName("groupCountValue") get() = getGroupCount()

    abstract fun getChildCount(groupPosition: Int): Int

    abstract fun getGroupItem(groupPosition: Int): GroupData

    abstract fun getChildItem(groupPosition: Int, childPosition: Int): ChildData

    abstract fun removeGroupItem(groupPosition: Int)

    abstract fun removeChildItem(groupPosition: Int, childPosition: Int)

    abstract fun moveGroupItem(fromGroupPosition: Int, toGroupPosition: Int)

    abstract fun moveChildItem(fromGroupPosition: Int, fromChildPosition: Int, toGroupPosition: Int, toChildPosition: Int)

    /**
     * Restores the last removed group or child and returns its packed position, or -1 when
     * nothing is pending.
     */
    abstract fun undoLastRemoval(): Long

    companion object {

        /**
         * Observable, so a bound row redraws when notifyChange() is called on its item.
         */
        abstract class BaseData : BaseObservable() {
            abstract var isPinned: Boolean
        }

        /**
         * One group row: data is the row's own item (a position, holding, order...), with the
         * instrument's details and its latest quote.
         */
        abstract class GroupData : BaseData() {
            abstract val groupId: Long
            abstract var data: Any?
            abstract val instrumentData: InstrumentByIdResponse?
            abstract var marketData: MarketData?
        }

        abstract class ChildData : BaseData() {
            abstract val childId: Long
        }
    }
}
