/*
 * A Dagger factory that builds a CompletedOrderViewModel. It takes a MarketDataService and a
 * SchedulerProvider from their providers and hands both to CompleteOrderModule. get() asks each
 * provider at call time. provideNonNull does the module call and the null check, so it can also be
 * used without a factory instance.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ModuleProviderFactory implements Factory<CompletedOrderViewModel> {
  public final CompleteOrderModule module;
  public final Provider<MarketDataService> completeOrderListServiceProvider;
  public final Provider<SchedulerProvider> schedulerProviderProvider;

  public ModuleProviderFactory(CompleteOrderModule module, Provider<MarketDataService> completeOrderListServiceProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
    this.module = module;
    this.completeOrderListServiceProvider = completeOrderListServiceProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  @Override
  public CompletedOrderViewModel get() {
    return provideNonNull(module, completeOrderListServiceProvider.get(), schedulerProviderProvider.get());
  }

  public static CompletedOrderViewModel provideNonNull(CompleteOrderModule instance, MarketDataService completeOrderListService, SchedulerProvider schedulerProvider) {
    CompletedOrderViewModel viewModel = instance.provideCompleteOrderViewModel(completeOrderListService, schedulerProvider);
    // A null result throws NullPointerException with this message instead of being returned.
    Preconditions.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
    return viewModel;
  }
}
