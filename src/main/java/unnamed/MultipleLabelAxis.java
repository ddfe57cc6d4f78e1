package unnamed;

/**
 * Tick provider that computes its deltas with a {@code TDeltaCalculator} and rates labels by how many
 * of {@link #MULTIPLES} divide their scaled value.
 *
 * @param <TDeltaCalculator> the calculator used for automatic deltas
 */
public abstract class MultipleLabelAxis<TDeltaCalculator extends DeltaCalculator> extends TickProviderBase {

    /**
     * Powers of two. A scaled value of 32 counts 5, 24 counts 3 (2, 4, 8), 6 counts 1 and any odd
     * value counts 0.
     */
    public static final int[] MULTIPLES = new int[]{2, 4, 8, 16, 32};
    public final TDeltaCalculator calculator;
    public double majorDelta;
    public double rangeMin;
    public double rangeMax;
    public double minorDelta;

    public MultipleLabelAxis(TDeltaCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public final void computeTicks() {
        ArgChecks.checkNotNull(axis, "axis");

        Comparable minorRange;
        Comparable majorRange;

        AxisRange tickRange = axis.getVisibleRange();

        // Auto ticks derive both deltas from the visible range and the axis units; otherwise the
        // axis supplies fixed deltas.
        if (axis.isAutoTicks()) {
            int unitMajor = axis.getMajorUnit();
            int unitMinor = axis.getMinorUnit();

            AxisDelta intervals = calculator.calculateDelta(tickRange.getMin(),
                    tickRange.getMax(),
                    unitMajor,
                    unitMinor);

            majorRange = intervals.getMajorDelta();
            minorRange = intervals.getMinorDelta();
        } else {
            majorRange = axis.getMajorDelta();
            minorRange = axis.getMinorDelta();
        }

        // An unusable range or delta empties the tick list rather than leaving old ticks in place.
        if (prepareRange(tickRange, minorRange, majorRange)) {
            super.computeTicks();
        } else {
            getTicks().clear();
        }
    }

    /**
     * Validates the parameters
     */
    public final void validateRange(AxisRange range, Comparable minorRange, Comparable majorRange) {
        ArgChecks.checkNotNull(range, "tickRange");
        ArgChecks.checkArgument(range.isDefined(), "tickRange has invalid min and max values");
        ArgChecks.checkNotNull(minorRange, "minorDelta");
        ArgChecks.checkNotNull(majorRange, "majorDelta");
    }

    /**
     * Stores the deltas and the range bounds.
     *
     * @return whether the deltas and bounds allow ticks to be computed
     */
    public boolean prepareRange(AxisRange range, Comparable minorRange, Comparable majorRange) {
        validateRange(range, minorRange, majorRange);

        this.minorDelta = NumberRanges.toDoubleValue(minorRange);
        this.majorDelta = NumberRanges.toDoubleValue(majorRange);
        this.rangeMin = range.getMinAsDouble();
        this.rangeMax = range.getMaxAsDouble();

        // Rejects NaN or infinite range bounds or minor delta, and any minor delta below 1e-13,
        // including zero and negatives.
        return MathUtil.isRealNumber(minorDelta) && MathUtil.isRealNumber(rangeMax) && MathUtil.isRealNumber(rangeMin) && Double.compare(minorDelta, 1.0E-13D) >= 0;
    }

    /**
     * Gets whether a label with the specified {@code labelValues} should be drawn at the next position.
     *
     * @param labelData the data containing the label values
     * @return true if label should be drawn; otherwise false
     */
    @Override
    public boolean shouldDrawLabel(DoubleValues labelData) {
        // A label with no values is always drawn.
        if (labelData.size() <= 0) {
            return true;
        }

        // Only even multiples of the major delta are drawn: with majorDelta 0.5, the value 1.0
        // scales to 2 and is drawn, while 1.5 scales to 3 and is skipped.
        int x = toScaledValue(labelData.get(0));
        return x % 2 == 0;
    }

    @Override
    public void appendLabels(IntegerValues labelNumbers, DoubleValues labelData) {
        int labelCount = labelData.size();
        // One rating per label value, appended in label order.
        for (int i = 0; i < labelCount; i++) {
            labelNumbers.add(countScaledMultiples(labelData.get(i)));
        }
    }

    public final int countScaledMultiples(double value) {
        int scaledValue = toScaledValue(value);
        return countMultiples(scaledValue);
    }

    /**
     * Gets the value in the scale of the majorDelta.
     *
     * @param value a value in the scale values
     * @return the scaled value
     */
    public int toScaledValue(double value) {
        double scaledValue = value / NumberRanges.toDoubleValue(Double.valueOf(majorDelta));

        // Values at or above Integer.MAX_VALUE keep only the fractional part of value / MAX_VALUE.
        // For example, 3.5 * MAX becomes about 0.5 * MAX, so the int cast stays in range.
        if (scaledValue >= (double) Integer.MAX_VALUE) {
            double bigRemainder = (scaledValue / (double) Integer.MAX_VALUE);
            double smallRemainder = bigRemainder - (double) (int) bigRemainder;
            scaledValue = (double) Integer.MAX_VALUE * smallRemainder; //Here we take value which is in range of {-Integer.MAX; Integer.MAX}
        }

        return (int) MathUtil.round(scaledValue);
    }

    /**
     * Counts how many of {@link #MULTIPLES} divide an integer value
     */
    public final int countMultiples(int value) {
        int count = 0;

        for (int m : MULTIPLES) {
            if (value % m == 0) {
                count++;
            }
        }

        return count;
    }
}
