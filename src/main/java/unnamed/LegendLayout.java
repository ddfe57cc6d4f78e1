/*
 * Lays out an axis part made of a label layout and a tick bar buffer, drawing each clipped to its
 * own rectangle. updateIfNeeded releases the old parts and has selectArrangement pick a new label
 * layout, bar buffer and Arrangement from the host's position and placement mode. computeSize sums
 * the sizes of the two parts. layout places both parts inside the given bounds through the
 * Arrangement and then prepares them with their rectangle sizes. draw then paints the bar part and
 * the label part, each under the shared clipper. A pass therefore needs selectArrangement before
 * computeSize, layout or draw, and layout before draw.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Gravity;

public final class LegendLayout extends ChartElement implements AxisRenderer {

    public static final Arrangement rightLeftArrangement = new Arrangement() {
        @Override
        public void apply(AxisHost chart, LabelLayout horizontalPart, BarBuffer verticalPart,
                          Rect previousRect, Rect parentRect, Rect offset) {
            // Gravity.apply writes the bar part's rectangle into parentRect, pinned right and
            // filling the bounds' height. It then writes the label part's rectangle into
            // previousRect, pinned left, in the same bounds.
            Gravity.apply(Gravity.FILL_VERTICAL | Gravity.RIGHT, verticalPart.getWidth(), verticalPart.getHeight(), offset, parentRect);
            Gravity.apply(Gravity.FILL_VERTICAL | Gravity.LEFT, horizontalPart.getWidth(), horizontalPart.getHeight(), offset, previousRect);
        }
    };

    public static final Arrangement leftRightArrangement = new Arrangement() {
        @Override
        public void apply(AxisHost chart, LabelLayout horizontalPart, BarBuffer verticalPart,
                          Rect previousRect, Rect parentRect, Rect offset) {
            Gravity.apply(Gravity.FILL_VERTICAL | Gravity.LEFT, verticalPart.getWidth(), verticalPart.getHeight(), offset, parentRect);
            Gravity.apply(Gravity.FILL_VERTICAL | Gravity.RIGHT, horizontalPart.getWidth(), horizontalPart.getHeight(), offset, previousRect);
        }
    };

    public static final Arrangement bottomTopArrangement = new Arrangement() {
        @Override
        public void apply(AxisHost chart, LabelLayout horizontalPart, BarBuffer verticalPart,
                          Rect previousRect, Rect parentRect, Rect offset) {
            // The bar part is pinned to the bottom and the label part to the top, each spanning
            // the full width of the bounds.
            Gravity.apply(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, verticalPart.getWidth(), verticalPart.getHeight(), offset, parentRect);
            Gravity.apply(Gravity.TOP | Gravity.FILL_HORIZONTAL, horizontalPart.getWidth(), horizontalPart.getHeight(), offset, previousRect);
        }
    };

    public static final Arrangement topBottomArrangement = new Arrangement() {
        @Override
        public void apply(AxisHost chart, LabelLayout horizontalPart, BarBuffer verticalPart,
                          Rect previousRect, Rect parentRect, Rect offset) {
            Gravity.apply(Gravity.TOP | Gravity.FILL_HORIZONTAL, verticalPart.getWidth(), verticalPart.getHeight(), offset, parentRect);
            Gravity.apply(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, horizontalPart.getWidth(), horizontalPart.getHeight(), offset, previousRect);
        }
    };

    /**
     * Receives the bar part's rectangle during layout.
     */
    public final Rect firstRect = new Rect();

    /**
     * Receives the label part's rectangle during layout.
     */
    public final Rect secondRect = new Rect();

    /**
     * One ClipCanvas is reused for both parts, each draw wrapped in its own begin and end.
     */
    public final ClipCanvas clipper = new ClipCanvas();

    public LabelLayout firstPart;

    public BarBuffer secondPart;

    public Arrangement arrangement;

    public int width;

    public int height;

    @Override
    public void computeSize() {
        // measure and computeBarSpaces must run before the sizes are read. computeBarSpaces sets
        // the bar part's size from its tick lengths.
        firstPart.measure(chart);
        secondPart.computeBarSpaces(chart);
        // Both dimensions are summed. A 40x10 label part and an 8x10 bar part give 48x20.
        width = firstPart.getWidth() + secondPart.getWidth();
        height = firstPart.getHeight() + secondPart.getHeight();
    }

    @Override
    public void updateIfNeeded() {
        if (needsRebuild()) {
            clear();
            selectArrangement(chart);
        }
    }

    @Override
    public void recycle() {
        firstPart.recycle();
        secondPart.recycle();
    }

    /**
     * Selects corresponding setup for rendering on top/bottom/left/right.
     */
    @Override
    public void selectArrangement(AxisHost chart) {
        final AxisRangeMode legendPosition = chart.getAxisPosition();

        // Without direct placement each position uses the opposite setup, for example Bottom uses
        // setupTop and Right uses setupLeft. With direct placement each position uses its own
        // setup. Auto picks on isHorizontal: top or left in the first case, bottom or right in the
        // second.
        if (!chart.isDirectPlacement()) {
            switch (legendPosition) {
                case Bottom:
                    setupTop();
                    break;
                case Top:
                    setupBottom();
                    break;
                case Right:
                    setupLeft();
                    break;
                case Left:
                    setupRight();
                    break;
                case Auto:
                    if (chart.isHorizontal()) {
                        setupTop();
                    } else {
                        setupLeft();
                    }
            }
        } else {
            switch (legendPosition) {
                case Bottom:
                    setupBottom();
                    break;
                case Top:
                    setupTop();
                    break;
                case Right:
                    setupRight();
                    break;
                case Left:
                    setupLeft();
                    break;
                case Auto:
                    if (chart.isHorizontal()) {
                        setupBottom();
                    } else {
                        setupRight();
                    }
            }
        }
    }

    @Override
    public void clear() {
        // Parts are released before the references are dropped. Afterwards the parts and
        // arrangement are null until selectArrangement runs again.
        AbstractReleasable.releaseQuietly(firstPart);
        AbstractReleasable.releaseQuietly(secondPart);

        firstPart = null;
        secondPart = null;
        arrangement = null;
    }

    /**
     * Uses the top placement for both parts.
     */
    public final void setupTop() {
        firstPart = new LabelLayout.Horizontal();
        // BarBufferZero anchors tick segments at y 0, the top edge of the bar rectangle that
        // topBottomArrangement pins to the top.
        secondPart = new BarBuffer.BarBufferZero();
        arrangement = topBottomArrangement;
    }

    /**
     * Uses the bottom placement for both parts.
     */
    public final void setupBottom() {
        firstPart = new LabelLayout.Horizontal();
        // BarBufferEnd anchors segments at the bottom edge, matching the bar part pinned to the
        // bottom.
        secondPart = new BarBuffer.BarBufferEnd();
        arrangement = bottomTopArrangement;
    }

    /**
     * Uses the left placement for both parts.
     */
    public final void setupLeft() {
        firstPart = new LabelLayout.Vertical();
        // BarBufferOrigin anchors segments at x 0, matching the bar part pinned to the left.
        secondPart = new BarBuffer.BarBufferOrigin();
        arrangement = leftRightArrangement;
    }

    /**
     * Uses the right placement for both parts.
     */
    public final void setupRight() {
        firstPart = new LabelLayout.Vertical();
        // BarBufferStart anchors segments at the right edge, matching the bar part pinned to the
        // right.
        secondPart = new BarBuffer.BarBufferStart();
        arrangement = rightLeftArrangement;
    }

    @Override
    public final int getHeight() {
        return height;
    }

    @Override
    public final int getWidth() {
        return width;
    }

    @Override
    public void draw(RenderContext c, CanvasPass pass) {
        clipper.begin(c, firstRect, false);
        // The bar part draws inside firstRect, which layout filled with its rectangle.
        secondPart.draw(clipper, pass);
        clipper.end();

        clipper.begin(c, secondRect, false);
        firstPart.draw(clipper, pass);
        clipper.end();
    }

    @Override
    public void layout(CanvasPass c, Rect bounds) {
        // The label layout goes in as the horizontal part and the bar buffer as the vertical part.
        // secondRect is passed as previousRect and firstRect as parentRect, so firstRect ends up
        // holding the bar part's rectangle.
        arrangement.apply(chart, firstPart, secondPart, secondRect, firstRect, bounds);

        // Each part is prepared with the width and height of the rectangle it will be clipped to
        // in draw.
        secondPart.prepare(firstRect.width(), firstRect.height(), chart);
        firstPart.prepare(secondRect.width(), secondRect.height(), chart);
    }

    public interface Arrangement {
        /**
         * Each arrangement here positions the bar part inside offset into parentRect, then the
         * label part inside the same offset into previousRect.
         */
        void apply(AxisHost chart, LabelLayout legendTextLayout,
                   BarBuffer colorsLayout,
                   Rect previousRect,
                   Rect parentRect,
                   Rect offset);
    }
}
