package unnamed

class RepositoryProvider {

    /**
     * Builds a new presenter on every call. Nothing is cached or shared.
     */
    fun provideRepository(
        dataManager: MarketDataService,
        schedulerProvider : SchedulerProvider
    ): GuestLoginPresenter {
      return  GuestLoginPresenter(dataManager,schedulerProvider)
    }
}
