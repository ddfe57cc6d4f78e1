/*
 * Dagger injector type for OrderModifyFragment, with an abstract builder that Dagger implements.
 */
package unnamed;

import dagger.android.AndroidInjector;

public interface FragmentInjector extends AndroidInjector<OrderModifyFragment> {
    abstract class Builder extends AndroidInjector.Builder<OrderModifyFragment> {
    }
}
