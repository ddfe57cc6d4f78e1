package unnamed;

import android.graphics.Rect;

/**
 * Base class for axis layout strategies.
 */
public abstract class LayoutStrategy extends AxisLayoutComponent {
    /**
     * Measures the child axes of the container.
     *
     * @param container the axis layout host container
     */
    public abstract void measureChild(AxisHost container);

    /**
     * Lays out the child axes within the given rect.
     *
     * @param rc        The rect for the drawing area.
     * @param container The axis layout host container.
     */
    public abstract void layoutChild(Rect rc, AxisHost container);
}
