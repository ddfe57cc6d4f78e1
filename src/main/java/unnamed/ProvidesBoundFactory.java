/*
 * A Dagger factory for ForgotPasswordViewModel. Each get() draws a MarketDataService and a
 * SchedulerProvider from their providers and hands them to ForgotPasswordModule. The static proxy
 * method lets other code call the module method directly with the same null check.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvidesBoundFactory implements Factory<ForgotPasswordViewModel> {
    public final ForgotPasswordModule module;
    public final Provider<MarketDataService> dataServiceProvider;
    public final Provider<SchedulerProvider> schedulerProviderProvider;

    public ProvidesBoundFactory(ForgotPasswordModule module, Provider<MarketDataService> dataServiceProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
        this.module = module;
        this.dataServiceProvider = dataServiceProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
    }

    @Override
    public ForgotPasswordViewModel get() {
        // Nothing is cached here, so each get() reads both providers and calls the module again.
        return proxyProvideForgotPasswordViewModel(module, dataServiceProvider.get(), schedulerProviderProvider.get());
    }

    public static ForgotPasswordViewModel proxyProvideForgotPasswordViewModel(ForgotPasswordModule instance, MarketDataService dataService, SchedulerProvider schedulerProvider) {
        ForgotPasswordViewModel viewModel = instance.provideForgotPasswordViewModel(dataService, schedulerProvider);
        // If the module returns null, this throws NullPointerException with this message instead
        // of passing null on.
        Preconditions.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
        return viewModel;
    }
}
