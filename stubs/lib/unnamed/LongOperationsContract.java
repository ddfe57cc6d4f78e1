// Stand-in for the chart engine's numeric-type operations (not served): limits, zero and arithmetic of one number type.
package unnamed;

public interface LongOperationsContract<T> {
    T fromDouble(double value);

    T getMin();

    T getMax();

    T getZero();

    T max(T left, T right);

    T min(T left, T right);

    T subtract(T left, T right);
}
