// Stand-in for the chart engine's renderer base (not served): the canvas, the axis model it draws for and a paint.
package unnamed;

import android.graphics.Paint;

public abstract class ChartRendererBase {
    public final ChartCanvas canvas;
    public final AxisModel axisModel;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChartRendererBase(ChartCanvas canvas, AxisModel axisModel) {
        this.canvas = canvas;
        this.axisModel = axisModel;
    }
}
