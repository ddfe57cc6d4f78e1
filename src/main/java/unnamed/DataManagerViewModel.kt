/*
 * Specializes BaseViewModel with type argument Any and adds nothing to its constructor.
 */
package unnamed

class DataManagerViewModel(
    dataManager: MarketDataService,
    schedulerProvider: SchedulerProvider) : BaseViewModel<Any>(dataManager, schedulerProvider)
