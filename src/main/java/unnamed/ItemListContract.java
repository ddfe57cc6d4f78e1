/*
 * Dagger Android injector for CompletedOrderFragment, with abstract builder Base.
 */
package unnamed;

import dagger.android.AndroidInjector;

public interface ItemListContract extends AndroidInjector<CompletedOrderFragment> {

    abstract class Base extends AndroidInjector.Builder<CompletedOrderFragment> {
    }
}
