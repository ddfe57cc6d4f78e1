/*
 * KeyFundamentalViewModel declares no members, so it only inherits BaseViewModel behaviour.
 */
package unnamed

class KeyFundamentalViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) : BaseViewModel<Any>(dataManager, schedulerProvider) {
}
