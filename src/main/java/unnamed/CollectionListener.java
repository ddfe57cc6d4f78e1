package unnamed;

/**
 * Binds Holder to ImpLinksFragment. BaseListener adds no members.
 */
public interface CollectionListener extends Holder<ImpLinksFragment> {
    abstract class BaseListener extends Holder.ProviderContractBase<ImpLinksFragment> {

    }
}
