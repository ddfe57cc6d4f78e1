package unnamed;

public final class ProvidesBoundFactory implements Factory3<ForgotPasswordViewModel> {
    /**
     * A non-nullable provider method must not return null, and checkNotNull enforces this.
     */
    public static ForgotPasswordViewModel proxyProvideForgotPasswordViewModel(ForgotPasswordModule instance, MarketDataService dataService, SchedulerProvider schedulerProvider) {
        ForgotPasswordViewModel viewModel = instance.provideForgotPasswordViewModel(dataService, schedulerProvider);
        Preconditions.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
        return viewModel;
    }
}
