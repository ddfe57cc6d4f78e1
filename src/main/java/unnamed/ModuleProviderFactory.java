package unnamed;

public final class ModuleProviderFactory implements Factory3<ObjectViewModel> {
  public static ObjectViewModel provideNonNull(CompleteOrderModule instance, MarketDataService completeOrderListService, SchedulerProvider schedulerProvider) {
    ObjectViewModel viewModel = instance.provideCompleteOrderViewModel(completeOrderListService, schedulerProvider);
    NullChecks.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
    return viewModel;
  }
}
