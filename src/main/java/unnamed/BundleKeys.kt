package unnamed

/**
 * The process-wide settings (AppConfig2) under the name some screens use.
 */
typealias BundleKeys = AppConfig2
