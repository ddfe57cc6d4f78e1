package unnamed;

public final class ProviderFactory implements in4<zf.b> {

    public static zf.b provideValue(PlaceOrderModule placeOrderModule, PlaceOrderViewModel placeOrderViewModel) {
        zf.b providePlaceOrderViewModelFactory = placeOrderModule.providePlaceOrderViewModelFactory(placeOrderViewModel);
        ln4.a(providePlaceOrderViewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
        return providePlaceOrderViewModelFactory;
    }
}
