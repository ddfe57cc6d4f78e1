// Stand-in for the axis model of the chart engine (not served): the bounds of the area it draws in.
package unnamed;

import android.graphics.RectF;

public class AxisModel {
    public final RectF bounds = new RectF();

    public float getLeft() {
        return bounds.left;
    }

    public float getTop() {
        return bounds.top;
    }

    public float getRight() {
        return bounds.right;
    }

    public float getBottom() {
        return bounds.bottom;
    }
}
