package unnamed;

import dagger.android.AndroidInjector;

/**
 * AndroidInjector fixed to GttOrderBookFragment. ListenerAdapter fixes the same type on the base contract.
 */
public interface ListenerSource extends AndroidInjector<GttOrderBookFragment> {

  abstract class ListenerAdapter extends AndroidInjector.Builder<GttOrderBookFragment> {}
}
