package unnamed

/**
 * Base of ClassSource.
 */
interface BaseSource
