/*
 * Immutable record of a name, a value, a count and an enabled flag, read through getters.
 */
package unnamed;

public final class NamedValueRecord {
    public final int count;
    public final boolean enabled;
    public final String name;
    public final String value;

    /**
     * z is accepted but not stored and enabled comes from z2, so NamedValueRecord("a", "b", true,
     * 3, false) is disabled.
     */
    public NamedValueRecord(String name, String value, boolean z, int i, boolean z2) {
        this.name = name;
        this.value = value;
        count = i;
        enabled = z2;
    }

    public final String getName() {
        return name;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final int getCount() {
        return count;
    }

    public final String getValue() {
        return value;
    }
}
