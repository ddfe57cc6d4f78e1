package unnamed;

public final class ProvideGttOrderPresenterFactory implements Factory<GttOrderPresenter> {
    public static GttOrderPresenter provideGttOrderPresenter(ViewModelModule6 viewModelModule6, MarketDataService marketDataService, SchedulerProvider schedulerProvider) {
        return (GttOrderPresenter) Preconditions.checkNotNull(viewModelModule6.provideViewModel(marketDataService, schedulerProvider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
