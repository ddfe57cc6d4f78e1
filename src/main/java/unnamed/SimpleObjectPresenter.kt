package unnamed

class SimpleObjectPresenter(dataManager: MarketDataService,
                            schedulerProvider: SchedulerProvider) : BaseViewModel<Any>(dataManager, schedulerProvider)
