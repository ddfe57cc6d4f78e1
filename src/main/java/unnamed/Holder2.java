package unnamed;

import dagger.android.AndroidInjector;

/**
 * Binds AndroidInjector to SignInFragment. BaseHolder supplies the matching AndroidInjector.Builder.
 */
public interface Holder2  extends AndroidInjector<SignInFragment>{
    abstract class BaseHolder extends AndroidInjector.Builder<SignInFragment> { }

}
