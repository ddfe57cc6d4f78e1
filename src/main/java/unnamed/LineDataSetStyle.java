package unnamed;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;

/**
 * The styling interface of a line data set.
 */
public interface LineDataSetStyle extends LineRadarStyle<Entry> {

    /**
     * Returns the drawing mode for this line dataset
     */
    LineSeries.Mode getMode();

    /**
     * Read-only view of line styling; this interface declares no setters.
     */
    boolean isDrawFilled();
    float getLineWidth();
    boolean isDrawCircles();
    @Deprecated
    boolean isDrawValues();
    int getCircleCount();
    int getCircleColor(int index);
    FillFormatter getFillFormatter();
    boolean isDrawCubic();
    int getColor();
    float getCircleRadius();
    DashPathEffect getDashPathEffect();
    float getFillAlpha();
}
