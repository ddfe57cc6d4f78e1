// Stand-in for MPAndroidChart's data set interface (copied under this name; not served): the range of its entries and the y axis it belongs to.
package unnamed;

import com.github.mikephil.charting.data.Entry;

public interface ChartDataSet<T extends Entry> {
    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    int getEntryCount();

    void calcMinMaxY(float fromX, float toX);

    ValueAxis.AxisDependency getAxisDependency();

    T getEntryForXValue(float xValue, float closestToY);
}
