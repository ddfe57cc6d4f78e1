/*
 * Dagger factory for GuestLoginPresenter. get() pulls a MarketDataService and a SchedulerProvider
 * from its providers and passes them to provideSession. provideSession calls the module's
 * provideRepository and rejects a null result.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SessionProvider implements Factory<GuestLoginPresenter> {
    public final RepositoryProvider module;
    public final Provider<MarketDataService> networkServiceProvider;
    public final Provider<SchedulerProvider> schedulerProviderProvider;

    public SessionProvider(RepositoryProvider module, Provider<MarketDataService> networkServiceProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
        this.module = module;
        this.networkServiceProvider = networkServiceProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
    }

    @Override
    public GuestLoginPresenter get() {
        // Every call fetches fresh values from both providers and calls the module again, because
        // this class caches nothing.
        return provideSession(module, networkServiceProvider.get(), schedulerProviderProvider.get());
    }

    public static GuestLoginPresenter provideSession(RepositoryProvider module, MarketDataService networkService, SchedulerProvider schedulerProvider) {
        GuestLoginPresenter provideSession = module.provideRepository(networkService, schedulerProvider);
        Preconditions.checkNotNull(provideSession, "Cannot return null from a non-@Nullable @Provides method");
        return provideSession;
    }
}
