package unnamed;

import dagger.android.AndroidInjector;

/**
 * AndroidInjector fixed to SellAuthorizationFragment. ProviderModuleBase is the matching contract base.
 */
public interface ProviderModule extends AndroidInjector<SellAuthorizationFragment> {

    /**
     * Defines SellAuthorizationFragment provider module base.
     */
    abstract class ProviderModuleBase extends AndroidInjector.Builder<SellAuthorizationFragment> {

    }

}
