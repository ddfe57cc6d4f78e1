/*
 * HolderBase subclass whose protected constructor passes null to the base.
 */
package unnamed;

public final class UtilityHolder extends HolderBase {

    protected UtilityHolder() {
        super(null);
    }
}
