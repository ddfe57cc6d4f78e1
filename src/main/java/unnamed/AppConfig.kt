package unnamed

/**
 * The callers' names for the process-wide settings object.
 */
typealias AppConfig = AppConfig2

typealias UrlConfig = AppConfig2
