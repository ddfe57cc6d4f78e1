package unnamed

/**
 * Base of DefaultContainer.
 */
open class Container
