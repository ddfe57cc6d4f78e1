package unnamed

/**
 * The Any? view type lets this work without a specific view interface.
 */
class BaseViewModel2(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) : BaseViewModel<Any?>(dataManager, schedulerProvider) {

}
