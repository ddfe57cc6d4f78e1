// Stand-in for a phenotype flag (play-services-measurement, not served): a named value; with no flag overrides on the device it is its default.
package unnamed;

public class Flag<T> {
    public final String name;
    public final T defaultValue;

    public Flag(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public T getValue() {
        return defaultValue;
    }
}
