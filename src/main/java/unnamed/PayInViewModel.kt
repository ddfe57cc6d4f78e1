package unnamed

/**
 * The pay-in page's view model. It adds nothing to BaseViewModel beyond fixing its type argument to
 * Any; the pay-in WebChromeClt drives only its loading flag.
 */
class PayInViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<Any>(dataManager, schedulerProvider)
