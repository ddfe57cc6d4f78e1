/*
 * A view model that declares no members, so all of its behaviour comes from BaseViewModel.
 */
package unnamed

class CompletedOrderViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<Any>(dataManager, schedulerProvider) {
}
