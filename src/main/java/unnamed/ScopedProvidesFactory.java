/*
 * A Dagger factory for SaveImageViewModel. get() pulls a MarketDataService and a SchedulerProvider
 * from their providers and calls SaveImageModule. The static proxy does the same null-checked call
 * for code that already holds the values.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ScopedProvidesFactory implements Factory<SaveImageViewModel> {
    public final SaveImageModule module;
    public final Provider<MarketDataService> dataServiceProvider;
    public final Provider<SchedulerProvider> schedulerProviderProvider;

    public ScopedProvidesFactory(SaveImageModule module, Provider<MarketDataService> dataServiceProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
        this.module = module;
        this.dataServiceProvider = dataServiceProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
    }

    @Override
    public SaveImageViewModel get() {
        // No caching happens here; every get() reads both providers and calls the module again.
        return proxyProvideSaveImageViewModel(module, dataServiceProvider.get(), schedulerProviderProvider.get());
    }

    public static SaveImageViewModel proxyProvideSaveImageViewModel(SaveImageModule instance, MarketDataService dataService, SchedulerProvider schedulerProvider) {
        SaveImageViewModel presenter = instance.provideSaveImageViewModel(dataService, schedulerProvider);
        // A null from the module fails here with NullPointerException and this message.
        Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
        return presenter;
    }
}
