/*
 * Places each child at a pixel offset from one edge of the parent on each axis, then shifts it so
 * that its left, center or right (and top, center or bottom) lands on that point. The edge comes
 * from FLAG_FROM_LEFT and FLAG_FROM_TOP in horizontalGravity, while the anchor bits for both axes
 * sit in verticalGravity. onLayout also files each visible child's index under its params' group.
 * rebuildDrawingOrder then joins the groups, lowest key first, into childOrder, which
 * getChildDrawingOrder applies so that higher groups draw on top.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class GravityLayout extends ViewGroup {

    public GravityLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this flag getChildDrawingOrder is never consulted, so every constructor turns it
        // on.
        setChildrenDrawingOrderEnabled(true);
    }

    public GravityLayout(Context context) {
        super(context);
        setChildrenDrawingOrderEnabled(true);
    }

    @TargetApi(21)
    public GravityLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setChildrenDrawingOrderEnabled(true);
    }

    public GravityLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new GravityLayoutParams(GravityLayoutParams.WRAP_CONTENT, GravityLayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(final AttributeSet attrs) {
        return new GravityLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(final LayoutParams p) {
        return new GravityLayoutParams(p);
    }

    @Override
    public boolean checkLayoutParams(final LayoutParams p) {
        return p instanceof GravityLayoutParams;
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Children get the parent's spec size in UNSPECIFIED mode, so they may report sizes larger
        // than the parent.
        measureChildren(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED));

        // The layout's own size ignores its children: wrap_content yields the suggested minimum,
        // and an exact spec yields the spec size.
        setMeasuredDimension(resolveSizeAndState(getSuggestedMinimumWidth(), widthMeasureSpec, 0),
                resolveSizeAndState(getSuggestedMinimumHeight(), heightMeasureSpec, 0));
    }

    @Override
    public void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        final int count = getChildCount();
        final int width = r - l;
        final int height = b - t;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final GravityLayoutParams params = (GravityLayoutParams) child.getLayoutParams();
                final int gravity = params.horizontalGravity;
                final int vgravity = params.verticalGravity;
                final int childWidth = (params.width != LayoutParams.MATCH_PARENT) ?
                        child.getMeasuredWidth() : width;
                // hchild first holds the horizontal anchor bits; in the right-edge branch it is
                // reused for the pixel shift.
                int hchild = GravityLayoutParams.horizontalOf(vgravity);
                int fromLeft;
                // From the left, offsetX is where the anchor point sits: with CENTER_HORIZONTAL,
                // offsetX 50 and width 100, the left edge lands at 0.
                if (GravityLayoutParams.isFromLeft(gravity)) {
                    switch (hchild) {
                        case GravityLayoutParams.CENTER_HORIZONTAL:
                            fromLeft = params.offsetX - childWidth / 2;
                            break;
                        case GravityLayoutParams.RIGHT:
                            fromLeft = params.offsetX - childWidth;
                            break;
                        default:
                            fromLeft = params.offsetX;
                    }
                } else {
                    switch (hchild) {
                        case GravityLayoutParams.CENTER_HORIZONTAL:
                            hchild = childWidth / 2;
                            break;
                        case GravityLayoutParams.RIGHT:
                            hchild = childWidth;
                            break;
                        default:
                            hchild = 0;
                    }
                    // For example, with parent width 300, child width 100, a RIGHT anchor and
                    // offsetX 20, 300 - 20 - 100 = 180, so the child's right edge sits 20 px
                    // inside the parent's right edge.
                    fromLeft = width - params.offsetX - hchild;
                }
                final int childHeight = (params.height != LayoutParams.MATCH_PARENT) ?
                        child.getMeasuredHeight() : height;
                hchild = GravityLayoutParams.verticalOf(vgravity);
                int fromTop;
                if (GravityLayoutParams.isFromTop(gravity)) {
                    switch (hchild) {
                        case GravityLayoutParams.CENTER_VERTICAL:
                            fromTop = params.offsetY - childHeight / 2;
                            break;
                        case GravityLayoutParams.BOTTOM:
                            fromTop = params.offsetY - childHeight;
                            break;
                        default:
                            fromTop = params.offsetY;
                    }
                } else {
                    switch (hchild) {
                        case GravityLayoutParams.CENTER_VERTICAL:
                            hchild = childHeight / 2;
                            break;
                        case GravityLayoutParams.BOTTOM:
                            hchild = childHeight;
                            break;
                        default:
                            hchild = 0;
                    }
                    fromTop = height - params.offsetY - hchild;
                }
                // GONE children are skipped, so if any child is GONE, childOrder ends up shorter
                // than childCount and drawing falls back to natural order.
                groupAt(params.group).add(i);

                layoutChild(child, fromLeft, fromTop, fromLeft + childWidth, fromTop + childHeight);
            }
        }

        // Runs after the loop so that every visible child is grouped; it also empties the groups,
        // so the next layout starts fresh.
        rebuildDrawingOrder();
    }

    /**
     * Every child's final bounds pass through here, so a subclass override changes how all
     * children are placed.
     */
    public void layoutChild(final View child, final int l, final int t, final int r, final int b) {
        child.layout(l, t, r, b);
    }

    public static class GravityLayoutParams extends LayoutParams {
        public GravityLayoutParams(int width, int height) {
            this(width, height, 0, 0);
        }

        /**
         * Calling both setters sets both FROM flags and clears all anchor bits, so the child's
         * top-left corner sits at (offsetX, offsetY).
         */
        public GravityLayoutParams(final int width, final int height, final int offsetX, final int offsetY) {
            super(width, height);
            setOffsetX(offsetX);
            setOffsetY(offsetY);
        }

        /**
         * These are two bit sets whose values overlap. The FLAG_FROM_ pair belongs in
         * horizontalGravity and the anchor bits in verticalGravity, so mixing them in one field
         * misreads them.
         */
        final static int FLAG_FROM_LEFT = 1;
        final static int FLAG_FROM_TOP = 2;
        final static int CENTER_HORIZONTAL = 1;
        final static int RIGHT = 2;
        final static int CENTER_VERTICAL = 4;
        final static int BOTTOM = 8;
        final static int FLAG_HORIZONTAL_MASK = CENTER_HORIZONTAL | RIGHT;
        final static int FLAG_VERTICAL_MASK = CENTER_VERTICAL | BOTTOM;

        /**
         * Params built from attributes or from another LayoutParams keep both gravity fields and
         * both offsets at 0, which onLayout reads as placing the child's top-left corner at the
         * parent's bottom-right corner.
         */
        public int horizontalGravity, verticalGravity, group = 0;

        public static int horizontalOf(int in) {
            return in & FLAG_HORIZONTAL_MASK;
        }

        public static int verticalOf(int in) {
            return in & FLAG_VERTICAL_MASK;
        }

        public static boolean isFromLeft(int in) {
            return ((in & FLAG_FROM_LEFT) != 0);
        }

        public static boolean isFromTop(int in) {
            return ((in & FLAG_FROM_TOP) != 0);
        }

        public int offsetX, offsetY;

        /**
         * Set offsetX which is the amount of the child's offset from the left of the parent.
         * Any horizontal gravity previously set will be ignored.
         */
        public void setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            // Keeps FLAG_FROM_TOP and the vertical anchor bits, so setOffsetX and setOffsetY can
            // be called in either order.
            horizontalGravity = (horizontalGravity & FLAG_FROM_TOP) | FLAG_FROM_LEFT;
            verticalGravity &= FLAG_VERTICAL_MASK;
        }

        /**
         * Set offsetY which is the amount of the child's offset from the top of the parent.
         * Any vertical gravity previously set will be ignored.
         */
        public void setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            // Mirrors setOffsetX: keeps FLAG_FROM_LEFT and the horizontal anchor bits, and the
            // child's top edge lands at offsetY.
            horizontalGravity = (horizontalGravity & FLAG_FROM_LEFT) | FLAG_FROM_TOP;
            verticalGravity &= FLAG_HORIZONTAL_MASK;
        }

        public GravityLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public GravityLayoutParams(LayoutParams source) {
            super(source);
        }
    }

    public final ChildOrder childOrder = new ChildOrder();
    public final SparseArray<ChildOrder> groups = new SparseArray<ChildOrder>();

    /**
     * A group's ChildOrder is created on first use and then kept; SparseArray keeps its keys
     * sorted, so valueAt walks the groups from the lowest key up.
     */
    public final ChildOrder groupAt(final int group) {
        ChildOrder childOrder = groups.get(group);
        if (childOrder == null) {
            groups.append(group, (childOrder = new ChildOrder()));
        }
        return childOrder;
    }

    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        // The stored order is used only when it covers exactly childCount children; if children
        // are added or removed before the next layout, drawing uses index order.
        if (childOrder.size() == childCount) {
            return childOrder.get(i);
        }
        return i;
    }

    // Joins the child indices of every group, in ascending group order, into the drawing order.
    public final void rebuildDrawingOrder() {
        childOrder.clear();

        final int size = groups.size();
        for (int i = 0; i < size; i++) {
            final ChildOrder group = groups.valueAt(i);
            // Copies only the group's first size() entries.
            childOrder.addAll(group.getArray(), 0, group.size());
            // The group is emptied but stays in groups, so the same ChildOrder is reused on the
            // next layout.
            group.clear();
        }
    }

}
