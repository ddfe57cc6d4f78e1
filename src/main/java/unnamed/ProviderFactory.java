/*
 * Dagger factory that, on each get, takes a PlaceOrderViewModel from its provider and has the
 * module wrap it in a ViewModelProvider.Factory. provideValue makes the module call by itself, so
 * it can be used without a factory instance.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProviderFactory implements Factory<ViewModelProvider.Factory> {
    public final PlaceOrderModule module;
    public final Provider<PlaceOrderViewModel> placeOrderViewModelProvider;

    public ProviderFactory(PlaceOrderModule module, Provider<PlaceOrderViewModel> placeOrderViewModelProvider) {
        this.module = module;
        this.placeOrderViewModelProvider = placeOrderViewModelProvider;
    }

    @Override
    public ViewModelProvider.Factory get() {
        // A view model is requested on every call; whether it is shared depends on the scope of
        // that provider.
        return provideValue(module, placeOrderViewModelProvider.get());
    }

    public static ViewModelProvider.Factory provideValue(PlaceOrderModule placeOrderModule, PlaceOrderViewModel placeOrderViewModel) {
        ViewModelProvider.Factory providePlaceOrderViewModelFactory = placeOrderModule.providePlaceOrderViewModelFactory(placeOrderViewModel);
        // A null from the module fails here with this message instead of reaching the injection
        // targets.
        Preconditions.checkNotNull(providePlaceOrderViewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
        return providePlaceOrderViewModelFactory;
    }
}
