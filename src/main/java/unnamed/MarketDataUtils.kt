package unnamed

/**
 * The quote formatting helpers of ThemeUtils under the name the order screen uses.
 */
typealias MarketDataUtils = ThemeUtils
