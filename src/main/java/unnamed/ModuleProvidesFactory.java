package unnamed;

public final class ModuleProvidesFactory implements Factory3<ObjectViewModelThree> {

  public static ObjectViewModelThree provide(ViewModelModule module,
      MarketDataService marketDataService,
      SchedulerProvider schedulerProvider) {
    ObjectViewModelThree viewModel = module.provideViewModel(marketDataService, schedulerProvider);
    // A null view model fails here with this message instead of being injected.
    Preconditions.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
    return viewModel;
  }
}
