package unnamed;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class of chart data that holds a list of DataSets and their minimum and maximum values.
 *
 * @param <T> the DataSet type
 */
public abstract class ChartData<T extends ChartDataSet<? extends Entry>> {

    /**
     * maximum y-value in the value array
     */
    public float yMax = -Float.MAX_VALUE;

    /**
     * the minimum y-value in the value array
     */
    public float yMin = Float.MAX_VALUE;

    /**
     * maximum x-value in the value array
     */
    public float xMax = -Float.MAX_VALUE;

    /**
     * minimum x-value in the value array
     */
    public float xMin = Float.MAX_VALUE;

    /**
     * array that holds all DataSets the ChartData object represents
     */
    public List<T> entries;

    /**
     * maximum y-value at the left axis
     */
    public float leftMax = -Float.MAX_VALUE;

    /**
     * minimum y-value at the left axis
     */
    public float leftMin = Float.MAX_VALUE;

    /**
     * maximum y-value at the right axis
     */
    public float rightMax = -Float.MAX_VALUE;

    /**
     * minimum y-value at the right axis
     */
    public float rightMin = Float.MAX_VALUE;

    /**
     * Starts with no data sets; every bound keeps its sentinel until it is recalculated.
     */
    public ChartData() {
        this.entries = new ArrayList<>();
    }

    /**
     * Constructor taking an array of DataSets the ChartData should hold.
     */
    public ChartData(T... dataSetsArray) {
        // Bounds are computed at once so the getters are valid right after construction.
        this.entries = toList(dataSetsArray);
        this.notifyDataChanged();
    }

    /**
     * turn an array of DataSets into a List
     *
     * @param dataSetsArray - array of data sets
     * @return list containing all data sets input array values
     */
    public final List<T> toList(T[] dataSetsArray) {

        List<T> sets = new ArrayList<>();
        for (T dataSet : dataSetsArray) {
            sets.add(dataSet);
        }
        return sets;
    }

    /**
     * Call this method to let the ChartData know that the underlying data has changed.
     * Calls {@link #recalculateMinMaxValues()} internally.
     */
    public void notifyDataChanged() {
        this.recalculateMinMaxValues();
    }

    /**
     * Returns the number of DataSets this ChartData object represents.
     */
    public int getEntryCount() {
        if (entries == null)
            return 0;

        return entries.size();
    }

    /**
     * Returns the array of DataSets this ChartData object represents.
     */
    public List<T> getEntries() {
        return this.entries;
    }

    /**
     * Returns the `index` DataSet this ChartData object represents,
     * or null if the index is out of bounds.
     *
     * @param index 0 <= index < entries.size()
     * @return DataSet
     */
    public T getDataSetByIndex(int index) {
        // Negative or too-large indexes, or no list, give null instead of throwing.
        if (entries == null | index < 0 || index >= entries.size())
            return null;
        return entries.get(index);
    }

    /**
     * Returns the total number of Y-values across all DataSets the ChartData represents.
     */
    public int getTotalEntryCount() {
        int count = 0;

        // Unlike getEntryCount, this needs entries to be non-null.
        for (T set : entries) {
            count += set.getEntryCount();
        }
        return count;
    }

    /**
     * Returns the greatest x-value of all DataSets the ChartData represents.
     */
    public float getXMax() {
        return this.xMax;
    }

    /**
     * Returns the smallest x-value of all DataSets the ChartData represents.
     */
    public float getXMin() {
        return this.xMin;
    }

    /**
     * Returns the maximum y-value at the given axis.
     *
     * @param axis the axis to return the max y-value
     * @return the maximum y-value at the given axis
     */
    public float getYMaxForAxis(ValueAxis.AxisDependency axis) {
        if (axis == ValueAxis.AxisDependency.LEFT) {

            // -Float.MAX_VALUE means no left-axis data, so the right value is used. When both axes
            // are unset, the sentinel itself is returned.
            if (leftMax == -Float.MAX_VALUE) {
                return rightMax;
            } else {
                return leftMax;
            }

        } else {

            if (rightMax == -Float.MAX_VALUE) {
                return leftMax;
            } else {
                return rightMax;
            }
        }
    }

    /**
     * Returns the minimum y-value at the given axis.
     *
     * @param axis the axis to return the minimum y-value
     * @return the minimum y-value at the given axis
     */
    public float getYMinForAxis(ValueAxis.AxisDependency axis) {
        if (axis == ValueAxis.AxisDependency.LEFT) {

            // Float.MAX_VALUE means no left-axis data, so the right value is used. When both axes
            // are unset, the sentinel itself is returned.
            if (leftMin == Float.MAX_VALUE) {
                return rightMin;
            } else {
                return leftMin;
            }

        } else {

            if (rightMin == Float.MAX_VALUE) {
                return leftMin;
            } else {
                return rightMin;
            }
        }
    }

