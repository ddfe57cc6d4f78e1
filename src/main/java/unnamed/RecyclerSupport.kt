package unnamed

import androidx.recyclerview.widget.DefaultItemAnimator
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionRemoveItem
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter

/**
 * Item animator of the plain lists (news, scanners, SIP book).
 */
typealias AlertItemAnimator = DefaultItemAnimator

/**
 * Item animators of the expandable (advrecyclerview) lists.
 */
typealias ListItemAnimator = RefactoredDefaultItemAnimator

typealias PositionItemAnimator = RefactoredDefaultItemAnimator

/**
 * List decorations: a divider drawable between rows (optionally over the rows) and a nine-patch
 * shadow under them.
 */
typealias DividerDecoration = SimpleListDividerDecorator

typealias ShadowDecoration = ItemShadowDecorator

/**
 * Base of the expandable list adapters (group and child holders).
 */
typealias ExpandableAdapter<G, C> = AbstractExpandableItemAdapter<G, C>

typealias ExpandableRecyclerAdapter<G, C> = AbstractExpandableItemAdapter<G, C>

/**
 * Drag and swipe support of the watchlist editor: the drag-and-drop manager (dragged row shadow),
 * the touch guard that holds back scrolling while a row animates (the editor's SwipeManager), the
 * draggable range of a row and the result of a swipe (removal after the
 * slide).
 */
typealias ShadowAdapterWrapper = RecyclerViewDragDropManager

typealias SwipeManager = RecyclerViewTouchActionGuardManager

typealias DraggableRange = ItemDraggableRange

typealias SwipeResult = SwipeResultAction

typealias SwipeResultActionBase = SwipeResultActionRemoveItem
