/*
 * Builds a new OpenAccountViewModel from the data service and scheduler provider on every call.
 */
package unnamed

class SchedulerViewModelModule {
    fun provideViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): OpenAccountViewModel {
        return OpenAccountViewModel(dataManager, schedulerProvider)
    }
}
