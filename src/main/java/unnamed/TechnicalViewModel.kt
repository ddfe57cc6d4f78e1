/*
 * A view model adding nothing to BaseViewModel, with Any as view type.
 */
package unnamed

class TechnicalViewModel(dataManager: MarketDataService,
                            schedulerProvider: SchedulerProvider) : BaseViewModel<Any>(dataManager, schedulerProvider)
