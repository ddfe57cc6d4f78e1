package unnamed

/**
 * Adds nothing to BaseViewModel beyond fixing its type argument to Any.
 */
class GenericViewModel3(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<Any>(dataManager, schedulerProvider)
