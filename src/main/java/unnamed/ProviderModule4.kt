package unnamed

class ProviderModule4 {

    /**
     * Returns a new subscription view model on each call, built from both dependencies.
     */
    fun provideViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): BrokerSubscriptionViewModel {
        return BrokerSubscriptionViewModel(dataManager, schedulerProvider)
    }
}
