/*
 * Dagger factory that builds an AuthWebViewModel by passing values from its two providers to the
 * module's provides method.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ModuleProvidesFactory implements Factory<AuthWebViewModel> {
  public final AuthWebViewModule module;
  public final Provider<MarketDataService> marketDataServiceProvider;
  public final Provider<SchedulerProvider> schedulerProviderProvider;

  public ModuleProvidesFactory(AuthWebViewModule module, Provider<MarketDataService> marketDataServiceProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
    this.module = module;
    this.marketDataServiceProvider = marketDataServiceProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  @Override
  public AuthWebViewModel get() {
    // Both providers are queried on every get, and the result is not cached here.
    return provide(module, marketDataServiceProvider.get(), schedulerProviderProvider.get());
  }

  /**
   * Static form of get, usable without a factory instance.
   */
  public static AuthWebViewModel provide(AuthWebViewModule module,
      MarketDataService marketDataService,
      SchedulerProvider schedulerProvider) {
    AuthWebViewModel viewModel = module.provideAuthWebViewModel(marketDataService, schedulerProvider);
    // Throws NullPointerException with this message if the module returned null.
    Preconditions.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
    return viewModel;
  }
}
