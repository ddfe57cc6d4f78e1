package unnamed;

import dagger.android.AndroidInjector;

/**
 * AndroidInjector fixed to SessionToken. ProviderModuleBase is the matching contract base.
 */
public interface ProviderModule extends AndroidInjector<SessionToken> {

    /**
     * Defines SessionToken provider module base.
     */
    abstract class ProviderModuleBase extends AndroidInjector.Builder<SessionToken> {

    }

}
