/*
 * Market view model that only passes its data service and schedulers to BaseViewModel, with Any as
 * the view type.
 */
package unnamed

class MarketViewModel(dataManager: MarketDataService,
                      schedulerProvider: SchedulerProvider) : BaseViewModel<Any>(dataManager, schedulerProvider)
