package unnamed

/**
 * The span calculator page's view model under the name SpanCalculatorModule uses; the span
 * WebChromeClt already drives it as BaseViewModel2 (only the loading flag).
 */
typealias SpanCalculatorViewModel = BaseViewModel2
