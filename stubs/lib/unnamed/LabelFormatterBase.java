// Stand-in for the chart engine's label formatter base (not served): a value's label is its text.
package unnamed;

public class LabelFormatterBase<T> {
    public CharSequence format(Comparable value) {
        return value == null ? "" : value.toString();
    }
}
