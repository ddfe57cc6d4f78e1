/*
 * Dagger factory that builds a PositionsViewModel from the module, taking fresh dependencies from
 * its two providers on each get().
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProviderFactory2 implements Factory<PositionsViewModel> {
    public final PositionsModule module;
    public final Provider<MarketDataService> marketDataServiceProvider;
    public final Provider<SchedulerProvider> schedulerProviderProvider;

    public ProviderFactory2(PositionsModule module, Provider<MarketDataService> marketDataServiceProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
        this.module = module;
        this.marketDataServiceProvider = marketDataServiceProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
    }

    @Override
    public PositionsViewModel get() {
        // Each call asks both providers again, so whether instances are shared depends on how
        // those providers are scoped.
        return provide(module, marketDataServiceProvider.get(), schedulerProviderProvider.get());
    }

    /**
     * Static form of the same work, callable without a factory instance.
     */
    public static PositionsViewModel provide(PositionsModule positionsModule, MarketDataService marketDataService, SchedulerProvider schedulerProvider) {
        PositionsViewModel providePositionsViewModel = positionsModule.providePositionsViewModel(marketDataService, schedulerProvider);
        // A null result from the module throws NullPointerException with this message instead of
        // being passed on to injection.
        Preconditions.checkNotNull(providePositionsViewModel, "Cannot return null from a non-@Nullable @Provides method");
        return providePositionsViewModel;
    }
}
