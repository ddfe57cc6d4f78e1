/*
 * Builds a ProviderViewModel from the data service and schedulers; it has no Dagger annotations.
 */
package unnamed

class ProviderModule3 {

    fun provideViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): ProviderViewModel {
        return ProviderViewModel(dataManager, schedulerProvider)
    }
}
