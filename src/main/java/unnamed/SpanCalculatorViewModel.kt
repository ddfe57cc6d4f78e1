package unnamed

/**
 * The span calculator page's view model. The Any? view type lets this work without a specific view
 * interface; the span WebChromeClt drives only its loading flag.
 */
class SpanCalculatorViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) : BaseViewModel<Any?>(dataManager, schedulerProvider) {

}
