package unnamed

/**
 * Common root of the app's screen types (AppBaseScreen); it holds no state of its own.
 */
open class BaseScreen
