package unnamed;

/**
 * Holder fixed to SessionToken. ProviderModuleBase is the matching contract base.
 */
public interface ProviderModule extends Holder<SessionToken> {

    /**
     * Defines SessionToken provider module base.
     */
    abstract class ProviderModuleBase extends Holder.ProviderContractBase<SessionToken> {

    }

}
