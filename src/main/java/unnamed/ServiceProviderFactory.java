/*
 * Dagger factory for ApiService. get() pulls a Context and an AddScriptOrContractViewModel from
 * its two providers and passes them, with the module, to provideService, which delegates to
 * AppModule.provideApiService.
 */
package unnamed;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceProviderFactory implements Factory<ApiService> {
    public final AppModule module;
    public final Provider<Context> contextProvider;
    public final Provider<AddScriptOrContractViewModel> viewModelProvider;

    public ServiceProviderFactory(AppModule module, Provider<Context> contextProvider, Provider<AddScriptOrContractViewModel> viewModelProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public ApiService get() {
        return provideService(module, contextProvider.get(), viewModelProvider.get());
    }

    public static ApiService provideService(AppModule module, Context context, AddScriptOrContractViewModel viewModel) {
        ApiService service = module.provideApiService(context, viewModel);
        // A null result from the module fails here with this message instead of being returned.
        Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }
}
