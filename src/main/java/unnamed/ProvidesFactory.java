/*
 * Dagger factory that builds a GenericViewModel2. On each get() it pulls a MarketDataService and a
 * SchedulerProvider from their providers and passes them to the module's provide method.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvidesFactory implements Factory<GenericViewModel2> {
  public final ProvidesModule module;
  public final Provider<MarketDataService> marketDataServiceProvider;
  public final Provider<SchedulerProvider> schedulerProviderProvider;

  public ProvidesFactory(ProvidesModule module, Provider<MarketDataService> marketDataServiceProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
    this.module = module;
    this.marketDataServiceProvider = marketDataServiceProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  @Override
  public GenericViewModel2 get() {
    return provide(module, marketDataServiceProvider.get(), schedulerProviderProvider.get());
  }

  /**
   * Shared by get() and by direct callers. A null from the module fails Preconditions.checkNotNull
   * with the given message instead of reaching the injection site.
   */
  public static GenericViewModel2 provide(ProvidesModule module, MarketDataService marketDataService,
      SchedulerProvider schedulerProvider) {
    GenericViewModel2 genericViewModel =
        module.provide(marketDataService, schedulerProvider);
    Preconditions.checkNotNull(genericViewModel, "Cannot return null from a non-@Nullable @Provides method");
    return genericViewModel;
  }

}
