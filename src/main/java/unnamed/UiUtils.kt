package unnamed

/**
 * The shared formatting and theme helpers (ThemeUtils) under the name some screens use.
 */
typealias UiUtils = ThemeUtils
