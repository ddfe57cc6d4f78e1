/*
 * Abstract renderer base that strokes grid lines on a Canvas. It reuses one Path and styles the
 * inherited paint from a GridStyle on each call.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;

public abstract class GridLinesRenderer  extends ChartRendererBase {

    public Path path = new Path();

    public GridLinesRenderer(ChartCanvas canvas, AxisModel axisModel) {
        super(canvas, axisModel);
    }

    /**
     * gridLineStart is the x of a vertical line from the axis model's top to its bottom, and
     * gridLineEnd is the y of a horizontal line from its left to its right. Each line is drawn
     * only when its style flag is set, and the path is reset first so lines never accumulate.
     */
    public void drawGridLines(Canvas canvas, float gridLineStart, float gridLineEnd, GridStyle gridStyle) {
        paint.setColor(gridStyle.getColor());
        paint.setStrokeWidth(gridStyle.getStrokeWidth());
        paint.setPathEffect(gridStyle.getPathEffect());
        if (gridStyle.isVerticalVisible()) {
            path.reset();
            path.moveTo(gridLineStart, axisModel.getTop());
            path.lineTo(gridLineStart, axisModel.getBottom());
            canvas.drawPath(path, paint);
        }

        if (gridStyle.isHorizontalVisible()) {
            path.reset();
            path.moveTo(axisModel.getLeft(), gridLineEnd);
            path.lineTo(axisModel.getRight(), gridLineEnd);
            canvas.drawPath(path, paint);
        }

    }
}
