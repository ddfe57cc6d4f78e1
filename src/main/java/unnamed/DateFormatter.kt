package unnamed

/**
 * The shared date helpers (DateUtils) under the names some screens use.
 */
typealias DateFormatter = DateUtils

typealias DateTimeUtils = DateUtils
