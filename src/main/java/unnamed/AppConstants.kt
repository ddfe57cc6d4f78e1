package unnamed

/**
 * The server settings cache (SettingsCache) under the names some screens use.
 */
typealias AppConstants = SettingsCache

typealias AppSettingsCache = SettingsCache

typealias AppSettings = SettingsCache
