/*
 * Dagger factory for the view model: each get obtains a market data service and a scheduler
 * provider from their providers, passes them to the module's provide method and rejects a null
 * result.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvidedValueFactory implements Factory<PlaceholderViewModel> {
  public final ViewModelModule module;
  public final Provider<MarketDataService> marketDataServiceProvider;
  public final Provider<SchedulerProvider> schedulerProviderProvider;

  public ProvidedValueFactory(ViewModelModule module, Provider<MarketDataService> marketDataServiceProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
    this.module = module;
    this.marketDataServiceProvider = marketDataServiceProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  @Override
  public PlaceholderViewModel get() {
    // The dependencies are fetched on every call, so each get builds through the module again.
    return provideChecked(module, marketDataServiceProvider.get(), schedulerProviderProvider.get());
  }

  public static PlaceholderViewModel provideChecked(ViewModelModule module,
      MarketDataService marketDataService, SchedulerProvider schedulerProvider) {
    PlaceholderViewModel provided = module.provideViewModel(marketDataService, schedulerProvider);
    // checkNotNull throws with this message when the module returns null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
