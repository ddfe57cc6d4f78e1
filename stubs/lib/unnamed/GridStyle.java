// Stand-in for the grid-line style of the chart engine (not served): colour, width, dash and which lines show.
package unnamed;

import android.graphics.PathEffect;

public interface GridStyle<T> {
    int getColor();

    float getStrokeWidth();

    PathEffect getPathEffect();

    boolean isVerticalVisible();

    boolean isHorizontalVisible();
}