    /**
     * Returns the maximum y-value this ChartData represents.
     */
    public float getYMax() {
        return this.yMax;
    }

    /**
     * Returns the minimum y-value this ChartData represents.
     */
    public float getYMin() {
        return this.yMin;
    }

    /**
     * Finds the minimum and maximum y-values and x-values
     * across all DataSets.
     */
    public void recalculateMinMaxValues() {

        // With no list, every bound keeps its previous value.
        if (entries == null)
            return;

        // Resetting to the sentinels drops bounds of removed or changed sets; the first real value
        // then replaces each one.
        yMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        xMin = Float.MAX_VALUE;

        for (T set : entries) {
            calcMinMaxForSet(set);
        }

        // The per-axis values filled in by calcMinMaxForSet are discarded. They are rebuilt only
        // from sets whose dependency is exactly LEFT or RIGHT.
        leftMax = -Float.MAX_VALUE;
        leftMin = Float.MAX_VALUE;
        rightMax = -Float.MAX_VALUE;
        rightMin = Float.MAX_VALUE;

        // Seeded from the first set on that axis, then widened by every set on the same axis.
        T leftSet = findLeftDataSet(entries);

        if (leftSet != null) {
            leftMax = leftSet.getYMax();
            leftMin = leftSet.getYMin();

            for (T dataSet : entries) {
                if (dataSet.getAxisDependency() == ValueAxis.AxisDependency.LEFT) {
                    if (dataSet.getYMin() < leftMin)
                        leftMin = dataSet.getYMin();

                    if (dataSet.getYMax() > leftMax)
                        leftMax = dataSet.getYMax();
                }
            }
        }

        T rightSet = findRightDataSet(entries);

        if (rightSet != null) {
            rightMax = rightSet.getYMax();

            rightMin = rightSet.getYMin();

            for (T dataSet : entries) {
                if (dataSet.getAxisDependency() == ValueAxis.AxisDependency.RIGHT) {
                    if (dataSet.getYMin() < rightMin)
                        rightMin = dataSet.getYMin();

                    if (dataSet.getYMax() > rightMax)
                        rightMax = dataSet.getYMax();
                }
            }
        }
    }

    /**
     * Adjusts the current minimum and maximum values of the entire data object.
     * Calls {@link #recalculateMinMaxValues()}.
     */
    public void calcMinMaxInRange(float fromX, float toX) {

        // Each set first narrows its y bounds to x in [fromX, toX]; only then are the totals
        // rebuilt. The reverse order would use the old set bounds.
        for (T set : entries) {
            set.calcMinMaxY(fromX, toX);
        }
        recalculateMinMaxValues();
    }

    /**
     * Adjusts the minimum and maximum values based on the given DataSet.
     */
    public void calcMinMaxForSet(T dataSet) {
        // Only widens the bounds, so callers reset them to the sentinels first to get a fresh
        // result.
        if (yMax < dataSet.getYMax()) {
            yMax = dataSet.getYMax();
        }

        if (yMin > dataSet.getYMin()) {
            yMin = dataSet.getYMin();
        }

        if (xMax < dataSet.getXMax()) {
            xMax = dataSet.getXMax();
        }

        if (xMin > dataSet.getXMin()) {
            xMin = dataSet.getXMin();
        }

        // Any dependency other than LEFT counts toward the right axis here.
        if (dataSet.getAxisDependency() == ValueAxis.AxisDependency.LEFT) {
            if (leftMax < dataSet.getYMax()) {
                leftMax = dataSet.getYMax();
            }

            if (leftMin > dataSet.getYMin()) {
                leftMin = dataSet.getYMin();
            }
        } else {
            if (rightMax < dataSet.getYMax()) {
                rightMax = dataSet.getYMax();
            }

            if (rightMin > dataSet.getYMin()) {
                rightMin = dataSet.getYMin();
            }
        }
    }

    /**
     * Finds the left DataSet in the given list.
     *
     * @return first left DataSet
     */
    public T findLeftDataSet(List<T> dataSets) {

        for (T ds : dataSets) {
            if (ds.getAxisDependency() == ValueAxis.AxisDependency.LEFT)
                return ds;
        }

        return null;
    }

    /**
     * Finds the right DataSet in the given list.
     *
     * @return first right DataSet
     */
    public T findRightDataSet(List<T> dataSets) {

        for (T ds : dataSets) {
            if (ds.getAxisDependency() == ValueAxis.AxisDependency.RIGHT)
                return ds;
        }

        return null;
    }

    /**
     * Get the Entry for a corresponding highlight object
     *
     * @return the entry that is highlighted
     */
    public Entry getEntryForHighlight(ChartHighlight highlight) {

        // A data set index past the end gives null.
        if (highlight.getDataSetIndex() >= entries.size())
            return null;
        else {

            return entries.get(highlight.getDataSetIndex()).getEntryForXValue(highlight.getX(), highlight.getY());
        }
    }
}
