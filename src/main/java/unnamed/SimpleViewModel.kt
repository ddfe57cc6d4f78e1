package unnamed

/**
 * A BaseViewModel with its type parameter set to Any and no added members.
 */
class SimpleViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<Any>(dataManager, schedulerProvider)
