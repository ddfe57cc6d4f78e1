/*
 * Extends BaseViewModel<Any>, forwarding both constructor arguments and adding no members.
 */
package unnamed

class FundTransferViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<Any>(
        dataManager, schedulerProvider
    )
