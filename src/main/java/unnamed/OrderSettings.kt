package unnamed

/**
 * The stored order settings (default order and product type of each segment) under the name the
 * place-order screen uses.
 */
typealias OrderSettings = DefaultSettingPrefs
