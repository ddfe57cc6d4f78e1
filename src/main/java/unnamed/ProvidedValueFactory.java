package unnamed;

public final class ProvidedValueFactory implements Factory<PlaceholderViewModel> {

  public static PlaceholderViewModel provideChecked(ViewModelModule module,
      MarketDataService marketDataService, SchedulerProvider schedulerProvider) {
    PlaceholderViewModel provided = module.provideViewModel(marketDataService, schedulerProvider);
    // A null from the module fails here, with the message, instead of reaching callers.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
