package unnamed

/**
 * The app logger (AppLogger) under the short name some view models use.
 */
typealias Logger = AppLogger
