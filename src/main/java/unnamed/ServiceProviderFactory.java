package unnamed;

import android.content.Context;

public final class ServiceProviderFactory implements Factory<ApiService> {

    public static ApiService provideService(AppModule module, Context context, AddScriptOrContractViewModel viewModel) {
        ApiService service = module.provideApiService(context, viewModel);
        // A null from the module fails here with this message instead of reaching callers.
        Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }
}
