/*
 * Provider holding a fixed set; each get returns what cc2.a produces from that set, and of is a
 * shortcut for the constructor.
 */
package unnamed;

import java.util.Set;

public final class SetProvider implements ik2 {
    public final Set values;

    public SetProvider(Set values) {
        this.values = values;
    }

    public static ik2 of(Set values) {
        return new SetProvider(values);
    }

    @Override
    public Object get() {
        return cc2.a(values);
    }
}
