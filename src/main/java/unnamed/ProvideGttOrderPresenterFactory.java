/*
 * Dagger factory that builds a GttOrderPresenter by calling the module's provideViewModel with the
 * current market-data service and scheduler provider. Each get pulls fresh values from both
 * providers and calls the module again.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideGttOrderPresenterFactory implements Factory<GttOrderPresenter> {
    public final OrderModifyModule module;
    public final Provider<MarketDataService> marketDataServiceProvider;
    public final Provider<SchedulerProvider> schedulerProviderProvider;

    public ProvideGttOrderPresenterFactory(OrderModifyModule module, Provider<MarketDataService> marketDataServiceProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
        this.module = module;
        this.marketDataServiceProvider = marketDataServiceProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
    }

    @Override
    public GttOrderPresenter get() {
        return provideGttOrderPresenter(module, marketDataServiceProvider.get(), schedulerProviderProvider.get());
    }

    public static GttOrderPresenter provideGttOrderPresenter(OrderModifyModule viewModelModule6, MarketDataService marketDataService, SchedulerProvider schedulerProvider) {
        // A null from provideViewModel throws a NullPointerException with this message instead of
        // being injected; a non-null result is cast to GttOrderPresenter.
        return (GttOrderPresenter) Preconditions.checkNotNull(viewModelModule6.provideViewModel(marketDataService, schedulerProvider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
