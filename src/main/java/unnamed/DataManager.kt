package unnamed

/**
 * The data manager under the name the view models take it by.
 */
typealias DataManager = MarketDataService
