// Stand-in for the base of UtilityHolder (library not identified): keeps the value it is given.
package unnamed;

public class HolderBase {
    public final Object value;

    protected HolderBase(Object value) {
        this.value = value;
    }
}
