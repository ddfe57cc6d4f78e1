package unnamed

class SchedulerViewModelModule {
    fun provideViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): SchedulerViewModel {
        return SchedulerViewModel(dataManager, schedulerProvider)
    }
}
