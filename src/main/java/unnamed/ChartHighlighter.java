package unnamed;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * The default highlighter class which determines which Entry should be highlighted if a touch was performed
 * on the chart
 */
public class ChartHighlighter<T extends HighlightDataProvider> implements TouchHighlighter {

    /** instance of the data-provider */
    public T chart;

    /** buffer for storing previously highlighted values */
    public List<HighlightPoint> highlights = new ArrayList<>();

    public ChartHighlighter(T chart) {
        this.chart = chart;
    }

    @Override
    public HighlightPoint getHighlight(float x, float y) {

        // The pooled point is returned to its pool right after x is copied out, so pos must not be
        // read after recycle.
        PooledPoint pos = getValsForTouch(x, y);
        float xVal = (float) pos.x;
        PooledPoint.recycle(pos);

        return getClosestHighlightByPixel(xVal, x, y);
    }


    /**
     * Returns the chart values at the given touch position.
     */
    public PooledPoint getValsForTouch(float x, float y) {

        // take any transformer to determine the x-axis value
        PooledPoint pos = chart.getTransformer(ValueAxis.Side.LEFT).getValuesByTouchPoint(x, y);

        return pos;
    }

    /**
     * Returns all possible selection objects for a given x-touch value, without considering the y-value.
     */
    public List<HighlightPoint> getHighlightsAtXValue(float xVal, float x, float y) {

        // The shared buffer is cleared on every call. A list returned earlier is emptied and
        // refilled by the next call, so callers must not keep it.
        highlights.clear();

        DataSetContainer data = getChartData();

        // Without chart data the result is the empty buffer, never null.
        if (data == null)
            return highlights;

        for (int i = 0, dataSetCount = data.getEntryCount();
             i < dataSetCount; i++) {

            ChartDataSet dataSet = data.getDataSetByIndex(i);

            // don't include DataSets that cannot be highlighted
            if (!dataSet.isHighlightEnabled())
                continue;
            highlights.addAll(buildHighlights(dataSet, i, xVal, EntryDataSet.Rounding.CLOSEST));
        }

        return highlights;
    }


    /**
     * Returns the highlight closest to the given pixel position among the highlights at the given x-value.
     */
    public HighlightPoint getClosestHighlightByPixel(float xVal, float x, float y) {
        // Returns null when no highlight exists at that x value.
        List<HighlightPoint> closestValues = getHighlightsAtXValue(xVal, x, y);

        if (closestValues.isEmpty())
            return null;

        float leftAxisMinDist = getMinimumDistance(closestValues, y, ValueAxis.Side.LEFT);
        float rightAxisMinDist = getMinimumDistance(closestValues, y, ValueAxis.Side.RIGHT);

        // A side with no highlights scores Float.MAX_VALUE and loses, and ties go to the right
        // axis.
        ValueAxis.Side axis = leftAxisMinDist < rightAxisMinDist ? ValueAxis.Side.LEFT
                : ValueAxis.Side.RIGHT;

        // Candidates must lie closer than the chart's maximum highlight distance, otherwise the
        // result is null.
        HighlightPoint detail = findClosestHighlight(closestValues, x, y, axis, chart.getMaxHighlightDistance());

        return detail;
    }

    /**
     * Returns the smallest distance between the given position and the positions of the highlights
     * on the given axis.
     */
    public float getMinimumDistance(List<HighlightPoint> detail, float pos, ValueAxis.Side axis) {

        // Stays Float.MAX_VALUE when no highlight belongs to the given axis.
        float distance = Float.MAX_VALUE;

        for (int i = 0; i < detail.size(); i++) {

            HighlightPoint d = detail.get(i);

            if (d.getAxis() != axis)
                continue;

            float cdistance = Math.abs(getPosition(d) - pos);
            if (cdistance < distance) {
                distance = cdistance;
            }
        }

        return distance;
    }

    public float getPosition(HighlightPoint e) {
        return e.getYPx();
    }

    /**
     * Builds a list of objects that represent the given x-value of the given data set.
     */
    public List<HighlightPoint> buildHighlights(
            ChartDataSet dataSet, int dataSetIndex, float xVal, EntryDataSet.Rounding rounding) {

        ArrayList<HighlightPoint> highlights = new ArrayList<>();

        List<Entry> entries = dataSet.getEntriesForXValue(xVal);
        // With no entry at exactly xVal, it takes the nearest entry by the given rounding and then
        // every entry sharing that entry's x.
        if(entries.size() == 0) {
            // Grab closest entry if none are found
            Entry closest = dataSet.getEntryForXValue(xVal, Float.NaN, rounding);
            if (closest != null) {
                entries = dataSet.getEntriesForXValue(closest.getX());
            }
        }

        if (entries.size() == 0)
            return highlights;

        for (Entry e : entries) {
            PooledPoint pixels = chart.getTransformer(dataSet.getAxisDependency())
                    .getPixelForValues(e.getX(), e.getY());

            highlights.add(
                    new HighlightPoint(e.getX(), e.getY(), (float) pixels.x, (float) pixels.y, dataSetIndex,
                            dataSet.getAxisDependency()));
        }

        return highlights;
    }

    /**
     * Returns the corresponding object at the given values (x and y screen coordinate values).
     *
     * @param highlights the possible objects to search from
     * @param xPx the x-value of the selection in pixels
     * @param yPx the y-value of the selection in pixels
     */
    public HighlightPoint findClosestHighlight(List<HighlightPoint> highlights, float xPx, float yPx,
            ValueAxis.Side axis, float minSelectionDistance) {

        HighlightPoint closest = null;
        // Starts at the threshold, so only strictly closer points count, and a point exactly at
        // the limit is rejected.
        float distance = minSelectionDistance;

        for (int i = 0; i < highlights.size(); i++) {

            HighlightPoint high = highlights.get(i);

            // A null axis accepts highlights from either side.
            if(axis == null || high.getAxis() == axis) {

                float cdistance = getDistance(xPx, yPx, high.getXPx(), high.getYPx());
                if (cdistance < distance) {

                    closest = high;
                    distance = cdistance;
                }
            }
        }

        return closest;
    }

    /**
     * Calculates the distance between two points.
     */
    public float getDistance(float x1, float y1, float x2, float y2) {
        // Euclidean pixel distance: points 3 px apart horizontally and 4 px vertically are 5 px
        // apart.
        return (float) Math.hypot(x1 - x2, y1 - y2);
    }


    /**
     * Returns the data object that represents the graph-data that the handler is responsible for.
     */
    public ChartDataModel getChartData() {
        return chart.getData();
    }
}
