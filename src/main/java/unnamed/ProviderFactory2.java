package unnamed;

public final class ProviderFactory2 implements Factory3<PositionPresenter> {
    /**
     * Hands the module's presenter through and fails fast instead of letting a null value be
     * injected.
     */
    public static PositionPresenter provide(PositionsModule2 positionsModule, MarketDataService marketDataService, SchedulerProvider schedulerProvider) {
        PositionPresenter providePositionsViewModel = positionsModule.providePositionsViewModel(marketDataService, schedulerProvider);
        // A null result throws here, so callers never receive null from this method.
        NullChecks.checkNotNull(providePositionsViewModel, "Cannot return null from a non-@Nullable @Provides method");
        return providePositionsViewModel;
    }
}
