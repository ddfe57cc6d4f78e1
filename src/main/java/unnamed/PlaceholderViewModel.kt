/*
 * A view model that adds nothing to BaseViewModel.
 */
package unnamed

class PlaceholderViewModel(dataManager: MarketDataService,schedulerProvider: SchedulerProvider
) : BaseViewModel<Any?>(dataManager, schedulerProvider)
