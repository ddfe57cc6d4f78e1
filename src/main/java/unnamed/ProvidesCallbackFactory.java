/*
 * Dagger factory that produces a ViewModelProvider.Factory. Each get fetches a LoginViewModel from
 * its provider and hands it to LoginViewModelModule.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvidesCallbackFactory implements Factory<ViewModelProvider.Factory> {
  public final LoginViewModelModule module;
  public final Provider<LoginViewModel> loginPresenterProvider;

  public ProvidesCallbackFactory(LoginViewModelModule module, Provider<LoginViewModel> loginPresenterProvider) {
    this.module = module;
    this.loginPresenterProvider = loginPresenterProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    // The provider is asked again on every call; this class does no caching.
    return provideConfig(module, loginPresenterProvider.get());
  }

  /**
   * Being static, this lets callers pass a module and view model directly without going through
   * the providers.
   */
  public static ViewModelProvider.Factory provideConfig(LoginViewModelModule instance,
      LoginViewModel loginPresenter) {
    ViewModelProvider.Factory factory = instance.provideViewModelFactory(loginPresenter);
    // A null from the module throws NullPointerException with this message rather than returning
    // null.
    Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }
}
