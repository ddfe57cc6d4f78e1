package unnamed;

public final class ScopedProvidesFactory implements Factory3<ImagePresenter> {
    /**
     * A non-nullable provider method must not return null, and checkNotNull enforces this.
     */
    public static ImagePresenter proxyProvideSaveImageViewModel(SaveImageModule instance, MarketDataService dataService, SchedulerProvider schedulerProvider) {
        ImagePresenter presenter = instance.provideSaveImageViewModel(dataService, schedulerProvider);
        Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
        return presenter;
    }
}
