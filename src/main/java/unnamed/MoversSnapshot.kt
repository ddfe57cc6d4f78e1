package unnamed

/**
 * The market movers' rows (one instrument and its quote per group), as MarketMoverPresenter and
 * MarketMoverFragment name them.
 */
typealias MoversSnapshot = MarketDataModel
