package unnamed;

/**
 * Binds Holder to SignInFragment. BaseHolder supplies the matching ProviderContractBase.
 */
public interface Holder2  extends Holder<SignInFragment>{
    abstract class BaseHolder extends Holder.ProviderContractBase<SignInFragment> { }

}
