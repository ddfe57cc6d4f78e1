package unnamed;

import dagger.android.AndroidInjector;

/**
 * Binds AndroidInjector to ImpLinksFragment. BaseListener adds no members.
 */
public interface CollectionListener extends AndroidInjector<ImpLinksFragment> {
    abstract class BaseListener extends AndroidInjector.Builder<ImpLinksFragment> {

    }
}
