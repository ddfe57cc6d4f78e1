/*
 * Implements LongOperationsContract for boxed Long values, supplying the extreme and zero
 * constants, comparisons, subtraction, and a conversion from double that yields null when
 * NumberRanges.isLongCompatible rejects the value.
 */
package unnamed;

/**
 * Boxed Long operations.
 */
public final class LongOperations implements LongOperationsContract<Long> {

    @Override
    public Long fromDouble(double d) {
        return toLongIfWhole(d);
    }

    @Override
    public Long getMin() {
        return minLong();
    }

    @Override
    public Long getMax() {
        return maxLong();
    }

    @Override
    public Long getZero() {
        return zeroLong();
    }

    public Long minLong() {
        return Long.MIN_VALUE;
    }

    public Long maxLong() {
        return Long.MAX_VALUE;
    }

    public Long zeroLong() {
        return 0L;
    }

    @Override
    public Long max(Long l, Long r) {
        // On a tie r is returned; a null argument throws NullPointerException when it is unboxed.
        if (l.longValue() <= r.longValue()) {
            return r;
        }
        return l;
    }

    @Override
    public Long min(Long l, Long r) {
        if (l.longValue() >= r.longValue()) {
            return r;
        }
        return l;
    }

    @Override
    public Long subtract(Long l, Long r) {
        // Unboxed arithmetic wraps on overflow without error, e.g. Long.MIN_VALUE minus 1 gives
        // Long.MAX_VALUE.
        return l - r;
    }

    public Long toLongIfWhole(double d) {
        return NumberRanges.isLongCompatible(d) ? (long) d : null;
    }
}
