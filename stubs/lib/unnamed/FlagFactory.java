// Stand-in for the phenotype flag factory (play-services-measurement, not served): makes flags of one flag source.
package unnamed;

public class FlagFactory {
    public final String source;

    public FlagFactory(String source) {
        this.source = source;
    }

    public Flag<Boolean> createFlag(String name, boolean defaultValue) {
        return new Flag<>(name, defaultValue);
    }
}
