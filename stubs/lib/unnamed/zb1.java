// Stand-in for the phenotype flag base (obfuscated zb1, play-services-measurement, not served): name and default, and the subclass's value parser.
package unnamed;

public abstract class zb1 {
    public final ec1 factory;
    public final String name;
    public final Object defaultValue;
    public final boolean cached;
    public final Object extra;

    public zb1(ec1 factory, String name, Object defaultValue, boolean cached, Object extra) {
        this.factory = factory;
        this.name = name;
        this.defaultValue = defaultValue;
        this.cached = cached;
        this.extra = extra;
    }

    /** The flag's name. */
    public String a() {
        return name;
    }

    /** Parses a stored value into the flag's type, or null when it can't. */
    public abstract Object a(Object value);
}
