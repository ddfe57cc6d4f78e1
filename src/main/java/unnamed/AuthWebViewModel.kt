/*
 * Extends BaseViewModel<Any>, passing both constructor arguments straight through and adding
 * nothing.
 */
package unnamed

class AuthWebViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<Any>(
        dataManager, schedulerProvider
    )
