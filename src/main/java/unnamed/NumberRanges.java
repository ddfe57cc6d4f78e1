/*
 * Checks numbers and dates against type ranges and extreme values. The isXCompatible methods ask
 * whether a finite double, other than plus or minus Double.MAX_VALUE, fits a narrower type. The
 * isValid methods reject each type's extreme values, and isValidComparable dispatches to them by
 * runtime type.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.Date;

public class NumberRanges {
    public static boolean isLongCompatible(double d) {
        // The bounds are strict because 9.223372036854776E18 is 2^63, the double that
        // Long.MAX_VALUE rounds to.
        return isValidDouble(d) && d > -9.223372036854776E18 && d < 9.223372036854776E18;
    }

    public static boolean isIntCompatible(double d) {
        // Only the range is checked, so 1.5 passes even though it has a fraction.
        return isValidDouble(d) && d >= -2.147483648E9 && d <= 2.147483647E9;
    }

    public static boolean isShortCompatible(double in) {
        return isValidDouble(in) && in >= -32768.0 && in <= 32767.0;
    }

    public static boolean isByteCompatible(double in) {
        return isValidDouble(in) && in >= -128.0 && in <= 127.0;
    }

    public static boolean isFloatCompatible(double f) {
        // This bound is Float.MAX_VALUE widened to double.
        return isValidDouble(f) && f >= -3.4028234663852886E38 && f <= 3.4028234663852886E38;
    }

    public static boolean isValidValue(Comparable<?> b) {
        return b != null && isValidComparable(b);
    }

    /**
     * isValidValue is the null-checking entry point. BigDecimal is always valid, and any other
     * type, such as String, throws UnsupportedOperationException.
     */
    public static boolean isValidComparable(Comparable<?> b) {
        if (b instanceof Double) {
            return isValidDouble((Double)b);
        } else if (b instanceof Float) {
            return isValidFloat((Float)b);
        } else if (b instanceof Long) {
            return isValidLong((Long)b);
        } else if (b instanceof Integer) {
            return isValidInt((Integer)b);
        } else if (b instanceof Short) {
            return isValidShort((Short)b);
        } else if (b instanceof Byte) {
            return isValidByte((Byte)b);
        } else if (b instanceof Date) {
            return isValidDate((Date)b);
        } else if (!(b instanceof BigDecimal)) {
            throw new UnsupportedOperationException(String.format("The %s is not a valid Comparable Type", new Object[]{b.toString()}));
        } else {
            return true;
        }
    }

    public static boolean isValidDate(Date date) {
        long time = date.getTime();
        // Rejects the epoch instant (0) and one other fixed timestamp.
        return time != 0L && time != 315555177599999L;
    }

    /**
     * A Date becomes its epoch milliseconds; anything that is not a Number throws, naming its
     * class.
     */
    public static double toDoubleValue(Comparable<?> b) {
        if (b instanceof Date) {
            return (double) ((Date) b).getTime();
        } else if (b instanceof Number) {
            return ((Number) b).doubleValue();
        } else {
            throw new IllegalArgumentException(String.format("The type %s could not be converted to double ", new Object[]{b.getClass().getName()}));
        }
    }

    public static <T extends Comparable<T>> T min(T left, T right) {
        // On ties both min and max return right: min(a, b) with equal values returns b.
        return left.compareTo(right) >= 0 ? right : left;
    }

    public static <T extends Comparable<T>> T max(T left, T right) {
        return left.compareTo(right) <= 0 ? right : left;
    }

    public static boolean isValidDouble(double f) {
        // The second constant is -Double.MAX_VALUE.
        return f != Double.MAX_VALUE && f != -1.7976931348623157E308 && !Double.isInfinite(f) && !Double.isNaN(f);
    }

    public static boolean isValidFloat(float f) {
        return f != Float.MAX_VALUE && f != -3.4028235E38F && !Float.isInfinite(f) && !Float.isNaN(f);
    }

    public static boolean isValidLong(long value) {
        return value != Long.MAX_VALUE && value != Long.MIN_VALUE;
    }

    public static boolean isValidInt(int value) {
        return value != Integer.MAX_VALUE && value != -2147483648;
    }

    public static boolean isValidShort(short value) {
        return value != Short.MAX_VALUE && value != Short.MIN_VALUE;
    }

    public static boolean isValidByte(byte value) {
        return value != Byte.MAX_VALUE && value != Byte.MIN_VALUE;
    }
}
