package unnamed;

public final class ProvidesFactory implements Factory3<GenericViewModel2> {
  public static GenericViewModel2 provide(ProvidesModule module, MarketDataService marketDataService,
      SchedulerProvider schedulerProvider) {
    GenericViewModel2 genericViewModel =
        module.provide(marketDataService, schedulerProvider);
    // A null from module.provide fails here instead of being returned.
    ProvisionChecks.checkNotNull(genericViewModel, "Cannot return null from a non-@Nullable @Provides method");
    return genericViewModel;
  }

}
